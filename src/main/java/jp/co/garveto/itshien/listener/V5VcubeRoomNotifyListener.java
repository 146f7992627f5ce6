/*
 * Callback told a user name when someone enters or leaves a room.
 */
package jp.co.garveto.itshien.listener;

import java.util.EventListener;

public interface V5VcubeRoomNotifyListener extends EventListener {
	public void enterRoom(String userName);
	
	public void exitRoom(String userName);


}
