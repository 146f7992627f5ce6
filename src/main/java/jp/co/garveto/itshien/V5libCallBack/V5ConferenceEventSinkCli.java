/*
 * Turns conference-library callbacks into Android Messages and posts each one to one of four
 * static Handlers, so the receiving code runs on that handler's thread rather than on the calling
 * thread. Session-phase results go to the session handler and video frames to the raw-frame
 * handler. Statistics go to the statistics handler, and every other posting callback goes to the
 * conference handler. Most callbacks log, wrap their arguments in a callbackData bean and post it,
 * and a few only log. Survey aggregates are the one stateful path: a short-lived worker thread,
 * sharing aggragateData and weit with the callback, merges a burst of calls into one delayed post.
 */
package jp.co.garveto.itshien.V5libCallBack;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.AggragateData;
import jp.co.garveto.itshien.beans.callbackData.EnqueteData;
import jp.co.garveto.itshien.beans.callbackData.ParticipantData;
import jp.co.garveto.itshien.beans.callbackData.RemotePointerData;
import jp.co.garveto.itshien.beans.callbackData.ResultRecordingStatus;
import jp.co.garveto.itshien.beans.callbackData.ShareDisplay;
import jp.co.garveto.itshien.beans.callbackData.V5AppCPUWarning;
import jp.co.garveto.itshien.beans.callbackData.V5AppParticipantLimit;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.beans.callbackData.V5ErrorInfo;
import jp.co.garveto.itshien.beans.callbackData.V5SharingState;
import jp.co.garveto.itshien.beans.callbackData.V5StreamAlarmInfo;
import jp.co.garveto.itshien.beans.callbackData.VideoRawFrame;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/**
 * グループワークでのV5libからのCallBack情報
 */
public class V5ConferenceEventSinkCli {
	private static final String TAG = "V5ConferenceEventSinkCli";
	private ApplicationJni app;
	private Context mCon = null;
	Thread th = new Thread();
	volatile AggragateData aggragateData;
	volatile boolean weit = false;

	/**
	 * A caller must use the Context constructor, so mCon is set on every instance built from
	 * outside.
	 */
	private V5ConferenceEventSinkCli() {
	}

	public V5ConferenceEventSinkCli(Context con) {
		this.mCon = con;
	}

	/** ユーザ定義のFunctionHandler */
	static Handler mHdlrSession = null;
	/**
	 * The handlers are static, so every instance posts to the same targets. Calling a setter again
	 * replaces the target for all instances.
	 */
	static Handler mHdlrConference = null;
	static Handler mHdlrRawFrame = null;
	static Handler mHdlrStatisticsInfo = null;

	/**
	 * Must run before session-phase callbacks arrive, because onSessionLinked,
	 * onBeginSessionFailed and onVersionUnmatched post to this handler without checking it.
	 */
	public static void setSessionHandler(Handler handler) {
		mHdlrSession = handler;
	}

	/**
	 * Almost every in-conference callback targets this handler. It is set once here and never
	 * checked for null before posting.
	 */
	public static void setHandler(Handler handler) {
		mHdlrConference = handler;
	}

	public static void setRawHandler(Handler handler) {
		mHdlrRawFrame = handler;
	}

	/**
	 * This is the only handler the callbacks check. If it is left null, statistics notices are
	 * just logged and dropped.
	 */
	public static void setStatisticsInfoHandler(Handler handler) {
		mHdlrStatisticsInfo = handler;
	}

