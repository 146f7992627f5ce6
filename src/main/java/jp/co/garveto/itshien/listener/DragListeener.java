/*
 * Drags a GlLayout with the finger by laying it out again on each move, shifted by the change in
 * raw screen coordinates since the previous touch event.
 */
package jp.co.garveto.itshien.listener;

import android.view.MotionEvent;
import android.view.View;

import jp.co.garveto.itshien.ui.videoview.GlLayout;

public class DragListeener implements View.OnTouchListener {
	
	private GlLayout dragView;
	private int oldx;
	private int oldy;


	public DragListeener(GlLayout dragView) {
		this.dragView = dragView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			int left= dragView.getLeft() + (x - oldx);
			int top = dragView.getTop() + (y - oldy);
			dragView.layout(left, top, left+dragView.getWidth(), top + dragView.getHeight() );
			break;
		}
		// Stored on every event, including down, so the first move is measured from the touch-down
		// point.
		oldx = x;
		oldy = y;
		
		return true;
	}

}
