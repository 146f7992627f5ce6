/*
 * Passes each GLSurfaceView renderer event to a WrapperGLNotice callback. On every size change it
 * sets the viewport to the whole surface and stores the size. setCallBack must be called before
 * the surface is created, because each callback uses the stored listener without a null check.
 */
package jp.co.garveto.itshien.ui.videoview;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WrapperRender implements GLSurfaceView.Renderer{
	
	private WrapperGLNotice      _wrapperGlNotice;
	private Activity			_activity;
	
	/**
	 * Latest surface size, written on the GL thread by onSurfaceChanged and public for callers to
	 * read.
	 */
	public int		 screenW;
	public int		 screenH;
	public WrapperRender(Activity activity){
		_activity = activity;
	}
	
	public void setCallBack(WrapperGLNotice wrapperGLNotice){
		_wrapperGlNotice = wrapperGLNotice;
	}
	public interface WrapperGLNotice{
		public void  onWrapperSufaceCreated();
		public void  onWrapperSufaceChanged(int width,int height);
		public void  onWrapperSufaceOnDraw();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		_wrapperGlNotice.onWrapperSufaceCreated();
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		screenW = width;
		screenH = height;
		_wrapperGlNotice.onWrapperSufaceChanged(width, height);
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		_wrapperGlNotice.onWrapperSufaceOnDraw();
	}

}
