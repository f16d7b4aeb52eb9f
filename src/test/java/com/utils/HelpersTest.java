/*
 * Robolectric tests of the helper classes the editor uses, with ToastWithView shadowing toasts for
 * the whole class. They cover saving, sharing and reading back GL frames, creating and deleting
 * directories and files, cropping, trimming the cache, reading preferences, stagger durations,
 * toast styling, the exit alert, and texture loading. Most tests launch their own SmoothActivity
 * for a Context. SaveImage.imagePath is static and shared, and each save or share call updates it.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.altetec.camera.editor.SmoothActivity;
import com.gl.core.Texture;
import com.quarevex.App;
import com.quarevex.MainFragment;
import com.quarevex.SmoothEditorFragment;
import com.quarevex.ToastWithView;
import com.talrorex.render.GLScreenImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
public class HelpersTest {

    @Test
    public void glScreenImageSavesSharesAndReadsBack() throws Exception {
        SmoothActivity activity = App.launch();
        // Saving a 4x3 frame writes a non-empty .jpg, whose path is then found in
        // SaveImage.imagePath.
        GLScreenImage.saveBitmap(activity, 4, 3);
        File saved = new File(SaveImage.imagePath);
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);

        // Sharing starts a chooser that wraps an ACTION_SEND intent, and it sets imagePath to a
        // temporary file.
        GLScreenImage.shareBitmap(activity, 4, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(SaveImage.imagePath.contains("temp"));

        // The frame read back has the requested 4x3 size.
        Bitmap frame = GLScreenImage.getBitmap(activity, 4, 3);
        assertEquals(4, frame.getWidth());
        assertEquals(3, frame.getHeight());
    }

    @Test
    public void saveImageDirectoryAndDeleteHelpers() throws Exception {
        SmoothActivity activity = App.launch();
        // getDirectoryPath gives the folder path, and getDirectory reports true for that same
        // folder name.
        String dir = SaveImage.getDirectoryPath(activity, "helpers");
        assertTrue(SaveImage.getDirectory(activity, "helpers"));
        SaveImage.SaveImageFile(activity, App.pattern(4, 4), "pic", "helpers", "png", Bitmap.CompressFormat.PNG, 100, false);
        File pic = new File(dir, "pic.png");
        assertTrue(pic.exists());
        SaveImage.deleteFile(activity, "pic.png", "helpers");
        assertFalse(pic.exists());

        // A nested folder holding a file checks that deleteDirectory(File) removes the contents
        // before the folder itself.
        new File(dir, "sub").mkdirs();
        new File(dir, "sub/x").createNewFile();
        SaveImage.deleteDirectory(new File(dir));
        assertFalse(new File(dir).exists());

        // By folder name, on mounted storage: the folder goes with what it holds, and nothing beside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SaveImage.SaveImageFile(activity, App.pattern(4, 4), "pic", "helpers", "png", Bitmap.CompressFormat.PNG, 100, false);
        File folder = new File(SaveImage.getDirectoryPath(activity, "helpers"));
        // The test relies on getDirectoryPath having created "beside", and it must outlive the
        // deletion of "helpers".
        File beside = new File(SaveImage.getDirectoryPath(activity, "beside"));
        SaveImage.deleteDirectory(activity, "helpers");
        assertFalse(folder.exists());
        assertTrue(beside.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropTakesNothingFromRightOfItsRightEdge() {
        // NATIVE graphics mode gives real pixel storage. The 120x20 image is red, with columns 110
        // to 119 painted blue.
        Bitmap screen = Bitmap.createBitmap(120, 20, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.RED);
        for (int x = 110; x < 120; x++)
            for (int y = 0; y < 20; y++)
                screen.setPixel(x, y, Color.BLUE);
        // Given 100 and 110, the crop is expected to be 10 wide, so the third argument is the
        // right edge rather than a width. Every column must be red, meaning columns 100 to 109 are
        // taken and none from 110 onward.
        Bitmap crop = CropSaveImage.cropGLScreenImage(screen, 100, 0, 110, 20);
        assertEquals(10, crop.getWidth());
        for (int x = 0; x < crop.getWidth(); x++)
            assertEquals("column " + x, Color.RED, crop.getPixel(x, 10));
    }

    @Test
    public void cacheTrimAndSettings() throws Exception {
        SmoothActivity activity = App.launch();
        new File(activity.getCacheDir(), "a.tmp").createNewFile();
        // After trimming, the cache directory is expected to hold no files at all.
        GLSurfaceViewImage.trimCache(activity);
        assertEquals(0, activity.getCacheDir().listFiles().length);

        // commit writes synchronously, so the three getters below read the values just stored
        // under these keys.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("foldername", "Mine").putInt("imagesize", 2).putInt("imgformat", 1).commit();
        assertEquals("Mine", GLSurfaceViewImage.getFolderName(activity));
        assertEquals(2, GLSurfaceViewImage.getImageQuality(activity));
        assertEquals(1, GLSurfaceViewImage.getImageFormat(activity));
    }

    @Test
    public void sequenceAnimationGrowsEachDuration() throws Exception {
        SmoothActivity activity = App.launch();
        ArrayList<View> views = new ArrayList<>(Arrays.asList(new View(activity), new View(activity), new View(activity)));
        // The durations grow by the step for each view: 300 for the first view and 300 + 2×100 =
        // 500 for the third.
        ArrayList<Animator> animators = AnimationUtils.sequenceAnimation(views, 300, 100, 0f, 1f);
        assertEquals(300, animators.get(0).getDuration());
        assertEquals(500, animators.get(2).getDuration());
    }

    @Test
    public void customToastShowsWhiteText() throws Exception {
        SmoothActivity activity = App.launch();
        com.calnodor.utils.CustomToast.showToast(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // The message view here exists only because ToastWithView attaches one, and CustomToast is
        // expected to color it white.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(Color.WHITE, message.getCurrentTextColor());
    }

    @Test
    public void exitAlertOkReturnsToTheMainScreen() throws Exception {
        SmoothActivity activity = App.launch();
        App.pickFromGallery(activity, App.photo(8, 6));
        assertTrue(App.screen(activity) instanceof SmoothEditorFragment);
        // On the positive button the exit alert is expected to leave the smooth editor for
        // MainFragment.
        AppExitAlert.exitAlert(activity, "Leave?", "Smooth");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(App.screen(activity) instanceof MainFragment);
    }

    @Test
    public void textureLoadersTakeTheImageSize() throws Exception {
        SmoothActivity activity = App.launch();
        // A texture loaded from the icon resource takes the decoded bitmap's width, expected as
        // 96.
        Texture fromResource = new Texture(activity, com.altetec.camera.editor.R.drawable.icon, false);
        assertEquals(96, fromResource.getWidth());
        Texture fromBitmap = new Texture(App.pattern(6, 5), false);
        assertEquals(5, fromBitmap.getHeight());
        // A positive handle means a GL texture name was generated for the bitmap.
        assertTrue(fromBitmap.getTextureHandle() > 0);
    }
}
