/*
 * Application subclass that loads two native libraries when the class is first used and exposes
 * the native client as native methods. V5Initialize and V5StartLogic each look up the cache
 * directory, copy the bundled CA certificate resource to a file in internal storage, and pass
 * these paths to the native Initialize or StartLogic. Initialize also gets the activity, the files
 * directory and a log level read from shared preferences. The other declarations cover login,
 * conference joining, muting, audio and video frame transfer, rendering, recording, chat and proxy
 * settings, all implemented natively.
 */
package jp.co.garveto.itshien.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.V5libCallBack.V5ConferenceEventSinkCli;
import jp.co.garveto.itshien.V5libCallBack.V5EventSinkCli;
import jp.co.garveto.itshien.beans.callbackData.V5AppCPUWarning;
import jp.co.garveto.itshien.beans.callbackData.V5AppParticipantLimit;
import jp.co.garveto.itshien.beans.callbackData.V5ConferenceInfo;
import jp.co.garveto.itshien.beans.callbackData.V5StreamAlarmInfo;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.util.Dlog;

public class ApplicationJni extends Application{

	private static final String TAG = "ApplicationJni";

	/*
	 * Load dynamic libraries
	 */
	static {
		// This runs once when the class is initialised, before any native method can be called. If
		// a library cannot be found, loading fails with UnsatisfiedLinkError.
		System.loadLibrary("VidyoClientApp");
		System.loadLibrary("vrms5Ndk");
	}

	/**
	 * Returns the cache directory path with a trailing slash, or null when the platform gives
	 * none. Callers pass the result straight on to native code.
	 */
	private String getAndroidCacheDir() throws IOException {

		File cacheDir = getCacheDir();
		if (cacheDir != null) {
			// The trailing slash lets a file name be appended directly; a cache dir of
			// /data/x/cache becomes /data/x/cache/.
			String dirPath = cacheDir.toString() + "/";
			Log.d("", "cache directory = " + dirPath);
			return dirPath;
		} else {
			Log.e(TAG, "Something went wrong, cacheDir is null");
			return null;
		}
	}

	/**
	 * Ca証明書情報を保持するファイル作成.
	 * @return caCertパス
	 */
	private String writeCaCertificates() {
		// Any failure, whether in the resource, the directory or the write, is caught and returns
		// a null path, which callers hand on to native code unchanged.
		try {
			String localCaCertPath;
			// raw資源名でInputStreamを取得
			int id = R.raw.ca_certificates;
			InputStream is = getResources().openRawResource(id);

			// 書き込み用ファイルの準備
			File fileDir = null;
			try {
				// If this returns null, new File(null) throws NullPointerException, and the catch
				// below turns that into a null result.
				String pathDir = getAndroidInternalMemDir();
				fileDir = new File(pathDir);
			} catch (Exception e) {
				Log.e(TAG, "Something went wrong getting the pathDir");
				return null;
			}
			File outputFile = new File(fileDir, "ca-certificates.crt");
			localCaCertPath = outputFile.getPath();
			// FileOutputStream truncates an existing file, so each call writes a fresh copy of the
			// certificates.
			FileOutputStream fos = new FileOutputStream(outputFile);

			// バッファを用意
			byte buffer[] = new byte[1024];

			int size;

			// バッファ分ずつ読み込み、その分を書き出し
			while (true) {
				// read returns -1 at end of stream and may fill less than the 1024-byte buffer, so
				// only size bytes are written on each pass.
				size = is.read(buffer);
				if (size == -1) {
					break;
				}
				fos.write(buffer, 0, size);
			}

			// クローズ処理
			is.close();
			fos.close();

			return localCaCertPath;

		} catch (Exception e) {
			// 例外処理
			Log.e(TAG, "Something went wrong writing the CA certificates", e);
			return null;
		}
	}

