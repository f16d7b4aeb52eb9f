/*
 * Base GL renderer for the editor. It keeps the viewport size, camera, pending task queue and
 * touch state, plus the meshes and textures for the background and the control icons. create and
 * resize set GL state and then call the myCreate and myResize hooks of the subclass. The touch
 * callbacks are empty defaults for subclasses. The spacing and rotation helpers give the distance
 * and angle between two points for pinch and rotate gestures.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.MotionEvent;

import com.dalrolor.StackTouchHandler;
import com.dalrolor.TapCounter;
import com.quarevex.EditorFragment;
import com.gl.core.BitmapUtils;
import com.gl.core.Camera;
import com.gl.core.Disposable;
import com.gl.core.GLRenderer;
import com.gl.core.Matrix4;
import com.gl.core.Mesh;
import com.gl.core.Texture;
import com.gl.core.Vector2;
import com.gl.core.Vector3;
import com.altetec.camera.editor.R;
import com.utils.LayoutUtils;

import java.util.LinkedList;
import java.util.Queue;

public abstract class MyRender extends GLRenderer implements Disposable {
	public int width;
	public int height;
	Mesh backgroundMesh;
	Texture backgroundTexture;
	Texture imageTexture;
	public Texture colorPalateTexture;
	public Mesh colorPalateMesh;
	public Texture resizeTexture;
	public Mesh resizeMesh;
	public Texture deletTexture;
	public Mesh deletMesh;
	Handler mainHandler;
	/**
	 * FIFO of work to run on the GL thread during drawing; both constructors allocate it.
	 */
	Queue<Runnable> mRunOnDraw;
	public Mesh imageMesh;
	public Bitmap bmp;
	EditorFragment ctx;
	public Camera camera;
	StackTouchHandler stackTouchHandler;
	TapCounter tapCounter;
	String model;
	String manufacture;
	
	// Touch Flag things
	protected final int NONE = 0;
	protected final int DRAG = 1;
	protected final int ZOOM = 2;
	/**
	 * Current gesture state, one of NONE, DRAG or ZOOM; onTouchPointerUp resets it to NONE.
	 */
	protected int mode = NONE;
	protected float oldDist = 1f;
	protected float oldAngle = 0.0f;
	protected float newAngle = 0.0f;
	/**
	 * Null until a gesture stores values in it.
	 */
	protected float[] lastEvent = null;
	protected Vector3 start = new Vector3();
	Matrix4 savedMatrix = new Matrix4();

	/**
	 * model and manufacture stay null with this constructor.
	 */
	public MyRender(EditorFragment ctx, Handler mainHandler) {
		this.ctx = ctx;
		this.mainHandler = mainHandler;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	public MyRender(EditorFragment ctx, Handler mainHandler, String model, String manufacture) {
		this.manufacture = manufacture;
		this.model = model;
		this.ctx = ctx;
		this.mainHandler = mainHandler;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	@Override
	public void create() {
		GLES20.glClearColor(0.5f, 0.5f, 0.5f, .5f);
		myCreate();
	}

	@Override
	public void resize(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// A new camera is built on every resize, so anything holding the old camera loses the new
		// size. width and height are stored before myResize, so the hook sees the new values.
		camera = new Camera(width, height);

		this.width = width;
		this.height = height;

		myResize();
	}

	public void onTouchDown(Vector3 touch) {

	}

	public void onTouchDrag(Vector3 touch, Vector3 lastTouch, MotionEvent event) {

	}

	public void onTouchUp(Vector3 touch) {

	}

	public void onTouchPointerDown(MotionEvent event) {

	}

	public void onTouchPointerUp(MotionEvent event) {
		// Lifting any pointer ends the current drag or zoom.
		mode = NONE;
	}

	/** Determine the space between the first two fingers */
	protected float spacing(MotionEvent event) {
		// Uses only pointers 0 and 1, so the event must have at least two. Example: fingers at
		// (0,0) and (3,4) give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the degree to be rotated by.
	 * 
	 * @return Degrees
	 */
	protected float rotation(MotionEvent event) {
		// atan2 of the difference from pointer 1 to pointer 0, in degrees from -180 to 180.
		// Example: (0,0) and (10,10) give dx = -10, dy = -10, so -135.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	protected float rotation(Vector3 start, Vector3 touch) {
		// Same angle as the event version, for start minus touch; z is ignored.
		double delta_x = (start.x - touch.x);
		double delta_y = (start.y - touch.y);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	protected float spacing(Vector3 start, Vector3 touch) {
		// Euclidean distance in x and y only; z is ignored.
		float x = start.x - touch.x;
		float y = start.y - touch.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	public void fixedTexture() {
		// Needs ctx attached to an activity. Each icon bitmap is decoded within 400 by 400 bounds
		// and the background within 800 by 800.
		Bitmap rotateMap = BitmapUtils.decodeSampledBitmapFromResource(ctx.getActivity(),
				R.drawable.text_rotate, 400, 400);

		resizeTexture = new Texture(rotateMap, true);

		// All three icon planes use this size, taken from the rotate bitmap, passed through nor()
		// and then divided by 12. They therefore keep the rotate icon's proportions.
		Vector2 dim = new Vector2(rotateMap.getWidth(), rotateMap.getHeight());
		dim.nor();
		dim.x = dim.x / 12;
		dim.y = dim.y / 12;

		resizeMesh = new Mesh();
		resizeMesh = resizeMesh.getPlane(dim, new float[] { 1, 1, 1, 1 });
		resizeMesh.modelMatrix.setIdentity();

		Bitmap delet = BitmapUtils.decodeSampledBitmapFromResource(ctx.getActivity(),
				R.drawable.text_delete, 400, 400);

		deletTexture = new Texture(delet, true);

		deletMesh = new Mesh();
		deletMesh = deletMesh.getPlane(dim, new float[] { 1, 1, 1, 1 });
		deletMesh.modelMatrix.setIdentity();

		Bitmap colorPalate = BitmapUtils.decodeSampledBitmapFromResource(ctx.getActivity(),
				R.drawable.text_color, 400, 400);

		colorPalateTexture = new Texture(colorPalate, true);

		colorPalateMesh = new Mesh();
		colorPalateMesh = colorPalateMesh.getPlane(dim, new float[] { 1, 1, 1, 1 });
		colorPalateMesh.modelMatrix.setIdentity();

		Bitmap backgroundBitmap = BitmapUtils.decodeSampledBitmapFromResource(ctx.getActivity(),
				R.drawable.editorbg, 800, 800);
		backgroundTexture = new Texture(backgroundBitmap, true);
		backgroundMesh = new Mesh();
		// The plane width follows the window aspect ratio. Example: 1080 by 1920 gives 0.5625, so
		// the plane is 0.5665 by 1.007.
		float aspect = (float) LayoutUtils.getWindowWidth() / LayoutUtils.getWindowHeight();
		backgroundMesh = backgroundMesh.getPlane(new Vector2(aspect + 0.004f, 1.007f), new float[] { 1, 1, 1, 1 });
		backgroundMesh.modelMatrix.setIdentity();

	}

	public abstract void myCreate();

	public abstract void myResize();

	/**
	 * Releases nothing; textures and meshes created here are not disposed by this method.
	 */
	@Override
	public void dispose() {
	}

}
