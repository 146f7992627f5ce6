/*
 * Stacks a GL video surface, a name label, an optional progress spinner and an optional pointer
 * image in one FrameLayout tile. Frames come in through setRequestRender, which hides the spinner,
 * passes the frame to the renderer and asks the surface for one redraw. Touches on the surface go
 * to a RenderViewTouchListener. Its double taps come back here and are passed on to the registered
 * GlLayoutTouchListener. The renderer's size callback reaches onChange, which posts the spinner
 * placement through a Handler. initRemotepoint must run before setRemotePointer, because
 * setRemotePointer uses the pointer view that initRemotepoint creates.
 */
package jp.co.garveto.itshien.ui.videoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EventListener;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.VideoRawFrame;
import jp.co.garveto.itshien.listener.RemotePointerTouchLisner;
import jp.co.garveto.itshien.listener.RenderViewTouchListener;
import jp.co.garveto.itshien.util.Dlog;

public class GlLayout extends FrameLayout implements RenderViewTouchListener.ConferenceGLViewTouchListener, GLRender.GLSurfaceViewCallBack{
	
	
	private final String TAG ="GlLayout";
	private RenderSurfaceView mGLView;
	private GLRender mGLRender;
	private TextView mDisplayNameView;
	private Context mContext;
	private int mDisplaynameBackgroundColor;
	private int mDisplaynameTextColor;
	private float mDisplaynameTextHeight;
	private float mDisplaynameTextSize;
	private GlLayoutTouchListener mListener = null;
	private Activity mActivity;
	private ProgressBar mRenderWaitProgress;
	/**
	 * Bound to the looper of the thread that constructs this layout, so Runnables posted from
	 * onChange run on that thread and not on the caller's.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Last size given to onChange. The posted Runnable reads these fields only when it runs, so a
	 * second onChange before then decides the position it uses.
	 */
	int mChangeWidth;
	int mChangeHeight;
	private RenderViewTouchListener mRenderViewTouchListener;
	private ImageView mPointerView;
	private ApplicationJni		 mApp;

	private boolean isRemotePointer;
	
	/**
	 * While true the name label stays hidden whatever width setDisplayName receives. Only
	 * setDisplayNameVisibility sets it.
	 */
	boolean isDisplaynameHidden;
	
	int remoteWidth;
	int remoteHeigth;
	
	RemotePointerTouchLisner mRemotePointerTouchListener;

	/**
	 * With RENDERMODE_WHEN_DIRTY nothing is drawn until setRequestRender calls requestRender. The
	 * surface is added before the name label, so the label draws above it.
	 */
	public GlLayout(Context context,int textureId,int participantsNumber,GestureDetector detector){
		super(context);
		mContext = context;
		mGLRender = new GLRender();
		mGLRender.setCallbacks(this);
		mGLRender.setmTextureId(textureId);
	    mGLView =new RenderSurfaceView(mContext);
	    mGLView.setRenderer(mGLRender);
	    mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		mRenderViewTouchListener = new  RenderViewTouchListener(mContext,mGLView,mGLRender);
		mRenderViewTouchListener.setParticipantsNumber(participantsNumber);
		mRenderViewTouchListener.setLongTapListener(detector);
		mRenderViewTouchListener.setListener(this);
		mGLView.setOnTouchListener(mRenderViewTouchListener);
		mGLView.setBackgroundResource(R.drawable.render_view_border);
	    addView(mGLView);
	    
	    mDisplayNameView = new TextView(mContext);
	    addView(mDisplayNameView);
		mDisplaynameBackgroundColor = mContext.getResources().getColor(R.color.displayname_background);
	    mDisplaynameTextColor = Color.WHITE;
	    mDisplaynameTextSize = getResources().getDimension(R.dimen.conference_displayname_size);
	    mDisplaynameTextHeight =getResources().getDimension(R.dimen.conference_displayname_height);
	    mApp = (ApplicationJni) mContext.getApplicationContext();
	}

	/**
	 * Records the size and defers the spinner placement to the Handler's thread, because
	 * setWaitProgress creates and moves views.
	 */
	@Override
	public void onChange(final int width, final int height) {
		
		Dlog.d("GlLayoutonchange::", "width"+width+"height::"+height);
		mChangeWidth = width;
		mChangeHeight = height;
		
       mHandler.post(new Runnable() {
           public void run() {setWaitProgress(mChangeWidth, mChangeHeight);}});
	}

