/*
 * Feeds the effect/colormatrix shader an intensity float and a 4x4 colour matrix. The matrix is
 * diagonal, scaling red, green, blue and alpha, and the constructor raises one channel's entry by
 * the default intensity. adjust later changes only the intensity uniform; the matrix stays as
 * built.
 */
package com.renroza;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.core.Color;
import com.gl.core.Matrix4;

public class ColorMatrixShaderProgram extends FilterShaderProgram {
    float start = 0.1f;
    float end = 1.0f;
    float value = 0.7f;
    int uniformLocation;
    String UNIFORM_VALUE = "intensity";
    String UNIFORM_COLOR_MATRIX = "colorMatrix";
    int uniform_color_matrix_location;
    Color color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * Declaration order matters: color is already set here, so this first matrix has 1s on its
     * diagonal.
     */
    float[] colorMatrix = new float[]{color.r, 0, 0, 0, 0, color.g, 0, 0, 0, 0, color.b, 0, 0, 0, 0, color.a};
    Matrix4 mat = new Matrix4(colorMatrix);

    public ColorMatrixShaderProgram( Context context, int EffectIndex) {
        super(false,context,"effect/colormatrix");
        setFilter(true);
        if (isFilter)
            onInit();

        // Index 1 boosts red (element 0), 2 boosts green (element 5), and any other value boosts
        // blue (element 10); with value at its 0.7 default, the chosen entry becomes 1.7.
        if (EffectIndex == 1) {
            colorMatrix = new float[]{color.r + value, 0, 0, 0, 0, color.g, 0, 0, 0, 0, color.b, 0, 0, 0, 0, color.a};
        } else if (EffectIndex == 2) {
            colorMatrix = new float[]{color.r, 0, 0, 0, 0, color.g + value, 0, 0, 0, 0, color.b, 0, 0, 0, 0, color.a};
        } else {
            colorMatrix = new float[]{color.r, 0, 0, 0, 0, color.g, 0, 0, 0, 0, color.b + value, 0, 0, 0, 0, color.a};
        }
        Matrix4 mat2 = new Matrix4(colorMatrix);
        mat.setMatrix(mat2);
    }

    @Override
    void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    @Override
    public void onInit() {
        uniformLocation = getUniformaLoc(UNIFORM_VALUE);
        uniform_color_matrix_location = getUniformaLoc(UNIFORM_COLOR_MATRIX);
    }

    @Override
    public void getUniformValues() {
        GLES20.glUniform1f(uniformLocation, value);
        // OpenGL ES 2.0 requires transpose to be false; since the matrix is diagonal, column-major
        // order does not change it.
        GLES20.glUniformMatrix4fv(uniform_color_matrix_location, 1, false, mat.getMatrix(), 0);
    }

    @Override
    public void adjust(int percent) {
        value = start + (end - start) * percent / 100.0f;
    }
}