	// 接続完了
	public void onSessionLinked(String displayName, String logUrl, String anonymousLabel, String anonymousKey, int role,
			int defaultControlTypeCamera, int defaultControlTypeMic,int defaultControlTypeSpeaker,int selfviewconfig,boolean requireNameInput) {

		// The arguments are only logged. The session handler receives the what code alone, with no
		// obj.
		Dlog.d(TAG, "onSessionLinked");
		Dlog.d(TAG, "onSessionLinked displayName = " + displayName);
		Dlog.d(TAG, "onSessionLinked logUrl = " + logUrl);
		Dlog.d(TAG, "onSessionLinked anonymousLabel = " + anonymousLabel);
		Dlog.d(TAG, "onSessionLinked anonymousKey = " + anonymousKey);
		Dlog.d(TAG, "onSessionLinked role = " + String.valueOf(role));
		Dlog.d(TAG, "onSessionLinked defaultControlTypeCamera = " + String.valueOf(defaultControlTypeCamera));
		Dlog.d(TAG, "onSessionLinked defaultControlTypeMic = " + String.valueOf(defaultControlTypeMic));
		Dlog.d(TAG, "onSessionLinked defaultControlTypeSpeaker = " + String.valueOf(defaultControlTypeSpeaker));
		Dlog.d(TAG, "onSessionLinked selfviewconfig = " + String.valueOf(selfviewconfig));
		Dlog.d(TAG, "onSessionLinked requireNameInput = " + String.valueOf(requireNameInput));

		Message message = Message.obtain();
		message.setTarget(mHdlrSession);
		message.what = Constants.SESSION_LINKED;
		message.sendToTarget();
	}

	// 接続エラー
	void onBeginSessionFailed(long majorCode, long minorCode, long loginErrorCode, String httpStatusCode) {

		Dlog.d(TAG, "onBeginSessionFailed");
		Dlog.d(TAG, "reason: " + String.valueOf(loginErrorCode));
		Message message = Message.obtain();
		// The long login error code is narrowed to int, which keeps its low 32 bits. For example,
		// 4294967297L arrives as 1. The same cast is used by the join-failed, left and invite-mail
		// callbacks.
		message.obj = new V5ErrorInfo(majorCode, minorCode, (int) loginErrorCode, httpStatusCode);
		message.setTarget(mHdlrSession);
		message.what = Constants.BEGINSESSIONFIELD;
		message.sendToTarget();
		
	}

	// バージョン不一致
	void onVersionUnmatched(String reason) {
		
		Dlog.d(TAG, "onVersionUnmatched reqVersion " + reason);
		Message message = Message.obtain();
		// The reason string is passed through unchanged as obj.
		message.obj = reason;
		message.setTarget(mHdlrSession);
		message.what = Constants.VERSION_UNMATCHED;
		message.sendToTarget();
	}

	// 会議室参加者が参加してきた
	void onParticipantJoined(String participantId, String name) {

		Dlog.d(TAG, "onParticipantJoined");
		Dlog.d(TAG, "onParticipantJoined:id::" + participantId + "::displayname :: " + name);

		Message message = Message.obtain();
		// The join and leave callbacks both send a ParticipantData built from the id and name as
		// given, with no uriExtract step, unlike the remote-source callbacks.
		message.obj = new ParticipantData(participantId, name);
		message.setTarget(mHdlrConference);
		message.what = Constants.PARTICIPANT_JOINED;
		message.sendToTarget();
	}

	// 参加者が退出した
	void onParticipantLeaved(String participantId, String name) {

		Dlog.d(TAG, "onParticipantLeaved");

		Message message = Message.obtain();
		message.obj = new ParticipantData(participantId, name);
		message.setTarget(mHdlrConference);
		message.what = Constants.PARTICIPANT_LEAVED;
		message.sendToTarget();
	}

	// 参加リクエストがきた
	void onReceiveJoinConferenceRequest(String address, String uri) {

		Dlog.d(TAG, "onReceiveJoinConferenceRequest");
		Dlog.d(TAG, address);
		Dlog.d(TAG, uri);

		// Address and uri are only logged. The conference handler gets the bare what code.
		Message message = Message.obtain();
		message.setTarget(mHdlrConference);
		message.what = Constants.RCVREQ;
		message.sendToTarget();
	}

	// 参加失敗
	void onJoinConferenceFailed(long majorCode, long minorCode, long loginErrorCode,
			String httpStatusCode) {

		Dlog.d(TAG, "onJoinConferenceFailed");
		Dlog.d(TAG, "reason: " + String.valueOf(loginErrorCode));
		Message message = Message.obtain();
		// This failure goes to the conference handler, while the matching begin-session failure
		// goes to the session handler. A receiver must listen on both to see every failure.
		message.obj = new V5ErrorInfo(majorCode, minorCode, (int)loginErrorCode, httpStatusCode);
		message.setTarget(mHdlrConference);
		message.what = Constants.JOINCONFERENCE_FAILED;
		message.sendToTarget();

	}

