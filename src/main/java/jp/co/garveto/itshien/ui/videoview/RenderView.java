package jp.co.garveto.itshien.ui.videoview;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Dlog;

/**
 * GL view drawn by the native renderer: WrapperRender forwards the GL callbacks here, and they go
 * to the static natives of ApplicationJni. onResume and onPause are those of GLSurfaceView.
 */
public class RenderView extends GLSurfaceView implements WrapperRender.WrapperGLNotice {

	private final String TAG = "RenderView";

	/**
	 * Set by onDestroy; the caller then calls ApplicationJni.nativeOnSurfaceDestroy, so the
	 * natives are not called any more.
	 */
	private volatile boolean isDestroyed;

	public RenderView(Activity activity) {
		super(activity);
		setEGLContextClientVersion(2);
		WrapperRender render = new WrapperRender(activity);
		render.setCallBack(this);
		setRenderer(render);
	}

	public void onDestroy() {
		Dlog.d(TAG, "onDestroy");
		isDestroyed = true;
	}

	@Override
	public void onWrapperSufaceCreated() {
		if (!isDestroyed) {
			ApplicationJni.nativeOnSurfaceCreated();
		}
	}

	@Override
	public void onWrapperSufaceChanged(int width, int height) {
		if (!isDestroyed) {
			ApplicationJni.nativeOnSurfaceChanged(width, height, width, height);
		}
	}

	@Override
	public void onWrapperSufaceOnDraw() {
		// No Java side bitmaps exist; the native side draws its own frames.
		if (!isDestroyed) {
			ApplicationJni.nativeOnDrawFrame(null, null, null, null, null);
		}
	}
}
