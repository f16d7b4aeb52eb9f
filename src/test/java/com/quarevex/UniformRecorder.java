package com.quarevex;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's GLES20 with the float uniforms that reach it written down, since no GPU shows
 * them here.
 */
@Implements(GLES20.class)
public class UniformRecorder extends ShadowGLES20 {
    public static final List<Float> values = new ArrayList<>();

    @Implementation
    protected static void glUniform1f(int location, float value) {
        values.add(value);
    }
}
