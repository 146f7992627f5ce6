/*
 * Answers whether the device has an active network and whether that network is Wi-Fi or mobile,
 * using the NetworkInfo taken once from ConnectivityManager in the constructor. Because that
 * snapshot is never refreshed, every method reports the state at construction time, and a new
 * instance is needed to see a later change. Both type checks call isConnected first and compare
 * the type name only when connected.
 */
package jp.co.garveto.itshien.model.vrms5lite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpConnectConfirm {
	private Context mCon;
	private NetworkInfo mInfo;
	private static ConnectivityManager mCm;
	
	private boolean mCommunicationStatus;
	private boolean mWifiStatus;
	private boolean mMobileStatus;
	
	public HttpConnectConfirm(Context mCon) {
		this.mCon = mCon;
		// mCm is static, so each new instance replaces the manager held for all instances.
		mCm = (ConnectivityManager) mCon.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept for the life of this object; it is null when no network was active at construction.
		mInfo = mCm.getActiveNetworkInfo() ;
	}

	/*************************************************************************************
	 * 
	 * isConnected
	 * 通信状態を確認させる
	 * 
	 * @return
	 * システムからの通信ステータスを返す戻り値はboolean型
	 * 通信状態が接続：true
	 * 通信状態が未接続：false
	 * 
	 * **********************************************************************************/
	public boolean isConnected() {
		// 未接続チェック
		if(mInfo == null) {
			mCommunicationStatus = false;
			return mCommunicationStatus;
		}
		
		if(mInfo.isConnected() == true) {
			mCommunicationStatus = true;
		} else {
			mCommunicationStatus = false;
		}
		return mCommunicationStatus;
	}
	
	
	/*************************************************************************************
	 * 
	 * isConnectTypeWifi
	 * 現在ネットワークはWifi接続になっているかを判断する  Wifiか　true  Wifiじゃないか false
	 * 
	 * @return
	 * true を返す場合は、Wifiネットワーク接続
	 * false を返す場合は、Wifi以外
	 * 
	 * **********************************************************************************/
	public boolean isConnectTypeWifi() {
		if(isConnected()) {
			// Exact, case-sensitive match on "WIFI". When not connected, mWifiStatus keeps its
			// default of false, because the snapshot never changes.
			if(mInfo.getTypeName().equals("WIFI")) {
				mWifiStatus = true;
			} else {
				mWifiStatus = false;
			}
		}
		return mWifiStatus;
	}
	
	/*************************************************************************************
	 * 
	 * isConnectTypeMobile
	 * 現在ネットワークはモバイル接続になっているかを判断する
	 * 
	 * @return
	 * true を返す場合は、モバイルネットワーク接続
	 * false を返す場合は、モバイル以外
	 * 
	 * **********************************************************************************/
	public boolean isConnectTypeMobile() {
		// As with Wi-Fi, a disconnected snapshot skips the comparison and returns the default
		// false.
		if(isConnected()) {
			// 種別名は "MOBILE" で返るため大文字小文字を区別しない
			if(mInfo.getTypeName().equalsIgnoreCase("mobile")) {
				mMobileStatus = true;
			} else {
				mMobileStatus = false;
			}
		}
		return mMobileStatus;
	}

}
