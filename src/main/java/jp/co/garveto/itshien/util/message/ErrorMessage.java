/*
 * Maps an error reason from Constants to the message text held in Constants.
 */
package jp.co.garveto.itshien.util.message;

import jp.co.garveto.itshien.util.Constants;

public class ErrorMessage {
	
	/**
	 * エラーメッセージを取得する
	 *
	 * @param reason
	 * @return エラーメッセージ
	 */
	public static String getErrorMessages(Constants.V5VcubePortaleErrorReason reason) {
		// Reasons without a matching case keep this empty string.
		String errorMessage = "";

		// A null reason throws NullPointerException here.
		switch (reason) {
			case V5_PORTAL_PREPARE_NEED_DISPLAY_NAME:
				errorMessage = Constants.V5_PORTAL_PREPARE_NEED_DISPLAY_NAME;
				break;
		}

		return errorMessage;
	}
}
