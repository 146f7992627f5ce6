/*
 * Implements the room notify listener on top of the event base controller; the enter and exit
 * callbacks each receive a session string and have empty bodies.
 */
package jp.co.garveto.itshien.controller;

import jp.co.garveto.itshien.listener.V5VcubeRoomNotifyListener;

public class V5VcubeNityfyContolloer extends V5VcubeLibEventBaseController implements V5VcubeRoomNotifyListener{
	
	
	@Override
	public void enterRoom(String session) {
		
	}

	@Override
	public void exitRoom(String session) {
		
	}

}
