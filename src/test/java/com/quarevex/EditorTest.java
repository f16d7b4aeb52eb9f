/*
 * Robolectric tests that drive the editor screen from launch, through a gallery pick and
 * smoothing, the way a user would. They use menu grid items, alert dialogs, touches on the GL view
 * at chosen world points, and taps on buttons. Nothing runs the GL thread here, so the tests call
 * onDrawFrame themselves, directly or through frames and App.whileWaiting, wherever the editor
 * waits on a draw. openEditor builds a fresh activity and editor for each test, and toasts are
 * read through the ToastWithView shadow set on the class.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.gl.core.BitmapUtils;
import com.lannonia.TextContainer;
import com.renroza.EmbossShaderProgram;
import com.utils.LayoutUtils;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
public class EditorTest {
    SmoothActivity activity;
    EditorFragment editor;

    @Before
    public void openEditor() throws Exception {
        activity = App.launch();
        editor = App.editor(activity);
    }

    /**
     * Ten draws and then a main-looper pass. Tests that check an animated state rely on it
     * finishing within these draws.
     */
    private void frames() {
        for (int i = 0; i < 10; i++) {
            editor.imageRender.onDrawFrame(null);
        }
        App.idle();
    }

    /**
     * The positions used here are 0 for effects, 1 for text, 2 for stickers, 3 for the brush, 4
     * for save and 5 for share, as the tests below show.
     */
    private void menu(int position) {
        item(R.id.menu_grid, position);
    }

    /**
     * The click passes a null view and uses the position as the item id.
     */
    private void item(int gridId, int position) {
        ((AdapterView<?>) activity.findViewById(gridId)).performItemClick(null, position, position);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Searches the view tree depth-first and returns the first EditText found, or null if there is
     * none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Types into the open text alert and presses Ok; the frames play the shrink-in. */
    private AlertDialog type(String text) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        field(alert.getWindow().getDecorView()).setText(text);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click runs from the main looper; stop once the shrink-in asks for frames, which
        // only the GL thread's draws end.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // With empty text no shrink-in starts, so the loop ends when the looper runs out of tasks
        // instead.
        while (!looper.isIdle() && !editor.drawHandler.hasCallbacks(editor.drawRunnable)) {
            looper.runOneTask();
        }
        frames();
        return alert;
    }

    /**
     * World x spans -aspect to aspect across the width, and world y spans -1 to 1 up the height.
     */
    private float aspect() {
        return (float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight();
    }

    /** Touches the GL view at the screen point over a world point. */
    private void touch(int action, float worldX, float worldY) {
        // The inverse of that mapping. Example with aspect 0.5 on a 1080x1920 window: world (-0.3,
        // 0.5) lands at screen x = (-0.6+1)/2*1080 = 216 and y = 0.25*1920 = 480.
        float x = (worldX / aspect() + 1) / 2 * LayoutUtils.getWindowWidth();
        float y = (1 - worldY) / 2 * LayoutUtils.getWindowHeight();
        editor.glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, worldX, worldY);
        touch(MotionEvent.ACTION_UP, worldX, worldY);
    }

    private TextContainer overlay(int index, float x, float y) {
        TextContainer container = editor.imageRender.textContainerList.get(index);
        // Moves the overlay to a known world point so the touches that follow can be aimed at it.
        container.texMesh.modelMatrix.setToTranslate(x, y, 0);
        return container;
    }

    @Test
    public void effectPickSwapsTheShaderAndTheSeekBarAdjustsIt() throws Exception {
        menu(0);
        assertEquals(View.VISIBLE, visibility(R.id.effect_layout));
        Set<Class<?>> effects = new HashSet<>();
        // A frame follows each pick before the class is read, because the class is taken from the
        // renderer after a draw. Forty-two picks with two repeated classes leave 40 distinct ones.
        for (int position = 0; position < 42; position++) {
            item(R.id.effect_grid, position);
            editor.imageRender.onDrawFrame(null);
            effects.add(editor.imageRender.effectShader.getClass());
        }
        assertEquals(40, effects.size()); // positions 3 to 5 share ColorMatrixShaderProgram

        item(R.id.effect_grid, 33);
        editor.imageRender.onDrawFrame(null);
        assertTrue(editor.imageRender.effectShader instanceof EmbossShaderProgram);
        // A full slider sets the emboss strength to 10. The field is read by reflection because
        // the test has no accessor for it.
        editor.effectSeek.setProgress(100);
        java.lang.reflect.Field value = EmbossShaderProgram.class.getDeclaredField("value");
        value.setAccessible(true);
        assertEquals(10f, value.getFloat(editor.imageRender.effectShader), 1e-6f);
    }

    @Test
    public void addTextAsksAgainWhenEmptyThenShrinksTheTextIn() {
        menu(1);
        // An empty entry shows a toast, keeps the alert open and adds no container.
        AlertDialog alert = type("");
        assertEquals("Enter text first then click submit", ShadowToast.getTextOfLatestToast());
        App.idle();
        assertTrue(alert.isShowing());
        assertTrue(editor.imageRender.textContainerList.isEmpty());

        type("Hello");
        assertEquals(1, editor.imageRender.textContainerList.size());
        TextContainer text = editor.imageRender.textContainerList.get(0);
        assertEquals("Hello", text.getTextString());
        // 0 marks a text overlay, and the sticker test shows that 1 marks a sticker.
        assertEquals(0, text.getIsTextSticker());
        assertFalse(text.loadingAnimation);
        // In this column-major 4x4 matrix, indices 0 and 5 hold the x and y scale, and 12 and 13
        // hold the translation. The text ends at scale 0.46, placed off-centre but within 0.6 by
        // 0.3.
        float[] m = text.texMesh.modelMatrix.getMatrix();
        assertEquals(0.46f, m[0], 1e-4f);
        assertEquals(0.46f, m[5], 1e-4f);
        assertTrue(Math.abs(m[12]) <= 0.6f && Math.abs(m[13]) <= 0.3f && (m[12] != 0 || m[13] != 0));
    }

    @Test
    public void stickerPickAddsASticker() {
        menu(2);
        assertEquals(View.VISIBLE, visibility(R.id.sticker_grid));
        item(R.id.sticker_grid, 1);
        frames();
        assertEquals(1, editor.imageRender.textContainerList.size());
        assertEquals(1, editor.imageRender.textContainerList.get(0).getIsTextSticker());
    }

    @Test
    public void touchSelectsDragsPinchesAndDeletesOverlays() {
        menu(2);
        item(R.id.sticker_grid, 0);
        item(R.id.sticker_grid, 1);
        frames();
        // The two stickers are placed far apart, so each touch below hits at most one of them.
        TextContainer first = overlay(0, -0.3f, 0.5f);
        TextContainer second = overlay(1, 0.3f, -0.5f);

        // Empty canvas: nothing is selected, and the one-click listener closes the effect panel.
        menu(0);
        // This point hits neither sticker: x matches the second one, and y matches the first.
        touch(MotionEvent.ACTION_DOWN, 0.3f, 0.5f);
        touch(MotionEvent.ACTION_UP, 0.3f, 0.5f);
        assertFalse(first.getIsBorder() || second.getIsBorder());
        assertEquals(View.GONE, visibility(R.id.effect_layout));

        // Touch-down on the first sticker gives it a border, selects index 0 and shows the sticker
        // grid.
        touch(MotionEvent.ACTION_DOWN, -0.3f, 0.5f);
        assertTrue(first.getIsBorder());
        assertEquals(0, editor.imageRender.selectedMeshId);
        assertEquals(View.VISIBLE, visibility(R.id.sticker_grid));
        // Each drag step starts again from the snapshot taken at touch-down.
        touch(MotionEvent.ACTION_MOVE, -0.2f, 0.5f);
        touch(MotionEvent.ACTION_MOVE, -0.1f, 0.4f);
        touch(MotionEvent.ACTION_UP, -0.1f, 0.4f);
        float[] m = first.texMesh.modelMatrix.getMatrix();
        // Worked example: touch-down and the overlay are both at (-0.3, 0.5). The last move is
        // offset (0.2, -0.1) from touch-down, which gives (-0.1, 0.4). Adding the steps together
        // would have given (0.0, 0.4).
        assertEquals(-0.1f, m[12], 0.01f);
        assertEquals(0.4f, m[13], 0.01f);
        // Dragging leaves the scale as it was.
        assertEquals(0.46f, m[0], 1e-4f);

        // Two fingers twice as far apart as at pointer-down double the scale.
        float cx = (-0.1f / aspect() + 1) / 2 * LayoutUtils.getWindowWidth();
        float cy = (1 - 0.4f) / 2 * LayoutUtils.getWindowHeight();
        touch(MotionEvent.ACTION_DOWN, -0.1f, 0.4f);
        // The pointer index goes into the action's high bits. The fingers start 40 px apart and
        // move to 80 px apart, a ratio of 2, so the scale goes from 0.46 to 0.92.
        editor.glSurfaceView.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 20));
        editor.glSurfaceView.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, cx, cy, 40));
        editor.glSurfaceView.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 40));
        touch(MotionEvent.ACTION_UP, -0.1f, 0.4f);
        assertEquals(0.92f, first.texMesh.modelMatrix.getMatrix()[0], 0.01f);

        // The delete handle sits on the selected overlay's left-up corner.
        float[] handle = editor.imageRender.deletMesh.modelMatrix.getMatrix();
        tap(handle[12], handle[13]);
        // After the first overlay is deleted, the second is the only one left. It is renumbered to
        // touchId 0, and the selection is cleared to -1.
        assertEquals(1, editor.imageRender.textContainerList.size());
        assertEquals(second, editor.imageRender.textContainerList.get(0));
        assertEquals(0, second.touchId);
        assertEquals(-1, editor.imageRender.selectedMeshId);
        // With nothing selected, a second finger leaves the remaining overlay alone.
        editor.imageRender.onTouchPointerDown(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 20));
        assertEquals(0.46f, second.texMesh.modelMatrix.getMatrix()[0], 1e-4f);
    }

    /**
     * Builds two pointers, ids 0 and 1, placed left and right of (cx, cy) at 2*half apart on the
     * same row.
     */
    private MotionEvent pinch(int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = cx - half;
        coords[0].y = cy;
        coords[1].x = cx + half;
        coords[1].y = cy;
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void doubleTapOnATextOpensTheAlertToEditIt() {
        menu(1);
        type("Hi");
        // Away from the centre, where the corner handles of a first selection still sit.
        overlay(0, 0.2f, 0.3f);
        // Two taps at the same point count as a double tap. The one-second idle lets delayed
        // callbacks run, and a new alert must appear.
        tap(0.2f, 0.3f);
        tap(0.2f, 0.3f);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before);
        // The edit replaces the existing container's text instead of adding a second container.
        type("Bye");
        assertEquals(1, editor.imageRender.textContainerList.size());
        assertEquals("Bye", editor.imageRender.textContainerList.get(0).getTextString());
    }

    @Test
    public void fontAndColourRestyleTheSelectedText() {
        menu(1);
        type("Hi");
        TextContainer text = overlay(0, 0.2f, 0.3f);
        // Tapping the selected text shows the font grid. The chosen font is stored as the entry
        // string from R.array.fonts.
        tap(0.2f, 0.3f);
        assertEquals(View.VISIBLE, visibility(R.id.font_grid));
        item(R.id.font_grid, 1);
        assertEquals(activity.getResources().getStringArray(R.array.fonts)[1], text.getFontTypeface());

        float[] palette = editor.imageRender.colorPalateMesh.modelMatrix.getMatrix();
        // A tap just off the palette mesh's translation point switches from the font grid to the
        // colour grid.
        tap(palette[12] + 0.03f, palette[13] + 0.03f);
        assertEquals(View.VISIBLE, visibility(R.id.color_grid));
        assertEquals(View.GONE, visibility(R.id.font_grid));
        item(R.id.color_grid, 2);
        // The colour is parsed from R.array.text_colors, and the frames let the restyle take
        // effect without changing the text.
        frames();
        assertEquals(Color.parseColor(activity.getResources().getStringArray(R.array.text_colors)[2]), text.getTextColor());
        assertEquals("Hi", text.getTextString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brushStrokeRevealsTheSmoothedImageAndUndoBringsBackTheOriginal() {
        menu(3);
        assertEquals(View.VISIBLE, visibility(R.id.brush_layout));
        App.idle();
        View canvas = editor.drawingView;
        // The sampled point starts fully opaque.
        int original = BitmapUtils.TakeShotOfView(canvas).getPixel(20, 20);
        assertEquals(0xff, Color.alpha(original));

        // A stroke from (20, 20) to (40, 40) in view pixels covers the sampled point.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 40, 0));
        // The frame read back from this GL stand-in is blank, so the smoothing shows as clear pixels.
        assertEquals(0, Color.alpha(BitmapUtils.TakeShotOfView(canvas).getPixel(20, 20)));

        // press dispatches through the window, so the hit-testing of the real layout decides which
        // view gets the tap.
        press(R.id.undo);
        assertEquals(original, BitmapUtils.TakeShotOfView(canvas).getPixel(20, 20));
        // A single undo brings back the original pixel, and with only one stroke made the toast
        // says there is nothing more to undo.
        assertEquals(activity.getString(R.string.no_more_undo), ShadowToast.getTextOfLatestToast());

        // Done clears drawingView, hides the brush panel, and leaves the renderer's image with the
        // undone pixel.
        press(R.id.brush_done);
        assertNull(editor.drawingView);
        assertEquals(View.GONE, visibility(R.id.brush_layout));
        assertEquals(original, editor.imageRender.getImg().getPixel(20, 20));
        // A frame after the brush closes must still draw while drawingView is null.
        editor.imageRender.onDrawFrame(null);
    }

    /** A finger's tap on the window at the middle of the view's place on screen. */
    private void press(int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
    }

    private File save() throws Exception {
        // Menu item 4 starts the save. The GL thread draws once isImageSaved turns true, and the
        // written path is then read from SaveImage.imagePath.
        App.whileWaiting(editor.imageRender, () -> editor.imageRender.isImageSaved, () -> menu(4));
        assertEquals(StaticUtils.imageSaveToast, ShadowToast.getTextOfLatestToast());
        return new File(SaveImage.imagePath);
    }

    @Test
    public void saveWritesAJpegOrAPngWhenTheSettingSaysSo() throws Exception {
        File jpeg = save();
        assertTrue(jpeg.getName().endsWith(".jpg") && jpeg.length() > 0);
        assertTrue(jpeg.getParent().contains(StaticUtils.folderName));

        // An imgformat of 0 selects PNG, while the default saves a JPEG.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("imgformat", 0).commit();
        Thread.sleep(1000); // a new second gives a new file name
        File png = save();
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);

        // A gallery write that fails is not told as saved.
        File folder = png.getParentFile();
        // A plain file in the folder's place makes the gallery write fail, and no new toast may
        // appear.
        SaveImage.deleteDirectory(folder);
        assertTrue(folder.createNewFile());
        int toasts = ShadowToast.shownToastCount();
        App.whileWaiting(editor.imageRender, () -> editor.imageRender.isImageSaved, () -> menu(4));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Removes the plain file so later saves can create the folder again.
        folder.delete();
    }

    @Test
    public void shareSendsTheTemporaryImageThroughTheChooser() {
        // Share writes the temporary image on the next frame and then starts a chooser that wraps
        // an ACTION_SEND.
        menu(5);
        editor.imageRender.onDrawFrame(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file:///" + SaveImage.imagePath, stream.toString());
        assertTrue(SaveImage.imagePath.endsWith(StaticUtils.fileName + ".jpg") && SaveImage.imagePath.contains("temp"));
        assertTrue(new File(SaveImage.imagePath).length() > 0);

        // A temporary image that cannot be written is not shared, nor the earlier one in its place.
        File temp = new File(SaveImage.imagePath);
        // A directory with a child now takes the temporary file's place, so it can be neither
        // written nor replaced, and nothing may start.
        assertTrue(temp.delete() && temp.mkdir() && new File(temp, "taken").mkdir());
        shadowOf(activity).clearNextStartedActivities();
        menu(5);
        editor.imageRender.onDrawFrame(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesToTheMainMenuOrBackToSmoothing() throws Exception {
        // The editor's back button with the negative answer returns to the smooth editor.
        activity.findViewById(R.id.editor_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(App.screen(activity) instanceof SmoothEditorFragment);

        // A second activity is needed because the first one has already left the editor. System
        // back with the positive answer reaches the main screen, and the image is kept.
        SmoothActivity second = App.launch();
        App.editor(second);
        second.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(App.screen(second) instanceof MainFragment);
        assertNotNull(second.mainBitmap);
    }
}
