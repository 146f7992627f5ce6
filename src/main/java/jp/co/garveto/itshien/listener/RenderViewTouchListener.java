/*
 * Turns touches on the video render surface into zoom, pan and remote-pointer actions. Each event
 * goes to a scale detector, which sets the renderer's scale, and to a gesture detector, whose
 * double tap clears the scale map and toggles a flag passed to the registered listener; it also
 * goes to a long-tap detector supplied from outside. In remote-pointer mode, down and move place a
 * pointer image centred on the touch and send the point, mapped from layout to texture
 * coordinates, through the application object; otherwise a move pans the render by the change
 * since the last event. rotatePointer sends a pointer position again after the next layout pass.
 */
package jp.co.garveto.itshien.listener;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.EventListener;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.ui.videoview.GLRender;
import jp.co.garveto.itshien.ui.videoview.RenderSurfaceView;

public class RenderViewTouchListener implements View.OnTouchListener {
	private static final String TAG = RenderViewTouchListener.class.getSimpleName();
	private ScaleGestureDetector mScaleGgesture = null;


	/**
	 * Alternates on each double tap: while true, the next double tap reports true and flips this
	 * to false.
	 */
	private boolean isDoubleTapChanger = true;
	private ConferenceGLViewTouchListener mListener = null;
	private GLRender mRender;
	private RenderSurfaceView mRenderView;
	private GestureDetector mGestureDetector;
	
	/**
	 * Last touch position in view coordinates; a move pans by the difference from it and then
	 * replaces it.
	 */
	private float mTouchedX = 0.f;
	private float mTouchedY = 0.f;

	private GestureDetector mLongTapListenerGesture;
	
	private int mParticipantsNumber;
	private ApplicationJni mApp;
	
	/**
	 * Set through setRemotePointer(boolean); while true, moves drive the pointer instead of
	 * panning.
	 */
	private boolean isRemotePointer;
	/**
	 * Size of the shared layout, used by calcPointerX and calcPointerY to centre the texture
	 * within it.
	 */
	private int mSharedLayoutWidth;
	private int mSharedLayoutHeight;
	private ImageView mRemotePointerView;
	
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
	
	int mDirectionX;
	int mDirectionY;
	
	
	/**
	 * Last target passed to rotatePointer, read by its layout listener once layout finishes.
	 */
	int mGoalX;
	int mGoalY;

