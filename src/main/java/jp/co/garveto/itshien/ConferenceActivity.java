/*
 * Runs one video-conference session on screen. onCreate reads the room, user and device choices
 * from the launching Intent, registers two Handlers with the native event sinks, asks the
 * ApplicationJni object to join and arms a ConferenceTimer that reports a join that never
 * finishes. Conference, chat, participant, sharing, recording and questionnaire events then arrive
 * as Messages on message_handler, while decoded video frames arrive on rawframe_handler and are
 * routed into numbered slots of the VidyoFragment. The navigation drawer and the options-menu
 * icons only come to life once CONFERENCE_JOINED has delivered the conference info. setFragment
 * swaps the video, chat and questionnaire fragments in one container, the orientation helpers
 * repaint the custom action bar, status strip and recording bar, and notices appear as popups
 * placed from the display size and the status-bar height.
 */
package jp.co.garveto.itshien;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.garveto.itshien.V5libCallBack.V5ConferenceEventSinkCli;
import jp.co.garveto.itshien.V5libCallBack.V5EventSinkCli;
import jp.co.garveto.itshien.adapter.TextChatAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.AggragateData;
import jp.co.garveto.itshien.beans.callbackData.EnqueteData;
import jp.co.garveto.itshien.beans.callbackData.ParticipantData;
import jp.co.garveto.itshien.beans.callbackData.RemotePointerData;
import jp.co.garveto.itshien.beans.callbackData.ResultRecordingStatus;
import jp.co.garveto.itshien.beans.callbackData.SendMessage;
import jp.co.garveto.itshien.beans.callbackData.ShareDisplay;
import jp.co.garveto.itshien.beans.callbackData.V5AppCPUWarning;
import jp.co.garveto.itshien.beans.callbackData.V5AppParticipantLimit;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.beans.callbackData.V5ErrorInfo;
import jp.co.garveto.itshien.beans.callbackData.V5StreamAlarmInfo;
import jp.co.garveto.itshien.beans.callbackData.VideoRawFrame;
import jp.co.garveto.itshien.fragment.ChatFragment;
import jp.co.garveto.itshien.fragment.NavigationDrawerFragment;
import jp.co.garveto.itshien.fragment.QuickEnqueteFragment;
import jp.co.garveto.itshien.fragment.VidyoFragment;
import jp.co.garveto.itshien.fragment.WhiteBoardFragment;
import jp.co.garveto.itshien.listener.VolumeReceiver;
import jp.co.garveto.itshien.model.libEventdata.V5VcubeVidyoPid;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.uidata.FragmentSwitchStateModel;
import jp.co.garveto.itshien.model.uidata.HardIconState;
import jp.co.garveto.itshien.model.uidata.NavigationDrawerListItem;
import jp.co.garveto.itshien.model.uidata.ParticipantsListItem;
import jp.co.garveto.itshien.model.uidata.TextChatItem;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.model.vrms5lite.HttpConnectConfirm;
import jp.co.garveto.itshien.model.vrms5lite.HttpModel;
import jp.co.garveto.itshien.ui.dialog.ConferenceCameraSwitchDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceEnqueteDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceInfoDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceInvitationDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceLegacyCallOutDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceLegacyControlDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceParticipantsListDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceRoomExitDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceSettingDialog;
import jp.co.garveto.itshien.ui.dialog.ConferenceVideoSettingDialog;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.ui.dialog.EventDialog;
import jp.co.garveto.itshien.ui.dialog.HintDialog;
import jp.co.garveto.itshien.ui.progress.ProgressDialogCreate;
import jp.co.garveto.itshien.ui.toast.ConferenceInTheNoticeMessageToast;
import jp.co.garveto.itshien.util.ConferenceTimer;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.FPSCounter;
import jp.co.garveto.itshien.util.Utils;

/**
 * The activity is its own listener for the drawer, the hosted fragments, the two settings dialogs,
 * the close buttons on the notice popups and the join timer, so each of those reports back through
 * a method declared here.
 */
