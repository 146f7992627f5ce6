package jp.co.garveto.itshien.ui.videoview;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL view of one GlLayout tile. GLRender draws with GLSL ES 2 shaders, so the context version is
 * set here, before GlLayout calls setRenderer.
 */
public class RenderSurfaceView extends GLSurfaceView {

	public RenderSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}
}