	// Rawデータ受信
	void onReceiveVideoFrame(int width, int height, byte[] buffer, int viewPriority, int sourceId,
			String participantUri, int mediaType, String displayName) {

		// Frames use their own handler and what 100, so a busy frame queue does not delay
		// conference events. participantUri passes through Utils.uriExtract before posting.
		Message.obtain(mHdlrRawFrame, Constants.RAWFRAMERECEVE,
				new VideoRawFrame(width, height, buffer, viewPriority, sourceId, Utils.uriExtract(participantUri), mediaType, displayName)).sendToTarget();

	}

	// 会議室に参加完了
	void onJoinedConference(V5ConferenceInfo conferenceInfo) {

		Dlog.d(TAG, String.valueOf(conferenceInfo.PastTime));
		Dlog.d("joinconference allowRecord", String.valueOf(conferenceInfo.allowRecord));
		Dlog.d("onConferenceStatusUpdated autoRecord", String.valueOf(conferenceInfo.autoRecord));
		Dlog.d("onConferenceStatusUpdated legacySipAddress", String.valueOf(conferenceInfo.legacySipAddress));
		Dlog.d("onConferenceStatusUpdated legacyH323Address", String.valueOf(conferenceInfo.legacyH323Address));

		Message message = Message.obtain();
		// The same V5ConferenceInfo object the caller passed in is posted, so the handler reads
		// whatever state it holds when the message is handled.
		message.obj = conferenceInfo;
		message.setTarget(mHdlrConference);
		message.what = Constants.CONFERENCE_JOINED;
		message.sendToTarget();

	}

	// 参加時の最初の参加者通知
	void onJoinConferenceTheFirstarticipantMemberNotify(String participantId, String name, long status) {

		// Logs each byte of the name's platform-default encoding as a signed int. A byte of 0xE3,
		// for example, is printed as -29.
		byte[] bytes = name.getBytes();
		for(int i = 0; i < name.getBytes().length; i++){
			Dlog.d(TAG, String.valueOf((int)bytes[i]));
		}
		
		Dlog.d(TAG, "onJoinConferenceTheFirstarticipantMemberNotify:id::" + participantId + "::displayname :: " + name);

		Message message = Message.obtain();
		message.obj = new ParticipantData(participantId, name);
		message.setTarget(mHdlrConference);
		message.what = Constants.THEFIRST_PARTICIPANT;
		message.sendToTarget();
	}

	// 会議室退出完了
	void onLeavedConference(long majorCode, long minorCode, long loginErrorCode, String httpStatusCode) {

		Dlog.d(TAG, "onLeavedConference");
		Message message = Message.obtain();
		// A normal leave still uses V5ErrorInfo, so the handler reads the codes to tell a clean
		// exit from an error.
		message.obj = new V5ErrorInfo(majorCode, minorCode, (int) loginErrorCode, httpStatusCode);
		message.setTarget(mHdlrConference);
		message.what = Constants.LEAVECONFERENCE;
		message.sendToTarget();
	}

	// 参加者一覧を取得した
	void onParticipantListUpdated(String[] participantIds, String[] names, long errcode) {

		Message message = Message.obtain();
		message.setTarget(mHdlrConference);
		// The ids, names and error code are posted together as one ParticipantData. The two arrays
		// are meant to be read in parallel.
		message.obj = new ParticipantData(participantIds, names, errcode);
		message.what = Constants.PARTICIPANT_UPDATE;
		message.sendToTarget();

	}

	// 会議室のステータスが変化
	void onConferenceStatusUpdated(V5ConferenceInfo info) {

		Dlog.d("onConferenceStatusUpdated allowRecord", String.valueOf(info.allowRecord));
		Dlog.d("onConferenceStatusUpdated autoRecord", String.valueOf(info.autoRecord));

		Message message = Message.obtain();
		message.obj = info;
		message.setTarget(mHdlrConference);
		message.what = Constants.CONFERENCEUPDATE;
		message.sendToTarget();
	}

