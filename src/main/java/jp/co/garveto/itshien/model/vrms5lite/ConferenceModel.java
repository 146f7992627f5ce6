/*
 * Holds one shared conference state: whether a meeting is in progress, the latest conference,
 * participant-limit, CPU-warning and stream-alarm data, and six permission strings that switch
 * features on or off. The single instance is built in the static initializer and returned by
 * getInstance. setFeatureFlags replaces the six strings from an array. Each permission getter then
 * reads one character near the end of one string, treating the text "1" as on and anything else as
 * off. Until setFeatureFlags runs, every permission getter returns false, because each string
 * starts as 32 '0' characters.
 */
package jp.co.garveto.itshien.model.vrms5lite;

import android.content.Context;

import jp.co.garveto.itshien.beans.callbackData.V5AppCPUWarning;
import jp.co.garveto.itshien.beans.callbackData.V5AppParticipantLimit;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.beans.callbackData.V5StreamAlarmInfo;
import jp.co.garveto.itshien.util.Dlog;

public class ConferenceModel {

	private static final String TAG = "ConferenceModel";
	/**
	 * Created once in the static block, so every getInstance call returns this same object.
	 */
	private static ConferenceModel mInstance;
	
	/**
	 * Static and overwritten by each getInstance call, so it holds the context passed by the most
	 * recent caller.
	 */
	private static Context mContext;
	/**
	 * Starts false, and only setMeeting changes it.
	 */
	private boolean mFlagMeeting;

	private V5ConferenceInfo mConferenceInfo;
	private V5AppParticipantLimit mParticipantLimit;
	private V5AppCPUWarning mCpuWarning;
	private V5StreamAlarmInfo mStreamAlarmInfo;
	
	// 機能のON/OFF
	private String mPermissionConferenceBits;
	/**
	 * Like the conference string, these are read only at fixed positions near the end, with index
	 * 31 being the last of 32 characters. A string shorter than the index a getter reads makes
	 * that getter throw StringIndexOutOfBoundsException.
	 */
	private String mPermissionEnqueteBits;
	private String mPermissionSharingBits;
	private String mPermissionCameraDeviceBits;
	private String mPermissionMicrophoneDeviceBits;
	private String mPermissionSpeakerDeviceBits;

	static {
		// Eager creation means the instance exists before any getInstance call and is never
		// replaced.
		mInstance = new ConferenceModel();
	}

	/**
	 * コンストラクタ
	 */
	private ConferenceModel() {
		mFlagMeeting = false;
		mConferenceInfo = new V5ConferenceInfo();
		mParticipantLimit = new V5AppParticipantLimit();
		mCpuWarning = new V5AppCPUWarning();
		mStreamAlarmInfo = new V5StreamAlarmInfo();
		// Thirty-two characters is long enough for every substring index used below, and '0' reads
		// as off for every feature.
		mPermissionConferenceBits = "00000000000000000000000000000000";
		mPermissionEnqueteBits = "00000000000000000000000000000000";
		mPermissionSharingBits = "00000000000000000000000000000000";
		mPermissionCameraDeviceBits = "00000000000000000000000000000000";
		mPermissionMicrophoneDeviceBits = "00000000000000000000000000000000";
		mPermissionSpeakerDeviceBits = "00000000000000000000000000000000";
	}

	public static ConferenceModel getInstance(Context context) {
		// The returned object is the same whatever context is passed; only the stored context
		// changes.
		mContext = context;
		return mInstance;
	}
	
