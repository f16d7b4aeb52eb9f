/*
 * Builds an OpenGL ES 2.0 shader program and caches the locations of the attributes and uniforms
 * it reads by fixed names. Each constructor compiles and links a program through
 * GlUtils.createProgramHandle, with the vertex shader inline or read from assets and the fragment
 * shader read from assets. Most constructors then look up the handles and log each one found or
 * missing. Callers bracket drawing with begin() and end(), feed vertex data and uniforms through
 * the wrappers at the bottom, and may swap the fragment shader later with updateTextureFragment.
 * All methods issue GL calls, so they need a current GL context on the calling thread.
 */
package com.gl.core;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;

import static android.opengl.GLES20.*;
import static com.gl.core.RawResourceReader.readTextFileFromAssets;

public class ShaderProgram
{
    private final String TAG = "ShaderProgram";
    private final boolean debug = true;
    private final int NO_PROGRAM = 0;
    /**
     * Equals the -1 that glGetAttribLocation and glGetUniformLocation return for a name the linked
     * program does not use, so a handle still at this value means "not found".
     */
    private final int NO_VAL = -1;

    /**
     * Replaced by updateTextureFragment, so code that copied this value earlier holds a deleted
     * program name after a swap.
     */
    public int programHandle;

    // attibutes handles
    public int positionHandle = NO_VAL;
    public int colorHandle = NO_VAL;
    public int normalHandle = NO_VAL;
    public int texCoordHandle = NO_VAL;


    // uniforms handles
    public int mvpHandle = NO_VAL;
    public int myValueHandle = NO_VAL;
    public int u_textureHandle = NO_VAL;
    /**
     * Kept so that updateTextureFragment can read a new fragment shader from assets later; the
     * string-based constructor leaves it null.
     */
    Context context = null;


    // shaders attributes and uniforms
    public static final String POSITION_ATTRIBUTE = "in_pos";
    public static final String COLOR_ATTRIBUTE = "in_color";
    public static final String NORMAL_ATTRIBUTE = "in_normal";
    public static final String TEXCOORD_ATTRIBUTE = "in_texCoord";
    public static final String MVP_UNIFORM = "mvp";
    public static final String MATRIX_UNIFORM = "colorMatrix";
    public static final String MYVALUE_UNIFORM = "myValue";
    public static final String U_TEXTURE_UNIFORM = "u_texture";
    public static final String INTENSITY_UNIFORM = "intensity";

    public ShaderProgram(boolean hasNormals, Context context,boolean useStandardShaders)
    {
        this.context = context;

        // With false the fragment shader comes from data/smooth1.glsl, and with true from
        // data/smoothing.glsl; both share the same inline vertex shader.
        if (!useStandardShaders)
        {
            programHandle = loadDefaultShaders1(context);
        }
        else
        {
            programHandle = loadDefaultShaders(context);
        }

        // get attributes and uniform
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle,POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        colorHandle = getAttribLoc( COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle,COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        // Without normals the handle stays -1, and updateTextureFragment then keeps skipping it.
        if (hasNormals)
        {
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
            checkErrorInBinding(normalHandle , NORMAL_ATTRIBUTE);
        }

        //Texture
        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle,TEXCOORD_ATTRIBUTE);


        mvpHandle  = getUniformaLoc(MVP_UNIFORM);

        checkErrorInBinding(mvpHandle , MVP_UNIFORM);

        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle , U_TEXTURE_UNIFORM);

