/*
 * Wraps an OpenGL ES 2.0 program for the effect filters. A constructor links an inline vertex
 * shader with a fragment shader read from assets, then caches attribute and uniform locations in
 * public handles, logging any the shader lacks. Subclasses add their own uniforms: they cache
 * locations in onInit, upload them in getUniformValues and map a percent onto a value in adjust.
 * Drawing should call begin, then upload uniforms, then end, because glUniform calls act on the
 * program in use. updateTextureFragment swaps the fragment shader in place, deleting the old
 * program and reading every location again.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.gl.core.GlUtils;
import com.gl.core.RawResourceReader;

import javax.microedition.khronos.opengles.GL10;

/**
 * Wrapper for OpenGl shader program.
 * Includes general attributes used in this app.
 */
public  abstract class FilterShaderProgram implements ShaderFilter {

    private final String TAG = "ShaderProgram";
    private final boolean debug = true;
    private final int NO_PROGRAM = 0;
    /**
     * Matches the -1 that glGetAttribLocation and glGetUniformLocation return for a name the
     * linked program lacks, so handles start out as not found.
     */
    private final int NO_VAL = -1;

    /**
     * The shaders must use these names for their inputs; lookups go by these strings, so a renamed
     * shader variable shows up as NO_VAL.
     */
    public static final String POSITION_ATTRIBUTE = "in_pos";
    public static final String COLOR_ATTRIBUTE = "in_color";
    public static final String NORMAL_ATTRIBUTE = "in_normal";
    public static final String TEXCOORD_ATTRIBUTE = "in_texCoord";
    public static final String MVP_UNIFORM = "mvp";
    public static final String MYVALUE_UNIFORM = "myValue";
    public static final String U_TEXTURE_UNIFORM = "u_texture";
    public static final String INTENSITY_UNIFORM = "intensity";
    public static final String MATRIX_UNIFORM = "colorMatrix";
    /**
     * Replaced by updateTextureFragment, which deletes the previous program first.
     */
    public int programHandle;

    public int positionHandle = NO_VAL;
    public int colorHandle = NO_VAL;
    public int normalHandle = NO_VAL;
    public int texCoordHandle = NO_VAL;

    public int mvpHandle = NO_VAL;
    public int myValueHandle = NO_VAL;
    public int u_textureHandle = NO_VAL;
    /**
     * Set by subclasses through setFilter; when true, onInit runs again after a shader swap.
     */
    boolean isFilter = false;

    Context context = null;

    /**
     * Builds from two asset files named in full and passes attribs to GlUtils.createProgramHandle;
     * unlike the effect constructor, it looks up no texCoord, normal or u_texture location.
     */
    public FilterShaderProgram(Context context, String vertexFile, String fragmentFile, String[] attribs) {
        this.context = context;
        programHandle = GlUtils.createProgramHandle(RawResourceReader.readTextFileFromAssets(context, vertexFile),
                RawResourceReader.readTextFileFromAssets(context, fragmentFile), attribs);
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle, POSITION_ATTRIBUTE);

        colorHandle = getAttribLoc(COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle, COLOR_ATTRIBUTE);