	/**
	 * 機能ON/OFFの設定
	 * 
	 * @param controlString mPermissionConferenceBits,mPermissionEnqueteBits,mPermissionSharingBits,mPermissionCameraDeviceBits,mPermissionMicrophoneDeviceBits,mPermissionSpeakerDeviceBits
	 */
	public void setFeatureFlags(String[] controlString) {

		// 6個未満の配列は戻る
		if (controlString.length < 6) {
			// A short array leaves all six previous strings untouched, and entries past index 5
			// are ignored.
			return;
		}

		// All six entries are passed to Dlog.d before any field is assigned, and they are then
		// stored without any check of length or content.
		Dlog.d(TAG, "mPermissionConferenceBits = "
				+ controlString[0]);
		Dlog.d(TAG, "mPermissionEnqueteBits = " 
				+ controlString[1]);
		Dlog.d(TAG, "mPermissionSharingBits = " 
				+ controlString[2]);
		Dlog.d(TAG, "mPermissionCameraDeviceBits = "
				+ controlString[3]);
		Dlog.d(TAG, "mPermissionMicrophoneDeviceBits = " 
				+ controlString[4]);
		Dlog.d(TAG, "mPermissionSpeakerDeviceBits = " 
				+ controlString[5]);

		// mPermissionConferenceBits
		mPermissionConferenceBits = controlString[0];

		// mPermissionEnqueteBits
		mPermissionEnqueteBits = controlString[1];

		// mPermissionSharingBits
		mPermissionSharingBits = controlString[2];


		// mPermissionCameraDeviceBits
		mPermissionCameraDeviceBits = controlString[3];

		// mPermissionMicrophoneDeviceBits
		mPermissionMicrophoneDeviceBits = controlString[4];

		// mPermissionSpeakerDeviceBits
		mPermissionSpeakerDeviceBits = controlString[5];

	}

	/**
	 * 招待の機能の取得
	 * 
	 * 招待               true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isInvitePerticipants() {

		// Reads the last character. For a conference string ending in "101", this returns true,
		// index 30 gives false for kick-out, and index 29 gives true for room lock.
		String type = mPermissionConferenceBits.substring(31, 32);

		return type.equals("1");
	}

	/**
	 * 強制退出の取得
	 * 
	 * 強制退出           true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isKickoutPerticipants() {

		// Only the exact text "1" counts as on, so "0", a space or any other character means off.
		String type = mPermissionConferenceBits.substring(30, 31);

		return type.equals("1");
	}

	/**
	 * ロックの取得
	 * 
	 * ロック             true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isRoomLock() {

		// Third character from the end.
		String type = mPermissionConferenceBits.substring(29, 30);

		return type.equals("1");
	}

	/**
	 * 設定変更の取得
	 * 
	 * 設定変更           true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isChangeConferenceName() {

		// Fourth character from the end, index 28.
		String type = mPermissionConferenceBits.substring(28, 29);

		return type.equals("1");
	}

	/**
	 * リモートレコーディングの取得
	 * 
	 * 録画           true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isRecordingConference() {

		// Fifth character from the end, index 27.
		String type = mPermissionConferenceBits.substring(27, 28);

		return type.equals("1");
	}

	/**
	 * レガシー端末招待の取得
	 * 
	 * レガシー端末招待           true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isLegacyDeviceCallOut() {

		// Sixth character from the end, index 26.
		String type = mPermissionConferenceBits.substring(26, 27);

		return type.equals("1");
	}

	/**
	 * マルチカスケードの取得
	 * 
	 * マルチカスケード     true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isLegacy() {

		// Index 25 is the leftmost position any conference getter reads, so characters 0 to 24 are
		// never examined here.
		String type = mPermissionConferenceBits.substring(25, 26);

		return type.equals("1");
	}

	/**
	 * アンケートリーダーの取得
	 * 
	 * アンケートリーダー true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isEnqueteReader() {

		// The enquete string has its own layout, counted from the end: index 31 is reader, 30 is
		// answerer and 29 is owner.
		String type = mPermissionEnqueteBits.substring(31, 32);

		return type.equals("1");
	}

	/**
	 * アンケート回答者の取得
	 * 
	 * アンケート回答者   true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isEnqueteAnserer() {

		String type = mPermissionEnqueteBits.substring(30, 31);

		return type.equals("1");
	}

	/**
	 * アンケートオーナーの取得
	 * 
	 * アンケートオーナー true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isEnqueteOwner() {

		String type = mPermissionEnqueteBits.substring(29, 30);

		return type.equals("1");
	}

	/**
	 * リモートポインテングの取得
	 * 
	 * リモートポインテング true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isRemotePointing() {

		// The sharing string follows the same pattern: index 31 is remote pointing, 30 is share
		// owner and 29 is share start.
		String type = mPermissionSharingBits.substring(31, 32);

		return type.equals("1");
	}

	/**
	 * 共有オーナーの取得
	 * 
	 * 共有オーナー       true = ON false = OFF
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isDesktopShareOwner() {

		String type = mPermissionSharingBits.substring(30, 31);

		return type.equals("1");
	}

	/**
	 * 共有開始の取得
	 * 
	 * 共有開始      true = ON false = OFF
	 *
	 * @return 機能ON/OFF
	 */
	public boolean isDesktopShareStart() {

		String type = mPermissionSharingBits.substring(29, 30);

		return type.equals("1");
	}

