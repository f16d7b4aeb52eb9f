/*
 * Renders an edited photo with OpenGL ES 2.0 through a chain of offscreen passes. The main texture
 * goes through a brightness shader into one framebuffer, and that result goes through a contrast
 * shader into a second. A screen-blend shader then mixes the main texture with the contrast output
 * into a third framebuffer, whose texture is drawn centred on the surface. Other threads hand in
 * bitmaps and queue GL work with runOnDraw, which draw drains first. create, createOriginalTexture
 * and initTexture build the camera, meshes and framebuffers that draw uses.
 */
package com.talrorex.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;

import com.quarevex.SmoothEditorFragment;
import com.gl.core.FrameBuffer;
import com.gl.utility.store.Mesh2;
import com.gl.utility.store.OrthoShaderProgram;
import com.gl.utility.store.OrthoTexture;
import com.gl.utility.store.OrthographicCamera;
import com.gl.core.RawResourceReader;
import com.gl.core.VertexAttribute;
import com.altetec.camera.editor.R;
import com.altetec.camera.editor.SmoothActivity;

import java.util.LinkedList;
import java.util.Queue;

public class OrthoImageRender extends OrthoRender{
	
	
OrthographicCamera camera;

private OrthoTexture bgTexture;
private OrthoTexture mainTexture;

private OrthoTexture originalTexture;

private FrameBuffer brightFrameBuffer;
private FrameBuffer contrastFrameBuffer;
private FrameBuffer finalFrameBuffer;

private OrthoShaderProgram shader;
private OrthoShaderProgram brightShader;
private OrthoShaderProgram contrastShader;
private OrthoShaderProgram blendScreenShader;
private OrthoShaderProgram mainShader;

private Mesh2 bgMesh;
private Mesh2 mainMesh;

private Mesh2 brightFrameBufferMesh;
private Mesh2 contrastFrameBufferMesh;
public boolean isActual=false;
public boolean isSave=false;
Handler mainHandler;
public int imageSaveFlag=0;
/**
 * Size of the scaled main texture once textureCreate has run, and the background texture's size
 * before that. The offscreen passes and framebuffers are sized from it.
 */
int meshWidth,meshHeight;

/**
 * Tasks queued from other threads. The queue is guarded by its own monitor and drained in FIFO
 * order on the GL thread at the start of draw.
 */
Queue<Runnable> mRunOnDraw;
 /**
  * Both values are sent by renderMesh to every shader it draws with, as the uniforms bright and
  * contrast, so a change takes effect on the next frame.
  */
 public float brightValue=0.5f;
 public float contrastValue=1.14f;
 
 String TAG="OrthoImageRender";
 Bitmap bmp,originalBmp;

	public OrthoImageRender(SmoothEditorFragment ctx,Handler handler,String model,String manufacture) {
		super(model,manufacture);
		this.ctx=ctx;
		mainHandler=handler;
		mRunOnDraw= new LinkedList<Runnable>();
	}
	public OrthoImageRender(SmoothEditorFragment ctx,String model,String manufacture) {
		super(model,manufacture);
		this.ctx=ctx;
		mRunOnDraw= new LinkedList<Runnable>();
	}
	@Override
	public void create() {
		// Each program pairs the same vertex shader with a different fragment shader. Building
		// them needs a current GL context, and onSurfaceCreated calls this method.
		String shaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/shader.glsl");
		String fragmentShaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/normal.glsl");
		
		shader=new OrthoShaderProgram(shaderString, fragmentShaderString);
		
		shaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/shader.glsl");
		fragmentShaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/bright.glsl");
		brightShader=new OrthoShaderProgram(shaderString, fragmentShaderString);
		
		shaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/shader.glsl");
		fragmentShaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/contrast.glsl");
		contrastShader=new OrthoShaderProgram(shaderString, fragmentShaderString);
		
		shaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/shader.glsl");
		fragmentShaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/screen.glsl");
		blendScreenShader = new OrthoShaderProgram(shaderString, fragmentShaderString);
		
		shaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/shader.glsl");
		fragmentShaderString=RawResourceReader.readTextFileFromAssets(ctx.getContext(), "shaders/main_shader.glsl");
		
		mainShader=new OrthoShaderProgram(shaderString, fragmentShaderString);
		
	}
	
	
	public Bitmap getBmp() {
		return bmp;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
		
	}
	