	// 外部リソースの画面共有開始
	void onAddShare(String uri, boolean isSelf) {

		Dlog.d(TAG, "onAddShare");
		Dlog.d(TAG, uri);
		Dlog.d(TAG, String.valueOf(isSelf));

		Message message = Message.obtain();
		// isSelf tells the handler whether the share comes from this device or from a remote
		// participant.
		message.obj = new ShareDisplay(uri, isSelf);
		message.setTarget(mHdlrConference);
		message.what = Constants.ADDSHARE;
		message.sendToTarget();
	}

	// 外部リソースの画面共有終了
	void onRemoveShare() {

		Dlog.d(TAG, "onRemoveShare");

		Message message = Message.obtain();
		// No uri reaches the handler from this callback, so the receiver should rely on the what
		// code.
		message.obj = new ShareDisplay("", true);
		message.setTarget(mHdlrConference);
		message.what = Constants.REMOVESHARE;
		message.sendToTarget();

	}

	// リモート映像ソースが追加された
	void onRemoteSourceAdded(String nameMe, String uri) {

		Dlog.d(TAG, "onRemoteSourceAdded");

		// Only the id taken from the uri by Utils.uriExtract is posted, not the raw uri. This
		// keeps the id in the same form as the ids in video frames.
		String id = Utils.uriExtract(uri);

		Message message = Message.obtain();
		message.obj = new ParticipantData(id, nameMe);
		message.setTarget(mHdlrConference);
		message.what = Constants.REMOTESOURCERADD;
		message.sendToTarget();

	}

	// リモート映像ソースが削除された
	void onRemoteSourceRemoved(String nameMe, String uri) {

		Dlog.d(TAG, "onRemoteSourceRemoved");

		// Uses the same extraction as onRemoteSourceAdded, so the add and remove ids can be
		// matched against each other.
		String id = Utils.uriExtract(uri);

		Message message = Message.obtain();
		message.obj = new ParticipantData(id, nameMe);
		message.setTarget(mHdlrConference);
		message.what = Constants.REMOTESOURCEREMOVE;
		message.sendToTarget();

	}

	// 表示選択している映像リストが変化
	void onSelectedParticipantsUpdated(int number, String[] params) {

		Dlog.d(TAG, "onSelectedParticipantsUpdated");

		Message message = Message.obtain();
		// Only the params array is posted. The count argument is dropped, so the receiver should
		// use params.length.
		message.obj = params;
		message.setTarget(mHdlrConference);
		message.what = Constants.SELECTPARTICIPANTUPDATE;
		message.sendToTarget();

	}

	// 会議室の再接続
	void onReconnectConference(V5ConferenceInfo info) {

		Dlog.d(TAG, "onReconnectConference");

		Message message = Message.obtain();
		// The fresh conference info is posted, so the handler can rebuild its state after
		// reconnecting.
		message.obj = info;
		message.setTarget(mHdlrConference);
		message.what = Constants.CONFERENCE_RECONNECT;
		message.sendToTarget();

	}

	// 非同期エラー（ログ出力のみ）
	void onAsyncError(Object errorCode) {

		// Nothing is posted. An async error is visible only in the log.
		Dlog.d(TAG, "onAsyncError");

	}

	/**
	 * 招待メールが送信されたとのお知らせ。
	 */
	void onInviteMailIsSent(long majorCode, long minorCode, long loginErrorCode, String httpStatusCode, String mailAddress) {

		Dlog.d(TAG, "onInviteMailIsSent");

		Message message = Message.obtain();
		// This uses the five-argument V5ErrorInfo, which also carries the mail address the invite
		// went to.
		message.obj = new V5ErrorInfo(majorCode, minorCode, (int)loginErrorCode, httpStatusCode, mailAddress);
		message.setTarget(mHdlrConference);
		message.what = Constants.INVAITEMAIL;
		message.sendToTarget();
	}
	
