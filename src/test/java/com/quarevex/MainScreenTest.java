/*
 * Robolectric tests of the first screen of SmoothActivity, each on a freshly launched activity
 * from App.launch. A gallery pick and an accepted camera shot both end on SmoothEditorFragment
 * with the picked image held in activity.mainBitmap, while a cancelled camera result leaves
 * MainFragment and no bitmap. The back press dialog is checked button by button: stay, rate, and
 * exit.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.utils.StaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void galleryPickOpensTheSmoothEditorOnThatImage() throws Exception {
        SmoothActivity activity = App.launch();
        View gallery = activity.findViewById(R.id.gallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // On launch the gallery button is visible and already has an animation attached to it.
        assertTrue(gallery.getAnimation() != null);

        // The 40x30 photo is expected to reach mainBitmap at exactly that size, so the pick path
        // keeps this size as it is.
        App.pickFromGallery(activity, App.photo(40, 30));

        assertTrue(App.screen(activity) instanceof SmoothEditorFragment);
        assertEquals(40, activity.mainBitmap.getWidth());
        assertEquals(30, activity.mainBitmap.getHeight());
    }

    @Test
    public void cameraPickOpensTheSmoothEditorAndACancelledPickDoesNot() throws Exception {
        SmoothActivity activity = App.launch();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // Only the low 16 bits are compared, so the check still holds if the started request code
        // carries extra bits above them.
        assertEquals(StaticUtils.FROM_CAMERA, request.requestCode & 0xffff);
        // A cancelled result with null data must not open the editor or set a bitmap.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(App.screen(activity) instanceof MainFragment);
        assertNull(activity.mainBitmap);

        // A second click is needed because the first started request was already taken and
        // answered.
        activity.findViewById(R.id.camera).performClick();
        Bitmap shot = App.pattern(20, 10);
        // The shot comes back as the "data" extra, and assertSame below expects that very Bitmap
        // object as mainBitmap.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", shot));
        assertTrue(App.screen(activity) instanceof SmoothEditorFragment);
        assertSame(shot, activity.mainBitmap);
    }

    @Test
    public void backOffersExitRateAndStay() throws Exception {
        SmoothActivity activity = App.launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // App.idle runs the pending main looper work so that the dialog's dismissal takes effect
        // before the check.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Nope
        App.idle();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());

        // Each back press opens a new dialog, so the latest one is fetched again after every
        // press.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Rate it
        App.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens the store page for the app's package through a market: URI.
        assertEquals("market://details?id=com.altetec.camera.editor", store.getDataString());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Yes
        App.idle();
        assertTrue(activity.isFinishing());
    }
}
