/*
 * Connects the editor screen's menus, grids, sliders and touches to an ImageRender that draws on
 * the fragment's GL view in when-dirty mode. Handlers on the UI thread change state, queue GL work
 * through imageRender.runOnDraw, and then ask for one frame with requestRender, or for repeated
 * frames with renderContinuously. create has to run first: it takes the smoothed bitmap from
 * SmoothActivity, queues the texture upload and looks up the views that later handlers use.
 * editTextId, fontIndex and textColor are shared by the menu, the text alert callback, the font
 * and colour grids and double taps.
 */
package com.quarevex;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;
import com.calnodor.utils.CustomToast;
import com.calnodor.utils.TextOnBitmap;
import com.calnodor.utils.TextViewGalleryAdapter;
import com.dalrolor.DoubleClickListener;
import com.dalrolor.TapCounter;
import com.elririo.TextAlert;
import com.gl.core.BitmapUtils;
import com.gl.core.Vector3;
import com.lannonia.ImageRender;
import com.lannonia.OnCustomViewListener;
import com.lannonia.TextContainer;
import com.meldeto.ClickedListImageAdapter;
import com.meldeto.ColorImageAdapter;
import com.meldeto.FilterAdapter;
import com.meldeto.FixedSizeImageAdapter;
import com.utils.Debug;
import com.utils.DrawingView;
import com.utils.LayoutUtils;
import com.utils.StaticUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The GL editor: effects, texts, stickers, the brush, save and share over the smoothed photo.
 */
public class EditorFragment extends EditorVariables implements View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, OnCustomViewListener, DoubleClickListener {

	/**
	 * Asset folder prefix; joined to a name from R.array.fonts, it builds the font path passed to
	 * TextOnBitmap and the font grid adapter.
	 */
	static final String FONT_PATH = "fonts/";
	/**
	 * The same size is handed to TextOnBitmap for new texts and for restyled ones, so an edited
	 * text keeps its scale.
	 */
	static final float TEXT_SIZE = 80f;
	/**
	 * Positions in the menu grid that onMenu switches on, so they must follow the order of the
	 * menu image arrays.
	 */
	static final int MENU_EFFECT = 0, MENU_TEXT = 1, MENU_STICKER = 2, MENU_BRUSH = 3, MENU_SAVE = 4, MENU_SHARE = 5;

	SmoothActivity activity;
	String TAG = "EditorFragment";
	/**
	 * The same counter is passed to imageRender and, once create registers this fragment, reports
	 * double taps through OnDoubleClick.
	 */
	TapCounter tapCounter = new TapCounter(400, 100);
	ImageRender imageRender;
	/**
	 * False from a touch that deleted an overlay until the next touch-down, so the rest of that
	 * gesture is not handed on.
	 */
	public boolean isTouchRun = false;
	/**
	 * Screen point of the current gesture's touch-down; it is passed with every drag so the
	 * renderer can measure the drag from it.
	 */
	Vector3 touchStart = new Vector3();

	View effectLayout, brushLayout;
	AdapterView<?> menuGrid, effectGrid, stickerGrid, fontGrid, colorGrid;
	SeekBar effectSeek, brushSeek;
	ClickedListImageAdapter menuAdapter;
	FilterAdapter filterAdapter;
	ColorImageAdapter colorAdapter;
	/**
	 * stickers and fonts are filled by initXml, and a grid position indexes straight into them, so
	 * each must keep the order its grid shows.
	 */
	int[] stickers;
	String[] fonts;
	ArrayList<String> colors;
	/**
	 * Style for the next new text and for restyling: fontIndex indexes fonts, and textColor is a
	 * packed ARGB int. They start at the first font and white.
	 */
	int fontIndex = 0, textColor = Color.WHITE;
	/**
	 * The container whose text the alert edits, or -1 while the alert adds a new text.
	 */
	int editTextId = -1;

