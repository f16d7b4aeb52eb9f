package com.quarevex;

import com.altetec.camera.editor.SmoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start command: launches SmoothActivity from its launcher intent under Robolectric,
 * hands in the image file named by -Dimage as the gallery pick, plays the GL thread and prints
 * the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SmoothActivity activity = App.launch();
        System.out.println("started: " + App.screen(activity).getClass().getSimpleName());
        File image = new File(System.getProperty("image", ""));
        if (!image.isFile()) {
            System.out.println("no image given (-Dimage=FILE): staying on the main screen");
            return;
        }
        SmoothEditorFragment editor = App.smoothEditor(activity, image);
        editor.imageRender.onDrawFrame(null);
        System.out.println("smooth editor is up with a " + activity.mainBitmap.getWidth() + "x"
                + activity.mainBitmap.getHeight() + " image from " + image
                + "; smoothed frame " + editor.imageRender.getBmp().getWidth() + "x" + editor.imageRender.getBmp().getHeight());
    }
}
