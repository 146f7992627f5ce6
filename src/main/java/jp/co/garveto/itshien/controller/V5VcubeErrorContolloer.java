/*
 * Implements the portal error listener on top of the shared event base controller, but its
 * status-code callback has an empty body, so codes are ignored.
 */
package jp.co.garveto.itshien.controller;

import jp.co.garveto.itshien.listener.V5VcubePortaleErrorListener;

public class V5VcubeErrorContolloer extends V5VcubeLibEventBaseController implements
		V5VcubePortaleErrorListener {

	@Override
	public void resiveErrorCode(int statusCode) {

	}

}