	public void bgTexture(){
		// The background is built only once, and its mesh spans the whole surface from (0,0) to
		// (width,height).
		if(bgTexture==null){
			bgTexture=new OrthoTexture(context, R.drawable.editorbg, true);
			bgMesh=getMesh(0,0,width,height,shader);
			meshWidth=bgTexture.getWidth();
			meshHeight=bgTexture.getHeight();
		}
		
	}
	
	 /**
	  * The first call with a bitmap builds the texture and framebuffers. Later calls free the old
	  * texture and all three framebuffers before rebuilding, so a bitmap of a new size gets
	  * matching buffers.
	  */
	 public void initTexture(){
	      	if(bmp!=null&&mainTexture==null){
	        	 textureCreate();
	            
	            createBuffers();
	        }else if(mainTexture!=null){
	        	mainTexture.dispose();
	        	textureCreate();
	        	brightFrameBuffer.dispose();
                contrastFrameBuffer.dispose();                	                    
                finalFrameBuffer.dispose();                	             
                createBuffers();
	        }
		
	 }

	 public Bitmap getOriginalBmp() {
		return originalBmp;
			  	
	}
	 
	 public void setOriginalBmp(Bitmap originalBmp) {
		this.originalBmp = originalBmp;
			 	
	}
	 
	 public void createOriginalTexture(){
	      	if(originalBmp!=null){
	      		originalTexture=new OrthoTexture(originalBmp, false);
	        	 // The camera is assigned only here, so draw skips the background until this
	        	 // method has run.
	        	 camera=new OrthographicCamera(width, height);
	        	 bgTexture();
	        }
		
	 }
	 
	 public void updateOriginalTexture(){
      	if(originalBmp!=null){
      		originalTexture.dispose();
            originalTexture=new OrthoTexture(originalBmp, false);
      	}
   }
	
	
	private void textureCreate (){
		bmp=scaleBitmapWidth(bmp, width);
		
        mainTexture=new OrthoTexture(bmp, false);
        
        meshWidth=mainTexture.getWidth();
        meshHeight=mainTexture.getHeight();
       
        // Centres the mesh. With a 1080x1920 surface and a 2000x1500 bitmap scaled to 1080x810,
        // the mesh starts at (0, 960-405) = (0, 555).
        mainMesh=getMesh(width/2-meshWidth/2,height/2-meshHeight/2,meshWidth,meshHeight,shader);
        
        // The offscreen meshes sit at the origin at the texture's size, which matches the
        // framebuffers and the mesh-sized camera used for those passes.
        brightFrameBufferMesh=getMesh(0,0,meshWidth,meshHeight, brightShader);
        		
        contrastFrameBufferMesh=getMesh(0,0,meshWidth, meshHeight, contrastShader);

       
	}
	
	public Bitmap scaleBitmapWidth(Bitmap bm, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float ratio = (float)height/(float)width;
	    // Keeps the aspect ratio. Scaling 2000x1500 to width 1080 gives a ratio of 0.75 and a
	    // height of 810; the int cast drops any fraction.
	    int newHeight = (int) (ratio*newWidth);

	    return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
	}

	
     private void createBuffers(){
		
		
		
		brightFrameBuffer=new FrameBuffer(FrameBuffer.Format.RGBA,meshWidth,meshHeight,false);
		
		contrastFrameBuffer=new FrameBuffer(FrameBuffer.Format.RGBA, meshWidth,meshHeight,false);
		
		finalFrameBuffer=new FrameBuffer(FrameBuffer.Format.RGBA,meshWidth,meshHeight, false);
		
	}
	
     private void updateCamera(OrthographicCamera camera,int w,int h){
		camera.viewportWidth = w;
        camera.viewportHeight = h;
      
        // Centring the camera on (w/2, h/2) makes world coordinates 0..w and 0..h fill the
        // viewport, so the same meshes work in both mesh-sized and surface-sized passes.
        camera.position.set(camera.viewportWidth/2, camera.viewportHeight/2, 0);
        camera.update();
	
	}
     
     private Mesh2 getMesh(int x,int y,int w,int h,OrthoShaderProgram shader){
    	 // usage 1 = position, 4 = texture coordinates
    	 VertexAttribute[] attribs =new VertexAttribute[] { new VertexAttribute(1, 2, "a_position"), new VertexAttribute(4, 2, "a_texCoords") };
      
         Mesh2 mesh =new Mesh2( 4, 3,attribs);
       mesh.setVertices(mesh.getPlaneVertices(x,y, w, h));                        
       mesh.setTexCoords(mesh.getPlaneTexCoords());
		
       mesh.fetchAttributes(shader);
       return mesh;
     }
     
