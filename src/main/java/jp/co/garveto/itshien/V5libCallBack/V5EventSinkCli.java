/*
 * Receives chat callbacks that carry a raw UTF-8 byte payload, decodes the text, and wraps it with
 * the sender details in a SendMessage. Each one is posted as an android.os.Message to the single
 * static Handler set by setHandler, so the work runs on that Handler's looper thread. New messages
 * carry the code Constants.CHAT_MESSAGE. Chat log entries also carry a length and use
 * Constants.CHAT_LOG_MESSAGE. setHandler must run before any callback, because hdlr is read each
 * time a message is built.
 */
package jp.co.garveto.itshien.V5libCallBack;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jp.co.garveto.itshien.adapter.TextChatAdapter;
import jp.co.garveto.itshien.beans.callbackData.SendMessage;
import jp.co.garveto.itshien.fragment.ChatFragment;
import jp.co.garveto.itshien.model.uidata.TextChatItem;
import jp.co.garveto.itshien.util.Constants;

public class V5EventSinkCli {

    long l_length;
    long l_timeStamp;
    String l_from, l_displayname, l_message;
    boolean l_isSelfMessage;
    /**
     * Static and shared by every instance, so a call to setHandler changes the target for all of
     * them.
     */
    static Handler hdlr;

    private static String TAG = "V5VcubeTextChatController";


    private static ChatFragment mChatFragment;
    private ListView mListView;

    /**
     * メッセージキュー
     */
    private ArrayList<TextChatItem> mMessageQueue = new ArrayList<>();
    /**
     * メッセージカウンターのArrayList
     */
    private ArrayList<String> mMessageQueueCount = new ArrayList<>();

    private TextChatAdapter mAdapter = null;



    public static void setHandler(Handler handler) {
        hdlr = handler;
    }

    /**
     * Message.obtain takes a pooled Message and sendToTarget enqueues it on hdlr. If decoding
     * throws, message stays empty and an empty text is still posted.
     */
    void onChatMessageAdded(byte[] flattenedMessage, String from, String displayName, long timeStamp, boolean isSelf) {

        String message = "";
        try {
            message = new String(flattenedMessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("onChatMessageAdded", message);
        Message msg = Message.obtain();
        msg.obj = new SendMessage(message, from, displayName, timeStamp, isSelf);
        msg.setTarget(hdlr);
        msg.what = Constants.CHAT_MESSAGE;
        msg.sendToTarget();

    }

    /**
     * Follows the same path as onChatMessageAdded, but passes length into the SendMessage and uses
     * the log message code, so the Handler can tell log entries from new messages.
     */
    void onChatLogUpdated(byte[] flattenedMessage, String from, String displayName, long timeStamp, boolean isSelf,
                          long length) {
        String message = "";
        try {
            message = new String(flattenedMessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        Log.d("messgae", message);
        msg.obj = new SendMessage(message, from, displayName, timeStamp, isSelf, length);
        msg.setTarget(hdlr);
        msg.what = Constants.CHAT_LOG_MESSAGE;
        msg.sendToTarget();
    }


    void onErrorNotification() {

    }


}
