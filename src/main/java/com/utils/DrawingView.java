/*
 * Lets the user erase parts of an editable overlay bitmap to reveal one of two base images
 * underneath it. setBitmap fills the overlay, and each drag event clears a soft-edged disc from it
 * with a CLEAR-mode paint. onDraw paints the chosen base (effect or original) and then the overlay
 * on top. changeToOrigianl and changeToEffect swap the base but first bake the currently visible
 * result into the overlay. Before each stroke, onTouchEvent pushes a snapshot of the editor's
 * drawing view onto a bounded undo list, and undoDrawing draws the newest snapshot back over the
 * overlay.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarevex.EditorVariables;
import com.gl.core.BitmapUtils;
import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;

import java.util.ArrayList;

public class DrawingView extends ImageView
{

	/**
	 * Last accepted touch point. touch_move erases at this point, and onDraw centres the brush
	 * outline on it.
	 */
	private float						mX, mY;
	/**
	 * Minimum movement in pixels before a move extends the path. touch_start also uses it to skip
	 * touches whose x and y are both below 4.
	 */
	private static final float			TOUCH_TOLERANCE	= 4;
	/**
	 * Base images. onDraw shows effectBitmap or originalBitmap under the overlay, depending on
	 * MODE.
	 */
	private Bitmap						originalBitmap, effectBitmap;
	private Paint						mPaint;
	Paint								myPaint;
	private Path						mPath;
	EditorVariables						editorFragment;
	/**
	 * Overlay layer that erasing clears, drawn into through drawingCanvas. Its size is viewWidth x
	 * viewHeight.
	 */
	private Bitmap						bitmap;
	private Canvas						drawingCanvas;
	boolean								isTouchEnable	= true,isChange = false,isDrawCircle = false;
	/**
	 * ORIGINAL and EFFECT are the two values that MODE and LASTMODE take. The switch methods
	 * always set both together.
	 */
	int									ORIGINAL		= 11, EFFECT = 12,MODE = EFFECT,LASTMODE = EFFECT;
	/**
	 * brushSize is the erase radius in pixels and is read on every move. brushOpacity is the blur
	 * radius and is read only when normalPaint rebuilds the paint.
	 */
	int									viewHeight			= 500, viewWidth = 500, brushSize = 30,brushOpacity = 8;
	/**
	 * Snapshots taken at the start of each stroke, oldest first. onTouchEvent caps the list at 25.
	 */
	ArrayList<Bitmap>					undoBitmapList	= new ArrayList<Bitmap>();
	String								TAG				= "DrawingView";

	/**
	 * Creates the overlay immediately, so setBitmap works without calling init.
	 */
	public DrawingView(Context context,int width,int height)
	{
		super(context);
		viewWidth = width;
		viewHeight = height;
		mPaint = new Paint();
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		drawingCanvas = new Canvas(bitmap);
		drawingCanvas.drawColor(Color.TRANSPARENT);
		mPath = new Path();
		normalPaint();
	}

	/**
	 * No overlay is created here, so init must run before setBitmap, change or any touch, since
	 * all of them draw into drawingCanvas.
	 */
	public DrawingView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		mPaint = new Paint();
		mPath = new Path();
		normalPaint();
	}
	
	/**
	 * Only stores the value. The blur changes at the next normalPaint or changeBrushSizeAndOpacity
	 * call.
	 */
	public void setBrushOpacity(int opacity)
	{
		brushOpacity = opacity;
	}

	public void setBrushSize(int size)
	{
		brushSize = size;
	}
	
	/**
	 * Replaces the overlay with a fresh transparent one and discards anything drawn on it. Undo
	 * entries are kept.
	 */
	public void init(int width,int height)
	{
		viewWidth = width;
		viewHeight = height;
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		drawingCanvas = new Canvas(bitmap);
		drawingCanvas.drawColor(Color.TRANSPARENT);
	}

	/**
	 * Draws over the layer without clearing it first, so transparent source pixels keep whatever
	 * the layer already holds. With addToUndo true the same bitmap reference is pushed as an undo
	 * entry.
	 */
	public void setBitmap(Bitmap originalbitmap, Bitmap effectBitmap,boolean addToUndo)
	{
		originalBitmap = originalbitmap;
		this.effectBitmap = effectBitmap;
		drawingCanvas.drawBitmap(originalbitmap, new Matrix(), null);
		if (addToUndo)
			undoBitmapList.add(originalbitmap);
	}

	/**
	 * Builds the erase paint: CLEAR mode makes every covered pixel transparent, and the blur
	 * radius brushOpacity feathers the disc edge. This also rebuilds myPaint, so a colour set by
	 * setBrushColor is reset.
	 */
	public void normalPaint()
	{
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(1);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setMaskFilter(new BlurMaskFilter(brushOpacity, BlurMaskFilter.Blur.NORMAL));
		
	    myPaint = new Paint();
	    myPaint.setAntiAlias(true);
	    myPaint.setStyle(Paint.Style.STROKE);
	    myPaint.setStrokeWidth(10);
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	public void setBrushColor(String brushColor)
	{
		myPaint.setColor(Color.parseColor(brushColor));
	}

	/**
	 * Rebuilds both paints, so the new blur takes effect immediately.
	 */
	public void changeBrushSizeAndOpacity(int size, int opacity)
	{
		brushOpacity = opacity;
		brushSize = size;
		normalPaint();
	}

	/**
	 * Stroke width 24 and blur 12 are fixed here, so brushOpacity is ignored. The STROKE style
	 * makes drawCircle clear an outline ring of radius brushSize rather than a filled disc.
	 */
	public void eraser()
	{
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(24);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL));
	}

	/**
	 * Only a touch in the top-left 4 x 4 pixel corner is skipped. In that case mX and mY keep the
	 * previous stroke's point, and the first move erases there.
	 */
	private void touch_start(float x, float y)
	{
		if (x >= TOUCH_TOLERANCE || y >= TOUCH_TOLERANCE)
		{
			mX = x;
			mY = y;
			mPath.moveTo(x, y);
		}
	}

	/**
	 * Erases at the previous point, then advances. With brushSize 30, a drag from (100,100) to
	 * (110,100) clears a disc of radius 30 centred on (100,100), and the next move erases at
	 * (110,100).
	 */
	private void touch_move(float x, float y)
	{
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
		{
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
		}
		drawingCanvas.drawCircle(mX, mY, brushSize, mPaint);

		mX = x;
		mY = y;
	}

	/**
	 * Drawing the base first and the overlay second means cleared overlay pixels show the base.
	 * Nothing is layered until setBitmap has supplied originalBitmap.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(originalBitmap!=null)
		{
			if(MODE==EFFECT)
				canvas.drawBitmap(effectBitmap, 0, 0, null);
			else
				canvas.drawBitmap(originalBitmap, 0, 0, null);
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		if(isDrawCircle)
			canvas.drawCircle(mX, mY,brushSize, myPaint);
		super.onDraw(canvas);
	}

	/**
	 * MODE already holds the new value here, so the composite is the base being switched away from
	 * plus the overlay. Drawing it over the overlay (source-over) leaves the overlay holding what
	 * was on screen, so the new base shows only where later strokes erase. Needs both bases and
	 * the overlay to be set.
	 */
	public void change()
	{
		Bitmap bm =Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas cv =new Canvas(bm);
		if(MODE!=EFFECT)
			cv.drawBitmap(effectBitmap, 0,0, null);
		else
			cv.drawBitmap(originalBitmap, 0,0, null);
		cv.drawBitmap(bitmap, 0, 0, null);
		drawingCanvas.drawBitmap(bm, 0, 0, null);
	}

	/**
	 * The LASTMODE check turns a repeated call into a no-op, so the current view is not baked into
	 * the overlay twice.
	 */
	public void changeToOrigianl()
	{
		if(LASTMODE!=ORIGINAL)
		{
			MODE=ORIGINAL;
			LASTMODE=ORIGINAL;
			change();
		}
	}
	public void changeToEffect()
	{
		if(LASTMODE!=EFFECT)
		{
			MODE=EFFECT;
			LASTMODE=EFFECT;
			change();
		}
	}
	
	/**
	 * Must be set before any touch or undo, because both dereference it. onTouchEvent also casts
	 * its activity to SmoothActivity.
	 */
	public void setContext(EditorVariables editor)
	{
		editorFragment = editor;
	}

	/**
	 * Ends the stroke. The overlay keeps whatever was erased.
	 */
	private void touch_up()
	{
		mPath.reset();
	}
	
	/**
	 * Pops the newest snapshot and draws it over the overlay without clearing. With 2 entries, one
	 * undo leaves 1 and shows the no-more-undo toast. With 1 entry, the pop leaves 0, a fresh
	 * snapshot makes it 1, and the toast shows again. device and manufacture choose which snapshot
	 * helper runs.
	 */
	public void undoDrawing(String device,String manufacture)
	{
		Debug.showLogWithCustomTag(TAG, "undoBitmapList before addd", undoBitmapList.size());
		// Nothing is popped while effectBitmap is unset.
		if (undoBitmapList.size()>0 && effectBitmap != null)
		{
			if (undoBitmapList.get(undoBitmapList.size()-1)!=null)
			{
				setBitmap(undoBitmapList.get(undoBitmapList.size()-1), effectBitmap,false);
				undoBitmapList.remove(undoBitmapList.size()-1);
				mPath.reset();
			}
		}
		if (undoBitmapList.size()==0)
		{
			if (device.equals("GT-N7000") && manufacture.equals("samsung"))
				undoBitmapList.add(BitmapUtils.TakeShotOfView1(editorFragment.drawingView,
						originalBitmap.getWidth(), originalBitmap.getHeight()));
			else
				undoBitmapList.add(BitmapUtils.TakeShotOfView(editorFragment.drawingView));
		}
		if (undoBitmapList.size()==1)
			Toast.makeText(editorFragment.getActivity(),editorFragment.getActivity().getString(R.string.no_more_undo), Toast.LENGTH_SHORT).show();
		invalidate();
	}
	public void setTouchEnabled(boolean enable)
	{
		isTouchEnable=enable;
	}
	public void clearUndoList()
	{
		undoBitmapList.clear();
	}
	/**
	 * Returns false while touch is disabled, so the event goes to other handlers. Otherwise every
	 * action is consumed, including unhandled ones.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (isTouchEnable)
		{
			Bitmap bmp=null;
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction())
			{
				// The snapshot is taken before touch_start, so undo restores the state before this
				// stroke. If the snapshot is null, no stroke starts and nothing is recorded.
				case MotionEvent.ACTION_DOWN:
					if (editorFragment.drawingView != null)
					{
						Debug.showLogWithCustomTag(TAG, "undoBitmapList before addd", undoBitmapList.size());
							if (((SmoothActivity) editorFragment.getActivity()).model.equals("GT-N7000")
								&& ((SmoothActivity) editorFragment.getActivity()).manufacturer
										.equals("samsung"))
						{
							Debug.showLogWithCustomTag(TAG, "in samsung");
							bmp = BitmapUtils.TakeShotOfView1(editorFragment.drawingView, originalBitmap.getWidth(),
									originalBitmap.getHeight());
						}
						else
						{
							bmp = BitmapUtils.TakeShotOfView(editorFragment.drawingView);
							Debug.showLogWithCustomTag(TAG, "in other");
						}
						if (bmp!=null)
						{
							undoBitmapList.add(bmp);
							// Removing index 0 evicts the oldest snapshot, keeping the list at 25.
							if (undoBitmapList.size()>25)
								undoBitmapList.remove(0);
							Debug.showLogWithCustomTag(TAG, "undoBitmapList afterrr addd", undoBitmapList.size());
							touch_start(x, y);
							invalidate();
						}
						else
							Debug.showLogWithCustomTag(TAG, "bitmap null");
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (editorFragment.drawingView != null)
					{
						touch_move(x, y);
						// Set after touch_move, so the outline is drawn at the point it just
						// advanced to.
						isDrawCircle=true;
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (editorFragment.drawingView != null)
					{
						touch_up();
						isDrawCircle=false;
						invalidate();
					}
					break;
			}
		}
		else
			return false;
		return true;
	}

	/**
	 * The measure specs are ignored, so the view is always viewWidth x viewHeight, 500x500 until init
	 * or the sized constructor sets it.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// MUST CALL THIS
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
