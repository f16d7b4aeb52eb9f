package com.quarevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.gl.core.GLRenderer;
import com.utils.LayoutUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the app from its launcher intent as a user and the GL thread would: Robolectric never
 * calls a Renderer, so the callbacks are called here.
 */
public class App {

    public static SmoothActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altetec.camera.editor");
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        SmoothActivity activity = (SmoothActivity) Robolectric.buildActivity(main, launcher).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment screen(SmoothActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A JPEG of the given size whose pixels vary, so filters change it. */
    public static File photo(int width, int height) throws Exception {
        Bitmap bitmap = pattern(width, height);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static Bitmap pattern(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width, y = i / width;
            pixels[i] = 0xff000000 | (((x * 7) ^ (y * 13)) & 0xff) << 16 | ((x * y) & 0xff) << 8 | ((x * 31 + y) & 0xff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The user picks the file in the gallery that the main screen opened. */
    public static void pickFromGallery(SmoothActivity activity, File file) {
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The GL thread's start: surface created and changed, then one frame. */
    public static void surface(GLRenderer renderer) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, LayoutUtils.getWindowWidth(), LayoutUtils.getWindowHeight());
        renderer.onDrawFrame(null);
    }

    /** From the launcher to the smooth editor on a photo, with its first smoothing done. */
    public static SmoothEditorFragment smoothEditor(SmoothActivity activity, File photo) throws Exception {
        pickFromGallery(activity, photo);
        SmoothEditorFragment editor = (SmoothEditorFragment) screen(activity);
        surface(editor.imageRender);
        finishFiltering(editor);
        return editor;
    }

    /**
     * Does what the UI thread asks of the GL thread while the UI thread waits for it: once ready
     * holds and this thread is blocked, another thread draws a frame, which wakes it.
     */
    public static void whileWaiting(GLRenderer renderer, BooleanSupplier ready, Runnable uiAction) throws Exception {
        Thread ui = Thread.currentThread();
        Thread gl = new Thread(() -> {
            while (!(ready.getAsBoolean() && ui.getState() == Thread.State.WAITING)) {
                Thread.yield();
            }
            renderer.onDrawFrame(null);
        });
        gl.start();
        uiAction.run();
        gl.join(10000);
        idle();
    }

    /** On through the smooth editor's Next to the editor, with its GL surface up. */
    public static EditorFragment editor(SmoothActivity activity) throws Exception {
        SmoothEditorFragment smooth = smoothEditor(activity, photo(48, 36));
        smooth.imageRender.onDrawFrame(null);
        whileWaiting(smooth.imageRender, () -> smooth.imageRender.isSave,
                () -> activity.findViewById(R.id.next).performClick());
        EditorFragment editor = (EditorFragment) screen(activity);
        surface(editor.imageRender);
        return editor;
    }

    /** Waits while SmartBlurFilterAsynch runs behind its progress dialog, until it posts its result. */
    public static void finishFiltering(SmoothEditorFragment editor) throws Exception {
        for (int i = 0; i < 1000 && editor.customProgressbar.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
