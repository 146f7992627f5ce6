/*
 * Builds request URLs for a v5lite user API, sends them as HTTP GETs and turns the JSON replies
 * into screen changes or error dialogs. Login, PIN login and logout each run on a new worker
 * thread. Room list and room status fetches run on the caller's thread, and the token fetch blocks
 * its caller until its worker ends. Every request goes through httpGet, which applies the stored
 * proxy settings and records a failure key in mHttpErrorReason; httpError later posts a dialog
 * chosen by that key. The single shared instance keeps the last Context, error key, room list and
 * token between calls, so concurrent requests read and overwrite the same fields.
 */
package jp.co.garveto.itshien.model.vrms5lite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.garveto.itshien.RoomDetailActivity;
import jp.co.garveto.itshien.RoomSelectActivity;
import jp.co.garveto.itshien.beans.httpData.PinLoginResult;
import jp.co.garveto.itshien.beans.httpData.RoomList;
import jp.co.garveto.itshien.beans.httpData.RoomStatus;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.ui.dialog.ErrorDialog;
import jp.co.garveto.itshien.ui.progress.ProgressDialogCreate;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.HttpJsonData;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class HttpModel {
    private static final String TAG = "HttpModel";
    /**
     * Created eagerly and handed out by getInstance, so every field below is shared by all
     * callers.
     */
    private static HttpModel mInstance = new HttpModel();
    /**
     * Static and replaced by each getInstance or setContext call; preference reads, dialogs and
     * startActivity all use whichever Context was set last.
     */
    private static Context mContext;
    private String token;
    private Dialog errorDialog;
    /**
     * Created with the singleton, so it is bound to the Looper of the thread that first loads this
     * class; httpError relies on it to show dialogs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds a key such as "InvalidPIN" or "Noaddressassociatedwithhostname"; null means no failure
     * has been recorded since the last reset. httpGet sets it on failure, and the login flows read
     * it after their request to pick a branch.
     */
    private String mHttpErrorReason = null;

    private HttpJsonData mHttpJsonData = new HttpJsonData();
    /**
     * Filled by actionGetRoomList and then read by the login flows on the same worker thread to
     * build the next screen's extras.
     */
    private ArrayList<RoomList> mRoomList;

    /**
     * Set through setMemberName; PIN login passes it on as the customer name only when it is not
     * empty.
     */
    String mMemberName = "";

    private HttpModel(){
    }

    /**
     * Replaces the shared Context on every call before returning the same instance, so the latest
     * caller's Context wins.
     */
    public static HttpModel getInstance(Context context) {
        mContext = context;
        return mInstance;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    // ログインのURL作成
    private String actionLoginUrl(String pass, String user) {
        // Takes the password first and the user id second, and sends the password as pw with
        // enc=sha1; both values are URL-encoded, and an empty string is returned if building
        // fails.
        String url = "";
        try {
            url = checkDomaim() + "/api/v5lite/user/?action_login&id=" + URLEncoder.encode(user, "UTF-8") + "&pw=" + URLEncoder.encode(pass, "UTF-8") + "&output_type=json&enc=sha1&lang=" + getLanguageTypeFromOSSetting();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    // PINコードログインのURL作成
    private String actionPinLoginUrl(String pin, String session){
        String result_url = "";

        // With a session the PIN login also sends n2my_session; with a null session that parameter
        // is left out, so the request carries the PIN alone.
        if(session != null) {
            try {
                result_url = checkDomaim() + "/api/v5lite/user/?action_pin_login&pin_cd=" + URLEncoder.encode(pin, "UTF-8") + "&n2my_session=" + URLEncoder.encode(session, "UTF-8") + "&output_type=json" + "&lang=" + getLanguageTypeFromOSSetting();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                result_url = checkDomaim() + "/api/v5lite/user/?action_pin_login&pin_cd=" + URLEncoder.encode(pin, "UTF-8") + "&output_type=json" + "&lang=" + getLanguageTypeFromOSSetting();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result_url;
    }

    // 部屋のURL作成
    private String actiongetRoomUrl(String session){
        // Unlike the login URLs this one carries no lang parameter; an empty string comes back if
        // encoding fails.
        String r_URL = "";
        try {
            r_URL = checkDomaim() + "/api/v5lite/user/?action_get_room_list&n2my_session=" + URLEncoder.encode(session, "UTF-8") + "&output_type=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r_URL;
    }

    // ミーティング開始のURL作成
    private String actionStartUrl(String session, String roomId) {
        String meetingUrl = "";
        try {
            // Session and room id are encoded separately, and this URL targets the meeting path
            // rather than the plain user path.
            meetingUrl = checkDomaim() + "/api/v5lite/user/meeting/?action_start&n2my_session=" + URLEncoder.encode(session, "UTF-8") + "&room_id=" + URLEncoder.encode(roomId, "UTF-8") + "&output_type=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetingUrl;

    }

    /**
     * Maps the default Locale to the API's lang value. Locale.equals compares language, country
     * and variant together, so only exact matches count: zh and zh_CN give zh-cn, zh_TW gives
     * zh-tw, and ja and ja_JP give ja, while for example zh_HK falls through to en.
     */
    private String getLanguageTypeFromOSSetting() {
        String language = "en";
        Locale locale = Locale.getDefault();
        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            language = "zh-cn";
        } else if (locale.equals(Locale.TAIWAN) || locale.equals(Locale.TRADITIONAL_CHINESE)) {
            language = "zh-tw";
        } else if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
            language = "ja";
        } else {
            language = "en";
        }
        Dlog.d(TAG, "locale = " + locale.toString());
        Dlog.d(TAG, "setLang = " + language);
        return language;
    }

    // 部屋状態のURL作成
    private String actionGetRoomStatsuUrl(String session, ArrayList<RoomList> roomList) {
        String r_URL = "";
        StringBuilder rooms = new StringBuilder();
        // Appends a comma after every id, so ids 10 and 12 give "10,12,".
        for(int i = 0; i < roomList.size(); i++){
            rooms.append(roomList.get(i).getRoomId());
            rooms.append(",");
        }

        String r_room = "";
        // Drops the final comma, turning "10,12," into "10,12"; an empty list leaves r_room empty,
        // so room_id is sent blank. URLEncoder later turns the commas into %2C.
        if (rooms.length() > 0) {
            r_room = rooms.substring(0, rooms.length() - 1);
        }
        try {
            // status_type is sent with an empty value.
            r_URL = checkDomaim() + "/api/v5lite/user/?action_get_room_status&output_type=json&room_id=" + URLEncoder.encode(r_room, "UTF-8") + "&status_type=&n2my_session=" + URLEncoder.encode(session, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r_URL;
    }

    // ログアウトURL作成
    private String actionLogoutUrl(String session)
    {
        String r_URL = "";
        try {
            // The session is encoded; if encoding fails an empty URL is returned.
            r_URL = checkDomaim() + "/api/v5lite/user/?action_logout&n2my_session=" + URLEncoder.encode(session,"UTF-8") + "&output_type=json";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r_URL;
    }

    // 設定画面で設定されたドメインを返す
    public String checkDomaim() {
        // Resolves the base URL without a trailing slash: the saved SERVERNAME, or a built-in
        // default when that is empty, replaced by SP_SCHEME_HOST when SP_SCHEME_FLAG is set. Every
        // URL builder puts this result in front of its path.
        String preference_domain;
        String result_domain = "";

        // 設定画面で設定されたドメインもしくはホスト名
        preference_domain = PreferenceModel.readSharedPrefrrences(mContext, "SERVERNAME");

        // 設定されていない場合はデフォルトのドメインを設定する
        if (preference_domain.equals("")) {
            result_domain = "https://videomeeting.example/";
        } else {
           result_domain = preference_domain;
        }

        // SPスキームで指定された場合はこの処理を通る
        Boolean isSPSchemeFlg = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "SP_SCHEME_FLAG"));
        // Boolean.valueOf(String) is true only for "true" in any letter case, so any other stored
        // value, including an empty one, keeps the domain chosen above.
        if (isSPSchemeFlg) {
            preference_domain = PreferenceModel.readSharedPrefrrences(mContext, "SP_SCHEME_HOST");
            result_domain = preference_domain;
        }

        // 設定で最後に/を入れた場合、取り除く処理
        if (result_domain != null && result_domain.endsWith("/")) {
            result_domain = result_domain.substring(0, result_domain.length() - 1);
        }

        // 設定画面で入力されたドメイン名をURLEncodeする(ポート番号の":"とパスの"/"はそのまま残す)
        if (result_domain != null) {
            String encode_url;
            if (result_domain.startsWith("https://")) {
                encode_url = result_domain.replace("https://", "");
                result_domain = "https://";
            } else {
                encode_url = result_domain.replace("http://", "");
                result_domain = "http://";
            }
            try {
                // Example: "host:8443/app" encodes to "host%3A8443%2Fapp", and the two replaces
                // turn it back into "host:8443/app"; other reserved characters stay encoded and
                // spaces become "+".
                encode_url = URLEncoder.encode(encode_url, "UTF-8").replace("%3A", ":").replace("%2F", "/");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result_domain = result_domain + encode_url;
        }

        return result_domain;
    }

    /**
     * Performs one blocking GET with a new client on each call and returns the body decoded as
     * UTF-8. On any non-200 status or caught exception it returns the marker
     * "Noaddressassociatedwithhostname" in place of a body and also stores it in mHttpErrorReason,
     * which the login flows check to tell the two apart. It never clears the field; callers reset
     * it before the call.
     */
    public String httpGet(String strGetURL) {
        String jsonData = "";
        HttpGet request = null;
        HttpResponse response = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();

        //UAの設定
        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));

        // プロキシ設定を反映させるかどうかの設定
        boolean  isUseProxy = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "USEPROXY"));
        // Proxy settings are read again from preferences on every request, so a change applies
        // from the next call.
        if (isUseProxy) {
            boolean isProxyAuth = Boolean.valueOf(PreferenceModel.readSharedPrefrrences(mContext, "PROXYAUTH"));
            String strProxyServerHost = PreferenceModel.readSharedPrefrrences(mContext, "PROXYSERVER");
            String strProxyPort = PreferenceModel.readSharedPrefrrences(mContext, "PROXYPORT");
            // An empty stored port becomes "0"; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException before the request is built.
            if(strProxyPort.equals("")){
                strProxyPort = "0";
            }
            HttpHost proxy = new HttpHost(strProxyServerHost, Integer.valueOf(strProxyPort));
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

            if (isProxyAuth) {
                //proxy認証がある場合
                String strProxyUserName = PreferenceModel.readSharedPrefrrences(mContext, "PROXYUSERNAME");
                String strProxyPassword = PreferenceModel.readSharedPrefrrences(mContext, "PROXYPASSWORD");
                UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(strProxyUserName, strProxyPassword);
                // The credentials are scoped to the proxy's own host and port, so they are offered
                // only to that proxy.
                AuthScope scope = new AuthScope(strProxyServerHost, Integer.valueOf(strProxyPort));
                httpClient.getCredentialsProvider().setCredentials(scope, credentials);
            }
        }

        request = new HttpGet(strGetURL);

        try {

            // The listed exceptions are caught below; in every case the finally block shuts down
            // this client's connection manager, so no connection outlives the call.
            response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.d(TAG , "statusCode = " + statusCode);

            // 200以外が返ってきた場合はエラーを返す
            if (statusCode != HttpStatus.SC_OK) {
                // The same marker is used for any non-200 status, such as 404 or 500, so in the
                // login flows those also show the host-not-found dialog.
                jsonData = "Noaddressassociatedwithhostname";
                mHttpErrorReason = "Noaddressassociatedwithhostname";
            }else{
                // Reached only on 200; an empty body comes back as "", which the login flows also
                // treat as a host error.
                jsonData = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Dlog.e(TAG, e.toString());
            jsonData = "Noaddressassociatedwithhostname";
            mHttpErrorReason = "Noaddressassociatedwithhostname";
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Dlog.e(TAG, e.toString());
            jsonData = "Noaddressassociatedwithhostname";
            mHttpErrorReason = "Noaddressassociatedwithhostname";
        } catch (IOException e) {
            e.printStackTrace();
            Dlog.e(TAG, e.toString());
            jsonData = "Noaddressassociatedwithhostname";
            mHttpErrorReason = "Noaddressassociatedwithhostname";
        }finally {
            // Runs on success and failure alike and releases the connections once the body has
            // been read into a String.
            httpClient.getConnectionManager().shutdown();
        }

        return jsonData;
    }

    /**
     * ログインのHTTP処理
     * @param username
     * @param password
     */
    public void actionLogin(String username, String password) {
        // The arguments are swapped here because actionLoginUrl takes the password first.
        final String url = actionLoginUrl(password, username);
        // Cleared before the request so a key left by an earlier call does not send this attempt
        // down the error branch.
        mHttpErrorReason = null;

        // スレッドの起動
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String responseBody = httpGet(url);

                // response body is empty.
                if(responseBody.equals("")){
                    mHttpErrorReason = "Noaddressassociatedwithhostname";
                    HttpModel.this.httpError();
                    ProgressDialogCreate.progressDialogClose();

                }else if (mHttpErrorReason != null) {
                    HttpModel.this.httpError();
                    ProgressDialogCreate.progressDialogClose();
                }else{
                    // judgeStatus returning 1 means success; any other value is handled as a login
                    // failure.
                    int flag = mHttpJsonData.judgeStatus(responseBody);
                    if (flag == 1) {
                        ArrayList<Object> result;
                        result = mHttpJsonData.actionLoginParce(responseBody);
                        // A null or short result still goes ahead with empty strings: index 0 is
                        // the session and index 1 the member name, so a result holding only a
                        // session gives an empty member name.
                        int result_size = 0;
                        if(result != null) {
                            result_size = result.size();
                        }
                        String session = "";
                        String memberName = "";
                        if (result_size > 0) {
                            session = result.get(0).toString();
                        }
                        if (result_size > 1) {
                            memberName = result.get(1).toString();
                        }
                        // Runs synchronously on this worker and replaces mRoomList, which is then
                        // placed in the intent below.
                        HttpModel.this.actionGetRoomList(session);
                        HttpModel.this.actionGetRoomStatsuUrl(session, mRoomList);

                        Intent roomSelectIntent = new Intent();
                        roomSelectIntent.setClass(mContext, RoomSelectActivity.class);
                        // Android requires a new task when an activity is started from a Context
                        // that is not an Activity, which mContext may be.
                        roomSelectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        roomSelectIntent.putExtra("SESSION", session);
                        roomSelectIntent.putExtra("MEMBERNAME", memberName);
                        roomSelectIntent.putParcelableArrayListExtra("ROOMLIST", mRoomList);
                        mContext.startActivity(roomSelectIntent);

                    } else{
                        // The first element is cast straight to int, so this parser must deliver
                        // the error code as an Integer; the plan error code selects the
                        // invalid-plan dialog and any other code the wrong-credentials one.
                        ArrayList<Object> loginErrorData = mHttpJsonData.actionErrorParce(responseBody);
                        if(loginErrorData != null) {
                            if (((int)loginErrorData.get(0)) == Constants.PORTAL_RESPONSE_ERROR_CODE_BOX_PLAN_ERROR) {
                                mHttpErrorReason = "Iswronglogininvalidplan";
                            } else {
                                mHttpErrorReason = "Iswronglogininformation";
                            }
                        }else{
                            mHttpErrorReason = "Iswronglogininformation";
                        }
                        HttpModel.this.httpError();
                    }
                    // Closes the progress dialog after both success and a server-reported failure;
                    // the two earlier branches close it themselves.
                    ProgressDialogCreate.progressDialogClose();
                }
            }
        });

        t.start();

    }

    public void setMemberName(String memberName){
        this.mMemberName = memberName;
    }

    /**
     * PINコードログインのHTTP処理
     * @param pin_code
     * @param session
     */
    public void actionPinLogin(String pin_code, String session) {
        // A null session is allowed and is simply left out of the URL.
        final String url = actionPinLoginUrl(pin_code, session);
        mHttpErrorReason = null;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String responseBody = httpGet(url);

                // Same order as in actionLogin: an empty body is first turned into the host error,
                // and only then is the recorded key checked.
                if(responseBody.equals("")){
                    mHttpErrorReason = "Noaddressassociatedwithhostname";
                    HttpModel.this.httpError();
                    ProgressDialogCreate.progressDialogClose();
                }else if (mHttpErrorReason != null) {
                    HttpModel.this.httpError();
                    ProgressDialogCreate.progressDialogClose();
                }else{
                    int flag = mHttpJsonData.judgeStatus(responseBody);
                    if (flag == 1) {
                        PinLoginResult ploginresult = mHttpJsonData.actionPinLoginParce(responseBody);

                        // Fetches the room list with the session returned by the PIN login so that
                        // the room's name can be looked up for the detail screen.
                        HttpModel.this.actionGetRoomList(ploginresult.getmSession());

                        String roomNAME = "";
                        // Linear search by room id; if nothing matches, ROOMNAME is sent as an
                        // empty string.
                        for (RoomList roomlist : mRoomList) {
                            if (ploginresult.getmRoomId().equals(roomlist.getRoomId())) {
                                roomNAME = roomlist.getRoomName();
                                break;
                            }
                        }
                        Intent roomdetailIntent = new Intent();
                        roomdetailIntent.setClass(mContext, RoomDetailActivity.class);
                        roomdetailIntent.putExtra("SESSION", ploginresult.getmSession());
                        roomdetailIntent.putExtra("ROOMID", ploginresult.getmRoomId());
                        roomdetailIntent.putExtra("ROOMNAME", roomNAME);
                        // Tells the detail screen it was reached through PIN login rather than
                        // from the room list.
                        roomdetailIntent.putExtra("PINCODELOGIN", true);
                        if(!mMemberName.equals("")) {
                            roomdetailIntent.putExtra("CUSTOMER_NAME", mMemberName);
                        }
                        mContext.startActivity(roomdetailIntent);
                    } else {
                        ArrayList<Object> pinloginerrordata = mHttpJsonData.actionPinLoginErrorParce(responseBody);

                        if (pinloginerrordata != null) {
                            // Here the parser delivers the error code as a String, so it is parsed
                            // with Integer.valueOf before the comparison.
                            if (Integer.valueOf((String) pinloginerrordata.get(0)) == Constants.PORTAL_RESPONSE_ERROR_CODE_BOX_PLAN_ERROR) {
                                mHttpErrorReason = "Iswronglogininvalidplan";
                            } else {
                                mHttpErrorReason = "InvalidPIN";
                            }
                        } else {
                            mHttpErrorReason = "InvalidPIN";
                        }
                        HttpModel.this.httpError();
                    }
                    ProgressDialogCreate.progressDialogClose();
                }
            }
        });
        t.start();

    }

    /**
     * 部屋のリストを更新するためのHTTP処理
     * @param session
     */
    public void actionGetRoomList(String session) {
        // Runs on the caller's thread and blocks until the reply arrives. mRoomList is replaced
        // with an empty list first, so after any failure callers see no rooms rather than the
        // previous ones.
        mHttpErrorReason = null;
        mRoomList = new ArrayList<RoomList>();
        String responseBody = httpGet(actiongetRoomUrl(session));
        // A flag of 1 parses the rooms, 0 is only logged, and any other value leaves the list
        // empty without a log line.
        int flag = mHttpJsonData.judgeStatus(responseBody);

        if (flag == 1) {
            mRoomList = mHttpJsonData.getRoomListParce(responseBody);

        } else if (flag == 0) {
            Dlog.d(TAG, "部屋が取得できませんでした");
        }
    }

    /**
     * 部屋の状態を更新するためのHTTP処理
     * @param session
     */
    public ArrayList<RoomStatus> actionGetRoomStatus(String session, ArrayList<RoomList> roomList) {
        // Starts as an empty list, which is what callers receive unless judgeStatus reports
        // success.
        ArrayList<RoomStatus> result = new ArrayList<RoomStatus>();
        String url = actionGetRoomStatsuUrl(session, roomList);
        // Cleared after the URL is built but before the request, so afterwards the field reflects
        // only this fetch.
        mHttpErrorReason = null;

        String responseBody = httpGet(url);
        int flag = mHttpJsonData.judgeStatus(responseBody);

        if (flag == 1) {
            result = mHttpJsonData.getRoomStatsu(responseBody);
        } else if (flag == 0) {
            Dlog.d(TAG, "参加者人数が更新できませんでした");
        }
        return result;
    }

    /**
     * トークンを取得するためのHTTP処理
     * @param session
     * @param roomId
     * @param roomName
     */
    public String getToken(String session, String roomId, String roomName) {

        final String url = actionStartUrl(session, roomId);
        // 前回の会議開始で取得したtokenを返さないように、取得前に消しておく
        token = null;

        // The request runs on its own thread, but the join below makes the caller wait, so the
        // method returns only after the reply has been handled.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                String responseBody = httpGet(url);
                int flag = mHttpJsonData.judgeStatus(responseBody);

                if(flag == 1){
                    // token stays null when judgeStatus is not 1; on success it becomes whatever
                    // actionStart returns, which may be empty.
                    token = mHttpJsonData.actionStart(responseBody);
                    if(token.isEmpty()){
                        Dlog.d(TAG, "tokenがありません");
                    }
                } else if(flag == 0){
                    Dlog.d(TAG, "Tokenが取得できませんでした");
                }
            }

        });

        t.start();
        try {
            // If the waiting thread is interrupted, join returns early and token is returned as it
            // stands, null unless the worker has already stored a value, while the worker keeps
            // running.
            t.join();
        } catch (InterruptedException e) {
            e.getStackTrace();
        }

        return token;

    }

    /**
     * ログアウトのHTTP処理
     */
    public void actionLogout(String session){
        // Returns at once without waiting; the outcome is only logged, no dialog is shown, and
        // nothing here resets mHttpErrorReason, although httpGet may still set it on failure.
        final String url = actionLogoutUrl(session);


        // スレッドの起動
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                String responseBody = httpGet(url);
                int flag = mHttpJsonData.judgeStatus(responseBody);

                if(flag == 1){
                    // ログアウト成功時は何もしない
                } else if(flag == 0){
                    Dlog.d(TAG, "I could not log out successfully");
                }
            }
        });

        t.start();
    }

    /**
     * レスポンスコード（200）が返ってきているかの判定処理
     * @param statusCode
     */
    public boolean getResponseCode(int statusCode) {
        // Example: 200 gives true, while 201 or 304 give false.
        Dlog.d(TAG, String.valueOf(statusCode));
        //ステータスコード200＝通信成功
        return (statusCode == HttpStatus.SC_OK);
    }

    /**
     * エラーダイアログの表示処理
     *
     */
    public void httpError() {

        // Posted to the Handler so the dialog is built on its Looper's thread, whatever thread
        // calls this. The key is read when the Runnable runs, not when it is posted, so a request
        // that changes mHttpErrorReason in between changes which dialog appears.
        handler.post(new Runnable() {

            @Override
            public void run() {

                errorDialog = new ErrorDialog(mContext);
                if (mHttpErrorReason != null) {
                    // Each known key selects a dialog through the static ErrorDialog setter before
                    // show; an unknown key shows nothing, even though a dialog object was already
                    // created.
                    switch (mHttpErrorReason) {
                        case "InvalidPIN":
                            ErrorDialog.setErrorDialogSelect("InvalidPINnotification");
                            errorDialog.show();
                            break;
                        case "Iswronglogininvalidplan":
                            ErrorDialog.setErrorDialogSelect("Accountinvalidplan");
                            errorDialog.show();
                            break;
                        case "Iswronglogininformation":
                            ErrorDialog.setErrorDialogSelect("Accountinformationisincorrect");
                            errorDialog.show();
                            break;
                        case "Noaddressassociatedwithhostname":
                            ErrorDialog.setErrorDialogSelect("Theserver'shostnamecannotbefound");
                            errorDialog.show();
                            break;
                    }
                }
            }
        });
    }


    /**
     * Reads the whole response body of an open connection into memory in 8096-byte chunks and
     * decodes it with the platform default charset.
     */
    private String readContent(HttpURLConnection urlConn)
            throws IOException, NullPointerException {

        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;

        try {

            bis = new BufferedInputStream(urlConn.getInputStream());
            baos = new ByteArrayOutputStream();

            byte buf[] = new byte[8096];
            int size = 0;

            // read returns -1 at end of stream; the size check skips reads that returned no bytes.
            while ((size = bis.read(buf)) != -1) {
                if (size > 0) {
                    baos.write(buf, 0, size);
                }
            }


        } catch (NullPointerException e1) {
            // A NullPointerException, such as one from a null connection, is caught here; if it
            // happens before baos is created, the method returns null.
            e1.getStackTrace();
        } finally {

            // Both streams are closed whether or not reading succeeded; closing a
            // ByteArrayOutputStream has no effect, so its bytes can still be read below.
            if (bis != null) {

                try {
                    bis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }

            if (baos != null) {

                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }


        }

        // Null only when setup failed before baos was created.
        if (baos == null) {
            return null;
        } else {
            return new String(baos.toByteArray());
        }

    }

}