	void onFloatingWindow(Object window){
		// The window object is only logged and is not forwarded.
		Dlog.d(TAG, "onFloatingWindow");
	}

	/**
	 * ログ出力のみ
	 * 
	 * @param name
	 */
	void onConferenceNameChangeFailed(String name) {
		Dlog.d(TAG, "onConferenceNameChangeFailed");
	}

	/**
	 * 参加拒否
	 * 
	 * @param id
	 * @param name
	 */
	void onRcvRejectParticipant(String id, String name) {
		Dlog.d(TAG, "onRcvRejectParticipant");

		Message message = Message.obtain();
		// Uses the same ParticipantData shape as a join, but the what code marks it as a
		// rejection.
		message.obj = new ParticipantData(id, name);
		message.setTarget(mHdlrConference);
		message.what = Constants.RCV_REJECTPARTICIPANT;
		message.sendToTarget();
	}

	void onPastTimeStart() {
		Dlog.d(TAG, "onPastTimeStart");

		// PASTTIMESTART and PASTTIMESTOP carry no data. The handler pairs them only by their order
		// in the queue.
		Message message = Message.obtain();
		message.setTarget(mHdlrConference);
		message.what = Constants.PASTTIMESTART;
		message.sendToTarget();
	}

	void onPastTimeStop() {
		Dlog.d(TAG, "onPastTimeStop");

		Message message = Message.obtain();
		message.setTarget(mHdlrConference);
		message.what = Constants.PASTTIMESTOP;
		message.sendToTarget();
	}

	/**
	 * ログ出力のみ
	 */
	void onNowMaintenance(long scheduledTime, long params) {
		Dlog.d(TAG, "onNowMaintenance");
	}

	/**
	 * 会議室統計データの通知
	 * 
	 * @param statisticsInfo
	 */
	void onConferenceStatisticsNotice(String statisticsInfo) {
		Dlog.d(TAG, "onConferenceStatisticsNotice");

		// This null check lets statistics arrive before a listener is registered without crashing.
		// Those early notices are lost.
		if (mHdlrStatisticsInfo != null) {
			Message message = Message.obtain();
			message.setTarget(mHdlrStatisticsInfo);
			message.obj = statisticsInfo;
			message.what = Constants.CONFERENCE_STATISTICS_NOTICE;
			message.sendToTarget();
		}

	}

	void onConferenceEndTimeOverNotice(long minutes) {
		Dlog.d(TAG, "onConferenceEndTimeOverNotice");
		Dlog.d(TAG, "minutes:" + String.valueOf(minutes));
		Message message = Message.obtain();
		// minutes is autoboxed to a Long, so the receiver must cast obj to Long, not Integer.
		message.obj = minutes;
		message.setTarget(mHdlrConference);
		message.what = Constants.CONFERENCEENDTIMEOVERNOTICE;
		message.sendToTarget();
	}

	void onLibFatalError(Object param) {
		// A fatal library error is only logged here. No handler is told.
		Dlog.d(TAG, "onLibFatalError");
	}
	
	/**
	 * Unlike most callbacks this one logs nothing. It forwards every argument, including the
	 * caller's pause flag, in one EnqueteData.
	 */
	void onEnqueteQuestionStart(String id ,String questionTitle,String question, int questionType ,int attributreCount,String[] label,int[] sortNumber,boolean puseAnswerEnquete){
		Message message = Message.obtain();
		message.obj = new EnqueteData(id,questionTitle,question,questionType,attributreCount,label,sortNumber,puseAnswerEnquete);
		message.setTarget(mHdlrConference);
		message.what = Constants.ENQUATEQUESTIONSTART;
		message.sendToTarget();
	}

