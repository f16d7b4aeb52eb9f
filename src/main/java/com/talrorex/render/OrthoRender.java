/*
 * Adapts the GL surface callbacks to three abstract hooks. Surface creation triggers create, and
 * each frame calls draw. A size change stores width and height for subclasses before it may call
 * resize.
 */
package com.talrorex.render;

import android.opengl.GLES20;

import com.quarevex.SmoothEditorFragment;
import com.gl.core.GLRenderer;
import com.gl.core.Vector3;
import com.gl.core.Disposable;
import com.gl.core.Matrix4;
import com.utils.Debug;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class OrthoRender extends GLRenderer implements Disposable {
	
	public int width;
	public int height;
	 protected final int NONE = 0;
    protected final int DRAG = 1;
    protected final int ZOOM = 2;
    protected int mode = NONE;
    protected float oldDist = 1f;
    protected float oldAngle = 0f;
    protected float newAngle = 0f;
    protected float[] lastEvent = null;
    protected Vector3 start = new Vector3();
    Matrix4 savedMatrix = new Matrix4();
      SmoothEditorFragment ctx;
      String TAG="OrthoRender";
      String model;
      String manufacture;
      boolean isResume=false;
     
      
	public  OrthoRender(String model,String manufacture){
			
			this.manufacture=manufacture;
			this.model=model;
		}
	
	@Override
	public void onSurfaceCreated(GL10 gl,EGLConfig config) {
		// Clears to mid grey at half alpha. isResume is set before create runs.
		GLES20.glClearColor(0.5f,0.5f, 0.5f, 0.5f);
		Debug.showLogWithCustomTag(TAG, "called created");
		isResume=true;
		create();
 	   
	}

	@Override
	public void onSurfaceChanged(GL10 gl,int width, int height) {
		
		// The size is stored on every call because subclasses read width and height when they
		// build meshes. The viewport and resize run only while isResume is false, and
		// onSurfaceCreated sets it to true.
		this.width=width;
		this.height=height;
	        if(!isResume){
				GLES20.glViewport(0, 0, width,height);
				Debug.showLogWithCustomTag(TAG, "called changed");
				resize(width,height);
			}
		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
			draw();
		
	}
	
	@Override
	public void dispose() {
		
		
	}
	
	

	public abstract void create();
	public abstract void draw();
	public abstract void resize(int width,int height);

}
