/*
 * Keeps one shared instance that holds at most one listener of each of three kinds and, when a get
 * method is called, hands that listener a value from the matching pass method. Each set method
 * replaces the earlier listener, and each remove method clears it. A get call made while no
 * listener is set does nothing. The pass methods return fixed values, so every notification
 * carries the same chat text, error code or room string.
 */
package jp.co.garveto.itshien.listener.notify;

import jp.co.garveto.itshien.listener.V5VcubePortaleErrorListener;
import jp.co.garveto.itshien.listener.V5VcubeRoomNotifyListener;
import jp.co.garveto.itshien.listener.V5VcubeTextChatMessageListener;

public class V5VcubeNotify {

    private static V5VcubeNotify instance = null;

    /**
     * The method is synchronized so that two threads calling it first at the same time still
     * create only one instance; the lock covers only that creation, not the listener fields.
     */
    public static synchronized V5VcubeNotify getInstance(){
        if(instance == null){
            instance = new V5VcubeNotify();
        }
        return instance;
    }

    /**
     * Each listener stays null until its set method runs and becomes null again after its remove
     * method; the get methods check for null before calling it.
     */
    private V5VcubeTextChatMessageListener mChatListener = null;
    private V5VcubePortaleErrorListener mErrorListener = null;
    private V5VcubeRoomNotifyListener mRoomNotifyListener = null;


    public void getChatMessage(){
        if(mChatListener != null){
            mChatListener.onChatMessageAdded(passChatMessage());
        }
    }
    public void getErrorEvent(){
        if(mErrorListener != null){
            mErrorListener.resiveErrorCode(passErrorCode());
        }
    }
    public void getRoomNotify(){
        if(mRoomNotifyListener != null){
            // The string picks the callback: "enter" calls enterRoom, "exit" calls exitRoom, and
            // any other value calls neither. Since equals is called on s, the pass method must not
            // return null.
            final String s = passRoomNotifyEnter();
            if(s.equals("enter")){
                mRoomNotifyListener.enterRoom(s);
            }else if(s.equals("exit")){
                mRoomNotifyListener.exitRoom(s);
            }

        }
    }

    public void setChatMessageListener(V5VcubeTextChatMessageListener listener){
        this.mChatListener = listener;
    }

    public void removeChatMessageListener(){
        this.mChatListener = null;
    }

    public void setErrorEventListener(V5VcubePortaleErrorListener listener){
        this.mErrorListener = listener;
    }

    public void removeErrorEventListener(){
        this.mErrorListener = null;
    }

    public void setRoomNotifyListener(V5VcubeRoomNotifyListener listener){
        this.mRoomNotifyListener = listener;
    }

    public void removeRoomNotifyListener(){
        this.mRoomNotifyListener = null;
    }

    public String passChatMessage() {
        return "send";
    }

    public int passErrorCode() {
        return 400;
    }

    public String passRoomNotifyEnter() {
        return "enter";
    }

    public String passRoomNotifyExit() {
        return "exit";
    }


}