	private  ScaleGestureDetector.SimpleOnScaleGestureListener _simpleListener
		= new ScaleGestureDetector.SimpleOnScaleGestureListener() {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return super.onScaleBegin(detector);
		}
	


		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			detector.getScaleFactor();
			super.onScaleEnd(detector);
		}

		// The detector's factor is relative to the previous scale event; it is passed to both axes
		// before a redraw is requested.
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mRender.setScaleX(detector.getScaleFactor());
			mRender.setScaleY(detector.getScaleFactor());

			
			mRenderView.requestRender();
			return true;
		}
	};
	
	

	public RenderViewTouchListener(Context context, RenderSurfaceView view, GLRender renderer) {
		mRenderView = view;

		// Callbacks from this detector run inside onTouch, because events reach it only from
		// there.
		mScaleGgesture = new ScaleGestureDetector(context, _simpleListener);
		mRender = renderer;

		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent event) {
				
				// The scale map is cleared on every double tap, whichever way the flag toggles.
				mRender.clearScaleMap();
			
				// Example: the first double tap reports true, the second false, and the third true
				// again.
				if ( isDoubleTapChanger ) {
					isDoubleTapChanger = false;
					isDoubleTap = true;
	                if (mListener != null) {
	                    mListener.onDoubleTap(mParticipantsNumber, isDoubleTap);
	                }
				} else {
					isDoubleTapChanger = true;
					isDoubleTap = false;
                    if (mListener != null) {
                        mListener.onDoubleTap(mParticipantsNumber, isDoubleTap);
                    }
				}
				
				return super.onDoubleTap(event);
			}
		}
		);

		// The application context must be an ApplicationJni, or this cast throws
		// ClassCastException.
		mApp = (ApplicationJni) context.getApplicationContext();
	}

	public void setLongTapListener(GestureDetector gesture) {
		mLongTapListenerGesture = gesture;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event goes to all three detectors before the switch, so pinch, double tap and long
		// tap are recognised alongside drag handling.
		mScaleGgesture.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// setLongTapListener must be called before the first touch, because this detector is used
		// without a null check.
		mLongTapListenerGesture.onTouchEvent(event);
		
		float touchedX = event.getX();
		float touchedY = event.getY();

		// Masking strips the pointer index so that secondary-finger events compare correctly;
		// pointer up is ignored.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_UP:
            break;
		case MotionEvent.ACTION_DOWN:
		{
			// The anchor is reset on each down, so a new drag does not jump by the distance from
			// the previous gesture.
			mTouchedX = touchedX;
			mTouchedY = touchedY;
		    if (isRemotePointer) {
		    	sendRemotePointing(MotionEvent.ACTION_DOWN, mSharedLayoutWidth, mSharedLayoutHeight,
		                (int)touchedX, (int)touchedY);
		    }
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
		    if (isRemotePointer) {
		    	sendRemotePointing(MotionEvent.ACTION_MOVE, mSharedLayoutWidth, mSharedLayoutHeight,
		                (int)touchedX, (int)touchedY);
		    } else {
				float dx = event.getX() - mTouchedX;
				float dy = event.getY() - mTouchedY;

				// Example: with the anchor at (100, 200) and the event at (110, 195), the render
				// pans by (10, -5) and the anchor becomes (110, 195).
				mRender.setTranslateVal(dx, dy);

				mTouchedX = event.getX();
				mTouchedY = event.getY();

				mRenderView.requestRender();

			}
			break;
		}
		default:
			break;
		}

		// Always returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	public void setParticipantsNumber(int participantsNumber) {
		mParticipantsNumber = participantsNumber;
	}
	
	 /**
	  * Overload taking the pointer image; setRemotePointer(boolean) is the separate mode switch.
	  */
	 public void setRemotePointer(ImageView pointerView) {
	        mRemotePointerView = pointerView;
	    }
	    
	    public void setRemotePointingLayoutParam(int width, int height) {
	    	mSharedLayoutWidth = width;
	    	mSharedLayoutHeight = height;
	    }
	    
	    public void setRemotePointer(boolean isFlg) {
	        isRemotePointer = isFlg;
	    }
	 
	    /**
	     * Does nothing while no pointer view is set. Down and move are handled alike: the image is
	     * centred on (x, y) by subtracting half its size, and the texture size is sent with the
	     * point mapped into texture coordinates.
	     */
	    private void sendRemotePointing(int type, int sharedLayoutWidth, int sharedLayoutHeight, int x, int y) {
	        if (mRemotePointerView != null) {
	        	switch (type) {
	        	case MotionEvent.ACTION_DOWN:
	        		// Example: a 40 by 40 image touched at (300, 500) is translated to (280, 480).
	        		mRemotePointerView.setTranslationX(  x - mRemotePointerView.getWidth()/2);
	        		mRemotePointerView.setTranslationY( y - mRemotePointerView.getHeight()/2);
	                mApp.remotePointing((int) mRender.getcurrentTextureWidth(),
	                                    (int) mRender.getcurrentTextureHeigth(),
	                                    calcPointerX(x, mRender.getCurrentMoveAmountX()), calcPointerY(y, mRender.getCurrentMoveAmountY()));
	                break;
	        	case MotionEvent.ACTION_MOVE:
	        		mRemotePointerView.setTranslationX(  x - mRemotePointerView.getWidth()/2);
	        		mRemotePointerView.setTranslationY(  y - mRemotePointerView.getHeight()/2);
	                mApp.remotePointing((int) mRender.getcurrentTextureWidth(),
		                    			(int) mRender.getcurrentTextureHeigth(),
		                    			calcPointerX(x, mRender.getCurrentMoveAmountX()), calcPointerY(y, mRender.getCurrentMoveAmountY()));
	                break;
	        	}
	        }
	       
	    }

	    /**
	     * Maps a layout x to a texture x. When the texture is wider than the layout, x is offset
	     * by half the overflow, or by half of the maximum move minus the current move once panned.
	     * When the texture is narrower, x is offset back by half the margin. Example: texture 1200
	     * and layout 1000 with no move gives x + 100; a maximum of 200 and a move of 50 gives x +
	     * 75; texture 800 gives x - 100.
	     */
	    private int calcPointerX(int x, float currentMoveAmountX) {
	        int calcedX;
	        float mMax = mRender.getMaxMoveAmountX();
	        int textureWidth = (int) mRender.getcurrentTextureWidth();
	        int layoutWidth = mSharedLayoutWidth;
	        if (textureWidth > layoutWidth) {
	            if (currentMoveAmountX != 0) {
	                calcedX = (int) ((x + ((mMax - (currentMoveAmountX)) / 2)));
	            } else {
	                calcedX = x + (textureWidth - layoutWidth) / 2;
	            }
	        } else {
	            calcedX = x - (layoutWidth - textureWidth) / 2;
	        }
	        return calcedX;
	    }

	    /**
	     * Same mapping for y, except the panned case adds the current move instead of subtracting
	     * it: a maximum of 200 and a move of 50 gives y + 125, where calcPointerX gives x + 75 for
	     * the same values.
	     */
	    private int calcPointerY(int y, float currentMoveAmountY) {
	        int calcedY;
	     
	        float mMax = mRender.getMaxMoveAmountY();
	        int textureHeight = (int) mRender.getcurrentTextureHeigth();
	        int layoutHeight = mSharedLayoutHeight;

	        if (textureHeight > layoutHeight) {
	            if (currentMoveAmountY != 0) {
	            	calcedY = (int) ((y + ((mMax - -(currentMoveAmountY)) / 2)));
	            } else {
	                calcedY = y + (textureHeight - layoutHeight) / 2;
	            }
	        } else {
	            calcedY = y - (layoutHeight - textureHeight) / 2;
	        }

	        return calcedY;
	    }

	    /**
	     * Static, so the last double-tap state is shared by every instance of this class and can
	     * be read without one.
	     */
	    public static boolean isDoubleTap = false;
	    
	   private void directionDetermination(float currentX, float currentY, float mLastX, float mLastY) {
	        
	      if(currentY > mLastY){
	      	if(currentX > mLastX){
	      		float distanceY = currentY - mLastY;
	            float distanceX = currentX - mLastX ;
	            if(distanceY > distanceX){
	            	 if(currentY > mLastY ){
	 	                Log.v("directionDetermination", "--上");
	 	                mDirectionY = 0;
	            	}
	            }else if (distanceY < distanceX){
	            	 if(currentX > mLastX){
	 	                Log.v("directionDetermination", "--左");
	 	                mDirectionX = 111;
	            	}
	            }
	      	}else if(currentX < mLastX){
	            float distanceY = currentY - mLastY;
	            float distanceX = mLastX - currentX ;
	            if(distanceY > distanceX){
	            	 if(currentY > mLastY){
	 	                Log.v("directionDetermination", "--上");
	 	                mDirectionY = 0;
	            	}
	            }else if (distanceY < distanceX){
	            	if(currentX < mLastX){
	 	                Log.v("directionDetermination", "--右");
	 	                mDirectionX = 0;
	            	}
	            }
	      	}
	     }else if(currentY < mLastY){
	      	if(currentX > mLastX){
	            float distanceY = mLastY - currentY;
	            float distanceX = currentX - mLastX ;
	            if(distanceY > distanceX){
	            	if(currentY < mLastY){
	 	                Log.v("directionDetermination", "--下");
	 	                mDirectionY = 111; 
	            	}
	            }else if (distanceY < distanceX){
	            	if(currentX > mLastX){
	 	                Log.v("directionDetermination", "--左");
	 	                mDirectionX = 111; 
	            	}
	            }
	      	}else if(currentX < mLastX){
	            float distanceY = mLastY - currentY;
	            float distanceX = mLastX - currentX ;
	            if(distanceY > distanceX){
	            	if(currentY < mLastY){
	 	                Log.v("directionDetermination", "--下");
	 	                mDirectionY = 111;
	            	}
	            }else if (distanceY < distanceX){
	            	if(currentX < mLastX){
	 	               Log.v("directionDetermination", "--右");
	 	               mDirectionX = 0;
	            	}
	            }
	      	}
	   }
	   
	 }

	   
	   
	   /**
	    * Requires a pointer view set through setRemotePointer(ImageView), because it is used
	    * without a null check.
	    */
	   public void rotatePointer(int goalX, int goalY){
		   
			   mGoalX = goalX;
			   mGoalY = goalY;
	            // Centred at once using the current size, then again once layout completes, using
	            // the size from that pass.
	            mRemotePointerView.setTranslationX( goalX -mRemotePointerView.getWidth()/2);
	            mRemotePointerView.setTranslationY( goalY - mRemotePointerView.getHeight()/2);
	      

	        // Re-send the pointer position once the view has been laid out again
	        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	            
	                int width = mRemotePointerView.getWidth();
	                int height = mRemotePointerView.getHeight();
	                mRemotePointerView.setTranslationX( mGoalX -mRemotePointerView.getWidth()/2);
	                mRemotePointerView.setTranslationY( mGoalY - mRemotePointerView.getHeight()/2);
	                
	                
	                mApp.remotePointing((int) mRender.getcurrentTextureWidth(),
	                        (int) mRender.getcurrentTextureHeigth(),
	                            calcPointerX(mGoalX, mRender.getCurrentMoveAmountX()), calcPointerY(mGoalY, mRender.getCurrentMoveAmountY()));
	                Log.d("rotatePointer", "width = " + width);
	                Log.d("rotatePointer", "height = " + height);
	                // Unregisters itself, so the position is sent once per rotatePointer call and
	                // not on every later layout.
	                removeOnGlobalLayoutListener(mRemotePointerView.getViewTreeObserver(), this);
	            }
	        };

          mRemotePointerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
	   }

		/**
		 * Below API 16 (Jelly Bean) the older removeGlobalOnLayoutListener name is used, because
		 * the newer method does not exist there; a null observer is ignored.
		 */
		@SuppressWarnings("deprecation")
		private static void removeOnGlobalLayoutListener(ViewTreeObserver obs,
				ViewTreeObserver.OnGlobalLayoutListener listener) {
			if(obs == null)
	            return;
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	            obs.removeGlobalOnLayoutListener(listener);
	        } else {
	            obs.removeOnGlobalLayoutListener(listener);
	        }
	    }

	public void setListener(ConferenceGLViewTouchListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

	/**
	 * Receives the participant number set through setParticipantsNumber and the toggled double-tap
	 * state.
	 */
	public interface ConferenceGLViewTouchListener extends EventListener {
        public void onDoubleTap(int theAvatarNum, boolean theTarget);
    }
	
}
