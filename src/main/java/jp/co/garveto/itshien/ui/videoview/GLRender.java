package jp.co.garveto.itshien.ui.videoview;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.garveto.itshien.beans.callbackData.VideoRawFrame;
import jp.co.garveto.itshien.util.Dlog;

/**
 * Draws the latest VideoRawFrame of one tile as a textured quad with the GLES program.
 *
 * Units: the surface size and the texture size (the frame as shown: frame size x fit/fill x zoom)
 * are in pixels. The move amounts are in GL units of a view spanning -width..width and
 * -height..height, i.e. half pixels, with x to the right and y up. The maximum move is the
 * overflow of the shown texture over the surface (texture width - surface width), and the current
 * move stays within -max..max, so the texture edge never comes inside the surface. With that,
 * RenderViewTouchListener maps a touch x to texture x as x + (max - currentX) / 2.
 *
 * The setters run on the UI thread and only update the bookkeeping; GL work happens on the GL
 * thread in the Renderer callbacks.
 */
public class GLRender implements GLSurfaceView.Renderer {

	private final String TAG = "GLRender";

	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 4.0f;

	/**
	 * The frame bytes are A,R,G,B per pixel. They are uploaded as GL_RGBA, and the .gbar swizzle
	 * of the GLES fragment shader puts them back in R,G,B,A order.
	 */
	private static final int BYTES_PER_PIXEL = 4;

