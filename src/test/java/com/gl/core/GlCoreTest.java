/*
 * Robolectric tests of the GL core classes. They check mesh geometry and UV flips, link every GLSL
 * asset offline with glslangValidator against the vertex shader it is paired with, and build every
 * concrete FilterShaderProgram found in com.renroza. The last test installs Locations, whose
 * uniform and attribute locations depend on the program handle, so a handle taken from a program
 * that was swapped out would fail its assertion. The shader test needs glslangValidator on the
 * PATH. All file paths are relative, so the working directory must be the module root.
 */
package com.gl.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quarevex.UniformRecorder;
import com.renroza.BrightnessShaderProgram;
import com.renroza.ColorMatrixShaderProgram;
import com.renroza.FilterShaderProgram;
import com.renroza.SmoothShaderProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GlCoreTest {
    static final File ASSETS = new File("src/main/assets");

    private static float[] uv(Mesh mesh) {
        // Twelve floats are six vertices with two UV coordinates each. get advances the buffer, so
        // position(0) rewinds it for the next read.
        float[] uv = new float[12];
        mesh.uvBuffer.get(uv).position(0);
        return uv;
    }

    @Test
    public void meshPlanesFlipsAndCornersAfterATranslate() {
        float[] white = {1, 1, 1, 1};
        Mesh plane = new Mesh().getPlane(new Vector2(1f, 0.5f), white);
        // Eighteen floats are the same six vertices, two triangles, with three coordinates each.
        assertEquals(18, plane.getVertices().length);
        // The size works as half-extents: (1, 0.5) spans x from -1 to 1 and y from -0.5 to 0.5,
        // and each corner carries w = 1.
        assertArrayEquals(new float[]{-1, 0.5f, 0, 1}, plane.getVerticesLeftUpCorner(), 1e-6f);
        plane.flipVertical();
        assertArrayEquals(new float[]{0, 0, 1, 0, 1, 1, 0, 0, 0, 1, 1, 1}, uv(plane), 0f);
        plane.originalFlip();
        // Each vertex here has v = 1 - v compared with the array after flipVertical, while u is
        // unchanged.
        assertArrayEquals(new float[]{0, 1, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0}, uv(plane), 0f);

        Mesh frame = Mesh.getFBOPlane(new Vector2(1f, 0.5f), white);
        // A shift of 2 along x moves the span from -1..1 to 1..3, which the four corner checks
        // below confirm.
        frame.translate(2f, 0f, 0f);
        assertArrayEquals(new float[]{1, -0.5f, 0, 1}, frame.getVerticesLeftDownCorner(), 1e-6f);
        assertArrayEquals(new float[]{3, -0.5f, 0, 1}, frame.getVerticesRightBottomCorner(), 1e-6f);
        assertArrayEquals(new float[]{3, 0.5f, 0, 1}, frame.getVerticesRightUpCorner(), 1e-6f);
        assertArrayEquals(new float[]{1, 0.5f, 0, 1}, frame.getVerticesLeftUpCorner(), 1e-6f);
    }

    /** The vertex shader that FilterShaderProgram and ShaderProgram build in, read from their source. */
    private static String builtInVertexShader() throws Exception {
        // Concatenates every string literal found between the vertexShader and fragmentShader
        // declarations, turning each escaped \n into a real newline. For example, "a;\n" followed
        // by "b" becomes the two lines a; and b.
        String source = new String(Files.readAllBytes(new File("src/main/java/com/renroza/FilterShaderProgram.java").toPath()));
        String block = source.substring(source.indexOf("String vertexShader ="), source.indexOf("String fragmentShader"));
        StringBuilder shader = new StringBuilder();
        Matcher literal = Pattern.compile("\"(.*?)\"").matcher(block);
        while (literal.find()) {
            shader.append(literal.group(1).replace("\\n", "\n"));
        }
        return shader.toString();
    }

    private static void assertLinks(String vertex, File fragment) throws Exception {
        // Each pair gets a fresh temporary directory. glslangValidator picks the stage from the
        // .vert and .frag suffixes, and -l links the two stages, so mismatched varyings also fail.
        // A non-zero exit fails the test and puts the validator's output in the message.
        File dir = Files.createTempDirectory("glsl").toFile();
        File vert = new File(dir, "shader.vert"), frag = new File(dir, "shader.frag");
        Files.write(vert.toPath(), vertex.getBytes());
        Files.copy(fragment.toPath(), frag.toPath());
        Process glslang = new ProcessBuilder("glslangValidator", "-l", vert.getPath(), frag.getPath())
                .redirectErrorStream(true).start();
        // The output is read before waitFor, so a full pipe cannot stall the process.
        String out = new String(glslang.getInputStream().readAllBytes());
        assertEquals(fragment + ": " + out, 0, glslang.waitFor());
    }

    @Test
    public void everyShaderAssetCompilesBesideTheVertexShaderThatLoadsIt() throws Exception {
        String builtIn = builtInVertexShader();
        List<File> withBuiltIn = new ArrayList<>();
        // Every file under effect and data, plus main_shader, is linked against the vertex shader
        // built into the Java source.
        for (String dir : new String[]{"effect", "data"})
            for (File f : new File(ASSETS, dir).listFiles())
                withBuiltIn.add(f);
        withBuiltIn.add(new File(ASSETS, "shaders/main_shader.glsl"));
        for (File f : withBuiltIn)
            assertLinks(builtIn, f);

        // shaders/shader.glsl is the vertex stage for these five. main_shader is therefore checked
        // against both vertex shaders.
        String ortho = new String(Files.readAllBytes(new File(ASSETS, "shaders/shader.glsl").toPath()));
        for (String f : new String[]{"normal", "bright", "contrast", "screen", "main_shader"})
            assertLinks(ortho, new File(ASSETS, "shaders/" + f + ".glsl"));
        assertLinks(new String(Files.readAllBytes(new File(ASSETS, "shaders/fbovsh.glsl").toPath())),
                new File(ASSETS, "shaders/fbofsh.glsl"));
    }

    @Test
    public void everyShaderProgramLoadsItsAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int loaded = 0;
        // Every file in this source directory must name a loadable class, or Class.forName throws.
        // Only concrete FilterShaderProgram subclasses are built, through their Context
        // constructor.
        for (File f : new File("src/main/java/com/renroza").listFiles()) {
            String name = f.getName().replace(".java", "");
            Class<?> type = Class.forName("com.renroza." + name);
            if (!FilterShaderProgram.class.isAssignableFrom(type) || java.lang.reflect.Modifier.isAbstract(type.getModifiers()))
                continue;
            // ColorMatrixShaderProgram has no Context-only constructor, so it gets an extra int
            // argument of 1.
            FilterShaderProgram program = type == ColorMatrixShaderProgram.class
                    ? new ColorMatrixShaderProgram(context, 1)
                    : (FilterShaderProgram) type.getConstructor(Context.class).newInstance(context);
            // A positive handle shows the program was created. adjust(50) then runs the mid-slider
            // path on it.
            assertTrue(name, program.programHandle > 0);
            program.adjust(50);
            loaded++;
        }
        // This count must change whenever a concrete filter class is added to or removed from the
        // package.
        assertEquals(54, loaded);

        new ShaderProgram(false, context, true);
        new ShaderProgram(false, context, false);
        new ShaderProgram(false, context, "effect/sepia").updateTextureFragment("effect/negative");
        new ShaderProgram(context, "shaders/fbovsh.glsl", "shaders/fbofsh.glsl", new String[]{"in_pos", "in_color"});
    }

    /** The uniform recorder with locations that differ from program to program, also written down. */
    @Implements(GLES20.class)
    public static class Locations extends UniformRecorder {
        static final List<Integer> uniformLocations = new ArrayList<>();
        static int framebufferTarget;

        /**
         * Uniforms answer program*10+1 and attributes program*10+2. For example, program 3 gives
         * uniform 31 and attribute 32, so a location fetched from an older program shows up as a
         * different number.
         */
        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            return program * 10 + 1;
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            return program * 10 + 2;
        }

        /**
         * Each call records its location here, and its value in the list inherited from
         * UniformRecorder.
         */
        @Implementation
        protected static void glUniform1f(int location, float value) {
            uniformLocations.add(location);
            values.add(value);
        }

        @Implementation
        protected static void glBindFramebuffer(int target, int framebuffer) {
            // Only the most recent target is kept.
            framebufferTarget = target;
        }
    }

    @Test
    @Config(shadows = Locations.class)
    public void swapsAndUpdatesHandOnTheNewHandles() {
        Context context = RuntimeEnvironment.getApplication();
        // The program is built on sepia and then swapped. Both handles must come from the new
        // programHandle.
        ShaderProgram program = new ShaderProgram(true, context, "effect/sepia");
        program.updateTextureFragment("effect/negative");
        assertEquals(program.programHandle * 10 + 1, program.myValueHandle);
        assertEquals(program.programHandle * 10 + 2, program.normalHandle);
        VertexAttribute texCoords = new VertexAttribute(0, 2, ShaderProgram.TEXCOORD_ATTRIBUTE);
        // The attribute is looked up through the program, so its handle must match the new
        // program's attribute location.
        texCoords.fetchAttribute(program);
        assertEquals(program.programHandle * 10 + 2, texCoords.handle);

        FilterShaderProgram filter = new BrightnessShaderProgram(context);
        filter.updateTextureFragment("effect/bright");
        assertEquals(filter.programHandle * 10 + 1, filter.myValueHandle);
        Locations.uniformLocations.clear();
        // Exactly one float uniform is set, at the swapped program's location.
        filter.getUniformValues();
        assertEquals(Arrays.asList(filter.programHandle * 10 + 1), Locations.uniformLocations);

        // contrast, blur, exposure and tone
        UniformRecorder.values.clear();
        new SmoothShaderProgram(context).getUniformValues();
        assertEquals(Arrays.asList(0.8f, 0.2f, 0.2f, 0.4f), UniformRecorder.values);

        Texture texture = new Texture(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), false);
        // The texture is replaced by a larger bitmap, and its handle must still be the first
        // generated texture.
        texture.updateTexture(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888), false);
        assertEquals(texture.textures[0], texture.getTextureHandle());
        // bindFbo must bind on the GL_FRAMEBUFFER target.
        texture.bindFbo(texture.getTextureHandle());
        assertEquals(GLES20.GL_FRAMEBUFFER, Locations.framebufferTarget);
    }
}
