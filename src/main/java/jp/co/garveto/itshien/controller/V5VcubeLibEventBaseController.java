/*
 * Base for the event controllers: each subclass gets the notifier by calling getV5VcubeNotify,
 * which returns V5VcubeNotify.getInstance() rather than reading mVcn.
 */
package jp.co.garveto.itshien.controller;

import jp.co.garveto.itshien.listener.notify.V5VcubeNotify;

public class V5VcubeLibEventBaseController {
	
	protected static V5VcubeNotify mVcn = null;
	
	public V5VcubeLibEventBaseController(){
	}
	
	public V5VcubeNotify getV5VcubeNotify(){
		return V5VcubeNotify.getInstance();
	}

}