     private void renderMesh(Mesh2 m,OrthoTexture texture,OrthographicCamera camera,OrthoShaderProgram shader){
    	 shader.begin();
         texture.bind();
         // The texture is bound to the default unit, and combined, bright and contrast are set on
         // whichever shader is passed in.
         shader.setUniformMatrix("combined", camera.combined);
         
         
         shader.setUniformf(shader.fetchUniformLocation("bright"), brightValue);
         shader.setUniformf(shader.fetchUniformLocation("contrast"), contrastValue);
         
         m.render(shader, GLES20.GL_TRIANGLE_STRIP);
         shader.end();
    	 
     }
     
	@Override
	public void draw() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
        // Queued tasks run here, on the GL thread and before any drawing, so textures they create
        // or replace are used in this same frame.
        synchronized (mRunOnDraw) {
			while (!mRunOnDraw.isEmpty()) {
				mRunOnDraw.poll().run();
			}
		}
        
		// Offscreen passes are drawn with a camera sized to the mesh. The camera is switched back
		// to the surface size before the on-screen draw.
		if(camera!=null)
			updateCamera(camera, meshWidth, meshHeight);
		
			if(bgTexture!=null && bgMesh!=null && camera!=null && mainShader!=null)
				renderMesh(bgMesh, bgTexture, camera, mainShader);
		
			// The pipeline runs only after initTexture has created the framebuffers.
			if (brightFrameBuffer != null) {
				// --------------------------------------------------------------------
				// Brightness
				// --------------------------------------------------------------------
				brightFrameBuffer.begin();
				renderMesh(brightFrameBufferMesh, mainTexture, camera,
						brightShader);
				brightFrameBuffer.end(0, 0, width, height);

				// --------------------------------------------------------------------
				// Contrast
				// --------------------------------------------------------------------
				contrastFrameBuffer.begin();
				renderMesh(contrastFrameBufferMesh,
						brightFrameBuffer.getColorBufferTexture(), camera,
						contrastShader);
				contrastFrameBuffer.end(0, 0, width, height);

				// --------------------------------------------------------------------
				// FinalFrameBuffer
				// --------------------------------------------------------------------
				finalFrameBuffer.begin();

				blendScreenShader.begin();

				// The main texture goes to texture unit 1 as baseTexture and the contrast output
				// goes to unit 0 as blurTexture. The sampler uniforms below must name these same
				// units.
				mainTexture.bind(1);
				contrastFrameBuffer.getColorBufferTexture().bind(0);

				blendScreenShader.setUniformi("baseTexture", 1);
				blendScreenShader.setUniformi("blurTexture", 0);

				blendScreenShader.setUniformMatrix("combined", camera.combined);

				// vertices and texture coordinates
				contrastFrameBufferMesh.render(blendScreenShader,
						GLES20.GL_TRIANGLE_STRIP);

				blendScreenShader.end();

				
				// The read happens while finalFrameBuffer is still bound, so it captures the
				// blended result at mesh size. The waiting thread is woken with notify, which
				// needs ctx's monitor to be held.
				if(isSave){
				
					((SmoothActivity)ctx.getActivity()).smoothBitmap=GLScreenImage.getBitmap(((SmoothActivity)ctx.getActivity()), meshWidth, meshHeight);	
					isSave=false;
					imageSaveFlag=1;
	                synchronized (ctx) {
	                    ctx.notify();
	                }
				
				}
				
				
				finalFrameBuffer.end(0, 0, width, height);
				if (camera != null)
					updateCamera(camera, width, height);

				// When isActual is set, the unedited original is shown instead of the processed
				// result, in the same centred mesh.
				if (!isActual)
					renderMesh(mainMesh,
							finalFrameBuffer.getColorBufferTexture(), camera,
							shader);
				else
					renderMesh(mainMesh, originalTexture, camera, mainShader);
			}
        
        
		
        
		
	}
	

	/**
	 * Nothing is recomputed here, because textures and meshes read width and height when they are
	 * built.
	 */
	@Override
	public void resize(int width, int height) {
		
		
	}
	
	 /**
	  * May be called from any thread; the task runs at the start of the next draw.
	  */
	 public void runOnDraw(final Runnable runnable) {
	        synchronized (mRunOnDraw) {
	            mRunOnDraw.add(runnable);
	        }
	    }

}
