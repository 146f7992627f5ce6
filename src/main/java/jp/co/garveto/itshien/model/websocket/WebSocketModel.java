/*
 * Keeps one WebSocket session to the server. The constructor starts a background thread that
 * builds the client with the token in the query string and connects it. Once connected, it
 * subscribes with the caller's argument list. Each incoming text message is routed by its event
 * name: participant lists and pings are parsed, a ping is answered with a pong, and the other
 * known events are logged. mClient stays null until that thread assigns it, so the send and
 * disconnect methods can be reached before any client exists.
 */
package jp.co.garveto.itshien.model.websocket;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import android_websockets.WebSocketClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.WebSocketJsonData;

import org.apache.http.message.BasicNameValuePair;

public class WebSocketModel {

    /**
     * The caller's list is kept by reference, not copied. The ping branch overwrites indexes 0, 2
     * and 4 in place, so the list must hold at least five entries, and the caller sees those
     * changes.
     */
    private ArrayList<String> mArgs = null;
    private static final String TAG = "WebSocketModel";
    /**
     * Volatile because the connecting thread writes it while senders on other threads read it.
     */
    private volatile WebSocketClient mClient;
    private URI mUri;
    private String mMessage = null;
    private WeakReference<Activity> mActivity = null;
    /**
     * Bound to the looper of the thread that constructs the model, so the model must be created on
     * a thread that has one, normally the UI thread.
     */
    private Handler mHandler = new Handler();
    private WebSocketJsonData mJsondata = new WebSocketJsonData();
    private ArrayList<String> mMessgaeQueue = new ArrayList<String>();
    private String mToken = null;

    /**
     * Created by the first getInstance call. Every later call returns it and ignores the activity,
     * args and token it is given.
     */
    private static WebSocketModel instance;

    /**
     * Connecting starts here, so building a model opens a connection with no further call.
     */
    public WebSocketModel(Activity activity, ArrayList<String> args,String token) {
        mArgs = args;
        mActivity = new WeakReference<Activity>(activity);
        mToken = token;
        connectWebSockte();
    }

    public static synchronized WebSocketModel getInstance(Activity activity,ArrayList<String> args,String token) {
        if(instance == null) {
            instance = new WebSocketModel(activity,args,token);
        }
        return instance;
    }

    private static final String URI_SEARCH = "ws://dev-conf.example:4001/connect/";

    public void connectWebSockte(){
        // The client is built and connected on a new thread, so the constructor returns at once.
        // Until this thread assigns mClient it is null.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // With token "abc" the query becomes "?TOKEN=abc&DEBUG=1" appended to URI_SEARCH.
                final String url = URI_SEARCH + "?TOKEN=" + mToken + "&DEBUG=1";
                // the token is kept out of the log
                Log.d("URL", URI_SEARCH + "に接続します");
                // The handshake carries one extra header, a fixed Cookie.
                List<BasicNameValuePair> extraHeaders = Arrays.asList(
                        new BasicNameValuePair("Cookie", "session=abcd")
                );

                mClient = new WebSocketClient(URI.create(url), new WebSocketClient.Listener() {
                    @Override
                    public void onConnect() {
                        Log.d(TAG, "Connected!");
                        // The subscription is sent as soon as the handshake completes, using the
                        // argument list given to the constructor.
                        subscribe(mArgs);
                    }

                    @Override
                    public void onMessage(String message) {
                        Log.d(TAG, String.format("Got string message! %s", message));
                        mMessage = message;

                        // Routing takes two steps: the event name maps to a number, then the
                        // number picks the action. An unknown event leaves num at -1, which
                        // matches no case, so such a message is only logged above.
                        int num = -1;
                        switch(mJsondata.getEvent(mMessage)){
                            case "ParticipantList" :
                                num = 0;
                                break;

                            case "Ping" :
                                num = 1;
                                break;

                            case "Established" :
                                num = 2;
                                break;

                            case "SendMessageLoop" :
                                num = 3;
                                break;

                            case "SendMessage":
                                num = 4;
                                break;

                            // This is the last case, so its missing break lets nothing fall
                            // through.
                            case "CloseFromServer":
                                num = 5;

                        }
                        switch (num) {

                            case 0 :
                                mJsondata.participantListParce(mMessage);

                                break;

                            // A ping is answered by reusing the shared list with slot 0 set to
                            // "Pong" and slots 2 and 4 emptied. The list stays changed for later
                            // uses.
                            case 1 :
                                mJsondata.pingParce(mMessage);

                                mArgs.set(0,"Pong");
                                mArgs.set(2,"");
                                mArgs.set(4,"");
                                sendPong(mArgs);

                                break;

                            case 2 :
                                Dlog.d(TAG, mMessage);

                                break;

                            case 3 :
                                Dlog.d(TAG, mMessage);

                                break;

                            case 4 :
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                                break;

                            case 5:
                                Dlog.d(TAG, mMessage);

                                break;
                        }

                    }

                    // A disconnect is only logged; nothing here reconnects.
                    @Override
                    public void onDisconnect(int code, String reason) {
                        Log.d(TAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.e(TAG, "Error!", error);
                    }

                    // Binary frames are ignored.
                    @Override
                    public void onMessage(byte[] data) {
                    }

                }, extraHeaders);
                mClient.connect();
            }
        }).start();
    }

    /**
     * Builds the same payload as sendMessage but assumes mClient is set. It is called from
     * onConnect, where it is.
     */
    public void subscribe(ArrayList<String > args){
       mClient.send(mJsondata.sendMessageGenerator(args));

    }

    public void sendMessage(ArrayList<String > args){
        // mClient is set by the connecting thread; until then there is nothing to send on
        if (mClient == null) return;
        mClient.send(mJsondata.sendMessageGenerator(args));
    }

    /**
     * Called only from the ping branch, which runs after the client has connected.
     */
    public void sendPong(ArrayList<String > args){
        mClient.send(mJsondata.pongGenerator(args));
    }

    /**
     * Before the connecting thread has created the client, this returns without doing anything.
     */
    public void disconnect(){
        if (mClient == null) return;
        mClient.disconnect();
    }
}
