/*
 * Robolectric tests of SmoothEditorFragment, which the @Before method opens on a 48x36 photo. A
 * seek bar release is modelled by setting progress, calling onStopTrackingTouch, and waiting for
 * the filtering before reading the renderer's bitmap. Smoothness reruns the smart blur and detail
 * sharpens the previous result. Brightness and contrast go to the renderer's values and on to the
 * GL float uniforms, which the UniformRecorder shadow captures. The tests also cover the original
 * toggle, the panel buttons, back handling, the next step into EditorFragment, and rotation.
 */
package com.quarevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.jabistudio.androidjhlabs.filter.SmartBlurFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmoothEditorTest {
    /**
     * Fresh for each test, set by openSmoothEditor.
     */
    SmoothActivity activity;
    SmoothEditorFragment editor;

    @Before
    public void openSmoothEditor() throws Exception {
        activity = App.launch();
        // The 48 and 36 given here come back as the expected sizes in the blur and rotation
        // checks.
        editor = App.smoothEditor(activity, App.photo(48, 36));
    }

    /**
     * Packed ARGB ints, the same form the filters take and return, so filter output can be
     * compared pixel for pixel.
     */
    private int[] pixels(Bitmap bitmap) {
        return AndroidUtils.bitmapToIntArray(bitmap);
    }

    /**
     * Imitates lifting a finger from the bar: set the progress, send the stop-tracking callback,
     * then wait through App.finishFiltering so that the bitmap read is the one the filtering
     * produced.
     */
    private Bitmap release(android.widget.SeekBar seek, int progress) throws Exception {
        seek.setProgress(progress);
        editor.onStopTrackingTouch(seek);
        App.finishFiltering(editor);
        return editor.imageRender.getBmp();
    }

    @Test
    public void smoothnessReleaseRerunsTheSmartBlurForTheRenderer() throws Exception {
        // Kept only to show that the release gives the renderer a new bitmap object.
        Bitmap first = editor.imageRender.getBmp();
        Bitmap stronger = release(editor.smoothSeek, 15);
        // The released progress, 15, is stored as blurVal.
        assertEquals(15, activity.blurVal);
        assertNotSame(first, stronger);
        // With no detail set, the sharpening passes the smart blur's result through as it is.
        SmartBlurFilter blur = new SmartBlurFilter();
        // The expected result is a smart blur whose radius and threshold both equal the progress,
        // 15, run over editor.bitmap at 48x36.
        blur.setRadius(15);
        blur.setThreshold(15);
        assertArrayEquals(blur.filter(pixels(editor.bitmap), 48, 36), pixels(stronger));
        // After a frame is drawn, the renderer's bitmap is expected to be as wide as the display.
        editor.imageRender.onDrawFrame(null);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, editor.imageRender.getBmp().getWidth());
    }

    @Test
    public void detailReleaseSharpensEachPassOnTheLast() throws Exception {
        Bitmap smooth = editor.imageRender.getBmp();
        // Each release is expected to change the pixels of the previous result: smooth, then once,
        // then twice.
        Bitmap once = release(editor.detailSeek, 1);
        Bitmap twice = release(editor.detailSeek, 2);
        assertEquals(2, activity.sharpness_value);
        assertFalse(java.util.Arrays.equals(pixels(smooth), pixels(once)));
        assertFalse(java.util.Arrays.equals(pixels(once), pixels(twice)));

        // Progress 0 keeps the last sharpness, so the release changes nothing.
        editor.detailSeek.setProgress(0);
        editor.onStopTrackingTouch(editor.detailSeek);
        assertEquals(2, activity.sharpness_value);
        // No filtering rerun happened, so the renderer still holds the very same bitmap object.
        assertSame(twice, editor.imageRender.getBmp());
    }

    @Test
    @Config(shadows = UniformRecorder.class)
    public void brightnessAndContrastFollowRangeIgnoreZeroAndReachTheNextFrame() {
        editor.brightSeek.setProgress(80);
        editor.contrastSeek.setProgress(60);
        // Progress 80 is expected as brightValue 0.8 and progress 60 as contrastValue 1.4; the
        // test pins only these two pairs.
        assertEquals(0.8f, editor.imageRender.brightValue, 1e-6f);
        assertEquals(1.4f, editor.imageRender.contrastValue, 1e-6f);
        editor.brightSeek.setProgress(0);
        editor.contrastSeek.setProgress(0);
        assertEquals(0.8f, editor.imageRender.brightValue, 1e-6f);
        assertEquals(1.4f, editor.imageRender.contrastValue, 1e-6f);
        // The release still records progress 0 in brightProgressVal, even though the renderer kept
        // 0.8.
        editor.onStopTrackingTouch(editor.brightSeek);
        assertEquals(0, activity.brightProgressVal);

        // The recorded list is static and shared across tests, so it is cleared before the draw
        // being checked.
        UniformRecorder.values.clear();
        editor.imageRender.onDrawFrame(null);
        // Both kept values must reach glUniform1f during the next frame.
        assertTrue(UniformRecorder.values.contains(0.8f));
        assertTrue(UniformRecorder.values.contains(1.4f));
    }

    @Test
    public void originalToggleAndPanelButtons() {
        // Each click flips isActual, so two clicks bring it back to false.
        activity.findViewById(R.id.orignl).performClick();
        assertTrue(editor.imageRender.isActual);
        activity.findViewById(R.id.orignl).performClick();
        assertFalse(editor.imageRender.isActual);

        // The two arrays are paired by index, so button b must show panel b and hide every other
        // panel.
        int[] buttons = {R.id.brightness, R.id.contrast, R.id.detail, R.id.smoothness};
        int[] panels = {R.id.bright_layout, R.id.contrast_layout, R.id.detail_layout, R.id.smooth_layout};
        for (int b = 0; b < buttons.length; b++) {
            activity.findViewById(buttons[b]).performClick();
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == b ? View.VISIBLE : View.GONE, activity.findViewById(panels[p]).getVisibility());
            }
        }
    }

    @Test
    public void backClosesAPanelElseAsksBeforeReturningToTheMainScreen() {
        // With a panel open, the back button only closes that panel and the editor stays on
        // screen.
        activity.findViewById(R.id.contrast).performClick();
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.contrast_layout).getVisibility());
        assertTrue(App.screen(activity) instanceof SmoothEditorFragment);

        // With no panel open, back asks first, and the negative answer keeps the same fragment
        // instance.
        activity.onBackPressed();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(editor, App.screen(activity));

        // The back button raises the same question, and the positive answer returns to
        // MainFragment.
        activity.findViewById(R.id.back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(App.screen(activity) instanceof MainFragment);
    }

    @Test
    public void nextReadsTheFrameBackAndOpensTheEditor() throws Exception {
        // A frame is drawn first so that the renderer has a bitmap to read back.
        editor.imageRender.onDrawFrame(null);
        // The click on next is made through App.whileWaiting, given the renderer and its isSave
        // flag.
        App.whileWaiting(editor.imageRender, () -> editor.imageRender.isSave,
                () -> activity.findViewById(R.id.next).performClick());
        assertTrue(App.screen(activity) instanceof EditorFragment);
        Bitmap frame = editor.imageRender.getBmp();
        // smoothBitmap is expected to match the read frame in size.
        assertEquals(frame.getWidth(), activity.smoothBitmap.getWidth());
        assertEquals(frame.getHeight(), activity.smoothBitmap.getHeight());
        // imageSaveFlag is expected back at 0 once the read-back is done.
        assertEquals(0, editor.imageRender.imageSaveFlag);
    }

    @Test
    public void rotateTurnsBothBitmaps() {
        editor.imageRender.onDrawFrame(null);
        Bitmap shown = editor.imageRender.getBmp();
        // Rotation swaps the width and height of both the shown bitmap and the original, so the
        // 48x36 original becomes 36x48.
        editor.rotateFunction();
        assertEquals(shown.getHeight(), editor.imageRender.getBmp().getWidth());
        assertEquals(shown.getWidth(), editor.imageRender.getBmp().getHeight());
        assertEquals(36, editor.imageRender.getOriginalBmp().getWidth());
        assertEquals(48, editor.imageRender.getOriginalBmp().getHeight());
        // A frame must still draw after the rotation.
        editor.imageRender.onDrawFrame(null);
    }
}
