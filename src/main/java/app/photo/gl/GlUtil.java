/*
 * Helpers for OpenGL ES 3.0 that log any pending GL error, compile a shader from source, and wrap
 * float arrays in direct native-order buffers; an identity matrix is built once when the class
 * loads.
 */
package app.photo.gl;

import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtil {
    /**
     * The array is public and mutable, so a write by any caller changes the matrix for every user.
     */
    public static final float identityMatrix[] = new float[16];

    public static void checkGlError(String glOperation) {
        // glGetError returns and clears one error flag, so one call logs at most one error.
        int error = GLES30.glGetError();
        if (error != GLES30.GL_NO_ERROR) {
            Log.e("GlUtil", glOperation + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static int compileShader(int shaderType, String source) {
        int shader = GLES30.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES30.glShaderSource(shader, source);
        GLES30.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compiled, 0);
        // A shader that fails to compile is deleted and 0 is returned, so callers must check for
        // 0.
        if (compiled[0] == GLES30.GL_FALSE) {
            Log.e("GlUtil", "Could not compile shader " + shaderType + ":");
            Log.e("GlUtil", " " + GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Uses four bytes per float, because GLES client arrays read direct memory in native
        // order.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }
    static {
        Matrix.setIdentityM(identityMatrix, 0);
    }

}