	@Override
	public void onGLCreated() {
		
	}

	public interface GlLayoutTouchListener extends EventListener {
		public void onDoubleTap(int participantNo, boolean isVideo);
	}

	public void setListener(GlLayoutTouchListener listner){
		mListener = listner;
	}
	public void removeListener() {
		mListener = null;
	}

	
	/**
	 * Also sets the surface and label directly, so a visible tile shows the label again even after
	 * setDisplayNameVisibility hid it. The hidden flag is left unchanged.
	 */
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		mGLView.setVisibility(visibility);
		mDisplayNameView.setVisibility(visibility);
	}

	
    /**
     * Creates the spinner only once, then centres it by translation. For 640x480 and a 72x72
     * spinner the offset is (320-36, 240-36) = (284, 204). The sizes use integer division, and a
     * spinner not yet laid out reports 0x0, which puts its corner at the exact centre.
     */
    public void setWaitProgress(int changeWidth,int changeHeight){
		if(mRenderWaitProgress == null){
			mRenderWaitProgress = new ProgressBar(mContext,null,android.R.attr.progressBarStyle);
			addView(mRenderWaitProgress);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	mRenderWaitProgress.setLayoutParams(layoutParams);
    	mRenderWaitProgress.setTranslationX(changeWidth / 2 - mRenderWaitProgress.getWidth() / 2);
    	mRenderWaitProgress.setTranslationY(changeHeight / 2 - mRenderWaitProgress.getHeight() / 2);
		Dlog.d("set progress_width", mRenderWaitProgress.getWidth()+"");
		Dlog.d("set progress_height", mRenderWaitProgress.getHeight()+"");
    }
	
	/**
	 * Fills the tile and clears any offset left by setGLViewSize.
	 */
	public void setViewSize(){
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	mGLView.setLayoutParams(layoutParams);
    	mGLView.setTranslationX(0);
    	mGLView.setTranslationY(0);
    }
	 
	public void setGLViewSize(int width,int height,int translationX,int translationY){
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
		mGLView.setLayoutParams(layoutParams);
		mGLView.setTranslationX(translationX);
		mGLView.setTranslationY(translationY);
	}
	
	/**
	 * Any frame hides the spinner. Only one redraw is queued per call, because of the WHEN_DIRTY
	 * mode.
	 */
	public void setRequestRender(VideoRawFrame callback){
		if (mRenderWaitProgress != null) {
			mRenderWaitProgress.setVisibility(View.GONE);
		}
	    mGLRender.setVideoFrame(callback);
	    mGLView.requestRender();
	}

	public void setExpantion(boolean flg){
		mGLRender.setExpantion(flg);
	}
	/**
	 * Id 0 means no frame, so a transparent drawable replaces any earlier border.
	 */
	public void setBackGroundFrame(int frmaeId){
		if(frmaeId == 0){
			mGLView.setBackgroundResource(R.drawable.transparent);
		}else{
			mGLView.setBackgroundResource(frmaeId);
		}
	}
	
	public void setDisplayName(String displayName, int width, int height) {
		mDisplayNameView.setText(displayName);
		mDisplayNameView.setBackgroundColor(mDisplaynameBackgroundColor);
		mDisplayNameView.setTextColor(mDisplaynameTextColor);

        // TextSizeの値を画面密度に依存しないものにする
		float density = getResources().getDisplayMetrics().density;
		// scaledDensity/density is the user's font scale. Dividing the size by it cancels that
		// scale, so the label keeps a fixed size when the dimension is given in sp. With scale
		// 1.3, a size of 26px becomes 20px.
		float textScale = getResources().getDisplayMetrics().scaledDensity / density;
		mDisplayNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDisplaynameTextSize/textScale);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) mDisplaynameTextHeight);
		mDisplayNameView.setTranslationX(0);
		// Puts the label on the bottom edge: a tile 300 high with a label 40 high gives
		// translationY 260.
		mDisplayNameView.setTranslationY(height - mDisplaynameTextHeight);
		
		mDisplayNameView.setLayoutParams(layoutParams);
		mDisplayNameView.setGravity(Gravity.CENTER);
		mDisplayNameView.setSingleLine(true);
		mDisplayNameView.setEllipsize(TextUtils.TruncateAt.END);

		// セルの幅が120dp以下ならdisplayNameを非表示にする
		float devicePixec = mContext.getResources().getDisplayMetrics().density;
		
		// isDisplaynameHidden true means setDisplayNameVisibility hid the name, and that overrides the
		// width rule.
		if(isDisplaynameHidden){
			mDisplayNameView.setVisibility(View.GONE);
		}else{
			
			// At density 2.0, any width of 240px or less hides the name.
			if(width <= (devicePixec * 120)){
				mDisplayNameView.setVisibility(View.GONE);
			}else{
				mDisplayNameView.setVisibility(View.VISIBLE);
			}
		}
	}
	  /**
	   * Does nothing while the name is hidden. Unlike the other overload, it applies no width
	   * rule, no single-line setting and no ellipsis. txtSize goes through setTextSize(float),
	   * which reads it in sp.
	   */
	  public void setDisplayName(String displayName, int background, int txtColor, float txtSize, int width, int height, int x, int y) {
		  if(isDisplaynameHidden){
			  return;
		  }
		    mDisplayNameView.setText(displayName);
		    mDisplayNameView.setBackgroundColor(background);
		    mDisplayNameView.setTextColor(txtColor);
		    mDisplayNameView.setTextSize(txtSize);
		    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		    mDisplayNameView.setTranslationX(x);
		    mDisplayNameView.setTranslationY(y);
		    mDisplayNameView.setLayoutParams(layoutParams);
		    mDisplayNameView.setGravity(Gravity.CENTER);
	  }
	  
	  /**
	   * The pointer starts hidden. Handing it to the touch listener lets touches on the surface
	   * move it.
	   */
	  public void initRemotepoint(){
			mPointerView = new ImageView(mContext);
			mRemotePointerTouchListener = new RemotePointerTouchLisner(mPointerView, mApp);
			addView(mPointerView);

			FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			mPointerView.setImageResource(R.drawable.icon_pointer_control);
			mPointerView.setLayoutParams(layoutparams);
			mPointerView.setVisibility(View.GONE);

			mRenderViewTouchListener.setRemotePointer(mPointerView);
		}

	  /**
	   * When enabled, the pointer is shown at the centre of the area, for example (400, 300) for
	   * 800x600, and the app starts remote pointing. When disabled, the pointer is moved to
	   * (-10000, -10000), far outside the view, then hidden, and remote pointing is released.
	   */
	  public void setRemotePointer(boolean isRemotePointer,int position,int width,int height){
		this.remoteWidth = width;
		this.remoteHeigth = height;
		
			Dlog.d("setRemotePointer width", width+"");
			Dlog.d("setRemotePointer height", height+"");
			mRenderViewTouchListener.setRemotePointingLayoutParam(width,height);
			mRenderViewTouchListener.setRemotePointer(isRemotePointer);
			if(isRemotePointer == true){
				mPointerView.setVisibility(View.VISIBLE);		
				mRenderViewTouchListener.rotatePointer(width/2,height/2);	
				mApp.requestRemotePointing();
			}else{

				mRenderViewTouchListener.rotatePointer(-10000, -10000);
				mPointerView.setVisibility(View.GONE);
				mApp.releaseRemotePointing();
			}
		
	  }
	  
	  /**
	   * Any value other than VISIBLE, such as INVISIBLE or GONE, counts as hidden, so later
	   * setDisplayName calls keep the label hidden.
	   */
	  public void setDisplayNameVisibility(int visibility){
		  
		  if (visibility == VISIBLE){
			  
			  isDisplaynameHidden = false;
		  }else{
			  isDisplaynameHidden = true;
		  }
		  mDisplayNameView.setVisibility(visibility);
		  
	  }
	/**
	 * Drops the event when no listener is registered, for example after removeListener.
	 */
	@Override
	public void onDoubleTap(int participantNo, boolean isVideo) {
		if (mListener == null) {
			return;
		}
		Dlog.d("GLlayout onDoubleTap", "onDoubleTap");
		mListener.onDoubleTap(participantNo, isVideo);
	}
	/**
	 * bringToFront raises the label among this layout's children. setZOrderMediaOverlay orders the
	 * surface against other surfaces in the window and takes effect only if called before the
	 * surface is attached.
	 */
	public void setZorderTop(boolean onTop)
	{
		mDisplayNameView.bringToFront();
		mGLView.setZOrderMediaOverlay(onTop);
	}

}
