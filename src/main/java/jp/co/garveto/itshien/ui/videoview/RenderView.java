package jp.co.garveto.itshien.ui.videoview;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL view of the native renderer. VidyoFragment resumes, pauses and destroys it; the surface
 * itself is released natively (ApplicationJni.nativeOnSurfaceDestroy) after onDestroy.
 */
public class RenderView extends GLSurfaceView {

	public RenderView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}

	public void onDestroy() {
	}
}