        mvpHandle = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle, MVP_UNIFORM);
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
        if (isFilter)
            onInit();
        checkErrorInBinding(myValueHandle, MYVALUE_UNIFORM);
    }

    /**
     * Used by every effect subclass: effect is an asset path without extension, so "effect/blur"
     * loads effect/blur.glsl. Subclass field initializers have not run yet while this executes, so
     * subclasses call onInit themselves afterwards.
     */
    public FilterShaderProgram(boolean useNormal, Context context, String effect) {
        this.context = context;
        programHandle = loadEffectShaders(context, effect);
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle, POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        colorHandle = getAttribLoc(COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle, COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        // The normal location is read only on request; otherwise normalHandle stays NO_VAL.
        if (useNormal) {
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
            checkErrorInBinding(normalHandle, NORMAL_ATTRIBUTE);
        }

        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle, TEXCOORD_ATTRIBUTE);

        mvpHandle = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle, MVP_UNIFORM);

        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle, U_TEXTURE_UNIFORM);
        // Not checked, because effect shaders need not declare myValue; a missing one leaves -1,
        // and GL ignores glUniform calls with location -1.
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);

    }

    /**
     * Same lookups as the effect constructor, but the fragment shader is fixed to
     * effect/greenfilter.glsl through loadDefaultShaders.
     */
    public FilterShaderProgram(boolean useNormal, Context context) {

        this.context = context;
        programHandle = loadDefaultShaders(context);
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle, POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        colorHandle = getAttribLoc(COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle, COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        if (useNormal) {
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
            checkErrorInBinding(normalHandle, NORMAL_ATTRIBUTE);
        }

        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle, TEXCOORD_ATTRIBUTE);

        mvpHandle = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle, MVP_UNIFORM);

        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle, U_TEXTURE_UNIFORM);
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
    }

    public boolean isFilter() {
        return isFilter;
    }

    /**
     * Implementations store the flag, which decides whether onInit runs after a shader swap.
     */
    abstract void setFilter(boolean filter);

    /**
     * Uploads the subclass's uniforms to the program in use, so call it between begin and end.
     */
    public abstract void getUniformValues();

    /**
     * Looks up and caches subclass uniform locations; it must run again whenever programHandle
     * changes.
     */
    public abstract void onInit();

    /**
     * Only logs: a missing input is reported as an error, but construction carries on with NO_VAL
     * in the handle.
     */
    private void checkErrorInBinding(int handler, String attrib) {
        if (handler == NO_VAL) {
            Log.e(TAG, "Attrib not found " + attrib);
        } else {
            Log.i(TAG, attrib + "--->" + handler);
        }
    }

    /**
     * Both lookups query the current programHandle, so their results are valid only for that
     * program.
     */
    public int getAttribLoc(String attrib) {
        return GLES20.glGetAttribLocation(programHandle, attrib);
    }

    public int getUniformaLoc(String attrib) {
        return GLES20.glGetUniformLocation(programHandle, attrib);
    }

    /**
     * Makes this program current; the glUniform calls and draws that follow apply to it.
     */
    public void begin() {
        GLES20.glUseProgram(programHandle);
    }

    /**
     * Unbinds by selecting program 0; the program object itself is kept.
     */
    public void end() {
        GLES20.glUseProgram(0);
    }

    /**
     * Unbinds first, then deletes; programHandle still holds the deleted name until a new one is
     * assigned.
     */
    public void dispose() {
        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(programHandle);
    }

    /**
     * Standard alpha blending: output = src * srcAlpha + dst * (1 - srcAlpha); the GL10 constants
     * share their values with GLES20.
     */
    public void enableBlending() {
        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void disableBlending() {
        GLES20.glDisable(GL10.GL_BLEND);
    }

    /**
     * The vertex shader passes colour and texture coordinates through and transforms position by
     * mvp; only the fragment shader comes from assets.
     */
    private int loadDefaultShaders(Context context) {
        String vertexShader =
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
        String fragmentShader = RawResourceReader.readTextFileFromAssets(context, "effect/greenfilter.glsl");
        String[] attribs = {
                FilterShaderProgram.POSITION_ATTRIBUTE,
                FilterShaderProgram.TEXCOORD_ATTRIBUTE
        };

        return GlUtils.createProgramHandle(vertexShader, fragmentShader, attribs);
    }

    /**
     * Same vertex shader as loadDefaultShaders; the fragment asset path is effect plus ".glsl".
     */
    private int loadEffectShaders(Context context, String effect) {
        String vertexShader =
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
        String fragmentShader = RawResourceReader.readTextFileFromAssets(context, effect + ".glsl");
        String[] attribs = {
                FilterShaderProgram.POSITION_ATTRIBUTE,
                FilterShaderProgram.TEXCOORD_ATTRIBUTE
        };

        return GlUtils.createProgramHandle(vertexShader, fragmentShader, attribs);
    }

    /**
     * Rebuilds this object around a new fragment asset, named without ".glsl", so existing
     * references to this object pick up the new shader.
     */
    public void updateTextureFragment(String shaderFile) {
        // Deletes the current program and leaves no program in use, so begin must be called again
        // before drawing.
        dispose();

        String vertexShader =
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
        String fragmentShader = RawResourceReader.readTextFileFromAssets(context, shaderFile + ".glsl");
        String[] attribs = {
                FilterShaderProgram.POSITION_ATTRIBUTE,
                FilterShaderProgram.TEXCOORD_ATTRIBUTE
        };


        programHandle = GlUtils.createProgramHandle(vertexShader, fragmentShader, attribs);
        positionHandle = getAttribLoc(POSITION_ATTRIBUTE);
        checkErrorInBinding(positionHandle, POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        colorHandle = getAttribLoc(COLOR_ATTRIBUTE);
        checkErrorInBinding(colorHandle, COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");

        texCoordHandle = getAttribLoc(TEXCOORD_ATTRIBUTE);
        checkErrorInBinding(texCoordHandle, TEXCOORD_ATTRIBUTE);

        mvpHandle = getUniformaLoc(MVP_UNIFORM);
        checkErrorInBinding(mvpHandle, MVP_UNIFORM);

        // Uniform locations belong to one program, so myValueHandle, normalHandle and the
        // locations cached by onInit are looked up again in the new one.
        u_textureHandle = getUniformaLoc(U_TEXTURE_UNIFORM);
        checkErrorInBinding(u_textureHandle, U_TEXTURE_UNIFORM);

        // Refreshed only when the old program had a normal location, so programs built without
        // useNormal keep NO_VAL.
        if (normalHandle != NO_VAL)
            normalHandle = getAttribLoc(NORMAL_ATTRIBUTE);
        myValueHandle = getUniformaLoc(MYVALUE_UNIFORM);
        if (isFilter)
            onInit();
    }

    /**
     * Empty, so calling it has no effect.
     */
    public void applyAt(String filter) {

    }




}