	/**
	 * Full-view quad as a triangle strip. The texture matrix flips t, because the first row of
	 * the frame is its top row.
	 */
	private static final float[] VERTICES = {
			-1.0f, -1.0f,
			 1.0f, -1.0f,
			-1.0f,  1.0f,
			 1.0f,  1.0f,
	};
	private static final float[] UVS = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f,
	};

	private GLSurfaceViewCallBack mCallbacks;
	private GLES mGLES = new GLES();
	private FloatBuffer mVertexBuffer;
	private FloatBuffer mUVBuffer;

	/**
	 * Tile id, one of Constants.TextureIDs.
	 */
	private int mTextureId;
	/**
	 * GL texture object, and the size of its storage (0 until a frame has been uploaded in the
	 * current GL context).
	 */
	private int[] mTextureName = new int[1];
	private int mAllocatedWidth;
	private int mAllocatedHeight;

	/**
	 * Latest frame, uploaded on the next onDrawFrame while isNewFrame is set.
	 */
	private VideoRawFrame mVideoFrame;
	private boolean isNewFrame;

	/**
	 * true: fill (the frame covers the surface and is cropped), false: fit (the whole frame is
	 * shown, with bars).
	 */
	private boolean isExpantion;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private int mFrameWidth;
	private int mFrameHeight;
	private float mScaleX = MIN_SCALE;
	private float mScaleY = MIN_SCALE;
	private float mTextureWidth;
	private float mTextureHeight;
	private float mMaxMoveAmountX;
	private float mMaxMoveAmountY;
	private float mMoveAmountX;
	private float mMoveAmountY;

	public interface GLSurfaceViewCallBack {
		void onChange(int width, int height);
		void onGLCreated();
	}

	public GLRender() {
		mVertexBuffer = makeFloatBuffer(VERTICES);
		mUVBuffer = makeFloatBuffer(UVS);
		Matrix.setIdentityM(mGLES.mMatrix, 0);
		// t' = 1 - t
		Matrix.setIdentityM(mGLES.texMatrix, 0);
		Matrix.translateM(mGLES.texMatrix, 0, 0.0f, 1.0f, 0.0f);
		Matrix.scaleM(mGLES.texMatrix, 0, 1.0f, -1.0f, 1.0f);
	}

	public void setCallbacks(GLSurfaceViewCallBack callbacks) {
		mCallbacks = callbacks;
	}

	public void setmTextureId(int textureId) {
		mTextureId = textureId;
	}

	/**
	 * Keeps the frame for the next onDrawFrame. Frames without a positive size are dropped.
	 */
	public synchronized void setVideoFrame(VideoRawFrame frame) {
		if (frame == null || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
			Dlog.d(TAG, "setVideoFrame skipped, textureId::" + mTextureId);
			return;
		}
		mVideoFrame = frame;
		isNewFrame = true;
		if (frame.getWidth() != mFrameWidth || frame.getHeight() != mFrameHeight) {
			mFrameWidth = frame.getWidth();
			mFrameHeight = frame.getHeight();
			updateTextureSize();
		}
	}

	public synchronized void setExpantion(boolean flg) {
		isExpantion = flg;
		updateTextureSize();
	}

	/**
	 * Multiplies the zoom by the pinch factor, within 1..4. The move is scaled with it, so the
	 * point at the centre of the surface stays there.
	 */
	public synchronized void setScaleX(float scale) {
		float old = mScaleX;
		mScaleX = clampScale(mScaleX * scale);
		mMoveAmountX *= mScaleX / old;
		updateTextureSize();
	}

	public synchronized void setScaleY(float scale) {
		float old = mScaleY;
		mScaleY = clampScale(mScaleY * scale);
		mMoveAmountY *= mScaleY / old;
		updateTextureSize();
	}

	/**
	 * Back to zoom 1 and no move.
	 */
	public synchronized void clearScaleMap() {
		mScaleX = MIN_SCALE;
		mScaleY = MIN_SCALE;
		mMoveAmountX = 0.0f;
		mMoveAmountY = 0.0f;
		updateTextureSize();
	}

	/**
	 * dx and dy are a touch move in pixels (y down). The texture follows the finger, within the
	 * maximum move.
	 */
	public synchronized void setTranslateVal(float dx, float dy) {
		mMoveAmountX = clampMove(mMoveAmountX + dx * 2.0f, mMaxMoveAmountX);
		mMoveAmountY = clampMove(mMoveAmountY - dy * 2.0f, mMaxMoveAmountY);
	}

	/**
	 * Width of the frame as shown, in pixels.
	 */
	public synchronized float getcurrentTextureWidth() {
		return mTextureWidth;
	}

	public synchronized float getcurrentTextureHeigth() {
		return mTextureHeight;
	}

	public synchronized float getCurrentMoveAmountX() {
		return mMoveAmountX;
	}

	public synchronized float getCurrentMoveAmountY() {
		return mMoveAmountY;
	}

	public synchronized float getMaxMoveAmountX() {
		return mMaxMoveAmountX;
	}

	public synchronized float getMaxMoveAmountY() {
		return mMaxMoveAmountY;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		mGLES.makeProgram();

		GLES20.glGenTextures(1, mTextureName, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureName[0]);
		// Frame sizes are not powers of two, so no mipmaps and no repeat.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		mGLES.checkGlError("onSurfaceCreated");

		// A new context has no texture storage, so the latest frame is uploaded again.
		synchronized (this) {
			mAllocatedWidth = 0;
			mAllocatedHeight = 0;
			isNewFrame = mVideoFrame != null;
		}
		Dlog.d(TAG, "onSurfaceCreated textureId::" + mTextureId);

		if (mCallbacks != null) {
			mCallbacks.onGLCreated();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		synchronized (this) {
			mSurfaceWidth = width;
			mSurfaceHeight = height;
			updateTextureSize();
		}
		Dlog.d(TAG, "onSurfaceChanged textureId::" + mTextureId + " width::" + width + " height::" + height);

		if (mCallbacks != null) {
			mCallbacks.onChange(width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		VideoRawFrame frame = null;
		synchronized (this) {
			if (isNewFrame) {
				frame = mVideoFrame;
				isNewFrame = false;
			}
			// Scale the full-view quad to the shown texture size, then move it. A move of
			// m half pixels is m / size in GL view units.
			Matrix.setIdentityM(mGLES.mMatrix, 0);
			if (mSurfaceWidth > 0 && mSurfaceHeight > 0) {
				Matrix.translateM(mGLES.mMatrix, 0,
						mMoveAmountX / mSurfaceWidth, mMoveAmountY / mSurfaceHeight, 0.0f);
				Matrix.scaleM(mGLES.mMatrix, 0,
						mTextureWidth / mSurfaceWidth, mTextureHeight / mSurfaceHeight, 1.0f);
			}
		}
		if (frame != null) {
			uploadTexture(frame);
		}

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		if (mAllocatedWidth == 0 || mAllocatedHeight == 0) {
			return;
		}

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureName[0]);
		GLES20.glUniform1i(mGLES.texHandle, 0);
		mGLES.updateMatrix();

		GLES20.glVertexAttribPointer(mGLES.positionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
		GLES20.glEnableVertexAttribArray(mGLES.positionHandle);
		GLES20.glVertexAttribPointer(mGLES.uvHandle, 2, GLES20.GL_FLOAT, false, 0, mUVBuffer);
		GLES20.glEnableVertexAttribArray(mGLES.uvHandle);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		mGLES.checkGlError("onDrawFrame");
	}

	/**
	 * Uploads Width x Height x 4 bytes. The storage is reallocated only when the size changes.
	 */
	private void uploadTexture(VideoRawFrame frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		byte[] buffer = frame.getBuffer();
		long size = (long) width * height * BYTES_PER_PIXEL;
		if (buffer == null || buffer.length < size) {
			Dlog.e(TAG, "frame buffer too short, textureId::" + mTextureId + " width::" + width + " height::" + height);
			return;
		}
		ByteBuffer pixels = ByteBuffer.wrap(buffer, 0, (int) size);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureName[0]);
		if (width != mAllocatedWidth || height != mAllocatedHeight) {
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
			mAllocatedWidth = width;
			mAllocatedHeight = height;
		} else {
			GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		}
		mGLES.checkGlError("uploadTexture");
	}

	/**
	 * Recomputes the shown texture size and the maximum move, and keeps the current move within
	 * it. Until the surface size is known the frame counts at its own size and cannot be moved.
	 */
	private void updateTextureSize() {
		double base = 1.0;
		if (mSurfaceWidth > 0 && mSurfaceHeight > 0 && mFrameWidth > 0 && mFrameHeight > 0) {
			double fx = (double) mSurfaceWidth / mFrameWidth;
			double fy = (double) mSurfaceHeight / mFrameHeight;
			base = isExpantion ? Math.max(fx, fy) : Math.min(fx, fy);
		}
		mTextureWidth = (float) (mFrameWidth * base * mScaleX);
		mTextureHeight = (float) (mFrameHeight * base * mScaleY);

		if (mSurfaceWidth > 0 && mSurfaceHeight > 0) {
			mMaxMoveAmountX = Math.max(0.0f, mTextureWidth - mSurfaceWidth);
			mMaxMoveAmountY = Math.max(0.0f, mTextureHeight - mSurfaceHeight);
		} else {
			mMaxMoveAmountX = 0.0f;
			mMaxMoveAmountY = 0.0f;
		}
		mMoveAmountX = clampMove(mMoveAmountX, mMaxMoveAmountX);
		mMoveAmountY = clampMove(mMoveAmountY, mMaxMoveAmountY);
	}

	private static float clampScale(float scale) {
		return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
	}

	private static float clampMove(float move, float max) {
		if (max <= 0.0f) {
			return 0.0f;
		}
		return Math.max(-max, Math.min(max, move));
	}

	private static FloatBuffer makeFloatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
