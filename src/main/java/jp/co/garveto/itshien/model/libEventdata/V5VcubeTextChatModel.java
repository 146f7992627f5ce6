package jp.co.garveto.itshien.model.libEventdata;

/**
 * Holds the last text chat message the engine reported.
 */
public class V5VcubeTextChatModel {

	private static V5VcubeTextChatModel instance;

	private String mMessage;

	public static synchronized V5VcubeTextChatModel getInstance() {
		if (instance == null) {
			instance = new V5VcubeTextChatModel();
		}
		return instance;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}
}
