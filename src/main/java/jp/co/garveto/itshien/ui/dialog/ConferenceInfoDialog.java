/*
 * Shows the current conference's details and a running elapsed-time clock, and lets the user
 * rename the conference or toggle entry refusal. The static setters store the conference info and
 * display name, and onStart reads them to fill the view, so they must be called before the dialog
 * opens. The inner UiTimer schedules a once-per-second task that posts timeUpdate to a Handler,
 * which recomputes elapsed time from the start timestamp and writes it into a static TextView.
 * stop() saves the count into ConferenceActivity.pastTime, which the next onStart formats for the
 * clock's first value.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;
import jp.co.garveto.itshien.util.ConferenceCountUpTimer;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceInfoDialog extends ConferenceBaseDialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	public static final String TAG = "ConferenceInfoDialog";
	
	private Context mContext;
	
	/**
	 * These views are static, so the timer's posted updates reach whichever dialog ran onStart
	 * last; they stay null until the first onStart.
	 */
	public	static	TextView	conferenceInfoDialogRoomNameEdit;

	public static  TextView conferenceInfoDialogPastTimeText;
	public static  TextView conferenceInfoDialogUserNameText;
	public static  TextView  conferenceInfoDialogPin;
	public static  TextView  conferenceInfoDialogReservationDataTime;
	public  static  ConferenceCountUpTimer mCountUp;
    public	static	Switch conferenceInfoDialogentryRefusalSwitch;
	public static 	TextView  conferenceInfoRoomNameText;
	private Button conferenceNameChageButton;
	public  static TextView conferenceMaintenanseInfo;

	public  LinearLayout mConferenceNameChangeArea;
	private UiTimer	asyncTimer;
	private Activity mActivity;
	public View mView;
	public boolean conferenceInfoCreateFlag;
	private static V5ConferenceInfo v5ConferenceInfo;
	private static String mDisplayname;
	private long mPastTime;
	private ConferenceModel mConferenceModel;
	ApplicationJni app;
	Dialog nameChangeDialog;
	
	public ConferenceInfoDialog(Context context,Activity activity){
		super();
		conferenceInfoCreateFlag =false;
		mConferenceModel = null;
		mConferenceModel = ConferenceModel.getInstance(context);
		mContext = context;
		asyncTimer = new UiTimer();
		mActivity = activity;
		app = (ApplicationJni)activity.getApplication();
		
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {   
    	mView = super.onCreateView(inflater, container, savedInstanceState);
    	return mView;
    }
	
	@Override
    public void onStart() {
        super.onStart();
        Dlog.d(TAG,"onStart");
        setTitle(mContext.getString(R.string.MENU_ITEM_INFORMATION));
        setContentView(R.layout.dialog_conference_infomation);
        mConferenceNameChangeArea = (LinearLayout)mView.findViewById(R.id.conference_name_change_area);
        mConferenceNameChangeArea.setOnClickListener(this);
        conferenceInfoRoomNameText = (TextView)mView.findViewById(R.id.conference_info_dialog_roomname);
        conferenceNameChageButton =(Button)mView.findViewById(R.id.conference_info_dialog_confere_name_change_button);
        conferenceNameChageButton.setOnClickListener(this);
        conferenceMaintenanseInfo = (TextView)mView.findViewById(R.id.maint_tenance_info);
        conferenceInfoDialogRoomNameEdit=(TextView)mView.findViewById(R.id.conference_info_dialog_confere_name);
        conferenceInfoDialogPastTimeText = (TextView)mView.findViewById(R.id.conferece_info_dialog_past_time);
        // Shows the count saved by UiTimer.stop() until the first timer tick replaces it.
        conferenceInfoDialogPastTimeText.setText(formatTime(ConferenceActivity.pastTime));  
        conferenceInfoDialogUserNameText = (TextView)mView.findViewById(R.id.conference_info_dialog_username);
        conferenceInfoDialogReservationDataTime = (TextView)mView.findViewById(R.id.conference_info_dialog_reservation_data_time);
        conferenceInfoDialogPin = (TextView)mView.findViewById(R.id.conference_info_dialog_pin);
        conferenceInfoDialogentryRefusalSwitch = (Switch)mView.findViewById(R.id.conference_info_dialog_entry_refusal);
        conferenceInfoDialogentryRefusalSwitch.setOnCheckedChangeListener(this);
        
        // A new EventDialog is built on every onStart, so each opening of this dialog has its own
        // rename dialog.
        nameChangeDialog = new EventDialog(mContext, mActivity); 
        // When no info has been set, none of these fields are filled, but the permission checks
        // below still run.
        if(v5ConferenceInfo!=null){
        	conferenceInfoDialogUserNameText.setText(mDisplayname);
	        conferenceInfoRoomNameText.setText(v5ConferenceInfo.RoomName);
	        
	        // ConferenceName is raw bytes; only a non-null, non-empty array is decoded, otherwise
	        // "---" is shown.
	        if(v5ConferenceInfo.ConferenceName != null && v5ConferenceInfo.ConferenceName.length != 0){
	        	try {
					conferenceInfoDialogRoomNameEdit.setText(new String(v5ConferenceInfo.ConferenceName,"UTF-8"));
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	        }else{
	        	conferenceInfoDialogRoomNameEdit.setText("---");
	        }
	        // The reservation range needs both timestamps non-zero, while the maintenance notice
	        // below needs only one.
	        if(v5ConferenceInfo.ConferenceStartTime != 0 && v5ConferenceInfo.ConferenceEndTime !=0){
	        	conferenceInfoDialogReservationDataTime.setText(Utils.unixTimeStampConvert(v5ConferenceInfo.ConferenceStartTime) +" - "+ Utils.unixTimeStampConvert(v5ConferenceInfo.ConferenceEndTime));
	        }else{
	        	conferenceInfoDialogReservationDataTime.setText("---"); 
	        }
	        if(v5ConferenceInfo.ConferencePinCode!=null && !v5ConferenceInfo.ConferencePinCode.equals("")){
	        	conferenceInfoDialogPin.setText(v5ConferenceInfo.ConferencePinCode);
	        }else{
	        	conferenceInfoDialogPin.setText("---");
	        }
	        
	        if(v5ConferenceInfo.MaintenanceStartTime != 0 || v5ConferenceInfo.MaintenanceEndTime !=0){
	        	conferenceMaintenanseInfo.setVisibility(View.VISIBLE);
	        	conferenceMaintenanseInfo.setText(mContext.getString(R.string.NOTICE_MAINTENANCE_INFO,Utils.unixTimeStampConvert(v5ConferenceInfo.MaintenanceStartTime),Utils.unixTimeStampConvert(v5ConferenceInfo.MaintenanceEndTime)));
	        }
	        // The listener is already attached, so if this changes the switch's state it also
	        // calls app.lockConference with the stored value.
	        conferenceInfoDialogentryRefusalSwitch.setChecked(v5ConferenceInfo.isLocked);
	        conferenceInfoCreateFlag=true;
    	}  
        // Model permissions are applied after the content is filled, so disabled controls still
        // show their values.
        if(!mConferenceModel.isChangeConferenceName()){
        	mConferenceNameChangeArea.setEnabled(false);
        }
        if (!mConferenceModel.isRoomLock()) {
        	conferenceInfoDialogentryRefusalSwitch.setEnabled(false);
        }
	    
		
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.conference_info_dialog_confere_name_change_button:
			break;
		case R.id.conference_name_change_area:
			// The mode string is set before show(); the previous name is passed only when the
			// stored name bytes are non-empty, otherwise setPastConferenceName is not called.
			EventDialog.setEvetDialogSelect("CONFERENCENAMECHANGED"); 
			if (v5ConferenceInfo != null && v5ConferenceInfo.ConferenceName != null && v5ConferenceInfo.ConferenceName.length != 0) {
				try {
					EventDialog.setPastConferenceName(new String(v5ConferenceInfo.ConferenceName, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			nameChangeDialog.show();
			break;
		}
	}

	/**
	 * Static, so the value is shared by every instance and survives until it is set again.
	 */
	public static void setV5ConferenceInfoData(V5ConferenceInfo info){
		v5ConferenceInfo = info;
	}
	public static void setDisplayname(String Displayname){
		mDisplayname = Displayname;
	}

	public 	void		timerStart( long sec ){
		asyncTimer.start(sec);
	}
	
	public 	void		timerStop(){
		asyncTimer.stop();
	}

	/**
	 * Cancels the underlying java.util.Timer for good; a later timerStart would make
	 * Timer.schedule throw IllegalStateException.
	 */
	public 	void		timerCancel(){
		asyncTimer.cancel();
	}
	


	/**
	 * Owns one Timer thread and one Handler; secons counts ticks on the timer thread while time
	 * holds the wall-clock start used for display.
	 */
	public class UiTimer {
		public 	long		secons;
		private Timer		timer;			/* 秒カウンター         */
		private TimerTask	task;			/* 動作中のカウント      */
		public  Handler     mHandler;		/* アクティビティハンドル */
	   
		public	boolean		isHandler;		/* ハンドラーループ中   */
		public	boolean		isTimer;		/* カウントアップ中     */
		public	long		time;			/* 起動時間                  */

		public UiTimer() {
			// A non-daemon timer thread, so it keeps running until cancel() is called.
			timer = new Timer(false);
			// Bound to the Looper of the thread that builds the dialog, so posted updates run on
			// that thread.
			mHandler = new Handler();
		}


		public void start( long sec )
		{	    	
			this.secons = sec;
			isHandler = true;
			isTimer = true;
			time = System.currentTimeMillis();
			// Back-dates the start by the seconds already elapsed, so the display resumes from
			// sec; for example, sec = 90 makes the first update show 00:01:30.
			time = time - (this.secons * 1000);
			timerTask();
		}


		public void stop()
		{
			// Only halts counting and display updates; the scheduled task keeps firing until the
			// next start() or cancel(). The count is saved so the next onStart shows it.
			isTimer	= false;
			isHandler = false;
			ConferenceActivity.pastTime = secons;
			secons = 0;
		}


		public void cancel()
		{
			if (timer != null) {
				Dlog.d("timerCancel not a null", "timerCancel not a null");
				timer.cancel();
			}
		}


		public void timerTask()
		{
			// The task of an earlier start() is cancelled first, so only one counter runs.
			if ( isTimer ) {
				if (task != null) task.cancel();

				/* カウンタの処理      */
				timer.schedule(task = new TimerTask()
				{
					@Override
					public void run()
					{
						// secons advances whether or not the dialog has been opened; the
						// display is computed from time.
						if ( isHandler && (mHandler != null) ) {

							/* 秒カウントアップ処理                    */
							mHandler.post( new Runnable() {
								public void run() 
								{
									// Computes the display from time rather than secons, so a
									// delayed tick does not drift the shown value.
									timeUpdate(time);
								}
							});

							// Runs on the timer thread, not the Handler's thread.
							secons++;
						}
					}
				}, 0, 1000);
			}
		}
	}
	
	/**
	 * Rebuilds a start time from sec and takes it back off the current time, giving about sec*1000
	 * ms; for example, sec = 3725 gives 1 h, 2 min, 5 s, formatted "01:02:05". Hours of 100 or
	 * more print with three digits.
	 */
	private String		formatTime(long sec){
		long time =System.currentTimeMillis() -  sec*1000;
		int hours = (int)(( System.currentTimeMillis() - time) / (60 * 60 * 1000));
		int minutes = (int)((System.currentTimeMillis() - time) - (hours * 60 * 60 * 1000)) / (60 * 1000);
		int seconds = (int)(System.currentTimeMillis() - time - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;
		
		String hourS;
		String minuteS;
		String secondS;
		if ( hours < 10 ) {
			hourS = "0" + hours;
		}
		else {
			hourS = hours + "";
		}
		if ( minutes < 10 ) {
			minuteS = "0" + minutes;
		}
		else {
			minuteS = minutes + "";
		}
		if ( seconds < 10 ) {
			secondS = "0" + seconds;
		}else {
			secondS = seconds + "";
		}
		return hourS +":"+minuteS +":"+secondS;
		
	}


	/**
	 * タイマー表示更新処理
	 *
	 * @param time
	 */
	private void		timeUpdate(long time)
	{
		// Same arithmetic as formatTime, but against the stored start timestamp; each field is
		// zero-padded to two digits.
		int hours = (int)(( System.currentTimeMillis() - time) / (60 * 60 * 1000));
		int minutes = (int)((System.currentTimeMillis() - time) - (hours * 60 * 60 * 1000)) / (60 * 1000);
		int seconds = (int)(System.currentTimeMillis() - time - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;

		String hourS;
		String minuteS;
		String secondS;

		if ( hours < 10 ) {
			hourS = "0" + hours;
		}
		else {
			hourS = hours + "";
		}

		if ( minutes < 10 ) {
			minuteS = "0" + minutes;
		}
		else {
			minuteS = minutes + "";
		}
		if ( seconds < 10 ) {
			secondS = "0" + seconds;
		}
		else {
			secondS = seconds + "";
		}
		// The static view is null until some instance has run onStart, so early ticks are dropped.
		if (conferenceInfoDialogPastTimeText != null) conferenceInfoDialogPastTimeText.setText( hourS + ":" + minuteS + ":" + secondS);
	}
	
    
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    // Only the entry-refusal switch is handled; its new state goes straight to
	    // app.lockConference.
	    switch(buttonView.getId()){
			case R.id.conference_info_dialog_entry_refusal:
				app.lockConference(isChecked);
	    }
		
	}



}