	/*****************************************************************************************************
	 * Public Functions
	 *****************************************************************************************************/
	public String getAndroidInternalMemDir() throws IOException {

		// This follows the same pattern as getAndroidCacheDir but for the internal files
		// directory; writeCaCertificates uses it to place the certificate file.
		File filesDir = getFilesDir();
		if (filesDir != null) {
			String dirPath = filesDir.toString() + "/";
			Log.d(TAG, "file directory = " + dirPath);
			return dirPath;
		} else {
			Log.e(TAG, "Something went wrong, filesDir is null");
			return null;
		}
	}

	/**
	 * クライアント初期化処理.
	 * @param activity アクティビティ
	 */
	public void V5Initialize(final Activity activity) {
		// An exception leaves this as an empty string, but a null return from the lookup still
		// reaches native code as null.
		String fileDirPath = "";
		try {
			fileDirPath = getAndroidInternalMemDir();
			Log.e(TAG, fileDirPath);
		} catch (Exception e) {
			fileDirPath = "";
		}
		Log.e(TAG, fileDirPath);

		String cacheDirPath = "";
		try {
			// Exceptions are ignored here and leave the empty string.
			cacheDirPath = getAndroidCacheDir();
		} catch (Exception e) {
		}
		Log.e(TAG, cacheDirPath);

		// The certificate is written before Initialize, so native code gets the path of an
		// existing file, or null if writing failed.
		String caCertFilePath = writeCaCertificates();
		Log.e(TAG, String.valueOf(caCertFilePath));

		Dlog.d(TAG, ConferenceActivity.VideoLogLevel);
		// The log level comes from the SP_DEVELOP_MODE_LOG_LEVEL preference;
		// ConferenceActivity.VideoLogLevel is only logged above.
		Initialize(cacheDirPath, caCertFilePath, activity, fileDirPath, PreferenceModel.readSharedPrefrrences(this, "SP_DEVELOP_MODE_LOG_LEVEL"));

	}

	/**
	 * クライアント開始処理.
	 */
	public void V5StartLogic() {
		// This repeats the cache lookup and rewrites the certificate file instead of reusing the
		// values from V5Initialize, so StartLogic gets freshly computed paths.
		String cacheDirPath = "";
		try {
			cacheDirPath = getAndroidCacheDir();
		} catch (Exception e) {
		}
		Log.e(TAG, cacheDirPath);

		String caCertFilePath = writeCaCertificates();
		Log.e(TAG, String.valueOf(caCertFilePath));

		// The SP_DEVELOP_MODE_POSITION preference is only logged and is not passed to StartLogic.
		Dlog.d(TAG, PreferenceModel.readSharedPrefrrences(this, "SP_DEVELOP_MODE_POSITION"));
		StartLogic(cacheDirPath, caCertFilePath);
	}