public class ConferenceActivity extends ActionBarActivity 
		implements NavigationDrawerFragment.NavigationDrawerCallbacks,
		ChatFragment.OnFragmentInteractionListener, VidyoFragment.OnFragmentInteractionListener,
		WhiteBoardFragment.OnFragmentInteractionListener, QuickEnqueteFragment.OnFragmentInteractionListener, ActionBar.OnNavigationListener, 
		View.OnClickListener,ConferenceSettingDialog.ConferenceSettingDialogListener,ConferenceVideoSettingDialog.ConferenceVideoSettingDialogListener,
		ConferenceTimer.ConferenceTimerCallbacks {

	private static final String TAG = "ConferenceActivity";
	ApplicationJni mApp;
	/**
	 * Last display names passed to the VidyoFragment for slots 1 to 4. ParticipantSorting compares
	 * each new frame's name with these and calls setDisplayname only when the name is new or has
	 * changed.
	 */
	String displaname1;
	String displayname2;
	String displayname3;
	String displayname4;
	private String mUserName = "";
	private String mRoomId = "";
	private String mRoomName = "";
	private String mToken = "";
	private String mSession = "";
	/**
	 * Copied from the PINCODELOGIN extra, false when absent, and handed with room id, room name
	 * and session to every error and event dialog that offers to rejoin.
	 */
	private boolean isPinCodeLoginFlag;

	/**
	 * Latest conference state: null until CONFERENCE_JOINED, then replaced by each
	 * CONFERENCEUPDATE and CONFERENCE_RECONNECT. The recording, remaining-time and legacy call-out
	 * logic all read from it.
	 */
	private V5ConferenceInfo mV5ConferenceInfo;

	private WindowManager wm;
	private Display disp;
	private Point size = new Point();

	/**
	 * A new VolumeReceiver is built and registered in every onResume and unregistered in onPause,
	 * so each registration is paired with one visible period.
	 */
	private BroadcastReceiver mVolumeReceiver;
	
	
	private static final int MENU_ID_01 = 0;
	private static final int MENU_ID_02 = MENU_ID_01 + 1;
	private static final int MENU_ID_03 = MENU_ID_02 + 1;
	/**
	 * Mode index set by the action-bar navigation callback and reset to 0 by the back key, which
	 * then passes it to setFragment.
	 */
	private int mMode = 0;
	/**
	 * True between REMOTEPOINTERAPPROVAL and REMOTEPOINTERDISAPPROVAL; while it is false the
	 * pointer menu item is hidden. isRemotePointhing holds the on or off value last sent to the
	 * VidyoFragment.
	 */
	private boolean isRemotePointer;
	private boolean isRemotePointhing;
	/**
	 * Payload of the last pointer approval; the fragment is only switched while it is non-null.
	 */
	RemotePointerData mRemotePointingData;
	private HttpModel mHttpModel;
	private TextView mRecTextView;
	/**
	 * Follows the drawer through onOpenDrawer and onCloseDrawer; the layout helpers pick the
	 * status-bar style background for the action-bar area while it is true.
	 */
	boolean isDrawerOpen;
	/**
	 * The mCurrentDisplay pair holds the size last passed to mApp.Resize and the mVideoView pair
	 * the root size seen on the latest layout pass; comparing the two keeps Resize from running on
	 * passes where nothing changed.
	 */
	public int mCurrentDisplayHeight;
	public int mCurrentDisplayWidth;
	public int mVideoViewHeight;
	public int mVideoViewWidth;
	int mWidth;
	/**
	 * Which fragment setFragment last showed. mChatFlag also decides in onWindowFocusChanged
	 * whether immersive mode is applied.
	 */
	private boolean mChatFlag;
	private boolean mVideoFlag;
	private boolean mQuickEnquteFlag;
	private boolean mWhiteBoardFlag;
	/**
	 * Set when the chat fragment is opened so that the next CHAT_MESSAGE restarts the unread count
	 * from zero.
	 */
	private boolean isCountClearFlag;
	private ConferenceInTheNoticeMessageToast mNoticeMessageToast;
	private ConferenceInTheNoticeMessageToast mQuickEnqueteMessageToast;
	/**
	 * Anchor view for notice popups. No popup is shown while this is null, so the handlers look it
	 * up again just before each showToast call.
	 */
	private View mParent;
	public ArrayList<TextChatItem> mMessageQueue;
	/**
	 * True while the remaining-time, over-time and questionnaire popups are up; set in showToast
	 * and cleared in dissmissToast.
	 */
	private boolean isMeanTimeToastFlag;
	private boolean isOverTimeToastFlag;
	private boolean isEnqeteToastFlag;
	/**
	 * Set once resizeRenderView has attached its layout listener.
	 */
	private boolean isRenderViewLayoutListening;

	private Button mRemainTimeMessageClose, mOverTimeMessageClose ;
	private TextView mToastChatMessage,mRemainTimeMessage,mOverTimeMessage;

	private ConferenceInTheNoticeMessageToast mRemainTimeMessageToast;

	private ConferenceInTheNoticeMessageToast mEndTimeOverTimeMessageToast;


	/**
	 * Content views inflated once in onCreate and reused by the popups, so text set on
	 * mToastChatMessage, mRemainTimeMessage or mOverTimeMessage is what the next popup shows.
	 */
	View normalNoticeView, remainTimeView, overTimeView;
	
	private FragmentSwitchStateModel mfragmentSwitchState; 
	private ChatFragment mChatFragment;
	private WhiteBoardFragment mWhiteBoardFragment;
	private VidyoFragment mVidyoFragment;
	private QuickEnqueteFragment mQuickEnqueteFragment;
	private String mFragmentTag;
	/**
	 * Latest frames, public and static: rawFrame is the last frame received of any kind, rawFrame1
	 * to rawFrame3 the remote slots, selfFrame the local camera and sharedFrame the shared
	 * content. framDataDestract and the share handlers null them.
	 */
	public static VideoRawFrame rawFrame,sharedFrame;
	public static VideoRawFrame rawFrame1;
	public static VideoRawFrame rawFrame2;
	public static VideoRawFrame rawFrame3;
	public static VideoRawFrame selfFrame;
	private Handler rawframe_handler;
	private Handler message_handler;
	private CharSequence mTitle;
	/**
	 * Set true when a raw frame arrives.
	 */
	public static boolean isRender;

	/**
	 * Kind of the last notice passed to showToast, 0 to 5, or -1 before the first.
	 */
	private int toastShowKind = -1;
	/**
	 * Static so the static background helpers can reach them. They are assigned in onCreate, so
	 * those helpers need onCreate to have run first.
	 */
	public static View mActionbar;
	public static View mStatusBar;
	public static LinearLayout mLinearLayout;
	/**
	 * Camera index passed to SetCameraDevice once the conference is joined.
	 */
	int usedCamera = 1;
	/**
	 * True between PASTTIMESTART and PASTTIMESTOP; onResume restarts the elapsed-time display from
	 * pastTime only while it is set. pastTime is taken from the conference info on join and on
	 * reconnect.
	 */
	private boolean isPastTime;
	public static long pastTime;
	private HttpConnectConfirm mHttpConnectConfrim;
	private boolean mPointerCheck;
	private boolean mCameraCheck;
	private boolean mMikeCheck;
	private boolean mSpeakerCheck;
	/**
	 * Holds the menu toggles. Its camera flag is read through a static accessor, while the
	 * microphone, speaker and pointer flags are read on this instance.
	 */
	private HardIconState mHardIconState;
	/**
	 * Status codes derived from mHardIconState by menuIconSetting and handed to the icon helpers,
	 * which also mute or unmute audio from them.
	 */
	private int mPointerStatsu;
	private int mCameraStatsu;
	private int mMikeStatsu;
	private int mSpeakerStatsu;
	private boolean mCameraIconClick;
	private boolean mMikeIconClick;
	private boolean mSpeakerIconClick;
	private Bundle mSavedInstanceState;
	private ConferenceInfoDialog conferenceInfoDialog;
	private ConferenceInvitationDialog conferenceInvitationDialog;
	private ConferenceParticipantsListDialog conferenceParticipantsListDialog;
	private ConferenceSettingDialog conferenceSettingDialog;
	private Dialog conferenceRoomExitDialog;
	private Dialog conferenceCameraSwitchDialog;
	private int mIcoonFlag;
	ImageView fab;
	/**
	 * Set on ADDSHARE and cleared when the conference is left; V5VcubeVidyoPid.isSharing is the
	 * flag that frame routing and layout read.
	 */
	public static boolean isSharing;

	private NavigationDrawerFragment mNavigationDrawerFragment;
	private Dialog mErrorDialog;
	ConferenceTimer conferenceTimer;
	private ConferenceLegacyCallOutDialog conferenceLegacyCallOutDialog;
	private ConferenceLegacyControlDialog conferenceLegacyControlDialog;
	
	private Dialog confarenceHintDialog;

	ConferenceVideoSettingDialog conferenceVideoSettingDialog;
	
	/**
	 * Gate for all notice popups: showToast does nothing while it is false. It starts true, is
	 * read from the SP_NOTIFICATION preference on join and is changed by onNoticeSetthing.
	 */
	public static boolean  isNoticeToast=true;
	/**
	 * Stays false until CONFERENCE_JOINED, and while it is false onCreateOptionsMenu hides every
	 * menu item.
	 */
	boolean showIconFlag;
	private boolean mMenuCreateFlag;
	private Dialog mEventDialog;
	
	/**
	 * Set once SELECTPARTICIPANTUPDATE has updated the list of participants sending video.
	 */
	public static boolean isSelectUpdateParticipants;
	private boolean isNormalToastShowFlag;
	public static String VideoLogLevel  = " ";
	private boolean isOverTimeFlag;
	
	private Dialog mFPSDebugDialog;

	private Dialog mDebugDialog;
	/**
	 * Frame-rate counters shown as debug text: glFpsCount counts every raw frame and the
	 * participant counters count frames per slot. glFpsFlag and participantFpsFlag switch their
	 * output on, and fpsDebugnone clears the text after each frame.
	 */
	public static FPSCounter glFpsCount = new FPSCounter();
	public static FPSCounter ParticipantFpsCount1 = new FPSCounter();
	public static FPSCounter ParticipantFpsCount2 = new FPSCounter();
	public static FPSCounter ParticipantFpsCount3 = new FPSCounter();
	public static FPSCounter ParticipantFpsCount4 = new FPSCounter();
	public static FPSCounter ParticipantFpsCount5 = new FPSCounter();
	
	public static boolean participantFpsFlag;
	public static boolean glFpsFlag;
	public static boolean fpsDebugnone;
	/**
	 * Unread chat count shown on the drawer badge through NavigationDrawerListItem.countUp.
	 */
	int mCount = 0;
	boolean isAgragateFlag;
	public static String displayName1;
	public static String displayName2;
	public static String displayName3;
	public static String displayName4;
	/**
	 * Holds "VIDEOFRAGMENTFRAG" while chat or the questionnaire is shown and "" while video is
	 * shown; the back key only returns to video when it holds the former.
	 */
	private String flagmentTags = "";
	/**
	 * Identity of the content being shared: sharingUrl is passed to startWatchShared and
	 * stopWatchShared, and sharingPid, taken from that URI, picks which incoming frames are the
	 * shared picture. Both are "" when nothing is shared.
	 */
	public static String sharingDisplayName;
	public static String sharingPid ="";
	public static String sharingUrl="";
	ConferenceModel mConferenceModel = null;
	/**
	 * Questionnaire dialog, the question data from ENQUATEQUESTIONSTART and the aggregate from
	 * ENQUATEAGREGATE; finishQuickEnquate drops all three.
	 */
	ConferenceEnqueteDialog mQuickEnquateDialog = null;
	AggragateData mAggragateData;
	EnqueteData mEnqData;
	/**
	 * Root container of the fragments; its measured size drives render-area and popup sizing.
	 */
	LinearLayout mRootView;

	
	/**
	 * Builds the screen and every dialog, reads the session parameters, then starts the join. Both
	 * Handlers are registered before doConferenceStart so that events from the join already have a
	 * receiver, and the progress dialog shown here stays up until CONFERENCE_JOINED or
	 * JOINCONFERENCE_FAILED closes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dlog.d(TAG, "onCreate");
		// Join timeout: 80000 ms, ticking every 1000 ms. If the join has not completed within 80
		// seconds, onTimerFinish shows the time-up error. CONFERENCE_JOINED and JOINCONFERENCE_FAILED cancel it.
		conferenceTimer = new ConferenceTimer(Constants.ConferenceTimeOver, Constants.ConferenceTimeOverInterVal);
		conferenceTimer.setCallbacks(this);
		// The screen stays on while this window is visible, for the whole conference.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_conference);
		mRootView = (LinearLayout)findViewById(R.id.conference);

		ProgressDialogCreate.progressDialogCreateShow(ConferenceActivity.this);

		// The support action bar is made transparent; the visible bar is painted through the
		// custom views mActionbar, mStatusBar and mLinearLayout looked up next.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mActionbar = findViewById(R.id.actionbar);
		mStatusBar = findViewById(R.id.status_bar);
		mLinearLayout =(LinearLayout)findViewById(R.id.actionbar_area);
		wm =(WindowManager)getSystemService(WINDOW_SERVICE);
		disp = wm.getDefaultDisplay();
		// The display size captured here is read again in onConfigurationChanged after each
		// rotation.
		disp.getSize(size);

		mfragmentSwitchState = new FragmentSwitchStateModel();
		mApp = (ApplicationJni) this.getApplication();
		mHttpModel = HttpModel.getInstance(getApplicationContext());
		mConferenceModel = ConferenceModel.getInstance(this);
		mConferenceModel.setMeeting(true);
		mRecTextView=(TextView)findViewById(R.id.rec_view);
		setCustomActionBar();
		this.mTitle = getString(R.string.MODE_NAME_VIDEO);
		mHardIconState = new HardIconState();
		// getStringExtra returns null for a missing key, so these fields lose their "" defaults
		// when the launcher leaves an extra out.
		Intent extras =getIntent();
		mRoomId =extras.getStringExtra("ROOMID");
		mRoomName = extras.getStringExtra("ROOMNAME");
		mUserName =extras.getStringExtra("USERNAME");
		mSession = extras.getStringExtra("SESSION");
		isPinCodeLoginFlag = extras.getBooleanExtra("PINCODELOGIN", false);
		mErrorDialog = new ErrorDialog(this);
		// Each device flag defaults to true when its extra is absent. The values go both into
		// mHardIconState, which the menu reads, and into the check fields that the menu toggles
		// flip.
		mHardIconState.setCameraCheck(extras.getBooleanExtra("CAMERASTATSU", true));
		mHardIconState.setMikeCheck(extras.getBooleanExtra("MIKESTATSU", true));
		mHardIconState.setSpeakerCheck(extras.getBooleanExtra("SPEAKERSTATSU", true));
		mCameraCheck = extras.getBooleanExtra("CAMERASTATSU", true);
		mMikeCheck = extras.getBooleanExtra("MIKESTATSU", true);
		mSpeakerCheck = extras.getBooleanExtra("SPEAKERSTATSU", true);

		// Initial icon codes; menuIconSetting recomputes these same codes on every menu rebuild.
		if(HardIconState.isCameraCheck()){
			mCameraStatsu = Constants.CAMERA_STATUS_IN;
		}else{
			mCameraStatsu = Constants.CAMERA_STATUS_OFF;
		}
		if(mHardIconState.isSpeakerCheck()){
			mSpeakerStatsu = Constants.SPEAKER_STATUS_ON;
		}else{
			mSpeakerStatsu = Constants.SPEAKER_STATUS_OFF;
		}
		if(mHardIconState.isMikeCheck()){
			mMikeStatsu = Constants.MIKE_STATUS_ON;
		}else{
			mMikeStatsu = Constants.MIKE_STATUS_OFF;
		}

		mSavedInstanceState = savedInstanceState;

		// showToast用のcustomtoastview
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent because each view becomes the content of a
		// ConferenceInTheNoticeMessageToast created in initNoticeToastView.
		normalNoticeView = inflater.inflate(R.layout.toast_conference_in_the_notice_message_layout, null);
		mToastChatMessage = (TextView)normalNoticeView.findViewById(R.id.conference_notice_message);

		remainTimeView = inflater.inflate(R.layout.toast_conference_remain_time_notice_message_layout, null);
		mRemainTimeMessage =(TextView)remainTimeView.findViewById(R.id.conference_remain_time_notice_message);
		mRemainTimeMessageClose =(Button)remainTimeView.findViewById(R.id.conference_remain_popup_close_btn);
		// Both close buttons route to onClick, which dismisses the matching popup and clears its
		// flag.
		mRemainTimeMessageClose.setOnClickListener(this);

		overTimeView = inflater.inflate(R.layout.toast_conference_over_time_notice_message_layout, null);
		mOverTimeMessage =(TextView)overTimeView.findViewById(R.id.conference_over_time_notice_message);
		mOverTimeMessageClose=(Button)overTimeView.findViewById(R.id.conference_overtime_popup_close_btn);
		mOverTimeMessageClose.setOnClickListener(this);

		inflater.inflate(R.layout.toast_conference_quick_enquete_notice_layout, null);

		// The dialogs are built once and reused; the handlers and drawer actions only show them.
		conferenceInfoDialog = new ConferenceInfoDialog(this,this);
		conferenceInvitationDialog = new ConferenceInvitationDialog(this,this);
		conferenceParticipantsListDialog = new ConferenceParticipantsListDialog(this,this);
		conferenceSettingDialog = new ConferenceSettingDialog(this, this);
		conferenceSettingDialog.setListener(this);
		conferenceRoomExitDialog = new ConferenceRoomExitDialog(this, this);
		conferenceVideoSettingDialog = new ConferenceVideoSettingDialog(this, this);
		conferenceLegacyCallOutDialog = new ConferenceLegacyCallOutDialog(this);
		conferenceLegacyControlDialog = new ConferenceLegacyControlDialog(this, conferenceLegacyCallOutDialog);
		conferenceVideoSettingDialog.setListener(this);
		mMenuCreateFlag = true;
		confarenceHintDialog = new HintDialog(this);
		// The chat fragment exists from the start because CHAT_MESSAGE and CHAT_LOG_MESSAGE append
		// to its mMessageQueue even when it has never been shown. setFragment(0) then adds the
		// VidyoFragment, which CONFERENCE_JOINED and the frame handler call into.
		mChatFragment = new ChatFragment();
		setFragment(0);
		setChatHandler();
		setRawframeHandler();
		doConferenceStart();
		isNoticeToast = true;
		
		// アンケート表示ボタン
		fab = (ImageView) findViewById(R.id.enquate_fab);
		
		// The questionnaire button appears only when ENQUATEQUESTIONSTART arrives for an answerer
		// and is hidden again on ENQUATEFINISH.
		fab.setVisibility(View.INVISIBLE);
		fab.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap builds a fresh dialog and loads it with the current question and
				// aggregate before showing it.
				createDialogInstance();
				setEnquateData();
				setEnquateAggragateData();
				showQuickEnquateDialog();
			}
		});
		// Resets the slot names and builds the popups. No layout has run yet, so mVideoViewWidth
		// is still 0 here and the popups keep that width until an update resizes them.
		V5VcubeVidyoPid.initializeDisplayNames();
		initNoticeToastView();
	}
	
	/**
	 * Attaches one global-layout listener to the root view. On each pass it reads the root size
	 * and, when it differs from the size last sent, recomputes the render areas and passes the new
	 * size to mApp.Resize; turning a 1080 x 1920 root into 1920 x 1080, for example, runs both
	 * once, and the next unchanged pass skips them.
	 */
	private void resizeRenderView(){
		// One listener runs on every layout pass, so later calls add no other.
		if (isRenderViewLayoutListening) {
			return;
		}
		isRenderViewLayoutListening = true;
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mVideoViewWidth = mRootView
								.getWidth();
						mVideoViewHeight = mRootView
								.getHeight();
						if(mCurrentDisplayWidth != mVideoViewWidth||
								mCurrentDisplayHeight != mVideoViewHeight){

							// Same choice of first argument as in SELECTPARTICIPANTUPDATE, with
							// the fragment's double-tap state passed through unchanged.
							if (V5VcubeVidyoPid.isSharing)
								mVidyoFragment.calcRenderAreaSize(Constants.PARTICIPANTS_SHARED,V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,mVidyoFragment.isDoubleTap);
							else
								mVidyoFragment.calcRenderAreaSize(V5VcubeVidyoPid.getDrawCount(),V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,mVidyoFragment.isDoubleTap);

							// Recorded so that a later pass with the same size does nothing.
							mCurrentDisplayWidth = mVideoViewWidth;
							mCurrentDisplayHeight = mVideoViewHeight;
							mApp.Resize(mVideoViewWidth, mVideoViewHeight);
						}
						// Runs on every pass, changed or not, so popups that are showing follow
						// the current root width.
						initNoticeToastView();
						Dlog.d("onGlobalLayout", "w:"+mVideoViewWidth+ "h" + mVideoViewHeight);
					}
				});
	}
	/**
	 * Only CONFERENCE_JOINED calls this, so mNavigationDrawerFragment is null before the join; the
	 * layout helpers test it for null, and recording() and wantRecoding() run after this call in
	 * that handler.
	 */
	public void initializeNavigationDrawer(){
		mNavigationDrawerFragment =(NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mNavigationDrawerFragment.setStatusBarHeight(getStatusBarHeight());
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout)findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.listViewUpdater();
		navigationDrawerItemSelectIconChange(0);
	}
	@Override
	protected void onStart() {
		super.onStart();
		Dlog.d(TAG, "onStart");
		
	}
	@Override
	protected void onResume(){
		super.onResume();
		
		// The elapsed-time counter resumes only while PASTTIMESTART has marked it running. PASTTIMESTOP
		// clears that.
		if(isPastTime){
			conferenceInfoDialog.timerStart(pastTime);
		}
		// A new receiver each time, registered for the platform's VOLUME_CHANGED_ACTION broadcast
		// with priority 100.
		mVolumeReceiver = new VolumeReceiver(mApp);
		IntentFilter intentFilter =new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
		intentFilter.setPriority(100);
		registerReceiver(mVolumeReceiver, intentFilter);
	}
	@Override
	protected void onPause(){
		super.onPause();
		Dlog.d(TAG, "onPause");
		// Stops the elapsed-time display while hidden; onResume restarts it from pastTime when
		// isPastTime is set.
		conferenceInfoDialog.timerStop();
		unregisterReceiver(mVolumeReceiver);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		int kind;
		Dlog.d(TAG, "onDestroy");
		// conferenceTimer reports through onTimerFinish on this activity, so it is cancelled
		// together with the elapsed-time display.
		conferenceInfoDialog.timerCancel();
		conferenceTimer.cancel();
		ProgressDialogCreate.progressDialogClose();
		// kinds 0 to 2 reach the default branch and close the general notice toast. kind 3 closes
		// the remaining-time toast, kind 4 the over-time one and kind 5 the questionnaire one.
		for(kind=0;6>kind;kind++){
			dissmissToast(kind);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		Dlog.d(TAG, "onWindowFocusChanged");
		// VidyoFragment.angle goes to setOrientation, where 0 applies portrait, 1 landscape and
		// any other value changes nothing.
		setOrientation(VidyoFragment.angle);
		// Immersive mode is applied only while chat is not the current fragment; selecting chat
		// sets the system UI visible instead.
		if(!mChatFlag){
			/*
			 * ImmersiveModeを設定
			 */
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_IMMERSIVE
					);

			/*
			 * SystemUIの非表示が解除されたことを検知
			 */
			mRootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					Dlog.d(TAG, "onSystemUiVisibilityChange");
					resizeRenderView();
				}
			});}
		// onCreate does not call resizeRenderView, so the first focus change or configuration
		// change is where the layout listener gets attached.
		resizeRenderView();
	}



	/**
	 * Opening the drawer only recolours the bar; closing reruns the full layout helper for the
	 * device type.
	 */
	@Override
	public void onOpenDrawer() {
		 isDrawerOpen= true;
		 setOpenDrawerActionbarColor();
	}
	@Override
	public void onCloseDrawer() {
		if(Utils.isTablet(this)){
			chatFragmentTablet();
		}else{
			chatFragmentOpen();
		}
		// Cleared only after the layout helper has run, so any helper that reads isDrawerOpen
		// during that call still sees true.
		isDrawerOpen=false;
	}
	/**
	 * Refreshes the display size and reapplies the bar layout for the new orientation; an
	 * undefined orientation skips both but still reaches resizeRenderView.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		
		switch(newConfig.orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
			wm =(WindowManager)getSystemService(WINDOW_SERVICE);
			disp = wm.getDefaultDisplay();
			disp.getSize(size);
			setOrientation(1);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			wm =(WindowManager)getSystemService(WINDOW_SERVICE);
			disp = wm.getDefaultDisplay();
			disp.getSize(size);
			setOrientation(0);	
			break;
		}
		resizeRenderView();
	}
	/**
	 * Sizes the custom status strip and the recording bar to the system status-bar height; below
	 * KitKat the strip is hidden instead.
	 */
	private void setCustomActionBar(){
		getResources().getDimension(
				R.dimen.abc_action_bar_default_height_material);
		float appContentTop = getStatusBarHeight();
	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)appContentTop);
		if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){
			mStatusBar.setLayoutParams( lp);
		}else{
			mStatusBar.setVisibility(View.GONE);
		}
		mRecTextView.setLayoutParams(lp);
		
	}
	/**
	 * Maps 0 to portrait and 1 to landscape and ignores other values. VidyoFragment.isLandScape is
	 * set first so that later readers such as chatFragmentOpen and updateNoticeToast see the new
	 * state.
	 */
	public void setOrientation(int toOrientation){

		switch(toOrientation){
		case 0:
			//縦態
			VidyoFragment.isLandScape = false;
			portraitSmartPhone();
			break;
		case 1:
			//横態
			VidyoFragment.isLandScape = true;
			landScapeSmartPhone();
			break;
		}
	}	

	/**
	 * Phone-only portrait layout; tablets return at once. Several branches set the action-bar area
	 * background more than once and the last call wins: with the drawer closed and no long tap,
	 * actionbar_background is set and then replaced by 0, leaving the area without a background.
	 */
	public void portraitSmartPhone(){
		if(Utils.isTablet(this)){
			return;
		}else{

			// A long tap on the video brings the status bar and action bar back by clearing
			// full-screen.
			if(VidyoFragment.longTap){
				//ステータスバーとアクションバーを表示
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setDrawaerChangeActionbar(0);

			}else{
				setDrawaerChangeActionbar(R.drawable.actionbar_background);
			}

			if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){

				mStatusBar.setVisibility(View.VISIBLE);

				// On KitKat and later the chat screen gets a coloured status strip; otherwise the
				// strip is transparent and, once conference info exists, the recording bar follows
				// its isRecoading flag.
				if(mfragmentSwitchState.isOpenChatFragment()){
					setStatusBarColor(getResources().getColor(R.color.statusBarColorOther));
					setActionbarViewBackground(0, R.drawable.statusbar_background);
					setDrawaerChangeActionbar(0);
				}else{
					setStatusBarColor(0);

					if(mV5ConferenceInfo!= null)
						if(mV5ConferenceInfo.isRecoading){
							startRecordingBar(R.color.backgroundRecord,View.VISIBLE);
						}else{
							stopRecordingBar(0,View.GONE);
						}
					setActionbarViewBackground(0,0);
					if(isDrawerOpen){
						setDrawaerChangeActionbar(R.drawable.statusbar_background);
					}else{
						setDrawaerChangeActionbar(R.drawable.actionbar_background);
						if(!VidyoFragment.longTap){
							setDrawaerChangeActionbar(0);
						}
					}
				}


				// The drawer receives the current action-bar and status-bar heights and margin
				// mode 0; landScapeSmartPhone passes mode 1 in full-screen video and 0 with chat
				// open.
				if(mNavigationDrawerFragment!= null){ 
					mNavigationDrawerFragment.actionbarHeight = mActionbar.getHeight();
					mNavigationDrawerFragment.mStatusbarHeight = getStatusBarHeight();
					mNavigationDrawerFragment.setNavigationDrawerMargin(0);
				}

			}else{
				setActionbarViewBackground(0,0);
				mStatusBar.setVisibility(View.GONE);
				if(!mfragmentSwitchState.isOpenChatFragment()){
					if(isDrawerOpen){
						setDrawaerChangeActionbar(R.drawable.statusbar_background);
					}else{
						setDrawaerChangeActionbar(R.drawable.actionbar_background);
					}

					if(!VidyoFragment.longTap){
						setDrawaerChangeActionbar(0);
					}

				}else{
					setActionbarViewBackground(0,0);
					setDrawaerChangeActionbar(R.drawable.statusbar_background);
				}

			}

		}
	}

	/**
	 * Phone-only landscape layout. With video shown the window goes full-screen and the status
	 * strip and area background are removed; with chat shown full-screen is cleared and the strip
	 * is coloured.
	 */
	public void landScapeSmartPhone(){
		if(Utils.isTablet(this)){
			return;
		}else{

			if(!mfragmentSwitchState.isOpenChatFragment()){
				//ステータスバーとアクションバーを非表示
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setDrawaerChangeActionbar(0);
				mStatusBar.setVisibility(View.GONE);
				if(isDrawerOpen){
					setActionbarViewBackground(0, R.drawable.statusbar_background);
				}else{
					setActionbarViewBackground(0, R.drawable.actionbar_background);
				}
				if(mNavigationDrawerFragment!= null){
					mNavigationDrawerFragment.actionbarHeight = mActionbar.getHeight();
					mNavigationDrawerFragment.mStatusbarHeight = getStatusBarHeight();
					mNavigationDrawerFragment.setNavigationDrawerMargin(1);
				}

			}else{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){

					mStatusBar.setVisibility(View.VISIBLE);
					setStatusBarColor(getResources().getColor(R.color.statusBarColorOther));
				}
				setDrawaerChangeActionbar(0);
				setActionbarViewBackground(0, R.drawable.statusbar_background);
				if(mNavigationDrawerFragment!= null) {
					mNavigationDrawerFragment.actionbarHeight = mActionbar.getHeight();
					mNavigationDrawerFragment.mStatusbarHeight = getStatusBarHeight();
					mNavigationDrawerFragment.setNavigationDrawerMargin(0);
				}
			}

		}
	}

	/**
	 * Repaints the bars on a phone after a drawer, chat or recording change. With chat open the
	 * recording bar is hidden and the orientation helper is rerun last; with chat closed the
	 * helper runs first, its result is then adjusted, and the recording bar shows while
	 * isRecoading is true.
	 */
	public void chatFragmentOpen(){
		if(mfragmentSwitchState.isOpenChatFragment()){
			setDrawaerChangeActionbar(0);
			if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){

				if(mV5ConferenceInfo!= null){
					if(mV5ConferenceInfo.isRecoading){
						mRecTextView.setVisibility(View.GONE);
					}
				}

				mStatusBar.setVisibility(View.VISIBLE);
				setStatusBarColor(getResources().getColor(R.color.statusBarColorOther));
			}else{
				if(mV5ConferenceInfo!= null){
					if(mV5ConferenceInfo.isRecoading){
						mRecTextView.setVisibility(View.GONE);

					}
				}
				mStatusBar.setVisibility(View.GONE);
			}
			setActionbarViewBackground(0, R.drawable.statusbar_background);
			if(VidyoFragment.isLandScape){
				landScapeSmartPhone();
			}else{
				portraitSmartPhone();
			}
		}else{
			if(VidyoFragment.isLandScape){
				landScapeSmartPhone();
				setActionbarViewBackground(0, R.drawable.actionbar_background);
				mStatusBar.setVisibility(View.GONE);

				if(mV5ConferenceInfo.isRecoading){
					startRecordingBar(R.color.backgroundRecord,View.VISIBLE);
				}else{
					stopRecordingBar(0,View.GONE);
				}
			}else{
				portraitSmartPhone();
				if(!VidyoFragment.longTap){
					setDrawaerChangeActionbar(0);
				}else{
					setDrawaerChangeActionbar(R.drawable.actionbar_background);
				}


				setActionbarViewBackground(0, 0);
				if(mV5ConferenceInfo!= null && mV5ConferenceInfo.isRecoading){
					startRecordingBar(R.color.backgroundRecord,View.VISIBLE);
				}else{
					stopRecordingBar(0,View.GONE);
				}
			}
		}
	}

	/**
	 * Tablet counterpart of chatFragmentOpen. The orientation helpers return at once on tablets,
	 * so every background change for a tablet is made here.
	 */
	public void chatFragmentTablet(){
		if(mfragmentSwitchState.isOpenChatFragment()){
			setDrawaerChangeActionbar(0);

			if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){

				if(mV5ConferenceInfo!= null){
					if(mV5ConferenceInfo.isRecoading){
						mRecTextView.setVisibility(View.GONE);
					}
				}
				mStatusBar.setVisibility(View.VISIBLE);
				setStatusBarColor(getResources().getColor(R.color.statusBarColorOther));
			}else{
				mStatusBar.setVisibility(View.GONE);

			}
			setActionbarViewBackground(0, R.drawable.statusbar_background);

		}else{
			if(!VidyoFragment.longTap){
				setDrawaerChangeActionbar(0);
			}else{
				setDrawaerChangeActionbar(R.drawable.actionbar_background);
			}
			mActionbar.setBackgroundResource(0);
			setStatusBarColor(0);
			if(mV5ConferenceInfo.isRecoading){
				startRecordingBar(R.color.backgroundRecord,View.VISIBLE);
			}else{
				stopRecordingBar(0,View.GONE);
			}
		}

	}
	/**
	 * Colouring while the drawer is open: in phone landscape with video the action-bar view itself
	 * gets the status-bar style background, in every other case the surrounding area does.
	 */
	public void setOpenDrawerActionbarColor(){
		if(mfragmentSwitchState.isOpenChatFragment()){
			// テキストチャットが開いている時のドロワー時の背景色
			setDrawaerChangeActionbar(R.drawable.statusbar_background);
		}else{
			if(!Utils.isTablet(this)){
				if(VidyoFragment.isLandScape){
					setActionbarViewBackground(0,R.drawable.statusbar_background);
				}else{
					setDrawaerChangeActionbar(R.drawable.statusbar_background);
				}
			}else{
				setDrawaerChangeActionbar(R.drawable.statusbar_background);
			}
		}
	}

	/**
	 * Resource id 0 removes the background, which callers use to make the area transparent.
	 */
	public static void setDrawaerChangeActionbar(int rInt){
		mLinearLayout.setBackgroundResource(rInt);	
	}
	// kind: RESOURCE ならリソース、COLOR なら色を背景に設定
	public static void setActionbarViewBackground(int kind,int background){
		if(kind==Constants.RESOURCE){
			mActionbar.setBackgroundResource(background);	
		}else if(kind==Constants.COLOR){
			mActionbar.setBackgroundColor(background);	
		}
	}
	/**
	 * Colour 0 is fully transparent, which callers use to clear the strip.
	 */
	public void setStatusBarColor(int color){
		mStatusBar.setBackgroundColor(color);
	}
	
	/**
	 * Called with each conference info. Shows or hides the recording bar, reruns the layout helper
	 * for the device type so the other bars stay consistent with it, and mirrors the state into
	 * the drawer, whose fragment must already exist.
	 */
	public void recording(boolean isRecording){
		if(isRecording ){
			startRecordingBar(R.color.backgroundRecord,View.VISIBLE);

			if(!Utils.isTablet(this)){
				chatFragmentOpen();
			}else{
				chatFragmentTablet();
			}

			mNavigationDrawerFragment.setRecording(true);
		}else{
			stopRecordingBar(0,View.GONE);

			if(!Utils.isTablet(this)){
				chatFragmentOpen();
			}else{
				chatFragmentTablet();
			}

			mNavigationDrawerFragment.setRecording(false);
		}
	}
	/**
	 * Only the visibility argument reaches the recording bar; the same holds for stopRecordingBar.
	 */
	public void startRecordingBar(int color,int visibility){
		mRecTextView.setVisibility(visibility);
	}
	public void stopRecordingBar(int color,int visibility){
		mRecTextView.setVisibility(visibility);
	}

	/**
	 * Looks up the platform's status_bar_height dimension and returns 0 when that resource is not
	 * found, which collapses the strip and the popup offsets to 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Lights the video or the chat drawer icon and dims the other; kinds other than 0 and 1 change
	 * nothing.
	 */
	public void navigationDrawerItemSelectIconChange(int kind){
		switch(kind){
		case 0:
			mNavigationDrawerFragment.setIcon(R.drawable.icon_camera_drawer_on,Constants.DRAWER_MENU_INDEX_VIDEO);
			mNavigationDrawerFragment.setIcon(R.drawable.icon_chat_drawer,Constants.DRAWER_MENU_INDEX_CHAT);
			break;
		case 1:
			mNavigationDrawerFragment.setIcon(R.drawable.icon_camera_drawer,Constants.DRAWER_MENU_INDEX_VIDEO);
			mNavigationDrawerFragment.setIcon(R.drawable.icon_chat_drawer_on,Constants.DRAWER_MENU_INDEX_CHAT);
			break;
		}
	}
	/**
	 * Drawer item handler. Video and chat only switch when not already showing, and set the system
	 * UI to immersive or visible to match. The dialog items open only when Utils.isClickEvent()
	 * allows the click. The recording item only sends a request after confirmation; recording()
	 * changes the bar when conference info reports the new state.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		switch(position){
		case Constants.DRAWER_MENU_INDEX_VIDEO:
			if(!mfragmentSwitchState.isOpenVideoFragment()){
				mTitle = getString(R.string.MODE_NAME_VIDEO);
				setFragment(0);
				navigationDrawerItemSelectIconChange(0);
				supportInvalidateOptionsMenu();
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_IMMERSIVE
						);
			}
			break;
		case Constants.DRAWER_MENU_INDEX_CHAT:
			if(!mfragmentSwitchState.isOpenChatFragment()){
				mTitle = getString(R.string.MODE_NAME_TEXT_CHAT);
				setFragment(1);
				navigationDrawerItemSelectIconChange(1);
				supportInvalidateOptionsMenu();
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_VISIBLE);
			}
			break;
		case Constants.DRAWER_MENU_INDEX_INVITE:
			if(Utils.isClickEvent()){
				conferenceInvitationDialog.setCancelable(false);
				conferenceInvitationDialog.show(getSupportFragmentManager(), "conferenceInvitationDialog");
			}	
			break;
		case Constants.DRAWER_MENU_INDEX_RECORDING:
			// The prompt is chosen from the last known state: stop while recording, start
			// otherwise.
			if (mV5ConferenceInfo.isRecoading) {
				AlertDialog.Builder stopRecordingPrompt = new AlertDialog.Builder(
						ConferenceActivity.this);
				stopRecordingPrompt.setMessage(
						getString(R.string.REQUEST_STOP_RECORDING_MESSAGE))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.LABEL_YES),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mApp.stopRecord();
									}
								})
						.setNegativeButton(getString(R.string.LABEL_NO),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();

			} else {
				AlertDialog.Builder startRecordingPrompt = new AlertDialog.Builder(
						ConferenceActivity.this);
				startRecordingPrompt.setMessage(
						getString(R.string.REQUEST_START_RECOREDING_MESSAGE))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.LABEL_YES),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mApp.requestStartRecord();
									}
								})
						.setNegativeButton(getString(R.string.LABEL_NO),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();

			}
			break;
		case Constants.DRAWER_MENU_INDEX_LEGACY:
			if(Utils.isClickEvent()){
				conferenceLegacyControlDialog.show(getSupportFragmentManager(), "conferencelegacycontroll");
			}
			break;
		case Constants.DRAWER_MENU_INDEX_INFORMATION:
			if(Utils.isClickEvent()){
				conferenceInfoDialog.setCancelable(false);
				conferenceInfoDialog.show(getSupportFragmentManager(), "confarenceInfo");
			}
			break;
		case Constants.DRAWER_MENU_INDEX_PARTICIPANT:
			if(Utils.isClickEvent()){
				conferenceParticipantsListDialog.show(getSupportFragmentManager(),"conferenceParticipantlist");
			}
			break;
		case Constants.DRAWER_MENU_INDEX_SETTINGS:
			if(Utils.isClickEvent()){
				conferenceSettingDialog.show(getSupportFragmentManager(),"conferenceSettingDialog");
			}
			break;
		case Constants.DRAWER_MENU_INDEX_EXIT:
			if(Utils.isClickEvent()){
				ConferenceRoomExitDialog.setSession(mSession);
				conferenceRoomExitDialog.show();
			}
			break;
		}
	}

	public void restoreActionBar() {
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

	}

	// QuickEnquete
	public void onQuickEnquete(View view) {
		// Shows the questionnaire fragment, loaded with any question and aggregate data received
		// so far.
		setFragment(2);
	}

	/**
	 * Records the action-bar navigation position only; no fragment switch happens here.
	 */
	@Override
	public boolean onNavigationItemSelected(int pos, long id) {
		mMode = pos;
		return true;
	}

	/**
	 * Every back press is consumed, so back never finishes this activity. An open drawer is
	 * closed; otherwise, while chat or the questionnaire is shown, video is restored along with
	 * its bars and drawer icon; with video already shown the press does nothing.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if(mNavigationDrawerFragment.getdrawerState()=="OPEN"){
					mNavigationDrawerFragment.getdrawerLayout().closeDrawers();
				}else if(flagmentTags == "VIDEOFRAGMENTFRAG"){
					flagmentTags = "VIDEOFRAGMENTFRAG";
					mMode = 0;
					mTitle = getString(R.string.MODE_NAME_VIDEO);
					setFragment(mMode);
					this.restoreActionBar();
					if(Utils.isTablet(this)){
						chatFragmentTablet();
					}else{
						chatFragmentOpen();
					}
					navigationDrawerItemSelectIconChange(0);
					this.supportInvalidateOptionsMenu();
				}
				return true;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Rebuilt on every invalidateOptionsMenu. Before the join and on any screen but video all
	 * items are hidden; on video menuIconSetting sets the icons and applies mute states. Items are
	 * reached by position: 0 pointer, 1 camera, 2 microphone, 3 speaker, and 4 gets the
	 * picture-setting icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		restoreActionBar();
		getMenuInflater().inflate(R.menu.menu_conference, menu);
		if(!showIconFlag){
			for(int i = 0; i < menu.size(); i++){
				MenuItem item = menu.getItem(i);
				item.setVisible(false);
			}
			return true;
		}
		if(!mfragmentSwitchState.isOpenVideoFragment()){
			for(int i = 0; i < menu.size(); i++){
				MenuItem item = menu.getItem(i);
				item.setVisible(false);
			}
			return true;
		}

		if(mfragmentSwitchState.isOpenVideoFragment()){
			menuIconSetting(menu);
			menu.getItem(4).setIcon(R.drawable.btn_picture_setting);
		}else{
			menu.getItem(4).setIcon(R.drawable.btn_picture_setting);
		}

		return true;
	}

	/**
	 * The toggles here only flip flags in mHardIconState and call invalidateOptionsMenu; the real
	 * mute and unmute happen in mikeStatus and speakerStatus when the menu is rebuilt.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_remote_pointer:
			if(mHardIconState.isRemotePointerCheck()){
				mPointerCheck = false;
			}else{
				mPointerCheck = true;
			}
			mConferenceModel.isRemotePointing();
			mHardIconState.setRemotePointerCheck(mPointerCheck);
			invalidateOptionsMenu();
			break;

		case R.id.action_camera:
			conferenceCameraSwitchDialog = new ConferenceCameraSwitchDialog(this,this);
			conferenceCameraSwitchDialog.show();
			break;
		case R.id.action_mike:
			// When isMicrophoneDeviceMute() reports false the flag is forced back to true, so the
			// microphone stays on; menuIconSetting hides this item in that case as well.
			if(mHardIconState.isMikeCheck()){
				mMikeCheck = false;
			}else{
				mMikeCheck = true;
			}
			if(!mConferenceModel.isMicrophoneDeviceMute()){
				mMikeCheck = true;	
			}
			mHardIconState.setMikeCheck(mMikeCheck);
			invalidateOptionsMenu();
			break;
		case R.id.action_setthing:
			if(Utils.isClickEvent()){
				conferenceVideoSettingDialog.show(getSupportFragmentManager(), "conferenceVideoSettingDialog");
			}
			break;
		case R.id.action_speaker:
			if(mHardIconState.isSpeakerCheck()){
				mSpeakerCheck = false;
			}else{
				mSpeakerCheck = true;
			}
			// Same rule for the speaker, using isSpeakerDeviceMute().
			if(!mConferenceModel.isSpeakerDeviceMute()){
				mSpeakerCheck = true;
			}
			mHardIconState.setSpeakerCheck(mSpeakerCheck);
			invalidateOptionsMenu();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * A long press hides the action bar and its area background; releasing restores both.
	 */
	@Override
	public void onGLViewLongPress(boolean isLongPress) {
		if(isLongPress){
			mActionbar.setVisibility(View.INVISIBLE);
			mLinearLayout.setBackgroundResource(0);
		}else{
			mActionbar.setVisibility(View.VISIBLE);
			mLinearLayout.setBackgroundResource(R.drawable.actionbar_background);
		}
	}
	/* GLSurfaceViewのサイズが変わるたびによばれる */
	@Override
	public void onVideoViewResize(int w, int h){
		// Posted to the calling thread's looper so the work runs after the current message. It
		// repeats initNoticeToastView's work, except that a newly created remaining-time popup
		// does not get its close flag here.
		new Handler().post(	new Runnable()
		{
		@Override
		public void run()
		{
			if(mNoticeMessageToast == null){
				mNoticeMessageToast = new ConferenceInTheNoticeMessageToast(normalNoticeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
				
			}else if(mNoticeMessageToast.isShowing()){
				mNoticeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if(mRemainTimeMessageToast == null){
				mRemainTimeMessageToast = new ConferenceInTheNoticeMessageToast(remainTimeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			}else if(mRemainTimeMessageToast.isShowing()){
				mRemainTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if(mEndTimeOverTimeMessageToast == null){
				mEndTimeOverTimeMessageToast = new ConferenceInTheNoticeMessageToast(overTimeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

			}else if(mEndTimeOverTimeMessageToast.isShowing()){
				mEndTimeOverTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			updateNoticeToast(mVideoViewWidth);
			
		}
		});
		Dlog.d(TAG, "onVideoViewResize" + mVideoViewWidth);
	}

	/**
	 * Creates each of the three popups on first use with the current root width and resizes the
	 * ones that are showing; updateNoticeToast then moves the showing ones.
	 */
	private void initNoticeToastView(){
		if(mNoticeMessageToast == null){
			mNoticeMessageToast = new ConferenceInTheNoticeMessageToast(normalNoticeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		}else if(mNoticeMessageToast.isShowing()){
			mNoticeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if(mRemainTimeMessageToast == null){
			mRemainTimeMessageToast = new ConferenceInTheNoticeMessageToast(remainTimeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			mRemainTimeMessageToast.setCloseFlag(true);
		}else if(mRemainTimeMessageToast.isShowing()){
			mRemainTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if(mEndTimeOverTimeMessageToast == null){
			mEndTimeOverTimeMessageToast = new ConferenceInTheNoticeMessageToast(overTimeView,mVideoViewWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		}else if(mEndTimeOverTimeMessageToast.isShowing()){
			mEndTimeOverTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		updateNoticeToast(mVideoViewWidth);
	}
	/**
	 * Recomputes the icon codes from mHardIconState, hides the pointer, microphone and speaker
	 * items when the model reports them unavailable, then applies the icons. The speaker and
	 * microphone helpers also mute or unmute through mApp on each rebuild.
	 */
	public void menuIconSetting(Menu menu){
		if(mHardIconState.isRemotePointerCheck()){
			mPointerStatsu = Constants.POINTER_STATUS_ON;
		}else{
			mPointerStatsu = Constants.POINTER_STATUS_OFF;
		}
		if(!mConferenceModel.isRemotePointing()){
			menu.getItem(0).setVisible(false);
		}

		if(HardIconState.isCameraCheck()){
			mCameraStatsu = Constants.CAMERA_STATUS_IN;
		}else{
			mCameraStatsu = Constants.CAMERA_STATUS_OFF;
		}
		if(mHardIconState.isMikeCheck()){
			mMikeStatsu = Constants.MIKE_STATUS_ON;
		}else{
			mMikeStatsu = Constants.MIKE_STATUS_OFF;
		}
		if(!mConferenceModel.isMicrophoneDeviceMute()){
			menu.getItem(2).setVisible(false);
		}
		if(mHardIconState.isSpeakerCheck()){
			mSpeakerStatsu = Constants.SPEAKER_STATUS_ON;
		}else{
			mSpeakerStatsu = Constants.SPEAKER_STATUS_OFF;
		}
		if(!mConferenceModel.isSpeakerDeviceMute()){
			menu.getItem(3).setVisible(false);
		}

		remotePointerIconStatus(mPointerStatsu,menu);
		cameraStatus(mCameraStatsu,menu);
		mikeStatus(mMikeStatsu,menu);
		speakerStatus(mSpeakerStatsu,menu);

	}
	/**
	 * When the pointer is not approved, status 1 hides the item. The fragment is told about
	 * pointing only after approval data has arrived in REMOTEPOINTERAPPROVAL.
	 */
	public void remotePointerIconStatus(int status,Menu menu){
		switch(status){
		case Constants.POINTER_STATUS_ON:
			if (isRemotePointer) {
				menu.getItem(0).setIcon(R.drawable.btn_pointer_enable);
				if(mRemotePointingData != null){
					isRemotePointhing = true;
					mVidyoFragment.remotePointer(isRemotePointhing);
				}
			}
			break;
		case Constants.POINTER_STATUS_OFF:
			if (isRemotePointer) {
				menu.getItem(0).setIcon(R.drawable.btn_pointer_off);
				if(mRemotePointingData != null){
					isRemotePointhing = false;
					mVidyoFragment.remotePointer(isRemotePointhing);
				}
			}else{
				menu.getItem(0).setVisible(false);
			}
			break;
		}
	}
	/**
	 * The front and back camera codes share the on icon; an unknown code leaves the icon as it
	 * was.
	 */
	public void cameraStatus(int status,Menu menu){
		switch(status){
		case Constants.CAMERA_STATUS_IN:
			menu.getItem(1).setIcon(R.drawable.button_video_on_up);
			break;
		case Constants.CAMERA_STATUS_BACK:
			menu.getItem(1).setIcon(R.drawable.button_video_on_up);
			break;
		case Constants.CAMERA_STATUS_OFF:
			menu.getItem(1).setIcon(R.drawable.button_camera_off);
			break;
		}
	}
	/**
	 * Every menu rebuild re-sends the speaker state to mApp, keeping the library in step with the
	 * icon.
	 */
	public void speakerStatus(int status,Menu menu){
		switch(status){
		case Constants.SPEAKER_STATUS_ON:
			menu.getItem(3).setIcon(R.drawable.button_speaker_on_up);
			mApp.muteSpeaker(false);
			break;
		case Constants.SPEAKER_STATUS_OFF:
			menu.getItem(3).setIcon(R.drawable.button_speaker_off);
			mApp.muteSpeaker(true);
			break;
		}
	}
	public void mikeStatus(int status,Menu menu){
		switch(status){
		case Constants.MIKE_STATUS_ON:
			menu.getItem(2).setIcon(R.drawable.button_mike_on_up);
			mApp.muteMicrophone(false);
			break;
		case Constants.MIKE_STATUS_OFF:
			menu.getItem(2).setIcon(R.drawable.button_mike_off);
			mApp.muteMicrophone(true);
			break;
		}
	}
	/**
	 * Switches the container between video (0), chat (1) and questionnaire (2), updating the flags
	 * and mfragmentSwitchState. Each fragment is added once, over the fragment found in the
	 * container, which is hidden; later visits go through fragmentChange, which commits its own
	 * show and hide transaction. The outer transaction is committed and put on the back stack in
	 * every case, even when nothing was added to it.
	 */
	public void setFragment(int position){
		FragmentTransaction transaction =getFragmentManager().beginTransaction();
		Fragment fragment = getFragmentManager().findFragmentById(R.id.conference);
		switch (position) {
		case 0:

			mFragmentTag = "VidyoFragment";
			mVideoFlag = true;
			mChatFlag = false;
			mQuickEnquteFlag = false;
			mfragmentSwitchState.setOpenChatFragment(mChatFlag);
			mfragmentSwitchState.setOpenVideoFragment(mVideoFlag);
			mfragmentSwitchState.setOpenQuickEnquateFragment(mWhiteBoardFlag);
			if(mVidyoFragment == null){
				// Created once, with a URL built from mHttpModel's domain, the session token and
				// this activity as its listener.
				mVidyoFragment = VidyoFragment.newInstance(mHttpModel.checkDomaim() + "/api/v5lite/client/", mToken, "5.0.3",this);
				transaction.add(R.id.conference, mVidyoFragment, "VidyoFragment");
			}else{
				fragmentChange(mFragmentTag, fragment);
			}
			flagmentTags = "";
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_IMMERSIVE
					);

			break;
		case 1:
			mParent = findViewById(R.id.conference_notice_toast);
			mFragmentTag = "ChatFragment";
			mVideoFlag = false;
			mChatFlag = true;
			mQuickEnquteFlag = false;
			isCountClearFlag = true;
			mfragmentSwitchState.setOpenChatFragment(mChatFlag);
			mfragmentSwitchState.setOpenVideoFragment(mVideoFlag);
			mfragmentSwitchState.setOpenQuickEnquateFragment(mWhiteBoardFlag);
			// The first open adds the chat fragment and clears mParent; the chat-message handler
			// looks mParent up again before each notice.
			if(!mChatFragment.isOpen){
				mParent = null;
				transaction.add(R.id.conference, mChatFragment, "ChatFragment");
				transaction.hide(fragment);
			}else{
				fragmentChange(mFragmentTag, fragment);
			}
			flagmentTags = "VIDEOFRAGMENTFRAG";
			break;

		case 2:
			// アンケート対応
			mParent = findViewById(R.id.conference_notice_toast);
			mFragmentTag = "QuickEnqeteFragment";
			mVideoFlag = false;
			mChatFlag = false;
			mQuickEnquteFlag = true;
			mfragmentSwitchState.setOpenChatFragment(mChatFlag);
			mfragmentSwitchState.setOpenVideoFragment(mVideoFlag);
			mfragmentSwitchState.setOpenQuickEnquateFragment(mQuickEnquteFlag);
			// The questionnaire fragment gets the data when it is created. On later visits it is
			// refreshed, and its aggregate is cleared when none exists or the aggregate's flag is
			// false.
			if(mQuickEnqueteFragment== null){
				mQuickEnqueteFragment= QuickEnqueteFragment.newInstance("","");
				if(mEnqData != null){
					mQuickEnqueteFragment.setEnqueteData(mEnqData);
					if(mAggragateData != null && mAggragateData.isaggragateFlag() == true){
						mQuickEnqueteFragment.setAggragateData(mAggragateData);
					}
				}
				transaction.add(R.id.conference,mQuickEnqueteFragment,"QuickEnqeteFragment");
				transaction.hide(fragment);
			}else{
				this.mTitle = "アンケート";
				if(mEnqData!= null){
					mQuickEnqueteFragment.setEnqueteData(mEnqData);
					mQuickEnqueteFragment.upDataQuickEnquateTitle();
					if(mAggragateData != null && mAggragateData.isaggragateFlag() == true){
						mQuickEnqueteFragment.setAggragateData(mAggragateData);
					}else{
						mQuickEnqueteFragment.setAggragateData(null);
					}
					mQuickEnqueteFragment.upDataQuickEnquateList();
				}
				fragmentChange(mFragmentTag, fragment);
			}
			flagmentTags = "VIDEOFRAGMENTFRAG";
			break;

		default:
			break;
		}
		Dlog.d(TAG, mFragmentTag);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Shows the fragment whose tag matches and hides every other one that exists; when the
	 * container holds no fragment it commits an empty transaction.
	 */
	private void fragmentChange(String tag, Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if(fragment != null){
			if(mVidyoFragment != null){
				if("VidyoFragment" == tag){
					transaction.show(mVidyoFragment);
				}else{
					transaction.hide(mVidyoFragment);
				}
			}
			if(mChatFragment != null){
				if("ChatFragment" == tag){
					transaction.show(mChatFragment);
				}else{
					transaction.hide(mChatFragment);
				}
			}
			if(mQuickEnqueteFragment != null){
				if("QuickEnqeteFragment" == tag){
					transaction.show(mQuickEnqueteFragment);
				}else{
					transaction.hide(mQuickEnqueteFragment);
				}
			}
		}
		transaction.commit();
	}
	/**
	 * Moves the showing popups. The y offset ends as the status-bar height or 0: with a 1920-pixel
	 * display and a 72-pixel status bar, cy is 1848 and by is 72; phone landscape or no long tap
	 * set it to 0, and open chat sets it back to 72. The x position is the full display width.
	 */
	private void updateNoticeToast(int width) {
		int cy,by;
		Point mPoint = new Point();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display =wm.getDefaultDisplay();
		display.getSize(mPoint);
		cy =mPoint.y-getStatusBarHeight();
		by = mPoint.y - cy;
		if(!Utils.isTablet(this)){
			if(VidyoFragment.isLandScape){
				by=mPoint.y-mPoint.y;
			}}
		if(!VidyoFragment.longTap){
			by= mPoint.y-mPoint.y;
		}
		if(mfragmentSwitchState.isOpenChatFragment()){
			by = mPoint.y-cy;
		}
		if(mNoticeMessageToast!= null){
			if(mNoticeMessageToast.isShowing()){
				mNoticeMessageToast.update(mPoint.x, by, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		if(mRemainTimeMessage != null){
			if(mRemainTimeMessageToast.isShowing()){
				mRemainTimeMessageToast.update(mPoint.x, by, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		if(mEndTimeOverTimeMessageToast != null){
			if(mEndTimeOverTimeMessageToast.isShowing()){
				mEndTimeOverTimeMessageToast.update(mPoint.x, by, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}


	/**
	 * Shows a notice popup of the given kind at the top right, with the same y offset as
	 * updateNoticeToast and an x offset of a third of the display width, e.g. 360 for a 1080-pixel
	 * display. The text goes into the shared content views first, and callers pass mParent as
	 * parent, so the mParent checks gate the anchor actually used.
	 */
	private void showToast(int kind, View parent, String id) {
		if(isNoticeToast){
			if(mNoticeMessageToast!= null){
				mNoticeMessageToast.setAnimationStyle(R.style.toast_animation);
				// This default duration is replaced by 2000 for chat notices in kind 0.
				mNoticeMessageToast.setDuration(3000);
				mNoticeMessageToast.setClippingEnabled(true);

			}
			Point outSize = new Point();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display =wm.getDefaultDisplay();
			display.getSize(outSize);
			int by;

			int cy =outSize.y-getStatusBarHeight();
			by = outSize.y-cy;
			if(!Utils.isTablet(this)){
				if(VidyoFragment.isLandScape){
					by=outSize.y-outSize.y;
				}}
			if(!VidyoFragment.longTap){
				by= outSize.y-outSize.y;
			}
			if(mfragmentSwitchState.isOpenChatFragment()){
				by = outSize.y-cy;
			}

			switch (kind) {
			case 0:
				// テキストチャット受信
				toastShowKind = 0;
				if(mNoticeMessageToast != null){
					mNoticeMessageToast.setDuration(2000);
				}
				if(mToastChatMessage!= null){
					this.mToastChatMessage.setBackgroundColor(Color.WHITE);
					this.mToastChatMessage.setTextColor(Color.BLACK);
					this.mToastChatMessage.setText(getString(R.string.NOTICE_TEXT_CHAT_NEW_MESSAGE_RECEIVED_TITLE)+"\n"+getString(R.string.NOTICE_TEXT_CHAT_NEW_MESSAGE_RECEIVED_MESSAGE));
				}
				if(mParent != null){
					if(mNoticeMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mNoticeMessageToast.setAttachedInDecor(false);
						}
						mNoticeMessageToast.showAtLocation(parent, Gravity.TOP|Gravity.RIGHT,
								(outSize.x/3), by);
						// Resized to the root width right after showing, since the popup may have
						// been created with width 0.
						if(mNoticeMessageToast.isShowing()){
							mNoticeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}
				}
				break;
			case 1:
				// 参加者の入室
				toastShowKind = 1;
				this.mToastChatMessage.setBackgroundColor(getResources().getColor(R.color.backgroundChatNotice));
				this.mToastChatMessage.setTextColor(Color.WHITE);
				this.mToastChatMessage.setText(id+getString(R.string.NOTICE_PARTICIPANT_JOINED_MESSAGE));
				if(mParent != null){
					if(mNoticeMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mNoticeMessageToast.setAttachedInDecor(false);
						}
						mNoticeMessageToast.showAtLocation(parent,
								Gravity.TOP | Gravity.RIGHT,  outSize.x
								/ 3, by);
						if(mNoticeMessageToast.isShowing()){
							mNoticeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}}
				}
				break;
			case 2:
				// 参加者の退室
				toastShowKind = 2;
				this.mToastChatMessage.setBackgroundColor(Color.WHITE);
				this.mToastChatMessage.setTextColor(Color.BLACK);
				this.mToastChatMessage.setText(id+getString(R.string.NOTICE_PARTICIPANT_LEAVED_MESSAGE));

				if(mParent != null){
					if(mNoticeMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mNoticeMessageToast.setAttachedInDecor(false);
						}
						mNoticeMessageToast.showAtLocation(parent,
								Gravity.TOP | Gravity.RIGHT,  outSize.x
								/ 3, by);
						if(mNoticeMessageToast.isShowing()){
							mNoticeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}}
				break;
			case 3:
				// 会議残時間
				toastShowKind = 3;
				mRemainTimeMessage.setText(id);
				if(mParent != null){
					if(mRemainTimeMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mRemainTimeMessageToast.setAttachedInDecor(false);
						}
						mRemainTimeMessageToast.showAtLocation(parent,
								Gravity.TOP | Gravity.RIGHT, outSize.x / 3,
								by);
						// Set only when the remaining-time popup was really shown, so the leave
						// and extension handlers close it only then.
						isMeanTimeToastFlag =true;
						if(mRemainTimeMessageToast.isShowing()){
							mRemainTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}}
				}
				break;
			case 4:
				// 会議延長
				toastShowKind = 4;
				mOverTimeMessage.setText(id);

				if(mParent != null){
					if(mEndTimeOverTimeMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mEndTimeOverTimeMessageToast.setAttachedInDecor(false);
						}
						// The over-time popup is placed at the full display width rather than a
						// third, gets its close flag and sets isOverTimeToastFlag for the leave
						// handler.
						mEndTimeOverTimeMessageToast.setCloseFlag(true);
						mEndTimeOverTimeMessageToast.showAtLocation(parent,
								Gravity.TOP | Gravity.RIGHT, (outSize.x),
								by);
						isOverTimeToastFlag = true;
						if(mEndTimeOverTimeMessageToast.isShowing()){
							mEndTimeOverTimeMessageToast.update(mVideoViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}}
				break;

			case 5:
				// アンケート
				toastShowKind = 5;
				if(mParent != null){
					if(mQuickEnqueteMessageToast != null){
						if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
							this.mNoticeMessageToast.setAttachedInDecor(false);
						}
						mQuickEnqueteMessageToast.setCloseFlag(true);
						mQuickEnqueteMessageToast.showAtLocation(parent,
								Gravity.TOP | Gravity.LEFT, (outSize.x) / 3,
								outSize.y - 56);
						this.isEnqeteToastFlag = true;
					}}
				break;
			default:
				break;
			}
		}
	}



	/**
	 * Kinds 3 and 4 close only their own popup and clear its flag; every kind other than 3 and 4
	 * also closes the general notice popup.
	 */
	private void dissmissToast(int kind) {
		switch (kind) {
		case 3:
			if (mRemainTimeMessageToast != null) {
				mRemainTimeMessageToast.dismiss();
				isMeanTimeToastFlag = false;
			}
			break;
		case 4:
			if (mEndTimeOverTimeMessageToast != null) {
				mEndTimeOverTimeMessageToast.dismiss();
				isOverTimeToastFlag = false;
			}
			break;

		case 5:
			if(mQuickEnqueteMessageToast != null){
				mQuickEnqueteMessageToast.dismiss();
				isEnqeteToastFlag = false;
			}
			// 通常の通知も閉じる
		default:
			if(mNoticeMessageToast != null){
				mNoticeMessageToast.dismiss();
			}
			break;
		}
	}
/**
 * Builds the Handler for conference and chat events and registers it with both native event sinks,
 * so every such event reaches this one handleMessage. It is created in onCreate on the main
 * thread, so each case runs on the UI thread and may touch views; each case casts msg.obj to the
 * payload type of its event.
 */
private void setChatHandler(){
				message_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				msg.getData();
				switch (msg.what) {
				// テキストチャットメッセージを受信（チャット画面へ反映）
				case Constants.CHAT_MESSAGE:
					SendMessage newMessage = (SendMessage) msg.obj;
					Calendar newMessageTime = Calendar.getInstance();
					// Timestamps arrive in seconds and are scaled to milliseconds, e.g. 90 becomes
					// 90000; hour and minute are then read in the device's default time zone.
					newMessageTime.setTimeInMillis(newMessage.getTimeStamp() * 1000L);
					int newMessageHour = newMessageTime.get(Calendar.HOUR_OF_DAY);
					int newMessageMinute = newMessageTime.get(Calendar.MINUTE);
					mChatFragment.mMessageQueue.add(new TextChatItem(newMessageHour, newMessageMinute, newMessage.getMessage(), newMessage.getIsSelfMessage(),newMessage.getDisplayname()));

					// When the chat view exists, the list is rebuilt from the whole queue and
					// scrolled to its last entry.
					if(mChatFragment.view != null){
						mChatFragment.mListView = (ListView) mChatFragment.getActivity().findViewById(R.id.massege_list);
						mChatFragment.mAdapter = new TextChatAdapter(ConferenceActivity.this, mChatFragment.mMessageQueue,ConferenceActivity.this );
						mChatFragment.mListView.setAdapter(mChatFragment.mAdapter);
						mChatFragment.mListView.setDivider(null);
						mChatFragment.mListView.setSelection(mChatFragment.mMessageQueue.size());
					}
					// Example: the user opens chat with nothing arriving, then returns to video;
					// the next message first resets the count to 0 and then raises it to 1.
					if(isCountClearFlag){
						mCount = 0;
						isCountClearFlag = false;
					}
					// While chat is shown, messages count as read and no notice appears.
					if(mfragmentSwitchState.isOpenChatFragment()){
						mCount = 0;
						return;
					}
					mCount++;
					NavigationDrawerListItem.countUp(mCount);
					mNavigationDrawerFragment.listViewUpdater();
					mParent = findViewById(R.id.conference_notice_toast);
					showToast(0, mParent,"");
					break;
				// テキストチャットメッセージを受信
				case Constants.CHAT_LOG_MESSAGE:
					// History entries only append and update the badge; the list view is not
					// rebuilt and no notice is shown.
					SendMessage logMessage = (SendMessage) msg.obj;
					Calendar logMessageTime = Calendar.getInstance();
					logMessageTime.setTimeInMillis(logMessage.getTimeStamp() * 1000L);
					int logMessageHour = logMessageTime.get(Calendar.HOUR_OF_DAY);
					int logMessageMinute = logMessageTime.get(Calendar.MINUTE);
					mChatFragment.mMessageQueue.add(new TextChatItem(logMessageHour, logMessageMinute, logMessage.getMessage(), logMessage.getIsSelfMessage(),logMessage.getDisplayname()));
					if(mfragmentSwitchState.isOpenChatFragment()){
						return;
					}
					// Unlike CHAT_MESSAGE, this sets the badge to the total number of queued messages,
					// not to an incremented unread count.
					mCount =mChatFragment.mMessageQueue.size();
					NavigationDrawerListItem.countUp(mCount);
					mNavigationDrawerFragment.listViewUpdater();
					break;
				// 会議への接続完了
				case Constants.CONFERENCE_JOINED:
					// The join timer is marked joined and cancelled before anything else. Media is
					// then set up in a fixed order: personal settings, orientation, bandwidth,
					// media start, camera choice, device start. A camera switched off before the
					// join is muted only when the model allows camera muting.
					conferenceTimer.setJoinConference(true);
					if(conferenceTimer != null){
						conferenceTimer.cancel();	
					}
					setPersonalSetting();
					mApp.SetOrientation(mVidyoFragment.getCurrentOrientation());
					bandWidthSet();
					mApp.StartConferenceMedia();
					mApp.SetCameraDevice(usedCamera);
					mVidyoFragment.startDevices();
					if(!HardIconState.isCameraCheck()){
						if(mConferenceModel.isCameraDeviceMute()){
							mApp.muteCamera(true);
						}
					}
					mApp.setMaxParticipants(Constants.numberOfMaxShowingVideo);
					// Stored before initializeNavigationDrawer, recording() and wantRecoding(),
					// which read it.
					mV5ConferenceInfo = (V5ConferenceInfo) msg.obj;
					mConferenceModel.setConferenceInfo(mV5ConferenceInfo);
					ConferenceInfoDialog
					.setV5ConferenceInfoData(mV5ConferenceInfo);
					pastTime = mV5ConferenceInfo.PastTime;	
					showIconFlag = true;
					invalidateOptionsMenu();

					initializeNavigationDrawer();
					ProgressDialogCreate.progressDialogClose();
					// The hint dialog shows unless the SP_HINTDIALOG preference parses as true.
					boolean noHint =Boolean.valueOf(PreferenceModel.readSharedPrefrrences(ConferenceActivity.this, "SP_HINTDIALOG"));
					if(!noHint){
						confarenceHintDialog.show();	
					}
					// The remaining-time notice needs both a changed time and a reserved room or a
					// set end time.
					if ((mV5ConferenceInfo.RemainTimeChanged || mV5ConferenceInfo.MaintenanceRemainTimeChanged)
							&& (mV5ConferenceInfo.isReserved || mV5ConferenceInfo.ConferenceEndTime > 0)
							) {
						getRemainTimeMessage(mV5ConferenceInfo);
					}
					recording(mV5ConferenceInfo.isRecoading);
					wantRecoding(2);
					// Without legacy call-out permission the drawer item is disabled; with it,
					// null addresses become "" before the control dialog receives them.
					if(mConferenceModel.isLegacyDeviceCallOut()){
						Dlog.d(TAG, "call out per mission" +String.valueOf(mConferenceModel.isLegacyDeviceCallOut()));
						if(conferenceLegacyControlDialog != null){
							if(mV5ConferenceInfo.legacyH323Address == null){
								mV5ConferenceInfo.legacyH323Address ="";
							}
							if(mV5ConferenceInfo.legacySipAddress == null){
								mV5ConferenceInfo.legacySipAddress ="";
							}
							conferenceLegacyControlDialog.setAddress(mV5ConferenceInfo.legacyH323Address, mV5ConferenceInfo.legacySipAddress);
						}
					}else{
						mNavigationDrawerFragment.setEnableLegacyCallOut(false);
					}
					break;
				// 参加者の入室
				case Constants.PARTICIPANT_JOINED:
					// A joining participant is announced, added to V5VcubeVidyoPid and to the
					// dialog's list, and the count shown is the size of
					// V5VcubeVidyoPid.participantList.
					ParticipantData joinedParticipant = (ParticipantData) msg.obj;
					String joinedName = joinedParticipant.getDisplayname();
					String id = joinedParticipant.getId();
					mParent = findViewById(R.id.conference_notice_toast);
					showToast(1, mParent,joinedName);
					V5VcubeVidyoPid.addParticipantList(new ParticipantData(id, joinedName));
					ConferenceParticipantsListDialog.mfirParticipantList.add(new ParticipantsListItem(joinedName, id));
					ConferenceParticipantsListDialog.participantListSet(ConferenceParticipantsListDialog.mfirParticipantList);
					if (V5VcubeVidyoPid.participantList != null) {
						ConferenceParticipantsListDialog
						.setParticipantsCount(V5VcubeVidyoPid.participantList.size());
					}
					if(conferenceParticipantsListDialog!= null){
						conferenceParticipantsListDialog.setTitle();
					}
					break;
				// 参加者の退室
				case Constants.PARTICIPANT_LEAVED:
					ParticipantData leftParticipant = (ParticipantData) msg.obj;
					String leftName = leftParticipant.getDisplayname();
					String leftId = leftParticipant.getId();

					mParent = findViewById(R.id.conference_notice_toast);
					showToast(2, mParent,leftName);
					// The leaver is removed from the video lists, and if it was the one sharing,
					// the shared frame and sharingPid are cleared. Only the first list entry with
					// a matching id is removed.
					V5VcubeVidyoPid.removeParticipants(leftId);
					shareingDataDestract(leftId);
					for(int i=0; i <ConferenceParticipantsListDialog.mfirParticipantList.size();i++){
						if(ConferenceParticipantsListDialog.mfirParticipantList.get(i).mPid.equals(leftId)){
							ConferenceParticipantsListDialog.mfirParticipantList.remove(i);
							ConferenceParticipantsListDialog.participantListSet(ConferenceParticipantsListDialog.mfirParticipantList);
							break;
						}
					}
					if (V5VcubeVidyoPid.participantList != null) {
						ConferenceParticipantsListDialog
						.setParticipantsCount(V5VcubeVidyoPid.participantList.size());
					}
					if(conferenceParticipantsListDialog!= null){
						conferenceParticipantsListDialog.setTitle();
					}
					break;
				case Constants.PARTICIPANT_UPDATE:
					ParticipantData mParticipantsDataList = (ParticipantData) msg.obj;
					mParticipantsDataList.getDisplayname_array();
					mParticipantsDataList.getId_array();
					mParticipantsDataList.getLength();
					break;
				// 参加者一覧への追加（通知なし）
				case Constants.THEFIRST_PARTICIPANT:
					// The list dialog's static list and mParticipantsList become the same object,
					// and the info dialog's display name is set from the list's first entry on
					// every such message.
					ParticipantData listedParticipant = (ParticipantData) msg.obj;
					String listedName = listedParticipant.getDisplayname();
					String listedId = listedParticipant.getId();
					V5VcubeVidyoPid.addParticipantList(new ParticipantData(listedId, listedName));
					ConferenceParticipantsListDialog.mfirParticipantList.add(new ParticipantsListItem(listedName, listedId));
					ConferenceParticipantsListDialog.mParticipantsList = ConferenceParticipantsListDialog.mfirParticipantList;
					ConferenceInfoDialog.setDisplayname(ConferenceParticipantsListDialog.mfirParticipantList.get(0).mUserName);
					if (V5VcubeVidyoPid.participantList != null) {
						ConferenceParticipantsListDialog
						.setParticipantsCount(V5VcubeVidyoPid.participantList.size());
					}
					break;
				// 入室拒否
				case Constants.RCV_REJECTPARTICIPANT:
					ParticipantData rejectedParticipant = (ParticipantData) msg.obj;
					String rejectedName = rejectedParticipant.getDisplayname();
					rejectedParticipant.getId();
					// A rejected entry shows an error dialog that names the participant.
					ErrorDialog.setErrorDialogSelect("RJCTROOM");
					ErrorDialog.setDisplayname(rejectedName);
					mErrorDialog = new ErrorDialog(ConferenceActivity.this, ConferenceActivity.this);
					mErrorDialog.show();
					break;
				// The elapsed-time display starts from the last known pastTime; isPastTime lets
				// onResume restart it after a pause.
				case Constants.PASTTIMESTART:
					conferenceInfoDialog.timerStart(pastTime);
					isPastTime = true;
					break;
				case Constants.PASTTIMESTOP:
					conferenceInfoDialog.timerStop();
					isPastTime = false;
					break;
				// 招待メール送信結果
				case Constants.INVAITEMAIL:
					V5ErrorInfo inviteMailResult = (V5ErrorInfo) msg.obj;
					// Only a successful send produces a dialog; other reasons are ignored.
					if(inviteMailResult.getReason() == Constants.V5ErrorReason.V5_PORTAL_INVITE_MAIL_EMAIL_SEND_SUCCESS){
						mEventDialog = new EventDialog(ConferenceActivity.this);
						EventDialog.setEvetDialogSelect("INVITEMAILSUCSESS");
						EventDialog.setMailAddress(inviteMailResult.getAdress());
						mEventDialog.show();
					}
					break;

				case Constants.CONFERENCEUPDATE:
					mV5ConferenceInfo = (V5ConferenceInfo) msg.obj;
					mConferenceModel.setConferenceInfo(mV5ConferenceInfo);
					// If the info dialog's views already exist, they are updated in place. The data
					// is stored in any case for the dialog to read when it is next started.
					if(conferenceInfoDialog.conferenceInfoCreateFlag){
						// ConferenceName is a byte array decoded as UTF-8, with "---" for an empty
						// name; a null name leaves the field as it was.
						if(mV5ConferenceInfo.ConferenceName != null){
							try {
								if(mV5ConferenceInfo.ConferenceName.length == 0){
									ConferenceInfoDialog.conferenceInfoDialogRoomNameEdit.setText("---");
								}else{
									ConferenceInfoDialog.conferenceInfoDialogRoomNameEdit.setText(new String(mV5ConferenceInfo.ConferenceName, "UTF-8"));
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						// 入室拒否チェックボックス（ロック中ならチェック）
						ConferenceInfoDialog.conferenceInfoDialogentryRefusalSwitch
						.setChecked(mV5ConferenceInfo.isLocked);							

						// Both maintenance times at 0 clear the maintenance line; otherwise both
						// are formatted by Utils.unixTimeStampConvert into the notice text.
						if (mV5ConferenceInfo.MaintenanceStartTime == 0
								&& mV5ConferenceInfo.MaintenanceEndTime == 0) {
							ConferenceInfoDialog.conferenceMaintenanseInfo
							.setText("");
						} else {
							ConferenceInfoDialog.conferenceMaintenanseInfo
							.setText(getString(
									R.string.NOTICE_MAINTENANCE_INFO,
									Utils.unixTimeStampConvert
									(mV5ConferenceInfo.MaintenanceStartTime),
									Utils.unixTimeStampConvert
									(mV5ConferenceInfo.MaintenanceEndTime)));
						}
					}
					ConferenceInfoDialog.setV5ConferenceInfoData(mV5ConferenceInfo);

					if ((mV5ConferenceInfo.RemainTimeChanged || mV5ConferenceInfo.MaintenanceRemainTimeChanged)
							&& (mV5ConferenceInfo.isReserved || mV5ConferenceInfo.ConferenceEndTime > 0)
							&& !isOverTimeFlag) {
						getRemainTimeMessage(mV5ConferenceInfo);
					}

					// The recording bar, drawer recording state and legacy addresses are refreshed
					// the same way as on join.
					recording(mV5ConferenceInfo.isRecoading);
					wantRecoding(2);
					if(mConferenceModel.isLegacyDeviceCallOut()){
						Dlog.d(TAG, "call out per mission" +String.valueOf(mConferenceModel.isLegacyDeviceCallOut()));
						if(conferenceLegacyControlDialog!= null){
							if(mV5ConferenceInfo.legacyH323Address ==null){
								mV5ConferenceInfo.legacyH323Address = "";
							}
							if(mV5ConferenceInfo.legacySipAddress ==null){
								mV5ConferenceInfo.legacySipAddress ="";
							}
							conferenceLegacyControlDialog.setAddress(mV5ConferenceInfo.legacyH323Address, mV5ConferenceInfo.legacySipAddress);
						}
					}else{
						mNavigationDrawerFragment.setEnableLegacyCallOut(false);
					}
					break;
				case Constants.CONFERENCE_RECONNECT:
					// Reconnect only replaces the stored info and elapsed time; no views are
					// refreshed here.
					mV5ConferenceInfo = (V5ConferenceInfo) msg.obj;
					mConferenceModel.setConferenceInfo(mV5ConferenceInfo);
					pastTime = mV5ConferenceInfo.PastTime;
					break;

				case Constants.JOINCONFERENCE_FAILED:
				// A failure that arrives while the activity is finishing is dropped.
				if (isFinishing()) {
					return;
				}

				// The join timer is stopped just as on success, so its time-up error does not also
				// appear after this failure.
				conferenceTimer.setJoinConference(true);
				if (conferenceTimer != null) {
					conferenceTimer.cancel();
				}
				V5ErrorInfo joinError = (V5ErrorInfo) msg.obj;
				// 2xx は成功扱い
				if (joinError.getReason() >= 200 && joinError
						.getReason() <= 299) {
					break;
				}
				// Password-required and wrong-password replies open the matching password dialog
				// with the data needed to retry; any other reason shows the general error text for
				// its code.
				if (joinError.getReason() == Constants.V5ErrorReason.V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_CONFERENCE_PW) {
					mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
					EventDialog.setEvetDialogSelect("CONFERENCEPASSWORD");
					EventDialog.setConferenceClientInfo(mRoomId, mRoomName, mSession, isPinCodeLoginFlag);
					EventDialog.setDisplayname(mUserName);
					mEventDialog.show();
				} else if (joinError.getReason() == Constants.V5ErrorReason.V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_INVALID_CONFERENCE_PW) {
					mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
					EventDialog.setEvetDialogSelect("INVALID_PASSWORD");
					EventDialog.setConferenceClientInfo(mRoomId, mRoomName, mSession, isPinCodeLoginFlag);
					EventDialog.setDisplayname(mUserName);
					mEventDialog.show();
				} else {
					mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
					String error = Utils.getGeneralErrorMessageString(ConferenceActivity.this, joinError.getReason());
					EventDialog.setEvetDialogSelect("COFERENCEERRORREASONDIALOG");
					EventDialog.setConferenceClientInfo(mRoomId, mRoomName, mSession, isPinCodeLoginFlag);
					EventDialog.setErrorMessage(error);
					mEventDialog.show();
				}
				ProgressDialogCreate.progressDialogClose();
				break;

				case Constants.LEAVECONFERENCE:
					V5ErrorInfo leaveError = (V5ErrorInfo) msg.obj;

					Log.d(TAG, "LEAVE CONFERENCE REASON = " + leaveError.getReason());

					// Leave reasons fall into five groups: connection errors show a disconnection
					// dialog with the error code and rejoin data; reserve end and forced
					// termination show their own dialogs; loss of the streaming server shows its
					// dialog with rejoin data; a normal leave stops the logic and opens
					// PinCodeActivity. Each group also closes the remaining-time or over-time
					// popup.
					switch (leaveError.getReason()) {
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_TOKEN_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_CONFERENCE_LOCKED:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_NON_CONFERENCE_ID:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_NO_VACANCY:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_SERVER_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_RECONNECTING_CLOSE_FAILED:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_ESTABLISHED_TIMEOUT_CONNECTION_CLOSE_FAILED_STATUS_RECONNECTING:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_CLOSE_FROM_SERVER_TIMEOUT:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_CLOSE_CONNECTION_TO_ESTABLISHED_TIMEOUT_RECONNECT:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_CLOSE_FROM_SERVER_REASON_UNKNOWN:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_EVENT_TYPE_SEND_MESSAGE_SENDING_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_EVENT_TYPE_REMOVE_FROM_CONFERENCE_SEND_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_EVENT_TYPE_REJECT_PARTICIPANT_SEND_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_EVENT_TYPE_LOCK_CONFERENCE_SENDING_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_EVENT_TYPE_UPDATE_CONFERENCE_NAME_SENDING_ERROR:
					case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_RECONNECT_FAILED:
						mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
						EventDialog.setConferenceClientInfo(mRoomId, mRoomName, mSession, isPinCodeLoginFlag);
						EventDialog.setEvetDialogSelect("CONFERENCE_LEAVE_DISCONNECTED");
						EventDialog.setErrorCode(leaveError.getReason());
						mEventDialog.show();
						// CONFERENCEENDTIMEOVERNOTICE closes the remaining-time toast before showing the over-time
						// one, so the two are not expected to be open together, and one else-if
						// covers both.
						if(isMeanTimeToastFlag){
							dissmissToast(3);
						}else if(isOverTimeToastFlag){
							dissmissToast(4);
						}
						break;
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_RESERVE_CONFERENCE_END:
						mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
						EventDialog.setEvetDialogSelect("CONFERENCELEAVEREAZONRESERVE");
						mEventDialog.show();
						if(isMeanTimeToastFlag){
							dissmissToast(3);
						}else if(isOverTimeToastFlag){
							dissmissToast(4);
						}
						break;
					case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_FORCED_TERMINATION_CONFERENCE:
						mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
						EventDialog.setEvetDialogSelect("CONFERENCELEAVEREAZONFORCEDTERMINATION");
						mEventDialog.show();
						if(isMeanTimeToastFlag){
							dissmissToast(3);
						}else if(isOverTimeToastFlag){
							dissmissToast(4);
						}
						break;
					case Constants.V5ErrorReason.V5_VIDYO_CLIENT_OUT_EVENT_CONFERENCE_ENDED_RECIEVED:
					case Constants.V5ErrorReason.V5_VIDYO_CLIENT_OUT_EVENT_CALL_STATE_RECIEVED_STATUS_IDLE:
					case Constants.V5ErrorReason.V5_VIDYO_CLIENT_OUT_EVENT_SIGNED_OUT_RECIEVED:
						mEventDialog = new EventDialog(ConferenceActivity.this, ConferenceActivity.this);
						EventDialog.setConferenceClientInfo(mRoomId, mRoomName, mSession, isPinCodeLoginFlag);
						EventDialog.setEvetDialogSelect("STREAMING_SERVER_DISCONNECTED");
						mEventDialog.show();
						if(isMeanTimeToastFlag){
							dissmissToast(3);
						}else if(isOverTimeToastFlag){
							dissmissToast(4);
						}
						break;
					case Constants.V5ErrorReason.V5_APP_LEAVE_CONFERENCE_REASON_SUCCESS:
						mApp.StopLogic();
						if(isMeanTimeToastFlag){
							dissmissToast(3);
						}else if(isOverTimeToastFlag){
							dissmissToast(4);
						}
						Intent intent = new Intent();
						intent.setClass(ConferenceActivity.this,
								PinCodeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ConferenceActivity.this.startActivity(intent);
						ConferenceActivity.this.finish();
						break;
					default: 
						break;
					}
					// 会議室から退出した際の後処理
					V5VcubeVidyoPid.clearList();
					framDataDestract();
					sharedFrammeDestruct();
					finishQuickEnquate();
					if(V5VcubeVidyoPid.isSharing){
						mApp.stopWatchShared(sharingUrl);
						sharingPid = "";
						sharingUrl = "";
						sharedFrame =null;
						isSharing = false;
					}
					break;

				case Constants.CONFERENCEENDTIMEOVERNOTICE://会議が延長されたことを通知
					// The payload is a Long that is formatted into the extension notice text.
					long extendedTime = (Long) msg.obj;
					// Setting this flag stops CONFERENCEUPDATE from showing remaining-time toasts after the
					// extension.
					isOverTimeFlag = true;
					if(isMeanTimeToastFlag){
						dissmissToast(3);
					}
					mParent = findViewById(R.id.conference_notice_toast);
					showToast(4, mParent,getString(R.string.NOTICE_CONFERENCE_HAS_EXTEND_WITH_TIME_FOR_RESERVED,extendedTime));
					break;

				// 映像を送っている参加者の一覧
				case Constants.SELECTPARTICIPANTUPDATE:
					// msg.obj is the array of ids sending video, which V5VcubeVidyoPid then sorts.
					// An empty camera list clears all frames and resets the FPS counters before
					// the layout is recomputed.
					V5VcubeVidyoPid.addOnPidList((String[]) msg.obj);
					V5VcubeVidyoPid.sortTransferParticiPantsList();
					isSelectUpdateParticipants = true;
					if(V5VcubeVidyoPid.cameraOnList.size() == 0){
						framDataDestract();
						resetFrame();
					}
					// While sharing, the first argument is PARTICIPANTS_SHARED, which reserves the shared-content
					// slot. Otherwise both arguments are the participant draw count.
					if (V5VcubeVidyoPid.isSharing)
						mVidyoFragment.calcRenderAreaSize(Constants.PARTICIPANTS_SHARED,V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,mVidyoFragment.isDoubleTap);
					else
						mVidyoFragment.calcRenderAreaSize(V5VcubeVidyoPid.getDrawCount(),V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,mVidyoFragment.isDoubleTap);
					V5VcubeVidyoPid.getlog();
					break;
				case Constants.ADDSHARE:
					// Starts watching the shared URI and drops the previous shared frame, so slot
					// 5 only shows frames that sharingFrame matches to the new sharingPid. The
					// layout switches to the shared arrangement at once.
					ShareDisplay mShareDisplay = (ShareDisplay) msg.obj;
					mApp.startWatchShared(mShareDisplay.getUri());
					sharingUrl = mShareDisplay.getUri();
					sharingPid = Utils.uriExtract(mShareDisplay.getUri());
					sharedFrame =null;
					isSharing = true;
					V5VcubeVidyoPid.isSharing = true;
					V5VcubeVidyoPid.sharingName = V5VcubeVidyoPid.searchParticiPants(sharingPid);
					mVidyoFragment.calcRenderAreaSize(Constants.PARTICIPANTS_SHARED,V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,mVidyoFragment.isDoubleTap);

					break;
				case Constants.REMOVESHARE:
					// Sharing ends: the layout is recomputed for participants only, with
					// double-tap zoom passed as off.
					sharingPid = "";
					sharingUrl = "";
					sharedFrame =null;
					V5VcubeVidyoPid.isSharing = false;
					Dlog.d(TAG,"画面共有時"+String.valueOf(mVidyoFragment.isDoubleTap));

					mVidyoFragment.calcRenderAreaSize(V5VcubeVidyoPid.getDrawCount(),V5VcubeVidyoPid.getDrawCount(),mVidyoFragment.doubletapTapNum,false);
					break;

				case Constants.RESULT_RECORD_STATSU:
					// Status and NACK codes are turned into text by Utils; an empty text means no
					// dialog.
					ResultRecordingStatus mResultRecordingStatus = (ResultRecordingStatus)msg.obj;
					String errorString =  Utils.getRecordingErrorMessageString(ConferenceActivity.this, mResultRecordingStatus.getReason());
					//録画状態チェックエラー
					showRecordingErrorDialog(errorString);
					break;
				case Constants.ENQUATEQUESTIONSTART://アンケート受信者向け
					//アンケート開始時
					if(mConferenceModel.isEnqueteAnserer()){
						mEnqData = (EnqueteData) msg.obj;
						fab.setVisibility(View.VISIBLE);
						startQuickEnquate();
						showQuickEnquateDialog();
					}
					break;
				case Constants.ENQUATEAGREGATE://アンケート発行者向け
					//集約結果
					if(mConferenceModel.isEnqueteReader()){
						mAggragateData = (AggragateData)msg.obj;
						QuickEnquateAggragate();
					}
					break;
				case Constants.ENQUATEAGGRAGATEFINISH://アンケート発行者向け
					//集約中断通知
					if(mAggragateData == null){
						return;
					}	
					isAgragateFlag = (Boolean) msg.obj;
					QuickEnquateAggragateEnd(isAgragateFlag);
					break;
				case Constants.ENQUATEFINISH://アンケート受信者向け
					//アンケート停止
					fab.setVisibility(View.INVISIBLE);
					finishQuickEnquate();
					break;
				case Constants.ENQUATEPAUSE://アンケート受信者向け
					pauseQuickEnquate();
					break;
				case Constants.ENQUATERESUME://アンケート受信者向け
					resumeQuickEnquate();
					break;
				case Constants.REQUEST_RECORDING_START_NACK:
					//録画するの要求に対しての回答
					String start_recordingErrorString =  Utils.getRecordingErrorMessageString(ConferenceActivity.this, ((Integer)msg.obj).intValue());
					//録画状態チェックエラー
					showRecordingErrorDialog(start_recordingErrorString);
					
					break;
				case Constants.REQUEST_RECORDING_STOP_NACK:
					String stop_recordingErrorString =  Utils.getRecordingErrorMessageString(ConferenceActivity.this, ((Integer)msg.obj).intValue());
					//録画状態チェックエラー
					showRecordingErrorDialog(stop_recordingErrorString);

					break;

				case Constants.REMOTEPOINTERAPPROVAL:
					Dlog.d("REMOTEPOINTERAPPROVAL", "REMOTEPOINTERAPPROVAL");
					// Approval stores the pointer data and rebuilds the menu, where
					// remotePointerIconStatus shows the item and informs the fragment.
					isRemotePointer = true;
					mRemotePointingData = (RemotePointerData)msg.obj;
					invalidateOptionsMenu();
					break;
				case Constants.REMOTEPOINTERDISAPPROVAL:
					Dlog.d("REMOTEPOINTERDISAPPROVAL", "REMOTEPOINTERDISAPPROVAL");
					isRemotePointer = false;
					// Disapproval also turns the pointer off in mHardIconState and in the fragment
					// before the rebuilt menu hides the item.
					mPointerCheck = false;
					mHardIconState.setRemotePointerCheck(mPointerCheck);
					mVidyoFragment.remotePointer(false);
					invalidateOptionsMenu();
					break;
				case Constants.LEGACYCALLOUTRESULT:
					boolean isCalledOut = ((Boolean)msg.obj).booleanValue();
					Dlog.d("LEGACYCALLOUTRESULT", String.valueOf(isCalledOut));
					String confirmation;

					// On success, OK closes both legacy dialogs; on failure they stay open.
					if(isCalledOut){
						confirmation = getString(R.string.LEGACY_DID_CALL_OUT_WITH_H323);
						new AlertDialog.Builder(ConferenceActivity.this).setMessage(confirmation)
						.setCancelable(false)
						.setPositiveButton(getString(R.string.LABEL_OK), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								conferenceLegacyCallOutDialog.dismiss();
								conferenceLegacyControlDialog.dismiss();
							}
						}).show();
					}else{
						confirmation = getString(R.string.LEGACY_FAILED_TO_CALL_OUT_WITH_H323);
						new AlertDialog.Builder(ConferenceActivity.this).setMessage(confirmation)
						.setCancelable(false)
						.setPositiveButton(getString(R.string.LABEL_OK), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					break;
				case Constants.PARTICIPANTLIMIT:
					// Participant limits, CPU warnings and stream alarms are only stored in the
					// model.
					V5AppParticipantLimit mV5AppParticipantLimit = (V5AppParticipantLimit)msg.obj;
					mConferenceModel.setParticipantLimit(mV5AppParticipantLimit);
					break;
				case Constants.CPUWARNING:
					V5AppCPUWarning mV5AppCPUWarning = (V5AppCPUWarning)msg.obj;
					mConferenceModel.setCpuWarning(mV5AppCPUWarning);
					break;
				case Constants.STREAMALARMINFO:
					V5StreamAlarmInfo mV5StreamAlarmInfo = (V5StreamAlarmInfo)msg.obj;
					mConferenceModel.setStreamAlarmInfo(mV5StreamAlarmInfo);
					break;
				}
			}
		};
		// 会議情報・チャットを受取るためのコールバック関数登録
		V5EventSinkCli.setHandler(message_handler);
		V5ConferenceEventSinkCli.setHandler(message_handler);
}
	/**
	 * errorString must not be null; an empty string shows nothing.
	 */
	public void showRecordingErrorDialog(String errorString){
		if(!errorString.equals("")){
			new AlertDialog.Builder(ConferenceActivity.this).setMessage(errorString)
			.setCancelable(false)
			.setPositiveButton(getString(R.string.LABEL_OK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}
	/**
	 * Each call replaces the reference with a new, unshown dialog; one already on screen is not
	 * dismissed here.
	 */
	public void createDialogInstance(){
		mQuickEnquateDialog = new ConferenceEnqueteDialog();
	}
	public void startQuickEnquate(){
		createDialogInstance();
		setEnquateData();
	}
	/**
	 * Resets and dismisses the dialog, forgets it, then drops the question and aggregate, so an
	 * ENQUATEAGGRAGATEFINISH arriving after this is ignored.
	 */
	public void finishQuickEnquate(){	
		if(mQuickEnquateDialog!= null){
			mQuickEnquateDialog.quickEnquateDataInitialize();
			mQuickEnquateDialog.dismiss();
			mQuickEnquateDialog = null;
		}
		mAggragateData = null;
		mEnqData =null;
	}
	/**
	 * Does nothing unless both question data and a dialog exist.
	 */
	public void setEnquateData(){
		if(mEnqData != null){
			if(mQuickEnquateDialog != null){
				mQuickEnquateDialog.setEnqueteData(mEnqData);
			}
		}
	}
	/**
	 * Pausing flags the question data, then refreshes a visible dialog or rebuilds and shows a
	 * closed one; with no dialog only the flag changes. resumeQuickEnquate does the same with the
	 * flag cleared.
	 */
	public void pauseQuickEnquate(){	
		if(mEnqData != null){
			mEnqData.setIsPauseAnswerEnquate(true);
		}
		if(mQuickEnquateDialog != null){
			if(isShowing(mQuickEnquateDialog)){
				upDataList();
			}else{
				createDialogInstance();
				setEnquateData();
				setEnquateAggragateData();
				showQuickEnquateDialog();
			}
		}
	}
	public void resumeQuickEnquate(){	
		if(mEnqData != null){
			mEnqData.setIsPauseAnswerEnquate(false);
		}
		if(mQuickEnquateDialog != null){
			if(isShowing(mQuickEnquateDialog)){
				upDataList();
			}else{
				createDialogInstance();
				setEnquateData();
				setEnquateAggragateData();
				showQuickEnquateDialog();
			}
		}
	}
	/**
	 * An aggregate reaches the dialog only while its own flag is true; otherwise the dialog's
	 * aggregate is cleared.
	 */
	public void setEnquateAggragateData(){
		if(mQuickEnquateDialog != null){
			if(mAggragateData != null && mAggragateData.isaggragateFlag() == true){
				mQuickEnquateDialog.setAggragateData(mAggragateData);
			}else{
				mQuickEnquateDialog.setAggragateData(null);
			}

		}
	}
	/**
	 * A new aggregate updates a visible dialog in place or rebuilds and shows a closed one; with
	 * no dialog nothing happens.
	 */
	public void QuickEnquateAggragate(){
		if(mQuickEnquateDialog != null){
			if(isShowing(mQuickEnquateDialog)){
				setEnquateAggragateData();
				upDataList();
			}else{
				createDialogInstance();
				setEnquateData();
				setEnquateAggragateData();
				showQuickEnquateDialog();
			}
		}
	}

	/**
	 * mQuickEnquateDialog is non-null here, and ENQUATEAGGRAGATEFINISH has checked that mAggragateData exists.
	 * The dialog drops its aggregate view.
	 */
	public void QuickEnquateAggragateEnd(boolean isaggragateFlag){
		if(mQuickEnquateDialog != null){
			mAggragateData.setisaggragateFlag(isaggragateFlag);
			mQuickEnquateDialog.setAggragateData(null);
			if(isShowing(mQuickEnquateDialog)){
				upDataList();
			}else{
				createDialogInstance();
				setEnquateData();
				showQuickEnquateDialog();
			}
		}
	}
	/**
	 * The title is refreshed before each show.
	 */
	public void showQuickEnquateDialog(){
		if(mQuickEnquateDialog != null){
			mQuickEnquateDialog.upDataQuickEnquateTitle();
			mQuickEnquateDialog.show(getSupportFragmentManager(), "QuickEnquateDialog");
		}
	}
	public void upDataList(){
		if(mQuickEnquateDialog != null){
			mQuickEnquateDialog.upDataQuickEnquateList();
		}
	}
	/**
	 * getDialog() is non-null only from when the DialogFragment creates its dialog until that
	 * dialog is destroyed, which serves as the showing test.
	 */
	boolean isShowing(DialogFragment dialog){
		
		return dialog.getDialog() != null;
	}
	/**
	 * Sets the drawer recording item. With the model's isRecordingConference true, kind 1 only
	 * disables the item when allowRecord is false, while kind 2 disables it when allowRecord is
	 * false or autoRecord is 2 and then sets the recording state; with it false both kinds disable
	 * the item and set the state. Other kinds do nothing.
	 */
	private void wantRecoding(int kind){
		switch(kind){
		case 1:
			if(mConferenceModel.isRecordingConference()){
				if(!mV5ConferenceInfo.allowRecord){
					mNavigationDrawerFragment.setEnableRecoding(false);
				}
			}else{
				mNavigationDrawerFragment.setEnableRecoding(false);
				if (mV5ConferenceInfo.isRecoading) {
					mNavigationDrawerFragment.setRecording(true);
				} else {
					mNavigationDrawerFragment.setRecording(false);
				}
			}
			break;
		case 2:
			if(mConferenceModel.isRecordingConference()){
				if(!mV5ConferenceInfo.allowRecord || mV5ConferenceInfo.autoRecord == 2){
					mNavigationDrawerFragment.setEnableRecoding(false);
					if (mV5ConferenceInfo.isRecoading) {
						mNavigationDrawerFragment.setRecording(true);
					} else {
						mNavigationDrawerFragment.setRecording(false);
					}
				}
			}else{
				mNavigationDrawerFragment.setEnableRecoding(false);
				if (mV5ConferenceInfo.isRecoading) {
					mNavigationDrawerFragment.setRecording(true);
				} else {
					mNavigationDrawerFragment.setRecording(false);
				}
			}
			break;
		}
	}
	/**
	 * Each RAWFRAMERECEVE frame is kept in rawFrame, routed to a participant slot and checked for
	 * sharing before the optional FPS text is updated. The Handler is created in onCreate on the
	 * main thread, so frames are handled on the UI thread.
	 */
	public void setRawframeHandler() {
		rawframe_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.RAWFRAMERECEVE:
					rawFrame = (VideoRawFrame)msg.obj;
					isRender = true;
					ParticipantSorting(rawFrame);
					sharingFrame(rawFrame);
					if(glFpsFlag){
						glFpsCount.setFrameRate(FPSCounter.counterKind.OPENGL, true);
						if(VidyoFragment.fpsText != null){
						// Each value is zero-padded to two digits, e.g. 7 becomes "07": the
						// one-second rate, then the five, thirty and sixty averages.
						VidyoFragment.fpsText.setText(String.valueOf(String.format(" %1$02d",glFpsCount.getFrameRateOneSec()) + " / "
								+ String.format(" %1$02d", glFpsCount.getFramerateFiveAvg()) + " / "
								+ String.format(" %1$02d",glFpsCount.getFrameratethirtyAvg()) + " / "
								+ String.format("%1$02d",glFpsCount.getFrameratesixtyAvg())));
						}else{
							// With no FPS text view the handler returns early and skips the
							// fpsDebugnone clearing.
							return;
						}
						
					}
					if(fpsDebugnone){
						crearFpsText();
					}
					break;
				}
			}
		};
		V5ConferenceEventSinkCli.setRawHandler(rawframe_handler);
	}
	
	/**
	 * A null frame clears the shared frame. When V5VcubeVidyoPid.isSharing is false the shared
	 * frame is cleared first; a frame whose URI equals sharingPid with media type 1 is then stored
	 * and sent to slot 5.
	 */
	private void sharingFrame(VideoRawFrame frame){
		if(frame ==null){
			sharedFrame =null;
			return;
		}
		if(!V5VcubeVidyoPid.isSharing){
			sharedFrame =null;	
		}
		if (sharingPid.equals(frame.getParticipantURI()) && frame.getMediaType() == 1) {
			sharedFrame = frame;
			mVidyoFragment.setFrame(5, sharedFrame);
		}
	}
	/**
	 * Routes a frame by identity and view priority. The own camera, matching selfInfo's id with
	 * priority 0 and media type 0, goes to slot 1; other media-type-0 frames go to slot 2, 3 or 4
	 * for priority 0, 1 or 2. A non-self frame nulls the other remote rawFrame fields, so a
	 * priority-1 frame sets rawFrame2 and clears rawFrame1 and rawFrame3. Nothing is routed until
	 * both lists exist.
	 */
	private void ParticipantSorting(VideoRawFrame frame){
		
		if(V5VcubeVidyoPid.cameraOnList == null){

			return;
		}
		if(V5VcubeVidyoPid.participantList == null){

			return;
		}
		V5VcubeVidyoPid.cameraOnList.size();
		V5VcubeVidyoPid.participantList.size();
		// Without self info, selfFrame is cleared and only the fourth FPS line emptied, and
		// routing continues to the remote slots.
		if(V5VcubeVidyoPid.selfInfo == null){
			selfFrame = null;
			crearFpsText(3);
		}else if(V5VcubeVidyoPid.selfInfo.getId().equals(frame.getParticipantURI()) && frame.getViewPriority() == 0 ){
			// 自分の映像
			if(frame.getMediaType() == 0){
				selfFrame =frame;
				mVidyoFragment.setFrame(1,selfFrame);

				V5VcubeVidyoPid.drawDisplayNames[0] = frame.getmDisplayName();
				// setDisplayname is called only when the name differs from the last one, as on the
				// first frame, when the stored name is null, or after a rename.
				if( displaname1== null){
					displaname1 =V5VcubeVidyoPid.drawDisplayNames[0];
					mVidyoFragment.setDisplayname(1);

				}else{if(!displaname1.equals(V5VcubeVidyoPid.drawDisplayNames[0])){
					displaname1 =V5VcubeVidyoPid.drawDisplayNames[0];
					mVidyoFragment.setDisplayname(1);

				}
				}
			}
			if(participantFpsFlag){
				ParticipantFpsCount4.setFrameRate(FPSCounter.counterKind.OPENGL, true);
				VidyoFragment.fpsText4.setText(String.valueOf(V5VcubeVidyoPid.cameraOnList.get(3).getDisplayname()
						+" / "
						+ String.format("%1$02d", ParticipantFpsCount4.getFrameRateOneSec())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount4.getFramerateFiveAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount4.getFrameratethirtyAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount4.getFrameratesixtyAvg())));						}
			// A self frame never reaches the remote slots below.
			return;
		}
		if(frame.getViewPriority() == 0 ){
			if(frame.getMediaType() == 0){
				rawFrame1 =frame;
				mVidyoFragment.setFrame(2,rawFrame1);
				V5VcubeVidyoPid.drawDisplayNames[1] = frame.getmDisplayName();
				if( displayname2== null){
					displayname2 =V5VcubeVidyoPid.drawDisplayNames[1];
					mVidyoFragment.setDisplayname(2);

				}else{if(!displayname2.equals(V5VcubeVidyoPid.drawDisplayNames[1])){
					displayname2 =V5VcubeVidyoPid.drawDisplayNames[1];
					mVidyoFragment.setDisplayname(2);

				}
				}

			}
			if(participantFpsFlag){
				ParticipantFpsCount1.setFrameRate(FPSCounter.counterKind.OPENGL, true);
				VidyoFragment.fpsText.setText(String.valueOf(V5VcubeVidyoPid.cameraOnList.get(0).getDisplayname()
						+" / "
						+ String.format("%1$02d", ParticipantFpsCount1.getFrameRateOneSec())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount1.getFramerateFiveAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount1.getFrameratethirtyAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount1.getFrameratesixtyAvg())));	
			}else{
				crearFpsText();
			}
		}else{
			rawFrame1 =null;
		}
		if(frame.getViewPriority() == 1 ){
			if(frame.getMediaType() == 0){
				rawFrame2 =frame;
				mVidyoFragment.setFrame(3,rawFrame2);
				V5VcubeVidyoPid.drawDisplayNames[2] = frame.getmDisplayName();
				if( displayname3== null){
					displayname3 =V5VcubeVidyoPid.drawDisplayNames[2];
					mVidyoFragment.setDisplayname(3);

				}else{if(!displayname3.equals(V5VcubeVidyoPid.drawDisplayNames[2])){
					displayname3 =V5VcubeVidyoPid.drawDisplayNames[2];
					mVidyoFragment.setDisplayname(3);

				}
				}
			}
			if(participantFpsFlag){
				ParticipantFpsCount2.setFrameRate(FPSCounter.counterKind.OPENGL, true);
				VidyoFragment.fpsText2.setText(String.valueOf(V5VcubeVidyoPid.cameraOnList.get(1).getDisplayname()
						+" / "
						+ String.format("%1$02d", ParticipantFpsCount2.getFrameRateOneSec())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount2.getFramerateFiveAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount2.getFrameratethirtyAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount2.getFrameratesixtyAvg())));
			}
		}else{
			rawFrame2 =null;
		}

		if(frame.getViewPriority() == 2 ){
			if(frame.getMediaType() == 0){
				rawFrame3 =frame;
				mVidyoFragment.setFrame(4,rawFrame3);
				V5VcubeVidyoPid.drawDisplayNames[3] = frame.getmDisplayName();
				if( displayname4== null){
					displayname4 = V5VcubeVidyoPid.drawDisplayNames[3];
					mVidyoFragment.setDisplayname(4);

				}else{if(!displayname4.equals(V5VcubeVidyoPid.drawDisplayNames[3])){
					displayname4 = V5VcubeVidyoPid.drawDisplayNames[3];
					mVidyoFragment.setDisplayname(4);

				}
				}
			}
			if(participantFpsFlag){
				ParticipantFpsCount3.setFrameRate(FPSCounter.counterKind.OPENGL, true);
				VidyoFragment.fpsText3.setText(String.valueOf(V5VcubeVidyoPid.cameraOnList.get(2).getDisplayname()
						+" / "
						+ String.format("%1$02d", ParticipantFpsCount3.getFrameRateOneSec())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount3.getFramerateFiveAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount3.getFrameratethirtyAvg())+ " / "
						+ String.format("%1$02d", ParticipantFpsCount3.getFrameratesixtyAvg())));
			}
		}else{
			rawFrame3 =null;
		}
	}
	/**
	 * Called when the camera list is empty; the GL counter and the first four participant counters
	 * restart from 0.
	 */
	public static void resetFrame(){
		glFpsCount.resetFrame(0);
		ParticipantFpsCount1.resetFrame(0);
		ParticipantFpsCount2.resetFrame(0);
		ParticipantFpsCount3.resetFrame(0);
		ParticipantFpsCount4.resetFrame(0);
	}
	public static void crearFpsText(){
		VidyoFragment.fpsText.setText("");
		VidyoFragment.fpsText2.setText("");
		VidyoFragment.fpsText3.setText("");
		VidyoFragment.fpsText4.setText("");
	}
	/**
	 * Clears one FPS line: 0 to 3 select the four text views, other values nothing.
	 */
	public static void crearFpsText(int label){

		switch(label){
		case 0:
			VidyoFragment.fpsText.setText("");
			break;
		case 1:
			VidyoFragment.fpsText2.setText("");
			break;
		case 2:
			VidyoFragment.fpsText3.setText("");
			break;
		case 3:
			VidyoFragment.fpsText4.setText("");
			break;
		}
	}
	/**
	 * Drops all camera frames; sharedFrame is dropped separately.
	 */
	private void framDataDestract(){
		rawFrame =null;
		rawFrame1 = null;
		rawFrame2 = null;
		rawFrame3 = null;
		selfFrame = null;
	}

	private void sharedFrammeDestruct(){
		sharedFrame =null;
	}
	/**
	 * Called when a participant leaves; only the sharer's departure clears the shared frame and
	 * sharingPid, and sharingUrl is left as it was.
	 */
	private void shareingDataDestract(String id){
		if(sharingPid.equals(id)){
			sharedFrame = null;
			sharingPid = "";
		}
	}
	/**
	 * Registers this activity with the library, starts the join timer before the join request so
	 * the timeout covers it, then joins with the user name and applies the microphone and speaker
	 * choices made before launch.
	 */
	private void doConferenceStart() {
		mApp.SetDefaultApp(this);
		if(conferenceTimer != null){
			conferenceTimer.start();		
		}
		
		mApp.joinConference(mUserName, "", 0L, 0L, "");
		if(!mHardIconState.isMikeCheck()){
			mApp.muteMicrophone(true);
		}
		if(!mHardIconState.isSpeakerCheck()){
			mApp.muteSpeaker(true);
		}

	}
	/**
	 * Position 6 of the quality list uses separate stored send and receive values; every other
	 * position uses one stored value for both. The stored values must be numeric for
	 * Integer.valueOf to parse them.
	 */
	private void bandWidthSet(){
		int sendBandWidth;
		int recvBandWidth;
		int qualityListPosition;
		qualityListPosition = Integer.valueOf(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTPOSITION"));
		if(qualityListPosition== 6){
			sendBandWidth = Integer.valueOf(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTSENDBANDVALUE"));
			recvBandWidth = Integer.valueOf(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTRECVBANDVALUE"));
		}else{
			sendBandWidth = Integer.valueOf(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTBANDWIDTHVALUE"));
			recvBandWidth = Integer.valueOf(PreferenceModel.readSharedPrefrrences(this, "QUALITYLISTBANDWIDTHVALUE"));
		}
		setVideoQualityToLib(sendBandWidth, recvBandWidth);
	}
		/**
		 * The preference code derived from both rates is sent together with the two caps.
		 */
		public void setVideoQualityToLib(int send, int recv) {
		Dlog.d(TAG, String.valueOf(send));
		Dlog.d(TAG, String.valueOf(recv));
		mApp.setVideoPreferences(VideoPreferenceByBandWidth(send, recv));
		mApp.setSendMaxKbps(send);
		mApp.setRecvMaxkbps(recv);
	}

	/**
	 * Uses the smaller of the two rates and maps known values to a preference code: send 3072 and
	 * receive 768 gives 768 and so code 10, and any value not in the table gives 3.
	 */
	private int VideoPreferenceByBandWidth(int sendValue, int recvValue) {
		int qid = Math.min(sendValue, recvValue);
		if (qid == 10000) {
			qid = 0;
		} else if (qid == 3072) {
			qid = 20;
		} else if (qid == 1536) {
			qid = 12;
		} else if (qid == 1024) {
			qid = 11;
		} else if (qid == 768) {
			qid = 10;
		} else if (qid == 512) {
			qid = 21;
		} else {
			qid = 3;
		}
		Dlog.d(TAG, String.valueOf(qid));
		return qid;
	}
	/**
	 * A RemainTime of 0 or less shows the extended message; up to 300 passes 5 and up to 600
	 * passes 10 into the ending message; above 600 nothing is shown. Reserved rooms use their own
	 * strings, and a RemainTime of 420, for example, gives the message with 10.
	 */
	private void getRemainTimeMessage(V5ConferenceInfo data) {
		if (data.isReserved) {
			if (data.RemainTime <= 0) {
				mParent = findViewById(R.id.conference_notice_toast);
				showToast(3, mParent,getString(R.string.NOTICE_CONFERENCE_HAS_EXTEND_FOR_RESERVED));
			}else if (data.RemainTime <= 600) {
				mParent = findViewById(R.id.conference_notice_toast);
				if (data.RemainTime <= 300) {
					showToast(3, mParent,getString(R.string.RAMAINTIMENOTICEMESSAGE, 5));
				} else {
					showToast(3, mParent,getString(R.string.RAMAINTIMENOTICEMESSAGE, 10));
				}
			}
		} else {
			if (data.RemainTime <= 0) {
				mParent = findViewById(R.id.conference_notice_toast);
				showToast(3, mParent,getString(R.string.NOTICE_CONFERENCE_HAS_EXTEND));
			}else if (data.RemainTime <= 600) {
				mParent = findViewById(R.id.conference_notice_toast);
				if (data.RemainTime <= 300) {
					showToast(3, mParent,getString(R.string.NOTICE_CONFERENCE_WILL_END, 5));
				} else {
					showToast(3, mParent,getString(R.string.NOTICE_CONFERENCE_WILL_END, 10));
				}
			}
		}	
	}

	/**
	 * 保守のキャンセルに当たるかどうか
	 */
	private boolean isCancelMaintenance(V5ConferenceInfo data) {
		return data.MaintenanceStartTime == data.MaintenanceEndTime &&
				data.OldMaintenanceRemainTime > 0;
	}
	/**
	 * 次の会議のキャンセルに当たるかどうか
	 */
	private boolean isCancelNextMeeting(V5ConferenceInfo data) {
		return data.ConferenceEndTime == 0 &&
				data.OldRemainTime != 0 &&
				data.RemainTime == 0;
	}
	/**
	 * The close buttons on the remaining-time and over-time popups dismiss their own popup and
	 * clear its flag.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.conference_overtime_popup_close_btn:
			dissmissToast(4);
			break;
		case R.id.conference_remain_popup_close_btn:
			dissmissToast(3);
			break;
		}
	}
	/**
	 * Applies stored preferences once the conference is joined: notices, name labels on the video
	 * and the expansion mode.
	 */
	private void setPersonalSetting(){
		isNoticeToast = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "SP_NOTIFICATION"));
		boolean isDisplayNameDraw = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "SP_DISPLAYNAMEDRAW"));
		mVidyoFragment.setDisplaynameVisivility(isDisplayNameDraw);

		boolean expansionYokoOrTatou = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(this, "SP_EXPANSION"));
		VidyoFragment.isExpansion = expansionYokoOrTatou;
		mVidyoFragment.setExpantion();

	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
	@Override
	public void onExpansionClick(boolean expansion) {
		mVidyoFragment.setExpantion();
	}
	@Override
	public void onDrawDisplayNamenClick(boolean drawable) {
		mVidyoFragment.setDisplaynameVisivility(drawable);
	}

	@Override
	public void onNoticeSetthing(boolean onOff) {
		isNoticeToast = onOff;
	}
	
	
	/**
	 * The time-up error, with rejoin data, appears only when isJoined is false; CONFERENCE_JOINED
	 * and JOINCONFERENCE_FAILED pass true to setJoinConference.
	 */
	@Override
	public void onTimerFinish(boolean isJoined) {
		if(!isJoined){
			mErrorDialog = new ErrorDialog(this, this);
			ErrorDialog.setConferenceClientInfo(mRoomId, this.mRoomName, mSession, isPinCodeLoginFlag);
			ErrorDialog.setErrorDialogSelect("CONFERENCETIMEUP");
			mErrorDialog.show();
		}
	}
	@Override
	public void onChangeDrawer(int position) {
	}


}