	/**
	 * With when-dirty rendering a frame is drawn only on request, so changes meant to show on
	 * screen end with requestRender or renderContinuously.
	 */
	public EditorFragment() {
		imageRender = new ImageRender(this, drawHandler, tapCounter);
		setRenderer(imageRender);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Instance field initializers run before the constructor body, so this handler is already set
	 * when the constructor passes it on, even though it is declared below. It posts to the looper
	 * of the thread that builds the fragment.
	 */
	public final Handler drawHandler = new Handler();
	public final Runnable drawRunnable = new Runnable() {
		@Override
		public void run() {
			renderContinuously();
		}
	};

	/**
	 * Requests a frame on every pass of the handler's queue until a container's shrink-in ends
	 * and removes drawRunnable.
	 */
	public void renderContinuously() {
		// Removing before posting keeps at most one drawRunnable queued, so repeated calls do not
		// stack up frame requests; with delay 0 each run reposts at once.
		drawHandler.removeCallbacks(drawRunnable);
		drawHandler.postDelayed(drawRunnable, 0L);
		requestRender();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.editor;
	}

	@Override
	public void create() {
		// The smoothed frame that SmoothActivity holds becomes the base image, and its texture
		// upload is queued to run on the GL thread.
		activity = (SmoothActivity) getActivity();
		imageRender.setImag(activity.smoothBitmap);
		imageRender.setOneClickListener(this);
		tapCounter.setOnDoubleclick(this);
		imageRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				imageRender.initTexture(1);
			}
		});
		requestRender();
		// initXml runs last; it looks up the views and arrays that every later handler reads, so
		// those handlers depend on create having run.
		initXml();
	}

	private void initXml() {
		effectLayout = activity.findViewById(R.id.effect_layout);
		brushLayout = activity.findViewById(R.id.brush_layout);
		effectSeek = (SeekBar) activity.findViewById(R.id.effect_seek);
		brushSeek = (SeekBar) activity.findViewById(R.id.brush_seek);
		effectSeek.setOnSeekBarChangeListener(this);
		brushSeek.setOnSeekBarChangeListener(this);
		// Only these three buttons go through onClick; the grids report through onItemClick.
		for (int id : new int[]{R.id.editor_back, R.id.undo, R.id.brush_done}) {
			activity.findViewById(id).setOnClickListener(this);
		}

		stickers = resourceIds(R.array.stickers);
		fonts = getResources().getStringArray(R.array.fonts);
		colors = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.text_colors)));
		menuAdapter = new ClickedListImageAdapter(activity, resourceIds(R.array.menu_normal), resourceIds(R.array.menu_clicked), -1);
		filterAdapter = new FilterAdapter(activity, resourceIds(R.array.effect_thumbs), 0);
		colorAdapter = new ColorImageAdapter(activity, colors, 0);
		menuGrid = grid(R.id.menu_grid, menuAdapter);
		effectGrid = grid(R.id.effect_grid, filterAdapter);
		stickerGrid = grid(R.id.sticker_grid, new FixedSizeImageAdapter(activity, stickers, -1));
		fontGrid = grid(R.id.font_grid, new TextViewGalleryAdapter(activity, fonts, getString(R.string.font_sample), FONT_PATH));
		colorGrid = grid(R.id.color_grid, colorAdapter);

		// Returning true consumes each touch, so the GL view receives the whole gesture, including
		// moves and the final up.
		glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onGlTouch(event);
				return true;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private AdapterView<?> grid(int id, BaseAdapter adapter) {
		// The unchecked cast lets any AdapterView id in the layout take a BaseAdapter. Every grid
		// reports to onItemClick, which tells them apart by identity.
		AdapterView<BaseAdapter> view = (AdapterView<BaseAdapter>) activity.findViewById(id);
		view.setAdapter(adapter);
		view.setOnItemClickListener(this);
		return view;
	}

	private int[] resourceIds(int arrayId) {
		// An entry that is not a resource yields 0. The TypedArray is recycled once the ids are
		// copied out.
		TypedArray array = getResources().obtainTypedArray(arrayId);
		int[] ids = new int[array.length()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return ids;
	}

	/**
	 * Hands the GL view's touches to the renderer in screen pixels; a drag is measured from its
	 * touch-down.
	 */
	void onGlTouch(MotionEvent event) {
		Vector3 touch = new Vector3(event.getX(), event.getY(), 0);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				isTouchRun = true;
				touchStart.set(touch.x, touch.y, 0);
				imageRender.onTouchDown(touch);
				break;
			case MotionEvent.ACTION_MOVE:
				if (isTouchRun)
					imageRender.onTouchDrag(touch, touchStart, event);
				break;
			case MotionEvent.ACTION_UP:
				if (isTouchRun)
					imageRender.onTouchUp(touch);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A pinch acts on the overlay that the first finger holds.
				if (isTouchRun && imageRender.isObjectTouch)
					imageRender.onTouchPointerDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Unlike the other cases, pointer-up is handed on whatever isTouchRun holds.
				imageRender.onTouchPointerUp(event);
				break;
		}
		// Every touch event asks for one frame, whichever case matched.
		requestRender();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (parent == menuGrid) {
			menuAdapter.setSelectedPosition(position);
			menuAdapter.notifyDataSetChanged();
			onMenu(position);
		} else if (parent == effectGrid) {
			filterAdapter.setSelectedPosition(position);
			filterAdapter.notifyDataSetChanged();
			// position is final so the queued Runnable can read it later on the GL thread; the
			// frame requested next shows the new effect.
			imageRender.runOnDraw(new Runnable() {
				@Override
				public void run() {
					imageRender.changeShaderEffect(activity, position);
				}
			});
			requestRender();
		} else if (parent == stickerGrid) {
			imageRender.runOnDraw(new Runnable() {
				@Override
				public void run() {
					imageRender.addSticker(stickers[position]);
				}
			});
			// A new sticker animates in, so frames are requested repeatedly instead of once.
			renderContinuously();
		} else if (parent == fontGrid) {
			fontIndex = position;
			// null keeps the selected text's words and redraws them in the chosen font.
			restyleSelected(null);
		} else if (parent == colorGrid) {
			colorAdapter.setSelectedPosition(position);
			colorAdapter.notifyDataSetChanged();
			// parseColor throws IllegalArgumentException for a string it cannot read.
			textColor = Color.parseColor(colors.get(position));
			restyleSelected(null);
		}
	}

	private void onMenu(int position) {
		switch (position) {
			case MENU_EFFECT:
				hideStickerNTextFont();
				// Toggle: a second tap on the effect item hides the panel again.
				effectLayout.setVisibility(effectLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case MENU_TEXT:
				// -1 makes the alert's result add a new text instead of editing one.
				editTextId = -1;
				TextAlert.showTextAlert(this, getString(R.string.text_alert_title), getString(R.string.text_alert_message));
				break;
			case MENU_STICKER:
				effectLayout.setVisibility(View.GONE);
				showOnStickerClick();
				break;
			case MENU_BRUSH:
				openBrush();
				break;
			case MENU_SAVE:
				save();
				break;
			case MENU_SHARE:
				// Unlike save, share only raises the flag and returns without waiting for the GL
				// thread.
				imageRender.isImageShare = true;
				requestRender();
				break;
		}
	}

	/**
	 * Blocks until the GL thread has read the frame back, saved it and notified this fragment.
	 */
	private void save() {
		// requestRender runs while this monitor is held, so a notify from the GL thread, which
		// needs the same monitor, cannot arrive before wait releases it.
		synchronized (this) {
			imageRender.isImageSaved = true;
			requestRender();
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Flag 1 brings up the save toast; resetting it to 0 keeps a later save from showing the
		// toast unless the flag is set again.
		if (imageRender.imageSaveFlag == 1) {
			CustomToast.showToast(activity, StaticUtils.imageSaveToast);
			imageRender.imageSaveFlag = 0;
		}
	}

	/**
	 * A new text is added where the alert was opened from the menu; after a double tap it
	 * replaces the text of that container.
	 */
	@Override
	public void updateText(final String text) {
		if (editTextId >= 0) {
			restyleSelected(text);
			return;
		}
		// Font, colour and bitmap are fixed on the UI thread before queuing, so later grid taps do
		// not alter a text that is already queued.
		final String font = fonts[fontIndex];
		final int color = textColor;
		final Bitmap bmp = TextOnBitmap.textAsBitmap(activity, text, TEXT_SIZE, color, FONT_PATH + font);
		imageRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				imageRender.addtexture(bmp, text, color, font);
			}
		});
		renderContinuously();
	}

	/**
	 * Redraws the selected text container with the current font and colour, and with newText when
	 * it is given.
	 */
	private void restyleSelected(String newText) {
		// An alert edit targets the container it was opened on, and otherwise the renderer's
		// selection. editTextId is cleared at once, so the next alert adds a text again.
		final int id = editTextId >= 0 ? editTextId : imageRender.selectedMeshId;
		editTextId = -1;
		// Without a valid index nothing changes; for example, a selectedMeshId of -1 or one past
		// the list's end returns here.
		if (imageRender.textContainerList == null || id < 0 || id >= imageRender.textContainerList.size())
			return;
		final TextContainer container = imageRender.textContainerList.get(id);
		// Only containers whose getIsTextSticker is 0 are restyled.
		if (container.getIsTextSticker() != 0)
			return;
		final String text = newText != null ? newText : container.getTextString();
		final Bitmap bmp = TextOnBitmap.textAsBitmap(activity, text, TEXT_SIZE, textColor, FONT_PATH + fonts[fontIndex]);
		// The container's stored text, colour and font change on the UI thread, while its texture
		// and vertices are rebuilt on the GL thread.
		container.setTextString(text);
		container.setTextColor(textColor);
		container.setFontTypeface(fonts[fontIndex]);
		imageRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				container.updateText(bmp, false);
				container.updateVerts(bmp, false);
			}
		});
		requestRender();
	}

	/**
	 * The brush canvas shows the smoothed image under the original photo, both at one size, so a
	 * stroke brings the smoothing in where it passes.
	 */
	private void openBrush() {
		hideStickerNTextFont();
		effectLayout.setVisibility(View.GONE);
		Bitmap smooth = imageRender.getImg();
		int width = LayoutUtils.getWindowWidth();
		// Height keeps the image's aspect at window width; for example, a 1000 x 1500 image on a
		// 1080 px window gives 1500 / 1000 * 1080 = 1620.
		int height = (int) ((float) smooth.getHeight() / smooth.getWidth() * width);
		drawingView = new DrawingView(activity, width, height);
		drawingView.setContext(this);
		drawingView.setBitmap(Bitmap.createScaledBitmap(activity.mainBitmap, width, height, true),
				Bitmap.createScaledBitmap(smooth, width, height, true), true);
		// The brush starts at the slider's current value; later moves reach it through
		// onProgressChanged.
		drawingView.setBrushSize(brushSeek.getProgress());
		((ViewGroup) activity.findViewById(R.id.drawing_holder)).addView(drawingView);
		brushLayout.setVisibility(View.VISIBLE);
	}

	private void closeBrush() {
		// The composite is captured at the view's laid-out size before the view leaves the holder,
		// and it then replaces the base image, which is uploaded again on the GL thread.
		final Bitmap result = BitmapUtils.TakeShotOfView(drawingView);
		((ViewGroup) activity.findViewById(R.id.drawing_holder)).removeView(drawingView);
		drawingView = null;
		brushLayout.setVisibility(View.GONE);
		imageRender.setImag(result);
		imageRender.runOnDraw(new Runnable() {
			@Override
			public void run() {
				imageRender.initTexture(1);
			}
		});
		requestRender();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.editor_back:
				activity.onBackPressed();
				break;
			case R.id.undo:
				drawingView.undoDrawing(activity.model, activity.manufacturer);
				break;
			case R.id.brush_done:
				closeBrush();
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == effectSeek) {
			// The effect slider acts on the current effect shader; the brush slider acts only
			// while the brush view exists.
			imageRender.effectShader.adjust(progress);
			requestRender();
		} else if (seekBar == brushSeek && drawingView != null) {
			drawingView.setBrushSize(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Any touch on the canvas closes the effect panel.
	 */
	@Override
	public void onOneClick() {
		effectLayout.setVisibility(View.GONE);
	}

	/**
	 * A double tap on a text opens the alert to edit that text.
	 */
	@Override
	public void OnDoubleClick(Vector3 screenTouch, boolean isObjectTouched) {
		// editTextId is set before the alert opens, so updateText restyles this container instead
		// of adding a new one.
		int id = imageRender.selectedMeshId;
		if (!isObjectTouched || id < 0 || id >= imageRender.textContainerList.size()
				|| imageRender.textContainerList.get(id).getIsTextSticker() != 0)
			return;
		Debug.showLogWithCustomTag(TAG, "edit text", id);
		editTextId = id;
		TextAlert.showTextAlert(this, getString(R.string.text_alert_title), getString(R.string.text_alert_message));
	}

	public void showOnTextClick() {
		stickerGrid.setVisibility(View.GONE);
		fontGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * The palette handle was touched: the colour list takes the font list's place.
	 */
	public void hideTextFontGal() {
		fontGrid.setVisibility(View.GONE);
		colorGrid.setVisibility(View.VISIBLE);
	}

	public void showOnStickerClick() {
		fontGrid.setVisibility(View.GONE);
		colorGrid.setVisibility(View.GONE);
		stickerGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears all three lists before the effect panel or the brush takes their place.
	 */
	public void hideStickerNTextFont() {
		stickerGrid.setVisibility(View.GONE);
		fontGrid.setVisibility(View.GONE);
		colorGrid.setVisibility(View.GONE);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Removing the queued drawRunnable ends any continuous redraw, so the handler stops
		// requesting frames.
		drawHandler.removeCallbacks(drawRunnable);
	}
}
