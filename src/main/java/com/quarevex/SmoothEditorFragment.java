/*
 * Lets the user adjust a copy of the activity's main bitmap for brightness, contrast, smoothing
 * and detail, drawn on demand by an OrthoImageRender GL renderer. create copies the bitmap, hands
 * it to the renderer, and queues texture setup with the starting brightness and contrast on the GL
 * thread. It then starts a SmartBlurFilterAsynch pass and wires the buttons and seek bars.
 * Brightness and contrast changes update renderer fields and redraw at once, while smoothing and
 * detail rerun the blur filter only when a seek bar is released with a changed value. Seek
 * positions are stored on the activity and read back when the controls are set up.
 */
package com.quarevex;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talrorex.render.OrthoImageRender;
import com.lannonia.PointConvert;
import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.altetec.utils.CustomProgressbar;
import com.altetec.utils.MergeFrameUtils;
import com.altetec.utils.SmartBlurFilterAsynch;
import com.utils.AppExitAlert;
import com.utils.Debug;
import com.utils.StaticUtils;

public class SmoothEditorFragment extends OrthoGLFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    SmoothActivity activity;
    SmoothEditorFragment fragment;
    SeekBar detailSeek, brightSeek, contrastSeek, smoothSeek;
    String TAG = "SmoothEditorFragment";
    /**
     * Each id here gets this fragment as its click listener in initXml, and onClick switches on
     * the same ids.
     */
    int[] btnIds = {R.id.back, R.id.next, R.id.orignl, R.id.brightness, R.id.smoothness, R.id.detail,
            R.id.contrast};
    View brightLayout, contrastLayout, detailLayout, smoothLayout;
    Bitmap effectBmp, bitmap;
    int rotate = 0, rotateCounter = 1;
    int lastBlurVal = 11;
    /**
     * Starts at 0, so the first detail release with a nonzero sharpness value reruns the filter.
     */
    int lastSharpVal = 0;

    /**
     * setSeek stays false until initXml has seeded every seek bar, so the brightness and contrast
     * branches ignore those setup setProgress calls; create has already queued the same values for
     * the GL thread.
     */
    boolean isNextClick = false, isLayout = false, setSeek = false;
    CustomProgressbar customProgressbar;

    Handler handler;
    String manufacturer = Build.MANUFACTURER, model = Build.MODEL;
    OrthoImageRender imageRender;

    /**
     * drawHandler is declared below, but field initializers run before the constructor body, so it
     * is already set when passed to the renderer. Render-when-dirty means a frame is drawn only
     * after requestRender.
     */
    public SmoothEditorFragment() {
        imageRender = new OrthoImageRender(this, drawHandler, model, manufacturer);
        setRenderer(imageRender);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    public final Handler drawHandler = new Handler();
    public final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            renderContinuously();
        }
    };

    /**
     * Once called, this reposts drawRunnable with no delay and requests a frame, so it keeps
     * looping on drawHandler's thread. removeCallbacks first keeps at most one copy pending.
     */
    public void renderContinuously() {
        final long REFRESH_TIME = 0L;
        drawHandler.removeCallbacks(drawRunnable);
        drawHandler.postDelayed(drawRunnable, REFRESH_TIME);
        requestRender();
    }

    @Override
    public void create() {
        activity = (SmoothActivity) getActivity();
        fragment = this;
        customProgressbar = new CustomProgressbar(activity);

        // A mutable ARGB_8888 copy, so the renderer and filter never write into the activity's
        // mainBitmap. Bitmap.copy returns null when the copy fails, which the next check handles.
        effectBmp = activity.mainBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // On a failed copy it returns to MainFragment before any renderer or view setup, so the
        // fields that initXml fills stay null.
        if (effectBmp == null) {
            Debug.showLogWithCustomTag(TAG, "bitmap null");
            Fragment mainFragment = new MainFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.changeScreen(mainFragment, transaction, "mainFragment");
            Toast.makeText(activity, "Selected image is blank image.", Toast.LENGTH_SHORT).show();
            return;
        }

        imageRender.setOriginalBmp(effectBmp);

        // Texture creation needs the GL context, so it is queued to run on the render thread
        // before the next frame. Example: a contrast progress of 50 gives 1.25 and a brightness
        // progress of 50 gives 0.5.
        imageRender.runOnDraw(new Runnable() {
            @Override
            public void run() {
                imageRender.createOriginalTexture();
                imageRender.contrastValue = range(activity.contrastProgressVal, 0.5f, 2.0f);
                imageRender.brightValue = range(activity.brightProgressVal, 0.0f, 1.0f);
            }
        });

        requestRender();
        // A second, separate copy that is passed with effectBmp to every filter run and rotated in
        // rotateFunction.
        bitmap = effectBmp.copy(Bitmap.Config.ARGB_8888, true);
        SmartBlurFilterAsynch sb = new SmartBlurFilterAsynch(this, customProgressbar, bitmap, effectBmp, imageRender);

        sb.execute();

        initXml();

    }


    private void initXml() {
        for (int button_id : btnIds) {
            activity.findViewById(button_id).setOnClickListener(this);
        }

        brightLayout = activity.findViewById(R.id.bright_layout);
        contrastLayout = activity.findViewById(R.id.contrast_layout);
        detailLayout = activity.findViewById(R.id.detail_layout);
        smoothLayout = activity.findViewById(R.id.smooth_layout);

        brightSeek = (SeekBar) activity.findViewById(R.id.bright_seek);
        contrastSeek = (SeekBar) activity.findViewById(R.id.contrast_seek);
        detailSeek = (SeekBar) activity.findViewById(R.id.detail_seek);
        smoothSeek = (SeekBar) activity.findViewById(R.id.smooth_seek);


        detailSeek.setOnSeekBarChangeListener(this);
        // Detail progress runs 0 to 3 and is stored directly as the sharpness value.
        detailSeek.setMax(3);
        detailSeek.setProgress(activity.sharpenProgress);

        brightSeek.setOnSeekBarChangeListener(this);
        brightSeek.setMax(100);
        brightSeek.setProgress(activity.brightProgressVal);

        contrastSeek.setOnSeekBarChangeListener(this);
        contrastSeek.setMax(100);
        contrastSeek.setProgress(activity.contrastProgressVal);

        smoothSeek.setOnSeekBarChangeListener(this);
        // Smooth progress runs 0 to 15. On release it goes through PointConvert with ranges 0–15
        // and 5–15 to give blurVal.
        smoothSeek.setMax(15);
        smoothSeek.setProgress(activity.blurSeekProgress);

        setSeek = true;

        Debug.showLogWithCustomTag(TAG, "sharpen val-->", activity.sharpness_value);
        Debug.showLogWithCustomTag(TAG, "brightProgressVal-->", activity.brightProgressVal);
        Debug.showLogWithCustomTag(TAG, "contrastProgressVal-->", activity.contrastProgressVal);
        Debug.showLogWithCustomTag(TAG, "blurVal-->", activity.blurVal);


    }

    @Override
    public void onClick(View v) {
        // Each of the four tool buttons shows the edited image, marks a panel as open, highlights
        // its own icon, resets the other three and shows only its own layout.
        switch (v.getId()) {
            case R.id.brightness:
                renderEditedPic();

                // With a panel open, back closes the panel rather than raising the exit alert.
                isLayout = true;
                ((ImageButton) activity.findViewById(R.id.brightness)).setBackgroundResource(R.drawable.brightness_clicked);
                ((ImageButton) activity.findViewById(R.id.contrast)).setBackgroundResource(R.drawable.contrast_normal);
                ((ImageButton) activity.findViewById(R.id.detail)).setBackgroundResource(R.drawable.detail_normal);
                ((ImageButton) activity.findViewById(R.id.smoothness)).setBackgroundResource(R.drawable.smoothness_normal);
                brightLayout.setVisibility(View.VISIBLE);
                contrastLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                smoothLayout.setVisibility(View.GONE);

                break;

            case R.id.contrast:
                renderEditedPic();
                isLayout = true;
                ((ImageButton) activity.findViewById(R.id.brightness)).setBackgroundResource(R.drawable.brightness_normal);
                ((ImageButton) activity.findViewById(R.id.contrast)).setBackgroundResource(R.drawable.contrast_clicked);
                ((ImageButton) activity.findViewById(R.id.detail)).setBackgroundResource(R.drawable.detail_normal);
                ((ImageButton) activity.findViewById(R.id.smoothness)).setBackgroundResource(R.drawable.smoothness_normal);
                brightLayout.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                smoothLayout.setVisibility(View.GONE);
                break;


            case R.id.detail:
                renderEditedPic();
                isLayout = true;
                ((ImageButton) activity.findViewById(R.id.brightness)).setBackgroundResource(R.drawable.brightness_normal);
                ((ImageButton) activity.findViewById(R.id.contrast)).setBackgroundResource(R.drawable.contrast_normal);
                ((ImageButton) activity.findViewById(R.id.detail)).setBackgroundResource(R.drawable.detail_clicked);
                ((ImageButton) activity.findViewById(R.id.smoothness)).setBackgroundResource(R.drawable.smoothness_normal);
                brightLayout.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                smoothLayout.setVisibility(View.GONE);
                break;


            case R.id.smoothness:
                renderEditedPic();
                isLayout = true;
                ((ImageButton) activity.findViewById(R.id.brightness)).setBackgroundResource(R.drawable.brightness_normal);
                ((ImageButton) activity.findViewById(R.id.contrast)).setBackgroundResource(R.drawable.contrast_normal);
                ((ImageButton) activity.findViewById(R.id.detail)).setBackgroundResource(R.drawable.detail_normal);
                ((ImageButton) activity.findViewById(R.id.smoothness)).setBackgroundResource(R.drawable.smoothness_clicked);
                brightLayout.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                smoothLayout.setVisibility(View.VISIBLE);
                break;


            case R.id.back:
                activity.requestNewInterstitial();
                onBack();
                break;

            case R.id.next:

                // After the first tap, later taps on Next skip the save.
                if (!isNextClick) {
                    Debug.showLogWithCustomTag(TAG, "next click");
                    isNextClick = true;
                    // Switches the renderer to the edited image so the save is taken from the
                    // edited frame.
                    imageRender.isActual = false;
                    // This blocks the calling thread, here the UI thread, until another thread
                    // calls notify on this fragment. The save is asked for while the monitor is
                    // held, so its notify cannot come before the wait. imageSaveFlag is read only
                    // after that wake-up.
                    synchronized (fragment) {
                        imageRender.isSave = true;
                        requestRender();
                        try {
                            fragment.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only when the renderer reports 1 does it move on to EditorFragment, and the
                    // flag is cleared afterwards. Any other value leaves this screen in place.
                    if (imageRender.imageSaveFlag == 1) {

                        Fragment orthoEditorFragment = new EditorFragment();
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(
                                R.anim.enter,  // enter
                                R.anim.exit,  // exit
                                R.anim.pop_enter,  // popEnter
                                R.anim.pop_exit  // popExit
                        );
                        activity.changeScreen(orthoEditorFragment, transaction, "orthoEditorFragment");
                        imageRender.imageSaveFlag = 0;
                    }

                }


                break;


            // Toggles between original and edited views. The button's background shows the view a
            // further tap will switch to.
            case R.id.orignl:
                hideLayout();
                if (!imageRender.isActual) {
                    imageRender.isActual = true;
                    requestRender();
                    ((ImageButton) activity.findViewById(R.id.orignl)).setBackgroundResource(R.drawable.edited);
                } else {
                    renderEditedPic();
                }
                break;

        }

    }

    /**
     * Clearing isActual makes the next frame draw the edited image, and the toggle button is reset
     * to offer the original.
     */
    private void renderEditedPic() {
        imageRender.isActual = false;
        ((ImageButton) activity.findViewById(R.id.orignl)).setBackgroundResource(R.drawable.original);
        requestRender();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Detail only records the value here and nothing is redrawn. The filter reruns on release.
        // A progress of 0 is skipped, so the previous nonzero value stays.
        if (seekBar == detailSeek) {
            if (progress > 0) {
                activity.sharpness_value = progress;
                Debug.showLogWithCustomTag(TAG, "sharpen--->", activity.sharpness_value);
            }


        } else if (seekBar == brightSeek) {

            // A progress of 0 is skipped, leaving the previous brightness in the renderer.
            // Example: progress 25 maps to 0.25.
            if (progress > 0 && setSeek) {
                imageRender.brightValue = range(progress, 0.0f, 1.0f);
                Debug.showLogWithCustomTag(TAG, "value--->", imageRender.brightValue);
                Debug.showLogWithCustomTag(TAG, "bright--->", progress);
                requestRender();
            }


        } else if (seekBar == contrastSeek) {

            if (progress > 0 && setSeek) {

                // Example: progress 20 maps to 1.5 × 20 / 100 + 0.5 = 0.8.
                imageRender.contrastValue = range(progress, 0.5f, 2.0f);
                Debug.showLogWithCustomTag(TAG, "contrast value--->", imageRender.contrastValue);
                Debug.showLogWithCustomTag(TAG, "contrast--->", progress);
                requestRender();

            }

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seek positions are written back to the activity only on release, which is what initXml reads
     * when controls are set up again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == smoothSeek) {
            activity.blurSeekProgress = smoothSeek.getProgress();

            activity.blurVal = (int) PointConvert.ConvertFromRange1ToRange2Output(0, 15, 5, 15, smoothSeek.getProgress());

            // The filter reruns only on release, and only if the converted blur value differs from
            // the last run. lastBlurVal starts at 11, so a first release that converts to 11
            // triggers nothing.
            if (lastBlurVal != activity.blurVal) {
                SmartBlurFilterAsynch sb = new SmartBlurFilterAsynch(this, customProgressbar, bitmap, effectBmp, imageRender);
                sb.execute();
                Debug.showLogWithCustomTag(TAG, "seekbar end", activity.blurVal);
                Debug.showLogWithCustomTag(TAG, "lastBlurVal", lastBlurVal);
                lastBlurVal = activity.blurVal;
            }
        } else if (seekBar == detailSeek) {

            activity.sharpenProgress = detailSeek.getProgress();
            // sharpness_value was set while dragging, so this compares it with the value used in
            // the last filter run.
            if (lastSharpVal != activity.sharpness_value) {
                SmartBlurFilterAsynch sb = new SmartBlurFilterAsynch(this, customProgressbar, bitmap, effectBmp, imageRender);
                sb.execute();
                Debug.showLogWithCustomTag(TAG, "seekbar end");

                lastSharpVal = activity.sharpness_value;
            }


        } else if (seekBar == contrastSeek) {
            // The contrast itself was already applied live in onProgressChanged, so this only
            // stores the position.
            activity.contrastProgressVal = contrastSeek.getProgress();
        } else if (seekBar == brightSeek) {
            activity.brightProgressVal = brightSeek.getProgress();

        }

    }

    /**
     * Rotates both the renderer's current bitmap and the filter source by 90 degrees, so later
     * filter runs work on the rotated image. The textures are then rebuilt on the GL thread before
     * the redraw.
     */
    public void rotateFunction() {

        Bitmap tempRotate = MergeFrameUtils.rotateBitmap(imageRender.getBmp(), 90.0f);

        imageRender.setBmp(tempRotate);

        bitmap = MergeFrameUtils.rotateBitmap(bitmap, 90.0f);
        imageRender.setOriginalBmp(bitmap);

        imageRender.runOnDraw(new Runnable() {
            @Override
            public void run() {

                imageRender.initTexture();
                imageRender.updateOriginalTexture();

            }
        });
        requestRender();


    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Back first closes an open tool panel. Only with no panel open does it show the exit alert
     * and request an ad.
     */
    public void onBack() {
        if (isLayout) {
            hideLayout();
        } else {
            AppExitAlert.exitAlertTest(activity, activity.getString(R.string.save_alert_info_text), StaticUtils.folderName);
            activity.requestNewInterstitial();
        }
    }

    /**
     * Clears isLayout, resets all four tool icons and hides every panel, leaving the image view
     * unchanged.
     */
    private void hideLayout() {
        isLayout = false;
        ((ImageButton) activity.findViewById(R.id.brightness)).setBackgroundResource(R.drawable.brightness_normal);
        ((ImageButton) activity.findViewById(R.id.contrast)).setBackgroundResource(R.drawable.contrast_normal);
        ((ImageButton) activity.findViewById(R.id.detail)).setBackgroundResource(R.drawable.detail_normal);
        ((ImageButton) activity.findViewById(R.id.smoothness)).setBackgroundResource(R.drawable.smoothness_normal);
        brightLayout.setVisibility(View.GONE);
        contrastLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        smoothLayout.setVisibility(View.GONE);
    }

    /**
     * Linear map from 0–100 to start–end: 0 gives start, 100 gives end. The 100.0f divisor keeps
     * the division in floating point, so 50 with 0.5 to 2.0 gives 1.25 rather than a truncated
     * value.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
