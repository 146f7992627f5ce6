/*
 * Reads the system default proxy host and port through android.net.Proxy on every getter call,
 * storing the latest value in a field before returning it.
 */
package jp.co.garveto.itshien.model.vrms5lite;

import android.content.Context;
import android.net.Proxy;

public class GetProxyInfo {
	private Context mCon;

	private String mProxyHost;
	private int mProxyPort;

	public GetProxyInfo(Context mCon) {
		this.mCon = mCon;
	}

	/*************************************************************************************
	 * 
	 * getProxyHost
	 * システムからのプロキシーホストを返す 
	 * 
	 * @return mProxyHost
	 *  
	 * **********************************************************************************/
	public String getProxyHost() {
		// Proxy.getDefaultHost returns null when no proxy is configured, so callers must handle a
		// null host.
		mProxyHost = Proxy.getDefaultHost();
		return mProxyHost;
	}

	/*************************************************************************************
	 * 
	 * getProxyPort
	 * システムからのプロキシーポートを返す
	 * 
	 * @return mProxyPort
	 *  
	 * **********************************************************************************/
	public int getProxyPort() {
		// Proxy.getDefaultPort returns -1 when no proxy is configured.
		mProxyPort = Proxy.getDefaultPort();
		return mProxyPort;
	}

}
