/*
 * Moves a pointer image to the finger's raw screen position on each drag and sends that position
 * to the application's remotePointing call, along with a size set through setSize. Down and up
 * events only record the position, and the last raw coordinates are kept between events.
 */
package jp.co.garveto.itshien.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.EventListener;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.util.Dlog;

public class RemotePointerTouchLisner implements View.OnTouchListener {
	
	private static final String TAG = RemotePointerTouchLisner.class.getSimpleName();

    private ConferenceGLViewTouchListener mListener = null;
	private ImageView mPointerView = null;
	GestureDetector longTapListenerGesture;
	ApplicationJni mApp = null;
	public int mWidth;
	public int mHeigth;
    private int oldx;
    private int oldy ;


    public RemotePointerTouchLisner(ImageView pointerView, ApplicationJni app) {
		mPointerView = pointerView;
		mApp = app;
	}

    public void setListener(ConferenceGLViewTouchListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public void setLongTapListener(GestureDetector gesture) {
    	longTapListenerGesture = gesture;
    }
    
    /**
     * Width and height sent with every pointer position; until this is called both stay 0.
     */
    public void setSize(int widthSize, int heightSize) {
    	mHeigth = heightSize;
    	mWidth = widthSize;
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



            // left and top are only logged; the pointer is placed at the absolute raw position
            // below, not moved by the delta.
            int left= mPointerView.getLeft() + (x - oldx);
            int top = mPointerView.getTop() + (y - oldy);

            Dlog.d(TAG, "remotepointer差分position" + String.valueOf("left::"+left+"top::"+top));
            Dlog.d(TAG, "remotepointer差分position" + String.valueOf("x::"+x+"y::"+y));
            // setTranslation offsets from the view's laid-out position, so the raw x and y are
            // added to its left and top.
            mPointerView.setTranslationX(x);
            mPointerView.setTranslationY(y);

            // Sends the raw screen coordinates with the size from setSize; no view-local or
            // texture mapping is applied here.
            mApp.remotePointing(mWidth,mHeigth, x, y);
            break;
        }
        oldx = x;
        oldy = y;

		// Returning true consumes the event, so later move and up events keep arriving here.
		return true;
	}

	/**
	 * Callback carrying a number and a flag for a double tap; setListener and removeListener set
	 * or clear the instance.
	 */
	public interface ConferenceGLViewTouchListener extends EventListener {
        void onDoubleTap(int theAvatarNum, boolean theTarget);
    }

}