	/**
	 *  自分のカメラをコントロールできるかどうかを判断する			 
	 *
	 * @return　機能ON/OFF
	 */
	public boolean isCameraDeviceMute() {
		// Each device string (camera, microphone, speaker) carries a single flag, in its last
		// character.
		String type = mPermissionCameraDeviceBits.substring(31, 32);
		return type.equals("1");
	}

	/**
	 *  自分のマイクをコントロールできるかどうかを判断する
	 *
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isMicrophoneDeviceMute() {
		String type = mPermissionMicrophoneDeviceBits.substring(31, 32);

		return type.equals("1");
	}

	/**
	 *  自分のスピーカーをコントロールできるかどうかを判断する
	 *
	 * 
	 * @return 機能ON/OFF
	 */
	public boolean isSpeakerDeviceMute() {
		String type = mPermissionSpeakerDeviceBits.substring(31, 32);
		return type.equals("1");
	}

	/**
	 * @return the mFlagMeeting
	 */
	public boolean isMeeting() {
		return mFlagMeeting;
	}

	/**
	 * @param mFlagMeeting the mFlagMeeting to set
	 */
	public void setMeeting(boolean mFlagMeeting) {
		this.mFlagMeeting = mFlagMeeting;
	}

	/**
	 * 会議情報を設定する
	 */
	public void setConferenceInfo(V5ConferenceInfo conferenceInfo) {
		// Replaces the reference outright, so passing null makes getConferenceInfo return null
		// instead of the default object built in the constructor.
		this.mConferenceInfo = conferenceInfo;
	}

	/**
	 * 会議情報を取得する
	 */
	public V5ConferenceInfo getConferenceInfo() {
		return this.mConferenceInfo;
	}

	/**
	 * 参加者数上限情報を設定する
	 */
	public void setParticipantLimit(V5AppParticipantLimit participantLimit) {
		// Same replacement rule as the conference info: the default object from the constructor is
		// discarded.
		this.mParticipantLimit = participantLimit;
	}

	/**
	 * 参加者数上限情報を取得する
	 */
	public V5AppParticipantLimit getParticipantLimit() {
		return this.mParticipantLimit;
	}

	/**
	 * CPUの状態情報を設定する
	 */
	public void setCpuWarning(V5AppCPUWarning cpuWarning) {
		// Same replacement rule: a null argument is stored as is.
		this.mCpuWarning = cpuWarning;
	}

	/**
	 * CPUの状態情報を取得する
	 */
	public V5AppCPUWarning getCpuWarning() {
		return this.mCpuWarning;
	}

	/**
	 * Replaces the stream alarm data the same way, with no null check.
	 */
	public void setStreamAlarmInfo(V5StreamAlarmInfo info) {
		mStreamAlarmInfo = info;
	}

	public V5StreamAlarmInfo getStreamAlarmInfo() {
		return this.mStreamAlarmInfo;
	}

}
