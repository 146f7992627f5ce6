/*
 * Hosts a conference video screen of five GlLayout tiles (one "self" tile, three further
 * participant tiles and one shared tile) stacked over the activity's video area, and tracks device
 * tilt to report angle and orientation to ApplicationJni. onCreateView builds the tiles, inserts
 * them just before the glview child, registers the accelerometer and magnetometer, and sets an
 * initial angle from the configuration. calcRenderAreaSize computes a {x, y, width, height}
 * rectangle per tile from the activity's video size, then glLayoutRelocation applies them.
 * setFrame and setDisplayname route work to tiles by instance ID 1 to 5. onCreateView must run
 * before any of these, since it creates the tiles and rectangle holders.
 */
package jp.co.garveto.itshien.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.vidyo.LmiDeviceManager.LmiVideoCapturer;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.RendeViewSize;
import jp.co.garveto.itshien.beans.callbackData.VideoRawFrame;
import jp.co.garveto.itshien.ui.videoview.GlLayout;
import jp.co.garveto.itshien.ui.videoview.RenderView;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

import static jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid.drawDisplayNames;
import static jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid.getDrawCount;
import static jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid.getSharingDisplayName;
import static jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid.isSharing;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VidyoFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VidyoFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class VidyoFragment extends Fragment implements SensorEventListener,GlLayout.GlLayoutTouchListener {
	private static final String TAG = "VidyoFragment";

	/**
	 * Set from the host activity in onAttach and cleared in onDetach; the long-press handler
	 * reports each toggle through it.
	 */
	private OnFragmentInteractionListener mListener;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 * @return A new instance of fragment VidyoFragment.
	 */
	private static Context mCon;
	/**
	 * Keeps cons in the static mCon and returns a new fragment on every call, unlike getInstance,
	 * which hands back one shared object.
	 */
	public static VidyoFragment newInstance(String param1, String param2, String param3, Context cons)
	{
		mCon = cons;
		VidyoFragment fragment = new VidyoFragment();
		return fragment;
	}

	/**
	 * The single object returned by getInstance; newInstance never touches it.
	 */
	private static VidyoFragment mInstance;
    /**
     * Read by the long-press handler: on phones, leaving full-screen mode clears FLAG_FULLSCREEN
     * only while this is false.
     */
    public static boolean isLandScape = false;
    /**
     * Copied into the four participant tiles by setExpantion; the shared tile is not included.
     */
    public static boolean isExpansion;
    private static Activity mActivity;
	/**
	 * Synchronized lazy creation, so concurrent callers still get one instance, and every later
	 * call returns that same object.
	 */
	public static synchronized VidyoFragment getInstance(String param1, String param2, String param3, Context cons)
	{
		if(mInstance == null) {
			mInstance = new VidyoFragment();
		}
		return mInstance;
	}
	/**
	 * Long-press toggle state: true means the next long press hides the action bar and enters full
	 * screen, false means it restores them.
	 */
	public static boolean longTap = true;
	/**
	 * Lifecycle calls are forwarded to this view only when it is non-null.
	 */
	private RenderView bcView;
	ApplicationJni app;
	/**
	 * onPause turns a started camera into a paused one: cameraStarted true becomes cameraPaused
	 * true and cameraStarted false.
	 */
	private boolean cameraStarted = false;
	private boolean cameraPaused = false;
	private boolean doRender = false;
	private static Context con;
	public VidyoFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this fragment object and its fields across activity re-creation; onCreateView
		// still runs again for each new activity and rebuilds the tiles.
		setRetainInstance(true);

		Dlog.d(TAG, "onCreate");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Dlog.d(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.vidyoview, container, false);

		// The rectangle holders must exist before calcRenderAreaSize or setDisplayname read them.
		intitRenderViewSize();

		usedCamera = 1;

		// -1 matches none of the ORIENTATION_ values (0 to 3), so it marks the orientation as not
		// yet decided until the landscape case below or a sensor reading sets one.
		currentOrientation = -1;
		// Both sensors are needed: onSensorChanged builds the rotation matrix from the latest
		// accelerometer and magnetometer readings together.
		sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magno = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, magno, SensorManager.SENSOR_DELAY_NORMAL);
		// The detector is created before gLlayoutInitialize because every tile receives this same
		// instance.
		gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown claims the gesture, which the detector needs in order
				// to go on and report a long press.
				Dlog.d(TAG, "onDown");
				return true;
			}
			@Override
			public void onLongPress(MotionEvent e) {
				Dlog.d(TAG, "onLongPress");
				// The listener receives longTap's value from before the toggle, so true means full
				// screen is being entered.
				mListener.onGLViewLongPress(longTap);
				if(longTap) {
					setActionbarMode(1);
					longTap = false;
					mWatermarkImage.setVisibility(View.VISIBLE);
					getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}else{
					setActionbarMode(0);
					longTap = true;
					mWatermarkImage.setVisibility(View.INVISIBLE);
					// Tablets always leave full screen here; phones stay full screen while
					// isLandScape is true.
					if(!Utils.isTablet(getActivity())){
						if(!isLandScape){
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
					}else{
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
				}

			}
		});
		// Must follow the gestureDetector assignment above, or the tiles would be built with a
		// null detector.
		gLlayoutInitialize();

		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		});
		this.gestureDetector.setIsLongpressEnabled(true);

		// ApplicationJni is the bridge through which angle and orientation changes are sent in
		// this class.
		app = (ApplicationJni)getActivity().getApplication();
		// Requires glview to already sit in a parent ViewGroup of the inflated layout, since
		// addView inserts the tiles into that parent.
		addView(rootView.findViewById(R.id.glview));
		// The watermark is toggled by the long-press handler; a long press before this line runs
		// would find it null.
		mWatermarkImage = (ImageView)rootView.findViewById(R.id.vcube_watermark);

		int orientation = getResources().getConfiguration().orientation;

		// Landscape reports angle 1 and orientation ORIENTATION_RIGHT at once. Portrait reports
		// angle 0 only, so currentOrientation stays -1 until the sensors decide.
		switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				angle = 1;
				app.setAngle(angle);

				isWide = true;
				currentOrientation = ORIENTATION_RIGHT;
				app.SetOrientation(currentOrientation);
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				angle = 0;
				app.setAngle(angle);
				isWide = false;
				break;
			default:
				break;
		}


		return rootView;
	}


	/**
	 * Builds the five tiles and gives each the shared detector and this fragment as listener. The
	 * third constructor argument runs 1 to 5 in the same order as the instanceID cases of
	 * setFrame. Only the self tile is set to the top Z order, and only the shared tile sets up its
	 * remote pointer.
	 */
	public void gLlayoutInitialize(){
		mFramelayoutself = new GlLayout(getActivity(), 0, 1, gestureDetector);
		mFramelayoutself.setBackGroundFrame(0);
		mFramelayoutself.setViewSize();
		mFramelayoutself.setListener(this);
		mFramelayoutself.setZorderTop(true);

		mFramelayout2 = new GlLayout(getActivity(), 1, 2, gestureDetector);
		mFramelayout2.setBackGroundFrame(0);
		mFramelayout2.setViewSize();
		mFramelayout2.setListener(this);

		mFramelayout3 = new GlLayout(getActivity(), 2, 3, gestureDetector);
		mFramelayout3.setBackGroundFrame(0);
		mFramelayout3.setViewSize();
		mFramelayout3.setListener(this);

		mFramelayout4 = new GlLayout(getActivity(), 3, 4, gestureDetector);
		mFramelayout4.setBackGroundFrame(0);
		mFramelayout4.setViewSize();
		mFramelayout4.setListener(this);

		mSharedFramelayout = new GlLayout(getActivity(), 4, 5,gestureDetector );
		mSharedFramelayout.setBackGroundFrame(0);
		mSharedFramelayout.setViewSize();
		mSharedFramelayout.setListener(this);
		mSharedFramelayout.initRemotepoint();
	}

	/**
	 * Each insertion goes at glview's current index, which pushes glview one place later; so the
	 * index is looked up again every time. The final child order is shared, 2, 3, 4, self, glview,
	 * so the self tile is drawn above the other tiles and glview above them all.
	 */
	private void addView(View targetView) {
		Dlog.d(TAG, "addView");
		ViewGroup vg = (ViewGroup)targetView.getParent();
		int position = vg.indexOfChild(targetView);
		vg.addView(mSharedFramelayout, position);
		position = vg.indexOfChild(targetView);
		vg.addView(mFramelayout2, position);
		position = vg.indexOfChild(targetView);
		vg.addView(mFramelayout3, position);
		position = vg.indexOfChild(targetView);
		vg.addView(mFramelayout4, position);
		position = vg.indexOfChild(targetView);
		vg.addView(mFramelayoutself, position);
	}
	/**
	 * Applies the rectangles computed by calcRenderAreaSize and sets visibility for each layout
	 * count. drawDisplayNames[0] belongs to self, and [1] to [3] belong to layouts 2 to 4. Counts
	 * outside 0 to 5 change nothing.
	 */
	private void glLayoutRelocation(int layoutCount, int drawCount){
		switch(layoutCount){
			// Only the self tile is shown, but every stored rectangle, including the zeroed ones
			// from calcRenderAreaSize, is still applied to the hidden tiles.
			case 0:
				mFramelayoutself.setVisibility(View.VISIBLE);
				LayoutParams paramsself1 =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself1);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);
				LayoutParams paramsother =
						new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
				mFramelayout2.setLayoutParams(paramsother);
				mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
				mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
				mFramelayout2.setVisibility(View.GONE);
				LayoutParams paramscombo =
						new LayoutParams(mRenderViewSize2.getSize()[2], mRenderViewSize2.getSize()[3]);
				mFramelayout3.setLayoutParams(paramscombo);
				mFramelayout3.setTranslationX(mRenderViewSize2.getSize()[0]);
				mFramelayout3.setTranslationY(mRenderViewSize2.getSize()[1]);
				mFramelayout3.setVisibility(View.GONE);
				LayoutParams paramsthird =
						new LayoutParams(mRenderViewSize3.getSize()[2], mRenderViewSize3.getSize()[3]);
				mFramelayout4.setLayoutParams(paramsthird);
				mFramelayout4.setTranslationX(mRenderViewSize3.getSize()[0]);
				mFramelayout4.setTranslationY(mRenderViewSize3.getSize()[1]);
				mFramelayout4.setVisibility(View.GONE);
				LayoutParams paramsshared =
						new LayoutParams(mSharedRenderViewSize.getSize()[2], mSharedRenderViewSize.getSize()[3]);
				mSharedFramelayout.setLayoutParams(paramsshared);
				mSharedFramelayout.setTranslationX(mSharedRenderViewSize.getSize()[0]);
				mSharedFramelayout.setTranslationY(mSharedRenderViewSize.getSize()[1]);
				mSharedFramelayout.setVisibility(View.GONE);
				break;
			// Only the self rectangle is reapplied; the hidden tiles keep whatever layout they
			// last had.
			case 1:
				mFramelayoutself.setVisibility(View.VISIBLE);
				LayoutParams paramsself =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);
				mSharedFramelayout.setVisibility(View.GONE);
				mFramelayout4.setVisibility(View.GONE);
				mFramelayout3.setVisibility(View.GONE);
				mFramelayout2.setVisibility(View.GONE);
				break;


			// All four participant tiles are shown with their names; the shared tile is hidden.
			case 4:
				mFramelayoutself.setVisibility(View.VISIBLE);
				mFramelayout2.setVisibility(View.VISIBLE);
				mFramelayout3.setVisibility(View.VISIBLE);
				mFramelayout4.setVisibility(View.VISIBLE);

				LayoutParams paramsself2 =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself2);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);

				LayoutParams params1 =
						new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
				mFramelayout2.setLayoutParams(params1);
				mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
				mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
				mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);

				LayoutParams params2 =
						new LayoutParams(mRenderViewSize2.getSize()[2], mRenderViewSize2.getSize()[3]);
				mFramelayout3.setLayoutParams(params2);
				mFramelayout3.setTranslationX(mRenderViewSize2.getSize()[0]);
				mFramelayout3.setTranslationY(mRenderViewSize2.getSize()[1]);
				mFramelayout3.setDisplayName(drawDisplayNames[2],mRenderViewSize2.getSize()[2],mRenderViewSize2.getSize()[3]);

				LayoutParams params3 =
						new LayoutParams(mRenderViewSize3.getSize()[2], mRenderViewSize3.getSize()[3]);
				mFramelayout4.setLayoutParams(params3);
				mFramelayout4.setTranslationX(mRenderViewSize3.getSize()[0]);
				mFramelayout4.setTranslationY(mRenderViewSize3.getSize()[1]);
				mFramelayout4.setDisplayName(drawDisplayNames[3],mRenderViewSize3.getSize()[2],mRenderViewSize3.getSize()[3]);

				mSharedFramelayout.setVisibility(View.GONE);
				break;

			// Self plus tiles 2 and 3; tile 4 and the shared tile are hidden without touching
			// their layout.
			case 3:
				mFramelayoutself.setVisibility(View.VISIBLE);
				mFramelayout2.setVisibility(View.VISIBLE);
				mFramelayout3.setVisibility(View.VISIBLE);

				LayoutParams paramsself3 =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself3);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);


				LayoutParams paramsother2 =
						new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
				mFramelayout2.setLayoutParams(paramsother2);
				mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
				mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
				mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);

				LayoutParams paramscombo2 =
						new LayoutParams(mRenderViewSize2.getSize()[2], mRenderViewSize2.getSize()[3]);
				mFramelayout3.setLayoutParams(paramscombo2);
				mFramelayout3.setTranslationX(mRenderViewSize2.getSize()[0]);
				mFramelayout3.setTranslationY(mRenderViewSize2.getSize()[1]);
				mFramelayout3.setDisplayName(drawDisplayNames[2],mRenderViewSize2.getSize()[2],mRenderViewSize2.getSize()[3]);
				mFramelayout4.setVisibility(View.GONE);
				mSharedFramelayout.setVisibility(View.GONE);
				break;
			// Self and tile 2 only; tile 2 takes mRenderViewSize1, which calcRenderAreaSize makes
			// the full area with self inset over it.
			case 2:
				mFramelayoutself.setVisibility(View.VISIBLE);
				mFramelayout2.setVisibility(View.VISIBLE);

				LayoutParams paramsother3 =
						new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
				mFramelayout2.setLayoutParams(paramsother3);
				mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
				mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
				mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);

				LayoutParams paramsself4 =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself4);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);

				mFramelayout3.setVisibility(View.GONE);
				mFramelayout4.setVisibility(View.GONE);
				mSharedFramelayout.setVisibility(View.GONE);
				break;

			// The tile visibility follows the draw count, but all five rectangles and names
			// are set regardless.
			case 5: //Sharing mode

				mSharedFramelayout.setVisibility(View.VISIBLE);
				// Draw counts 0 and 1 both leave only the self tile next to the shared tile;
				// counts outside 0 to 4 keep the previous visibility.
				switch (drawCount){
					case 0:
					case 1:
						mFramelayout2.setVisibility(View.GONE);
						mFramelayout3.setVisibility(View.GONE);
						mFramelayout4.setVisibility(View.GONE);
						mFramelayoutself.setVisibility(View.VISIBLE);
						break;
					case 2:
						mFramelayoutself.setVisibility(View.VISIBLE);
						mFramelayout2.setVisibility(View.VISIBLE);
						mFramelayout3.setVisibility(View.GONE);
						mFramelayout4.setVisibility(View.GONE);
						break;
					case 3:
						mFramelayoutself.setVisibility(View.VISIBLE);
						mFramelayout2.setVisibility(View.VISIBLE);
						mFramelayout3.setVisibility(View.VISIBLE);
						mFramelayout4.setVisibility(View.GONE);
						break;
					case 4:
						mFramelayoutself.setVisibility(View.VISIBLE);
						mFramelayout2.setVisibility(View.VISIBLE);
						mFramelayout3.setVisibility(View.VISIBLE);
						mFramelayout4.setVisibility(View.VISIBLE);
						mFramelayoutself.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}

				LayoutParams paramsother6 =
						new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
				mFramelayout2.setLayoutParams(paramsother6);
				mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
				mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
				LayoutParams paramscombo6 =
						new LayoutParams(mRenderViewSize2.getSize()[2], mRenderViewSize2.getSize()[3]);
				mFramelayout3.setLayoutParams(paramscombo6);
				mFramelayout3.setTranslationX(mRenderViewSize2.getSize()[0]);
				mFramelayout3.setTranslationY(mRenderViewSize2.getSize()[1]);
				LayoutParams paramsthird6 =
						new LayoutParams(mRenderViewSize3.getSize()[2], mRenderViewSize3.getSize()[3]);
				mFramelayout4.setLayoutParams(paramsthird6);
				mFramelayout4.setTranslationX(mRenderViewSize3.getSize()[0]);
				mFramelayout4.setTranslationY(mRenderViewSize3.getSize()[1]);
				LayoutParams paramsself6 =
						new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
				mFramelayoutself.setLayoutParams(paramsself6);
				mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
				mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
				LayoutParams params5 =
						new LayoutParams(mSharedRenderViewSize.getSize()[2], mSharedRenderViewSize.getSize()[3]);
				mSharedFramelayout.setLayoutParams(params5);
				mSharedFramelayout.setTranslationX(mSharedRenderViewSize.getSize()[0]);
				mSharedFramelayout.setTranslationY(mSharedRenderViewSize.getSize()[1]);
				// Names are sized from each rectangle's width and height, so they are set after
				// all rectangles are applied.
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);
				mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);
				mFramelayout3.setDisplayName(drawDisplayNames[2],mRenderViewSize2.getSize()[2],mRenderViewSize2.getSize()[3]);
				mFramelayout4.setDisplayName(drawDisplayNames[3],mRenderViewSize3.getSize()[2],mRenderViewSize3.getSize()[3]);
				mSharedFramelayout.setDisplayName(getSharingDisplayName(),mSharedRenderViewSize.getSize()[2],mSharedRenderViewSize.getSize()[3]);

				break;


		}
	}

	/**
	 * Replaces all five holders with new objects, discarding any rectangles from an earlier view.
	 */
	private void intitRenderViewSize() {

		mRenderViewSize1 = new RendeViewSize();
		mRenderViewSize2 = new RendeViewSize();
		mRenderViewSize3 = new RendeViewSize();
		mRenderViewSizeSelf = new RendeViewSize();
		mSharedRenderViewSize = new RendeViewSize();

	}

	/**
	 * Recomputes every tile rectangle from the activity's mVideoViewWidth and mVideoViewHeight,
	 * then places the GlLayouts. A RendeViewSize holds {x, y, width, height}. Index 2 and 3 become
	 * the LayoutParams size, and index 0 and 1 become the translation. With double tap on, one
	 * tile fills the whole area and relocation is skipped. Otherwise layoutCount picks
	 * the layout, with 5 meaning sharing.
	 */
	public void calcRenderAreaSize(int layoutCount, int drawCount,int doubletapTapNum, boolean isDoubleTap) {
		// The host must be a ConferenceActivity; its public mVideoViewWidth and mVideoViewHeight
		// give the area split below.
		ConferenceActivity activity = (ConferenceActivity)getActivity();
		int videoViewWidth = activity.mVideoViewWidth;
		int videoViewHeight = activity.mVideoViewHeight;


		// doubletapTapNum uses the setFrame numbering: 1 self, 2 to 4 the other participant tiles,
		// 5 shared. Only the chosen tile's holder is overwritten with the full area, and the other
		// holders keep their old values until the next normal layout.
		if (isDoubleTap) {
			switch (doubletapTapNum) {
				case 1:
					// full screen viewStyle
					mFramelayoutself.setVisibility(View.VISIBLE);
					mRenderViewSizeSelf.setSize(0, 0,  videoViewWidth, videoViewHeight);

					LayoutParams paramsself5 =
							new LayoutParams(mRenderViewSizeSelf.getSize()[2], mRenderViewSizeSelf.getSize()[3]);
					mFramelayoutself.setLayoutParams(paramsself5);
					mFramelayoutself.setTranslationX(mRenderViewSizeSelf.getSize()[0]);
					mFramelayoutself.setTranslationY(mRenderViewSizeSelf.getSize()[1]);
					mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);

					mFramelayout2.setVisibility(View.GONE);
					mFramelayout3.setVisibility(View.GONE);
					mFramelayout4.setVisibility(View.GONE);
					mSharedFramelayout.setVisibility(View.GONE);
					break;
				case 2:
					mFramelayout2.setVisibility(View.VISIBLE);
					mRenderViewSize1.setSize(0, 0, videoViewWidth, videoViewHeight);
						LayoutParams paramsother5 =
								new LayoutParams(mRenderViewSize1.getSize()[2], mRenderViewSize1.getSize()[3]);
						mFramelayout2.setLayoutParams(paramsother5);
						mFramelayout2.setTranslationX(mRenderViewSize1.getSize()[0]);
						mFramelayout2.setTranslationY(mRenderViewSize1.getSize()[1]);
						mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);

					mFramelayoutself.setVisibility(View.GONE);
					mFramelayout3.setVisibility(View.GONE);
					mFramelayout4.setVisibility(View.GONE);
					mSharedFramelayout.setVisibility(View.GONE);

					break;
				case 3:
					mFramelayout3.setVisibility(View.VISIBLE);
					mRenderViewSize2.setSize(0, 0, videoViewWidth, videoViewHeight);
					LayoutParams params5 =
							new LayoutParams(mRenderViewSize2.getSize()[2], mRenderViewSize2.getSize()[3]);
					mFramelayout3.setLayoutParams(params5);
					mFramelayout3.setTranslationX(mRenderViewSize2.getSize()[0]);
					mFramelayout3.setTranslationY(mRenderViewSize2.getSize()[1]);
					mFramelayout3.setDisplayName(drawDisplayNames[2],mRenderViewSize2.getSize()[2],mRenderViewSize2.getSize()[3]);

					mFramelayout2.setVisibility(View.GONE);
					mFramelayout4.setVisibility(View.GONE);
					mFramelayoutself.setVisibility(View.GONE);
					mSharedFramelayout.setVisibility(View.GONE);


					break;
				case 4:
					mFramelayout4.setVisibility(View.VISIBLE);
					mRenderViewSize3.setSize(0, 0, videoViewWidth, videoViewHeight);
					LayoutParams params6 =
							new LayoutParams(mRenderViewSize3.getSize()[2], mRenderViewSize3.getSize()[3]);
					mFramelayout4.setLayoutParams(params6);
					mFramelayout4.setTranslationX(mRenderViewSize3.getSize()[0]);
					mFramelayout4.setTranslationY(mRenderViewSize3.getSize()[1]);
					mFramelayout4.setDisplayName(drawDisplayNames[3],mRenderViewSize3.getSize()[2],mRenderViewSize3.getSize()[3]);

					mFramelayout2.setVisibility(View.GONE);
					mFramelayout3.setVisibility(View.GONE);
					mFramelayoutself.setVisibility(View.GONE);
					mSharedFramelayout.setVisibility(View.GONE);

					break;
				case 5:
					mSharedFramelayout.setVisibility(View.VISIBLE);
					mSharedRenderViewSize.setSize(0,0,videoViewWidth,videoViewHeight);

							LayoutParams params7 =
									new LayoutParams(mSharedRenderViewSize.getSize()[2], mSharedRenderViewSize.getSize()[3]);
							mSharedFramelayout.setLayoutParams(params7);
							mSharedFramelayout.setTranslationX(mSharedRenderViewSize.getSize()[0]);
							mSharedFramelayout.setTranslationY(mSharedRenderViewSize.getSize()[1]);
							mSharedFramelayout.setDisplayName(getSharingDisplayName(),mSharedRenderViewSize.getSize()[2],mSharedRenderViewSize.getSize()[3]);

					mFramelayout2.setVisibility(View.GONE);
					mFramelayout3.setVisibility(View.GONE);
					mFramelayout4.setVisibility(View.GONE);

					mFramelayoutself.setVisibility(View.GONE);
					break;

				// Any other tap number leaves every tile as it was, but the remote pointer is
				// still reapplied below.
				default:
					break;
			}


		} else {
			switch (layoutCount) {
				// Zeroes every other holder, so the hidden tiles that glLayoutRelocation case 0
				// still lays out get a 0x0 size.
				case 0:

					mSharedRenderViewSize.setSize(0, 0, 0, 0);
					mRenderViewSize1.setSize(0, 0, 0, 0);
					mRenderViewSize2.setSize(0, 0, 0, 0);
					mRenderViewSize3.setSize(0, 0, 0, 0);
					// Both orientations give the self tile the whole video area.
					if (isWide) {


						mRenderViewSizeSelf.setSize(0, 0, videoViewWidth,
								videoViewHeight);

					} else {

						mRenderViewSizeSelf.setSize(0, 0, videoViewWidth,
								videoViewHeight);
					}

					break;

				// Only the self holder is written; the other tiles keep their old holders, but
				// relocation hides them.
				case 1:


					if (isWide) {


						mRenderViewSizeSelf
								.setSize(0, 0, videoViewWidth, videoViewHeight);
					} else {

						mRenderViewSizeSelf
								.setSize(0, 0, videoViewWidth, videoViewHeight);
					}
					break;
				// The other participant fills the area and self is a one-fifth inset near the
				// bottom right. For 1280x720: tile 2 is (0,0,1280,720) and self is
				// (960,540,256,144).
				case 2:
					if (isWide) {


						mRenderViewSize1.setSize(0, 0,
								videoViewWidth, videoViewHeight);
						mRenderViewSizeSelf.setSize(videoViewWidth
										- videoViewWidth / 4,
								videoViewHeight - videoViewHeight / 4,
								videoViewWidth / 5, videoViewHeight / 5);

					} else {

						mRenderViewSize1.setSize(0, 0,
								videoViewWidth, videoViewHeight);
						mRenderViewSizeSelf.setSize(videoViewWidth
										- videoViewWidth / 4,
								videoViewHeight - videoViewHeight / 4,
								videoViewWidth / 5, videoViewHeight / 5);
					}

					break;

				case 3:


					// Wide puts one big tile at the left and a right column split in two; tall
					// puts it on top with a bottom row split in two. For 1280x720 wide: 1280/3 is
					// 426, giving (0,0,854,720), (854,0,426,360) and self (854,360,426,360).
					if (isWide) {


						mRenderViewSize1.setSize(0, 0, videoViewWidth - videoViewWidth / 3
								, videoViewHeight);

						mRenderViewSize2.setSize(videoViewWidth - videoViewWidth / 3, 0,
								videoViewWidth / 3, videoViewHeight / 2);

						mRenderViewSizeSelf.setSize(videoViewWidth - videoViewWidth / 3,
								videoViewHeight / 2, videoViewWidth / 3, videoViewHeight / 2);
					} else {

						// For 720x1280 tall: 1280/3 is 426, giving (0,0,720,854), (0,854,360,426)
						// and self (360,854,360,426).
						mRenderViewSize1.setSize(0, 0, videoViewWidth, videoViewHeight
								- videoViewHeight / 3);
						mRenderViewSize2.setSize(0, videoViewHeight - videoViewHeight / 3
								, videoViewWidth / 2, videoViewHeight / 3);
						mRenderViewSizeSelf.setSize(videoViewWidth / 2, videoViewHeight
										- videoViewHeight / 3,
								videoViewWidth / 2, videoViewHeight / 3);
					}
					break;
				case 4:


					// Same idea as three tiles, with a quarter-wide column of three. For 1280x720:
					// (0,0,960,720), (960,0,320,240), (960,240,320,240) and self
					// (960,480,320,240), where 720/3*2 is 480.
					if (isWide) {


						mRenderViewSize1.setSize(0, 0, videoViewWidth - videoViewWidth / 4
								, videoViewHeight);
						mRenderViewSize2.setSize(videoViewWidth - videoViewWidth / 4, 0,
								videoViewWidth / 4, videoViewHeight / 3);
						mRenderViewSize3.setSize(videoViewWidth - videoViewWidth / 4,
								videoViewHeight / 3, videoViewWidth / 4, videoViewHeight / 3);
						mRenderViewSizeSelf.setSize(videoViewWidth - videoViewWidth / 4,
								videoViewHeight / 3 * 2, videoViewWidth / 4, videoViewHeight / 3);
					} else {

						// For 720x1280: 1280/4 is 320 and 720/3 is 240, giving (0,0,720,960),
						// (0,960,240,320), (240,960,240,320) and self (480,960,240,320).
						mRenderViewSize1.setSize(0, 0, videoViewWidth, videoViewHeight
								- videoViewHeight / 4);
						mRenderViewSize2.setSize(0, videoViewHeight - videoViewHeight / 4
								, videoViewWidth / 3, videoViewHeight / 4);
						mRenderViewSize3.setSize(videoViewWidth / 3,
								videoViewHeight - videoViewHeight / 4, videoViewWidth / 3,
								videoViewHeight / 4);
						mRenderViewSizeSelf.setSize(videoViewWidth / 3 * 2, videoViewHeight
										- videoViewHeight / 4,
								videoViewWidth / 3, videoViewHeight / 4);
					}
					break;

				case 5: // sharing mode
					// Wide sharing gives the shared tile the left three quarters and stacks
					// quarter-sized tiles in the right column, centered vertically by draw count.
					// For 1280x720, shared is (0,0,960,720) and each tile is 320x180 at x 960.
					if (isWide) {

						mSharedRenderViewSize.setSize(0, 0,
								videoViewWidth - videoViewWidth / 4, videoViewHeight);
						switch (drawCount) {
							// With no other participants the remote holders are zeroed and self is
							// centered: y = 720/4*2 - 720/4/2 = 270, spanning 270 to 450.
							case 0:
								mRenderViewSize1.setSize(0, 0, 0,
										0);
								mRenderViewSize2.setSize(0, 0, 0,
										0);
								mRenderViewSize3.setSize(0, 0, 0,
										0);

								mRenderViewSizeSelf.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4 * 2
												- videoViewHeight / 4 / 2, videoViewWidth / 4,
										videoViewHeight / 4);
								break;
							// Same centered self as count 0, but the remote holders are not
							// zeroed; relocation hides those tiles anyway.
							case 1:
								mRenderViewSizeSelf.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4 * 2
												- videoViewHeight / 4 / 2, videoViewWidth / 4,
										videoViewHeight / 4);
								break;

							case 2: // mode sharing

								// For 720 high: tile 2 at y 180 and self at y 360, touching at the
								// vertical center.
								mRenderViewSize1.setSize(videoViewWidth
												- videoViewWidth / 4,
										videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);

								mRenderViewSizeSelf.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4 * 2,
										videoViewWidth / 4, videoViewHeight / 4);

								break;
							case 3: // mode sharing

								// For 720 high, a half-tile offset centers three tiles: y 90, 270
								// and 450, spanning 90 to 630.
								mRenderViewSize1.setSize(videoViewWidth
												- videoViewWidth / 4,
										videoViewHeight / 4 - videoViewHeight / 4 / 2, videoViewWidth / 4,
										videoViewHeight / 4);

								mRenderViewSize2.setSize(videoViewWidth
												- videoViewWidth / 4,
										videoViewHeight / 4 - videoViewHeight / 4 / 2 + videoViewHeight / 4,
										videoViewWidth / 4, videoViewHeight / 4);

								mRenderViewSizeSelf.setSize(videoViewWidth
												- videoViewWidth / 4,
										videoViewHeight / 4 - videoViewHeight / 4 / 2 + videoViewHeight / 4 * 2,
										videoViewWidth / 4, videoViewHeight / 4);

								break;

							case 4: // mode sharing

								// Four tiles fill the column exactly: y 0, 180, 360 and 540 for a
								// height of 720.
								mRenderViewSize1.setSize(videoViewWidth
												- videoViewWidth / 4, 0, videoViewWidth / 4,
										videoViewHeight / 4);

								mRenderViewSize2.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4,
										videoViewWidth / 4, videoViewHeight / 4);

								mRenderViewSize3.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4
												+ videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);
								mRenderViewSizeSelf.setSize(videoViewWidth
												- videoViewWidth / 4, videoViewHeight / 4 * 3,
										videoViewWidth / 4, videoViewHeight / 4);

								break;

							default:
								break;
						}
					} else {
						// Tall sharing gives the shared tile the top three quarters and lays
						// quarter-wide tiles along the bottom row, centered by draw count. For
						// 720x1280, shared is (0,0,720,960) and tiles are 180x320 at y 960; one
						// tile sits at x 270, two at x 180 and 360, three at 90, 270 and 450, and
						// four at 0, 180, 360 and 540.
						mSharedRenderViewSize.setSize(0, 0, videoViewWidth,
								videoViewHeight - videoViewHeight / 4);
						switch (drawCount) {
							case 0:
								mRenderViewSize1.setSize(0, 0, 0,
										0);
								mRenderViewSize2.setSize(0, 0, 0,
										0);
								mRenderViewSize3.setSize(0, 0, 0,
										0);

								mRenderViewSizeSelf.setSize(videoViewWidth
												/ 4 * 2 - videoViewWidth / 4 / 2, videoViewHeight
												- videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);
								break;
							case 1:
								mRenderViewSizeSelf.setSize(videoViewWidth
												/ 4 * 2 - videoViewWidth / 4 / 2, videoViewHeight
												- videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);
								break;

							case 2: // mode sharing
								mRenderViewSize1.setSize(videoViewWidth / 4,
										videoViewHeight - videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);
								mRenderViewSizeSelf.setSize(videoViewWidth / 4 * 2,
										videoViewHeight
										- videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);

								break;
							case 3: // mode sharing
								mRenderViewSize1.setSize(videoViewWidth / 4
												- videoViewWidth / 4 / 2, videoViewHeight
												- videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);

								mRenderViewSize2.setSize(videoViewWidth / 4
												- videoViewWidth / 4 / 2 + videoViewWidth / 4,
										videoViewHeight - videoViewHeight / 4,
										videoViewWidth / 4, videoViewHeight / 4);
								mRenderViewSizeSelf.setSize(videoViewWidth / 4
												- videoViewWidth / 4 / 2 + videoViewWidth / 4 * 2,
										videoViewHeight - videoViewHeight / 4,
										videoViewWidth / 4, videoViewHeight / 4);

								break;

							case 4: // mode sharing

								mRenderViewSize1.setSize(0, videoViewHeight - videoViewHeight / 4,
										videoViewWidth / 4, videoViewHeight / 4);

								mRenderViewSize2.setSize(videoViewWidth / 4,
										videoViewHeight - videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);

								mRenderViewSize3.setSize(videoViewWidth / 4 + videoViewWidth / 4,
										videoViewHeight - videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);
								mRenderViewSizeSelf.setSize(videoViewWidth / 4 * 3, videoViewHeight
												- videoViewHeight / 4, videoViewWidth / 4,
										videoViewHeight / 4);

								break;

							default:
								break;
						}
					}

					break;

				default:
					break;
			}
			// In sharing mode the draw count decides how many participant tiles stay visible.
			glLayoutRelocation(layoutCount,drawCount);
		}

		// Runs after every layout, double tap included, so the pointer is resized to the shared
		// tile's newest rectangle with the last flag given to remotePointer.
		remotePointer(isRemotePointhing);

	}

	/**
	 * instanceID 1 is self, 2 to 4 the other participant tiles, 5 shared; any other ID drops the
	 * frame.
	 */
	public void setFrame(int instanceID, VideoRawFrame videoRawFrame){
		switch(instanceID){
			case 1:
				mFramelayoutself.setRequestRender(videoRawFrame);
				break;
			case 2:
				mFramelayout2.setRequestRender(videoRawFrame);
				break;
			case 3:
				mFramelayout3.setRequestRender(videoRawFrame);
				break;
			case 4:
				mFramelayout4.setRequestRender(videoRawFrame);
				break;
			case 5:
				mSharedFramelayout.setRequestRender(videoRawFrame);
				break;
		}
	}
	/**
	 * Same numbering as setFrame; the name is sized to the tile's current rectangle, so it depends
	 * on the last calcRenderAreaSize.
	 */
	public void setDisplayname(int instanceID){
		switch(instanceID){
			case 1:
				mFramelayoutself.setDisplayName(drawDisplayNames[0],mRenderViewSizeSelf.getSize()[2],mRenderViewSizeSelf.getSize()[3]);
				break;
			case 2:
				mFramelayout2.setDisplayName(drawDisplayNames[1],mRenderViewSize1.getSize()[2],mRenderViewSize1.getSize()[3]);
				break;
			case 3:
				mFramelayout3.setDisplayName(drawDisplayNames[2],mRenderViewSize2.getSize()[2],mRenderViewSize2.getSize()[3]);
				break;
			case 4:
				mFramelayout4.setDisplayName(drawDisplayNames[3],mRenderViewSize3.getSize()[2],mRenderViewSize3.getSize()[3]);
				break;
			case 5:
				mSharedFramelayout.setDisplayName(getSharingDisplayName(),mSharedRenderViewSize.getSize()[2],mSharedRenderViewSize.getSize()[3]);
				break;
		}
	}



	public void onResume() {
		Dlog.d(TAG, "onResume called");
		super.onResume();

		if (bcView != null) {
			bcView.onResume();
		}
		// startDevices runs only when isFragmentStop is true, and the flag is cleared afterwards.
		if (isFragmentStop) {
			startDevices();
			isFragmentStop = false;
		}


		// The FPS labels are looked up in the activity on every resume and kept in public static
		// fields.
		fpsText = (TextView)getActivity().findViewById(R.id.fps_text1);
		fpsText2 = (TextView)getActivity().findViewById(R.id.fps_text2);
		fpsText3 = (TextView)getActivity().findViewById(R.id.fps_text3);
		fpsText4 = (TextView)getActivity().findViewById(R.id.fps_text4);
		fpsText5 = (TextView)getActivity().findViewById(R.id.fps_text5);
	}

	public void onPause() {
		super.onPause();
		Dlog.d(TAG, "onPause called");

		if (bcView != null) {
			bcView.onPause();
		}
		// Notifies the capture library of the pause, moves the camera flags, then switches all
		// video streams off and back on through app.
		LmiVideoCapturer.onActivityPause();
		if (cameraStarted) {
			cameraPaused = true;
			cameraStarted = false;
		} else {
			cameraPaused = false;
		}
		app.DisableAllVideoStreams();
		app.EnableAllVideoStreams();
	}

	public void onStop() {
		super.onStop();
		Dlog.d(TAG, "onStop called");
		isFragmentStop =false;
	}

	public void onDestroy() {
		super.onDestroy();
		Dlog.d(TAG, "onDestroy called");
		// Clears ConferenceActivity.isRender before the sensor listener and render view are
		// released.
		stopDevices();
		// The sensors registered in onCreateView stop with the fragment; null when no view was made.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

		// The native surface teardown runs only when bcView exists, paired with its onDestroy.
		if (bcView != null) {
			bcView.onDestroy();
			ApplicationJni.nativeOnSurfaceDestroy();

		}
	}

	/**
	 * The host activity must implement OnFragmentInteractionListener; otherwise attaching throws a
	 * ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	Thread mGetViewSizeThread;
	View rootView;

	/**
	 * 0 for portrait and 1 for landscape, taken from the configuration and sent to app.setAngle.
	 */
	public static int angle;
	private GestureDetector gestureDetector;
	private boolean isFragmentStop;
	public static TextView fpsText;
	public static TextView fpsText2;
	public static TextView fpsText3;
	public static TextView fpsText4;
	public static TextView fpsText5;
	private boolean isRemotePointhing;
	/**
	 * Last angle sent from onSensorChanged; it starts at 0, so after a landscape onCreateView the
	 * first sensor event sends 1 again.
	 */
	int currentAngle;

	int usedCamera = 1;

	/**
	 * Only sets the static ConferenceActivity.isRender flag; stopDevices clears it.
	 */
	public void startDevices() {
		ConferenceActivity.isRender = true;

	}

	public void stopDevices() {
		ConferenceActivity.isRender = false;

	}


	/**
	 * Only logs and delegates; tile rectangles are not recomputed here.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Dlog.d(TAG,"Configuration changed being handled.");
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * Chooses the landscape-style arrangement in calcRenderAreaSize. onCreateView sets it from the
	 * configuration, and onSensorChanged overwrites it from tilt.
	 */
	boolean isWide = false;
	// 画面の向き */
	private int currentOrientation;
	// 重力センサー、地磁気センサー用　*/
	private SensorManager sensorManager;
	/**
	 * Converts getOrientation's radians to degrees; 0.5 rad gives about 28.6, truncated to 28 by
	 * the int casts.
	 */
	final float degreePerRadian = (float)(180.0/Math.PI);
	// 画面の向き種別
	final int ORIENTATION_UP 		= 0;//縦
	final int ORIENTATION_DOWN	= 1;//逆縦向き
	final int ORIENTATION_LEFT	= 2;//左向き
	final int ORIENTATION_RIGHT	= 3;//右向き

	/**
	 * Stores each reading in the buffer for its sensor, then, while attached to an activity,
	 * builds a rotation matrix from both buffers, updates the angle from the configuration and
	 * derives an orientation from pitch and roll. Only changes are sent to app.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int orientation = currentOrientation;

		float[] data;
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				data = mGData;
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				data = mMData;
				break;
			default: return; // do nothing
		}
		// Only the first three values are kept, one per axis, matching the three-element buffers.
		for (int i = 0; i < 3 ; i++){
			data[i] = event.values[i];
		}

		//ここから下は画面回転が必要な場合。
		//以下はActivityからapplicationが取れることが前提
		if(getActivity() != null) {
			boolean ret;

			ret = SensorManager.getRotationMatrix(mR, mI, mGData, mMData);

			// When no rotation matrix can be made, the method returns before the angle or
			// orientation is touched.
			if (!ret) {
				return;
			}
			// 向き情報を更新
			SensorManager.getOrientation(mR, mOrientation);

			Configuration config = getResources().getConfiguration();
			// The angle follows the current configuration, not the sensor data; undefined
			// orientations keep the previous angle.
			switch (config.orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					angle = 0;
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					angle = 1;
					break;
				default:
					break;
			}
			if (angle != currentAngle) {
				currentAngle = angle;
				app.setAngle(angle);
			}


			boolean kbHidden;

			// ハードキーボードの状態を取得
			if (Configuration.HARDKEYBOARDHIDDEN_YES == config.hardKeyboardHidden) {
				kbHidden = true;
			} else {
				kbHidden = false;
			}

			// 画面の向きを判定

			int pitch	= (int)(mOrientation[1] * degreePerRadian);
			int roll	= (int)(mOrientation[2] * degreePerRadian);


			// Pitch is tested first and wins over roll. Example: pitch -30 gives not wide, LEFT
			// with the keyboard hidden and UP otherwise. With pitch between -20 and 20 and roll
			// between -20 and 20, or at 160 or beyond either way, no branch matches and both
			// orientation and isWide stay unchanged.
			if (pitch < -20) {
				isWide = false;
				if(kbHidden){
					orientation = ORIENTATION_LEFT;
				}else{
					orientation = ORIENTATION_UP;
				}
			}
			else if (pitch > 20) {
				isWide = false;
				if(kbHidden){
					orientation = ORIENTATION_RIGHT;
				}else{
					orientation = ORIENTATION_DOWN;
				}
			} else if (roll < -20 && roll > -160) {
				isWide = true;
				if(kbHidden){
					orientation = ORIENTATION_UP;
				}else{
					orientation = ORIENTATION_RIGHT;
				}
			} else if (roll > 20 && roll < 160) {
				isWide = true;
				if(kbHidden){
					orientation = ORIENTATION_DOWN;
				}else{
					orientation = ORIENTATION_LEFT;
				}
			}

			// 画面の向きが変わった場合にはJNIに変更を通知
			if(orientation != currentOrientation){
				currentOrientation = orientation;
				app.SetOrientation(orientation);
			}
		}




	}

	// 重力センサー用 */
	private float[] mGData = new float[3]; // 重力センサーデータ
	// 地磁気センサー用 */
	private float[] mMData = new float[3]; // 地磁気センサーデータ
	/**
	 * SensorManager.getRotationMatrix accepts 16-element arrays and fills them as 4x4 matrices;
	 * getOrientation reads mR in that form.
	 */
	private float[] mR = new float[16]; // センサーオブジェクトのrotationMatrix出力先
	private float[] mI = new float[16]; // センサーオブジェクトのinclinationMatrix出力先
	private float[] mOrientation = new float[3]; // 姿勢データ出力先
	/**
	 * onGLViewLongPress is called on each long press with the pre-toggle longTap value.
	 */
	public interface OnFragmentInteractionListener
	{
		public void onFragmentInteraction(Uri uri);

		public void onVideoViewResize(int Width, int height);

		public void onGLViewLongPress(boolean longTap);


	}


	/**
	 * 0 shows and 1 hides the action bar; other values do nothing. The host must be an
	 * ActionBarActivity.
	 */
	public void setActionbarMode(int mode){
		ActionBar bar = ((ActionBarActivity)getActivity()).getSupportActionBar();
		switch (mode){
			case 0:
				bar.show();
				break;
			case 1:// full screen mode
				bar.hide();
				break;
		}
	}
	private GlLayout mFramelayout2;
	private GlLayout mFramelayout3;
	private GlLayout mFramelayout4;
	private GlLayout mFramelayoutself;
	private GlLayout mSharedFramelayout;
	private Bitmap mDisplayNameBitmap;
	/**
	 * The numbering is offset by one: mRenderViewSize1 to 3 belong to mFramelayout2 to 4, and
	 * drawDisplayNames[1] to [3] follow the same pairing.
	 */
	private RendeViewSize mRenderViewSize1;
	private RendeViewSize mRenderViewSize2;
	private RendeViewSize mRenderViewSize3;
	private RendeViewSize mRenderViewSizeSelf;
	private VideoRawFrame mVideoRawFrame1;
	private VideoRawFrame mVideoRawFrame2;
	private VideoRawFrame mVideoRawFrame3;
	private VideoRawFrame mVideoRawFrame4;
	private VideoRawFrame mSharedRawFrame;
	private Byte mByte;
	private RendeViewSize mSharedRenderViewSize;
	public int doubletapTapNum;
	public  boolean  isDoubleTap;
	/**
	 * Called by a GlLayout on a double tap. When a share is active the sharing layout constant is
	 * passed as the layout count; otherwise the draw count serves as both layout count and draw
	 * count.
	 */
	@Override
	public void onDoubleTap(int nextTappedRendeView, boolean isDoubleTap) {
		this.isDoubleTap = isDoubleTap;
		this.doubletapTapNum = nextTappedRendeView;
		if(isSharing) {
			calcRenderAreaSize(Constants.PARTICIPANTS_SHARED, getDrawCount(), doubletapTapNum, this.isDoubleTap);
		}else{
			calcRenderAreaSize(getDrawCount(), getDrawCount(), doubletapTapNum, this.isDoubleTap);
		}
	}
	/**
	 * Applies the static isExpansion to the four participant tiles; the shared tile is left out.
	 */
	public void setExpantion(){
		mFramelayout2.setExpantion(isExpansion);
		mFramelayout3.setExpantion(isExpansion);
		mFramelayout4.setExpantion(isExpansion);
		mFramelayoutself.setExpantion(isExpansion);
	}
	/**
	 * Applies to all five tiles, shared included; the names keep their text and only their
	 * visibility changes.
	 */
	public void setDisplaynameVisivility(boolean displaynameVisivility){
		if(!displaynameVisivility){
			mFramelayout2.setDisplayNameVisibility(View.GONE);
			mFramelayout3.setDisplayNameVisibility(View.GONE);
			mFramelayout4.setDisplayNameVisibility(View.GONE);
			mFramelayoutself.setDisplayNameVisibility(View.GONE);
			mSharedFramelayout.setDisplayNameVisibility(View.GONE);
		}else{
			mFramelayout2.setDisplayNameVisibility(View.VISIBLE);
			mFramelayout3.setDisplayNameVisibility(View.VISIBLE);
			mFramelayout4.setDisplayNameVisibility(View.VISIBLE);
			mFramelayoutself.setDisplayNameVisibility(View.VISIBLE);
			mSharedFramelayout.setDisplayNameVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sizes the pointer to the shared tile's current rectangle and remembers the flag in
	 * isRemotePointhing, so calcRenderAreaSize can reapply it after each relayout.
	 */
	public void remotePointer(boolean isRemotepoint) {
		int drawObjectWidth =  mSharedRenderViewSize.getSize()[2];
		int drawObjectHeight =   mSharedRenderViewSize.getSize()[3];
		this.isRemotePointhing = isRemotepoint;
		if(mSharedRenderViewSize != null) {
			mSharedFramelayout.setRemotePointer(isRemotepoint, R.drawable.icon_pointer_control, drawObjectWidth, drawObjectHeight);
		}else{
			mSharedFramelayout.setRemotePointer(isRemotepoint, R.drawable.icon_pointer_control, drawObjectWidth, drawObjectHeight);
		}

	}
	/**
	 * Shown when a long press enters full screen and hidden when the next one leaves it.
	 */
	private ImageView mWatermarkImage;

	/**
	 * Accuracy changes are ignored; only new readings in onSensorChanged affect orientation.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	/**
	 * Returns -1 until an orientation is decided, then one of ORIENTATION_UP, DOWN, LEFT or RIGHT
	 * (0 to 3).
	 */
	public int getCurrentOrientation() {
		return currentOrientation;
	}
}