	void onEnqueteAnswerAggregate(String id,String questionTitle,String question, int enquateType ,int numAnswer ,int[] aggragate,int attriCount, String[] answeredParticipantIds,String[] answeredDisplayNames,String[] answerNames, String[] inputData,String[] unansweredParticipantIds, String[] unansweredDisplayNames,boolean mismatch) {
		Dlog.d(TAG, id);
		Dlog.d(TAG, String.valueOf(numAnswer));
		// Each call builds a new AggragateData. A message already posted keeps its own object, and
		// later calls only replace the field the worker reads.
		aggragateData = new AggragateData(id,questionTitle,question,enquateType,numAnswer,aggragate,attriCount,answeredParticipantIds,answeredDisplayNames,answerNames,inputData,unansweredParticipantIds,unansweredDisplayNames,mismatch,true);
		// This flag and aggragateData are the state the worker shares with the callback. While a
		// worker still waits, it sends this newer data, so no second worker is started.
		if(weit){
			return;
		}
		weit = true;
		// 100ms待ってから集計データを一度だけ通知する
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass sleeps 100 ms, clears the flag and posts what 30. If another aggregate
				// call starts a new worker before the loop test, this thread makes another pass and
				// posts again.
				while(weit){
					try{
						// Being interrupted only ends the wait early. The flag is still cleared
						// and the data is still posted.
						Thread.sleep(100);
					}catch(InterruptedException e){
						
					}
					// Clearing the flag before posting reopens the gate, so a call that arrives
					// after this point starts a fresh worker and its data is not lost. For
					// example, calls at 0 ms and 50 ms produce one post at about 100 ms that
					// carries the data from the 50 ms call.
					weit = false;
					Message message = Message.obtain();
					// The field is read at send time, so the post carries the newest aggregate,
					// not the one from the call that started this worker.
					message.obj = aggragateData;
					message.setTarget(mHdlrConference);
					message.what = Constants.ENQUATEAGREGATE;
					message.sendToTarget();
				}
			}
		});
		// The worker is a plain, non-daemon thread, and it ends after its last pass.
		th.start();
	}

	void onEnqueteAnswerAggregateEnd(){
		Dlog.d(TAG, "onEnqueteAnswerAggregateEnd");
		Message message = Message.obtain();
		// The Boolean false is posted as obj, so the receiver can treat this what as switching
		// aggregation off.
		message.obj = false;
		message.setTarget(mHdlrConference);
		message.what = Constants.ENQUATEAGGRAGATEFINISH;
		message.sendToTarget();
	}

	void onEnqueteAnswerPause(String id){
		Dlog.d(TAG, "onEnqueteAnswerPause");
		Message message = Message.obtain();
		message.setTarget(mHdlrConference);
		// The survey id is logged by name only and is not forwarded. The pause message has no obj.
		message.what = Constants.ENQUATEPAUSE;
		message.sendToTarget();
	}

	void onEnqueteAnswerFinish(String result){
		Dlog.d(TAG, "onEnqueteAnswerFinish");
		Message message = Message.obtain();
		// The result string is passed through unchanged.
		message.obj = result;
		message.setTarget(mHdlrConference);
		message.what = Constants.ENQUATEFINISH;
		message.sendToTarget();
	}

	void onEnqueteAnswerResume(String id,String questionTitle,String question, int questionType ,int attributreCount ,String[] label,int[] sortNumber){
		Dlog.d(TAG, "onEnqueteAnswerResume");
		Message message = Message.obtain();
		// puseAnswerEnquete is always false here, unlike the start notice, which forwards the caller's
		// value.
		message.obj = new EnqueteData(id,questionTitle,question,questionType,attributreCount,label,sortNumber,false);
		message.setTarget(mHdlrConference);
		message.what = Constants.ENQUATERESUME;
		message.sendToTarget();
	}

	void enQuateNuck(){

	}

	void enQuateAck(){

	}

	void onResultRecordStatus(int recStatus, int recType, boolean streamStatus) {
		Dlog.d(TAG, "onResultRecordStatus");
		Dlog.d(TAG, String.valueOf(recType));
		// The recording state, type and stream flag are bundled into one ResultRecordingStatus for
		// the handler.
		Message message = Message.obtain();
		message.obj = new ResultRecordingStatus(recStatus,recType,streamStatus);
		message.setTarget(mHdlrConference);
		message.what = Constants.RESULT_RECORD_STATSU;
		message.sendToTarget();
	}

	void onRequestStartRecordNac(String streamId){
		Dlog.d(TAG, "onRequestStartRecordNac");
		Dlog.d(TAG, String.valueOf(streamId));
		Message message = Message.obtain();
		// The stream id is parsed as a decimal int, so "12" becomes Integer 12. A null or
		// non-numeric id throws NumberFormatException before anything is posted.
		message.obj = Integer.valueOf(streamId);
		message.setTarget(mHdlrConference);
		message.what = Constants.REQUEST_RECORDING_START_NACK;
		message.sendToTarget();
	}
	void onRequestStopRecordNac(String streamId){
		Dlog.d(TAG, "onRequestStopRecordNac");
		Dlog.d(TAG, String.valueOf(streamId));
		Message message = Message.obtain();
		// The stream id is parsed the same way as in the start rejection, with the same failure on
		// non-numeric input.
		message.obj = Integer.valueOf(streamId);
		message.setTarget(mHdlrConference);
		// Stop posts what 36, so the receiver tells it from the start answer at what 35.
		message.what = Constants.REQUEST_RECORDING_STOP_NACK;
		message.sendToTarget();
	}
	void onSharingWindowPointingApproval(String uri , int maxX, int maxY){
		Dlog.d(TAG, "onSharingWindowPointingApproval");
		Dlog.d(TAG, String.valueOf("width:"+maxX+"htight : "+maxY));
		Message message = Message.obtain();
		// The handler gets the extracted participant id plus maxX and maxY, the bounds of the
		// shared window's pointer coordinates.
		message.obj = new RemotePointerData(Utils.uriExtract(uri),maxX,maxY);
		message.setTarget(mHdlrConference);
		message.what = Constants.REMOTEPOINTERAPPROVAL;
		message.sendToTarget();
	}
	void onSharingWindowPointingDisapproval(String uri){
		Dlog.d(TAG, "onSharingWindowPointingDisapproval");
		Message message = Message.obtain();
		// The one-argument RemotePointerData carries only the id, so no bounds come with a
		// disapproval.
		message.obj = new RemotePointerData(Utils.uriExtract(uri));
		message.setTarget(mHdlrConference);
		message.what = Constants.REMOTEPOINTERDISAPPROVAL;
		message.sendToTarget();
	}
	
	void onParticipantLimitInfo(V5AppParticipantLimit v5AppParticipantLimit){
		Dlog.d(TAG, "onParticipantLimitInfo");
		Dlog.d(TAG, "onParticipantLimitInfo bandwidthLimit = " + v5AppParticipantLimit.bandwidthLimit);
		Dlog.d(TAG, "onParticipantLimitInfo cpuLimit = " + v5AppParticipantLimit.cpuLimit);
		Dlog.d(TAG, "onParticipantLimitInfo userLimit = " + v5AppParticipantLimit.userLimit);
		Message message = Message.obtain();
		// The limit bean is posted as is after its bandwidth, CPU and user limits are logged.
		message.obj = v5AppParticipantLimit;
		message.setTarget(mHdlrConference);
		message.what = Constants.PARTICIPANTLIMIT;
		message.sendToTarget();
	}
	
	void onCPUUsageWarningInfo(V5AppCPUWarning v5AppCPUWarning){
		Dlog.d(TAG, "onCPUUsageWarningInfo");
		Dlog.d(TAG, "onCPUUsageWarningInfo cpuUsageStatus = " + v5AppCPUWarning.cpuUsageStatus);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToThirtyFps = " + v5AppCPUWarning.reducedToThirtyFps);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToFifteenFps = " + v5AppCPUWarning.reducedToFifteenFps);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToSevenFps = " + v5AppCPUWarning.reducedToSevenFps);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToThreeFourthResolution = " + v5AppCPUWarning.reducedToThreeFourthResolution);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToHalfResolution = " + v5AppCPUWarning.reducedToHalfResolution);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedNumberOfDecodeStreams = " + v5AppCPUWarning.reducedNumberOfDecodeStreams);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToHalfEncodeFps = " + v5AppCPUWarning.reducedToHalfEncodeFps);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToThreeFourthEncodeResolution = " + v5AppCPUWarning.reducedToThreeFourthEncodeResolution);
		Dlog.d(TAG, "onCPUUsageWarningInfo reducedToHalfEncodeResolution = " + v5AppCPUWarning.reducedToHalfEncodeResolution);
		Message message = Message.obtain();
		// The warning bean is forwarded whole, and each frame-rate and resolution reduction flag
		// is logged just before.
		message.obj = v5AppCPUWarning;
		message.setTarget(mHdlrConference);
		message.what = Constants.CPUWARNING;
		message.sendToTarget();
	}
	
	void onStreamAlarmInfo(V5StreamAlarmInfo v5StreamAlarmInfo) {
		Dlog.d(TAG, "onStreamAlarmInfo");
		Dlog.d(TAG, "onStreamAlarmInfo CPUUsage = " + v5StreamAlarmInfo.CPUUsage);
		Dlog.d(TAG, "onStreamAlarmInfo TxBandWidth = " + v5StreamAlarmInfo.TxBandWidth);
		Dlog.d(TAG, "onStreamAlarmInfo TxDownSamplingResolutionBandWidth = " + v5StreamAlarmInfo.TxDownSamplingResolutionBandWidth);
		Dlog.d(TAG, "onStreamAlarmInfo TxDownSamplingFPSBandWidth = " + v5StreamAlarmInfo.TxDownSamplingFPSBandWidth);
		Dlog.d(TAG, "onStreamAlarmInfo TxDownSamplingResolutionCPU = " + v5StreamAlarmInfo.TxDownSamplingResolutionCPU);
		Dlog.d(TAG, "onStreamAlarmInfo TxReducedFPSCPU = " + v5StreamAlarmInfo.TxReducedFPSCPU);
		Dlog.d(TAG, "onStreamAlarmInfo RxSourcesReducedBandWidth = " + v5StreamAlarmInfo.RxSourcesReducedBandWidth);
		Dlog.d(TAG, "onStreamAlarmInfo LowPowerCPURxSourcesReduced = " + v5StreamAlarmInfo.LowPowerCPURxSourcesReduced);
		Dlog.d(TAG, "onStreamAlarmInfo RxFPSReducedCPU = " + v5StreamAlarmInfo.RxFPSReducedCPU);
		Dlog.d(TAG, "onStreamAlarmInfo RxResolutionReducedCPU = " + v5StreamAlarmInfo.RxResolutionReducedCPU);
		Dlog.d(TAG, "onStreamAlarmInfo RxSourcesReducedCPU = " + v5StreamAlarmInfo.RxSourcesReducedCPU);
		Dlog.d(TAG, "onStreamAlarmInfo GUISafeModeEnabled = " + v5StreamAlarmInfo.GUISafeModeEnabled);
		Dlog.d(TAG, "onStreamAlarmInfo ACDC = " + v5StreamAlarmInfo.ACDC);
		Dlog.d(TAG, "onStreamAlarmInfo PowerSaver = " + v5StreamAlarmInfo.PowerSaver);
		Dlog.d(TAG, "onStreamAlarmInfo UsingProxy = " + v5StreamAlarmInfo.UsingProxy);
		Message message = Message.obtain();
		// The alarm bean is forwarded unchanged after its fields are logged.
		message.obj = v5StreamAlarmInfo;
		message.setTarget(mHdlrConference);
		message.what = Constants.STREAMALARMINFO;
		message.sendToTarget();
	}
	void onSelfSharingState(V5SharingState v5SharingState){
		// The sharing state is only logged. No handler receives it.
		Dlog.d(TAG, "onSelfSharingState");
	}
	
	void onCalloutLegacyDeviceResult(boolean withVideo, byte[] validSet) {
		Dlog.d(TAG, "onCalloutLegacyDeviceResult");
		Message message = Message.obtain();
		// obj is a boxed Boolean holding withVideo, and validSet is not posted.
		message.obj = withVideo;
		message.setTarget(mHdlrConference);
		message.what = Constants.LEGACYCALLOUTRESULT;
		message.sendToTarget();
	}

}
