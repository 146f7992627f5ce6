/*
 * Sets up a GLES 2.0 shader program that draws a textured surface. makeProgram compiles both
 * shaders and links them. It stores the attribute and uniform locations in public handle fields
 * and makes the program current. Callers fill mMatrix and texMatrix, then call updateMatrix to
 * upload them. These calls need a current GL context on the calling thread, and makeProgram must
 * run first so the handles are valid.
 */
package jp.co.garveto.itshien.ui.videoview;

import android.opengl.GLES20;
import android.opengl.GLException;
import android.util.Log;

/**
 * @brief テクスチャ描画用のシェーダープログラムとマトリクスを管理する
 *
 */
public class GLES {

    /**
     * The position is transformed by u_MMatrix; the texture coordinate is widened to (s, t, 0, 1)
     * so the 4x4 u_TexMatrix can transform it.
     */
    private final String VERTEX_CODE =
            "uniform mat4 u_MMatrix;" +
            "uniform mat4 u_TexMatrix;" +
            "attribute vec4 a_Position;" +
            "attribute vec2 a_UV;" +

            "varying vec2 v_UV;" +

            "void main(){" +
                    "gl_Position=u_MMatrix*a_Position;" +
                    "v_UV=vec2(u_TexMatrix*vec4(a_UV.s,a_UV.t,0.0,1.0));" +
            "}";

    /**
     * The .gbar swizzle outputs the sampled green, blue, alpha and red channels as red, green,
     * blue and alpha.
     */
    private final String FRAGMENT_CODE =
            "precision mediump float;" +
            "varying vec2 v_UV;" +

            "uniform sampler2D u_Texture;" +

            "void main(){" +
                    "gl_FragColor=texture2D(u_Texture,v_UV).gbar;" +
            "}";

    private final String TAG = "GLES";
    private int program;

    public int mMatrixHandle;
    public int texMatrixHandle;
    public int positionHandle;
    public int uvHandle;
    public int texHandle;

    /**
     * These are column-major 4x4 matrices, as the upload uses transpose false; they start all
     * zero, so callers must fill them before updateMatrix.
     */
    public float[] mMatrix = new float[16];
    public float[] texMatrix = new float[16];

    public GLES()
    {}

    public void makeProgram()
    {
        int vS = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_CODE);
        int fS = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_CODE);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vS);
        GLES20.glAttachShader(program, fS);
        GLES20.glLinkProgram(program);

        mMatrixHandle = GLES20.glGetUniformLocation(program, "u_MMatrix");
        checkGlError("glGetUniformLocation u_MMatrix");

        texMatrixHandle = GLES20.glGetUniformLocation(program, "u_TexMatrix");
        checkGlError("glGetUniformLocation u_TexMatrix");

        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        checkGlError("glGetUniformLocation a_Position");

        uvHandle = GLES20.glGetAttribLocation(program, "a_UV");
        checkGlError("glGetUniformLocation a_UV");

        texHandle = GLES20.glGetUniformLocation(program, "u_Texture");
        checkGlError("glGetUniformLocation u_Texture");

        GLES20.glUseProgram(program);
    }

    private int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void updateMatrix()
    {
        // The uniforms go to the current program, which makeProgram's glUseProgram sets.
        GLES20.glUniformMatrix4fv(mMatrixHandle,1,false,mMatrix,0);
        checkGlError("glUniformMatrix4fv mMatrixHandle");

        GLES20.glUniformMatrix4fv(texMatrixHandle,1,false,texMatrix,0);
        checkGlError("glUniformMatrix4fv texMatrixHandle");
    }

    public void checkGlError(String op) throws GLException {
        int error;
        // glGetError returns one queued flag per call, so the loop drains and logs every pending
        // error.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }
}
