/*
 * Callback that receives each added chat message as a string.
 */
package jp.co.garveto.itshien.listener;

import java.util.EventListener;

public interface V5VcubeTextChatMessageListener extends EventListener {
	public void onChatMessageAdded(String message);

}