	/*
	 * Native method declarations
	 */
	public native void Initialize(String cacheDirPath, String caCertFilePath, Activity androidActivityObject, String filesDirPath, String logLevel);
	public native void TouchEvent(int action, int x, int y, int w);
	public native void setAngle(int a);
	public native void Resize(int w, int h);
	public native void muteMicrophone(boolean mute);
	public native void muteSpeaker(boolean mute);
	public native void muteCamera(boolean mute);
	public native boolean cancelRecord();
	public native void DisableAllVideoStreams();
	public native void EnableAllVideoStreams();
	public native void SetCameraDevice(int width);
	public native void Render();
	public native void RenderRelease();
	public native void StartLogic(String cacheDirPath, String caCertFilePath);
	public native void StopLogic();
	public native void Finalize();
	public native void SetDefaultApp(Activity activity);
	public native void SetEchoCancellation(boolean enable);
	public native void SetSpeakerVolume(int volume);
	public native int  SendVideoFrame(byte[] data, String codeType, int imgWidth, int imgHeight, int imageTextureWidth, boolean isScreenFrame);
	public native int  getSpeakerVolume();
	public native int getSendMaxKbps();
	public native void setSendMaxKbps(int sendMaxKbps);
	public native int getRcvMaxKbps();
	public native void setRecvMaxkbps(int recvMaxkbps);
	/**
	 * This differs from SetSpeakerVolume only by case. Java treats them as two methods, and each
	 * binds to its own native symbol.
	 */
	public native void setSpeakerVolume(int speakerVolume);
	public native void sendMessage(byte[] utf8Message);
	public native void logout();
	public native void Login(String entityID, String token, String host);
	public native void StartConferenceMedia();
	public native void SetPreviewModeON(boolean isPreviewMode);
	public native void setV5ConferenceInfoInstance(V5ConferenceInfo inst);
	public native void setV5AppParticipantLimitInstance(V5AppParticipantLimit inst);
	public native void setV5AppCPUWarningInstance(V5AppCPUWarning inst);
	public native void setIV5ChatEventSinkCallbacks(V5EventSinkCli callbacks);
	public native void SetOrientation(int orientation);
	public native void setIV5ConferenceEventSinkCallbacks(V5ConferenceEventSinkCli callbacks);
	public native String[] getFeaturePermissions();
	/**
	 * These surface, drawing, scale and texture-position methods are static, so they can be called
	 * without an ApplicationJni instance.
	 */
	public static native void nativeOnSurfaceCreated();
	public static native void nativeOnSurfaceChanged(int width, int height, int frontWidth, int frontHeight);
	/**
	 * Each frame call passes five bitmaps, one for the shared screen, one for the parent and three
	 * for the childs slots.
	 */
	public static native void nativeOnDrawFrame(Bitmap sharedScreen, Bitmap parent, Bitmap childs0, Bitmap childs1,  Bitmap childs2);
	public static native void nativeOnDrawDisplayname(Bitmap parent, Bitmap childs0, Bitmap childs1, Bitmap childs2, boolean isEnabled);
	public static native void setScale(float scaleX, float scaleY, int index);
	public static native void setTexturePosition(float x, float y, int index);
	public native void setMaxParticipants(int max);
	public native int  SendAudioFrame(final byte[] data, int nSamples, int nSamplingRate, int nAudioChannels, int isScreenFrame);
	public static native void nativeOnSurfaceDestroy();
	public native void setShareFramePreferSizeWithWidth(int screenLeft, int screenTop, int screenRight, int screenBottom);
	public native void HideToolBar(boolean isHide);
	public native void startStatisticsInfo(int interval);
	public native void stopStatisticsInfo();
	public native void calloutLegacyDevice(byte[] callerDisplayName, String portalHostName, byte[] locatableEntityId);
	public native void SendInviteMail(String email);
	public native void setProxyForce(boolean isProxyForce);
	public native void setProxySetting(String proxyType, long proxyPort, String proxyUser, String proxyPass);
	public native boolean answerEnquete(Object id, String type, String item1, String item2);
	public native void remotePointing(int action, int _x, int _y, int width);
	public native void releaseRemotePointing();
	public native void requestRemotePointing();
	public native void setDrawDisplayName(boolean isTouch);
	public native void setDrawExpansion(boolean isExpland);
	public native void setVideoPreferences(int preference);
	public native void setV5StreamAlarmInfoInstance(V5StreamAlarmInfo inst);
	public native void RejectParticipant(String eid);
	public native void changeSharingFunctionSwitch(boolean isChange);
	public native void startWatchShared(String eid);
	public native void stopWatchShared(String eid);
	public native void setVideoFramePreferSizeWithWitdh(int screenLeft, int screenTop, int screenRight, int screenBottom);
	public native int getVideoPreferences();
	public native void lockConference(boolean isLock);
	public native void updateConferenceName(byte[] displayName);
	public native void joinConference(String conferenceID, String conferenceConfName, long cashMax, long cashMin, String reEntryUrl);
	public native void requestStartRecord();
	public native boolean stopRecord();
	public native int GetAudioFrame(final byte[] data, int startPosition, final int nSamples, int nSamplingRate, int nAudioChannels);



}