        // Looked up without checkErrorInBinding, so a shader that lacks myValue leaves -1 with no
        // log line.
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
    }

    public ShaderProgram(boolean hasNormals, Context context,String shaderFile)
    {
        this.context = context;

        // The name is given without extension; loadEffectShaders appends ".glsl".
        programHandle = loadEffectShaders(context,shaderFile);

        // get attributes and uniform
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle,POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        colorHandle = getAttribLoc( COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle,COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        if (hasNormals)
        {
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
            checkErrorInBinding(normalHandle , NORMAL_ATTRIBUTE);
        }

        //Texture
        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle,TEXCOORD_ATTRIBUTE);


        mvpHandle  = getUniformaLoc(MVP_UNIFORM);

        checkErrorInBinding(mvpHandle , MVP_UNIFORM);

        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle , U_TEXTURE_UNIFORM);

        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
    }

    /**
     * Only links the program: no handle is looked up, so every handle field stays -1 and the
     * context stays null.
     */
    public ShaderProgram(String vertexShader, String fragmentShader, String[] attributes)
    {
        if (vertexShader == null) throw new IllegalArgumentException("vertex shader must not be null");
        if (fragmentShader == null) throw new IllegalArgumentException("fragment shader must not be null");
        if (attributes == null) throw new IllegalArgumentException("attributes in shader must not be null");

        programHandle = GlUtils.createProgramHandle(vertexShader,fragmentShader, attributes);
    }

    public ShaderProgram(Context context, String vertexShaderFile,String fragmentShaderFile, String[] attributes )
    {
        this.context = context;

        String vertexShader = RawResourceReader.readTextFileFromAssets(context, vertexShaderFile);
        String fragmentShader = RawResourceReader.readTextFileFromAssets(context, fragmentShaderFile);

        programHandle = GlUtils.createProgramHandle(vertexShader, fragmentShader, attributes);

        // get attributes and uniform
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle,POSITION_ATTRIBUTE);

        colorHandle = getAttribLoc( COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle,COLOR_ATTRIBUTE);

        mvpHandle  = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle , MVP_UNIFORM);

        myValueHandle  = getUniformaLoc(MYVALUE_UNIFORM);
        checkErrorInBinding(myValueHandle , MYVALUE_UNIFORM);

    }


    /**
     * Only logs; a missing name does not stop construction.
     */
    private void checkErrorInBinding(int handle, String attrib)
    {
        if (handle  == NO_VAL)
        {
            Log.e("ShaderProgram","Attrib not found " + attrib);
        }
        else
        {
            Log.i("ShaderProgram",attrib + "--->" + handle  );
        }
    }

    /**
     * Valid only after programHandle is linked; a name that is absent or optimized out yields -1.
     */
    public int getAttribLoc(String attribName )
    {
        return GLES20.glGetAttribLocation(programHandle, attribName);
    }

    public int getUniformaLoc(String uniName )
    {
        return GLES20.glGetUniformLocation(programHandle, uniName);
    }

    /**
     * Later glUniform calls and draw calls apply to this program until end() or another program is
     * bound.
     */
    public void begin()
    {
        glUseProgram(programHandle);
    }

    public void end()
    {
        glUseProgram(0);
    }
    /**
     * Unbinds before deleting; programHandle keeps the old value until updateTextureFragment
     * assigns a new one.
     */
    public void dispose()
    {
        glUseProgram(0);
        glDeleteProgram(programHandle);
    }

    /**
     * Standard alpha blending: with source alpha 0.25 the result is 0.25 × source + 0.75 ×
     * destination color.
     */
    public void enableBlending()
    {
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    }

    public void disableBlending()
    {
        glDisable(GL_BLEND);
    }


    //vertex shader para uso de texturas
    private int loadDefaultShaders(Context context)
    {
        // Passes color and texture coordinates on as varyings and places each vertex at mvp ×
        // in_pos, so the fragment file must declare v_color and v_texCoords to use them.
        String vertexShader = "" +
                "attribute vec4 in_pos;\n" +
                "attribute vec4 in_color;\n" +
                "attribute vec2 in_texCoord;\n" +
                "uniform mat4 mvp;\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " v_color = in_color;\n" +
                " v_texCoords = in_texCoord;\n" +
                " gl_Position = mvp * in_pos;\n" +
                "}\n";

       //FRAGMENT
        String fragmentShader = readTextFileFromAssets( context, "data/smoothing.glsl" );

        // in_color is not in this list, although the shader declares it and the constructors look
        // it up.
        String[] attributes = new String[2];
        attributes[0] = "in_pos";
        attributes[1] = "in_texCoord";

        return GlUtils.createProgramHandle(vertexShader, fragmentShader, attributes);
    }

    private int loadDefaultShaders1(Context context)
    {
        String vertexShader = "" +
                "attribute vec4 in_pos;\n" +
                "attribute vec4 in_color;\n" +
                "attribute vec2 in_texCoord;\n" +
                "uniform mat4 mvp;\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " v_color = in_color;\n" +
                " v_texCoords = in_texCoord;\n" +
                " gl_Position = mvp * in_pos;\n" +
                "}\n";

        //FRAGMENT
        String fragmentShader = readTextFileFromAssets( context, "data/smooth1.glsl" );

        String[] attributes = new String[2];
        attributes[0] = "in_pos";
        attributes[1] = "in_texCoord";

        return GlUtils.createProgramHandle(vertexShader, fragmentShader, attributes);
    }

    private int loadEffectShaders(Context context, String fragmentShaderFile)
    {
        // Same vertex shader as the default loaders; only the fragment source differs.
        String vertexShader = "" +
                "attribute vec4 in_pos;\n" +
                "attribute vec4 in_color;\n" +
                "attribute vec2 in_texCoord;\n" +
                "uniform mat4 mvp;\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " v_color = in_color;\n" +
                " v_texCoords = in_texCoord;\n" +
                " gl_Position = mvp * in_pos;\n" +
                "}\n";

        //FRAGMENT
        String fragmentShader = readTextFileFromAssets( context, fragmentShaderFile + ".glsl" );

        String[] attributes = new String[2];
        attributes[0] = "in_pos";
        attributes[1] = "in_texCoord";

        return GlUtils.createProgramHandle(vertexShader, fragmentShader, attributes);
    }

    /**
     * Deletes the current program before building the new one, so begin() must be called again
     * before drawing. Every handle is looked up again in the new program.
     */
    public void updateTextureFragment(String fragmentShaderFile)
    {
        // Runs first, so the old program is gone even if loading or linking the new one then
        // fails.
        dispose();

        //vertex shader para uso general
        String vertexShader = "" +
                "attribute vec4 in_pos;\n" +
                "attribute vec4 in_color;\n" +
                "attribute vec2 in_texCoord;\n" +
                "uniform mat4 mvp;\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " v_color = in_color;\n" +
                " v_texCoords = in_texCoord;\n" +
                " gl_Position = mvp * in_pos;\n" +
                "}\n";


        String[] attributes = new String[2];
        attributes[0] = "in_pos";
        attributes[1] = "in_texCoord";

        //FRAGMENT
        String fragmentShader = readTextFileFromAssets( context, fragmentShaderFile + ".glsl" );

        programHandle = GlUtils.createProgramHandle(vertexShader, fragmentShader, attributes);

        // get attributes and uniform
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle,POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        colorHandle = getAttribLoc( COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle,COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        //Texture
        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle,TEXCOORD_ATTRIBUTE);


        mvpHandle  = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle , MVP_UNIFORM);

        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle , U_TEXTURE_UNIFORM);

        // Re-queried only when a normal handle was found before, so a program built without
        // normals never gains one here.
        if (normalHandle != NO_VAL)
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
    }


    /**
     * Reads vertex data from the client-side buffer at draw time, so the buffer must stay valid
     * until the draw call; a stride of 0 means tightly packed.
     */
    public void setVertexAttribute(int location, int size, int type, boolean normalized, int stride, Buffer buffer)
    {
        glVertexAttribPointer(location,size,type,normalized,stride,buffer);
    }
    /**
     * Without this call GL ignores the pointer set above and uses the attribute's constant value.
     */
    public void enableVertexAttribute(int location)
    {
        glEnableVertexAttribArray(location);
    }
    public void setUniformMatrix(String name, Matrix4 matrix)
    {
        // Uploads the matrix untransposed, starting at index 0 of its float array.
        setUniformMatrix(name, matrix, false,0);
    }
    /**
     * Resolves the location by name on every call, and GL silently ignores an upload to -1; it
     * writes one matrix, with offset indexing into the float array, and it needs begin() first.
     */
    public void setUniformMatrix(String name, Matrix4 matrix, boolean transpose, int offset)
    {
        glUniformMatrix4fv(getUniformaLoc(name), 1, transpose,
                matrix.getMatrix(), offset);
    }
}
