/*
 * Gathers static helpers for Android screens and networking code: storage path lookup, XML
 * logging, connectivity and device checks, timestamp formatting, localized messages for the error
 * codes in Constants, clipboard copy and runtime permission requests. Most methods keep no state.
 * The exception is isClickEvent, whose last-click time is a static field, so every caller in the
 * process shares one debounce window. The check* validators wrap String.matches with the regex
 * constants declared here, so a pattern must match the whole input, and they return false for
 * null.
 */
package jp.co.garveto.itshien.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.permission.PermissionManager;
import jp.co.garveto.itshien.permission.RuntimePermissionModel;

import org.w3c.dom.Document;

public class Utils {
    protected static final String TAG = Utils.class.getName();
    /** ダブルクリックを防ぐインターバル **/
    private static final long CLICK_DELAY = 1000;
    /**
     * Time in milliseconds of the last click isClickEvent accepted. It starts at 0, so the first
     * call always passes, and only accepted clicks update it.
     */
    private static long mOldClickTime;

    //マッチング
    public static final String MATCH_MAIL = "([a-zA-Z0-9][a-zA-Z0-9_.+\\-]*)@(([a-zA-Z0-9][a-zA-Z0-9_\\-]+\\.)+[a-zA-Z]{2,6})";
    /**
     * Two alternatives, each of which must match the whole string. Both start with a prefecture
     * (the listed names, or any two characters other than whitespace and ASCII letters, digits or
     * underscore, followed by 県), then 1 to 6 characters ending in 市, 郡, 区, 町 or 村, then 1 to 20
     * more. Only the first alternative also allows block numbers in ASCII, full-width or kanji
     * digits. Java's default \w and \d are ASCII-only, so Japanese text counts as [^\s\w\d], while
     * ASCII letters in those parts break the match.
     */
    public static final String MATCH_ADRESS = "^((北海道|東京都|(大阪|京都)府|(神奈川|和歌山|鹿児島)県|[^\\s\\w\\d]{2}県)[^\\s\\w\\d]{1,6}[市郡区町村][^\\s\\w\\d]{1,20}[\\d０-９〇一-九十上下東西]+[^\\s'”<）」】]*)|^((北海道|東京都|(大阪|京都)府|(神奈川|和歌山|鹿児島)県|[^\\s\\w\\d]{2}県)[^\\s\\w\\d]{1,6}[市郡区町村][^\\s\\w\\d]{1,20})";
    /**
     * Eleven digits, either hyphenated 3-4-4 as in 090-1234-5678 or unbroken as in 09012345678.
     */
    public static final String MATCH_PHONENMBER1 = "^\\d{3}-\\d{4}-\\d{4}$|^\\d{11}$";
    /**
     * A 3-4-4 number whose prefix is 0, any digit, then 0.
     */
    public static final String MATCH_PHONENMBER2 = "^0\\d0-\\d{4}-\\d{4}$";
    /**
     * Checks only length and characters: 6 to 9, or exactly 12, digits and hyphens in any
     * arrangement. For example, 03-1234-5678 (12 characters) is accepted here.
     */
    public static final String MATCH_PHONENMBER3 = "^[0-9-]{6,9}$|^[0-9-]{12}$";
    /**
     * Hyphenated shorter forms: 1 to 4 digits then 4 digits, as in 1234-5678, or 2 to 5, 1 to 4
     * and 4 digits, as in 01234-567-8901.
     */
    public static final String MATCH_PHONENMBER4 = "^\\d{1,4}-\\d{4}$|^\\d{2,5}-\\d{1,4}-\\d{4}$";
    /**
     * Requires the scheme http, https or ftp, then :// and at least one character from the allowed
     * set. A space or non-ASCII character anywhere after the scheme makes the match fail.
     */
    public static final String MATCH_URL ="^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$";

    /**
     * Gets android internal memory directory.
     * For example, /data/data/[packageName]/files/
     *
     * @param _context application context
     * @return file directory, null if unknown error occurs
     * @throws IOException
     */
    public static String getAndroidInternalMemDir(Context _context) throws IOException
    {
        java.io.File sdCard = _context.getFilesDir();

        if( sdCard != null ) {
            String sdCardString = sdCard.toString();
            // The trailing slash lets callers append a file name directly to the returned path.
            sdCardString = sdCardString + "/";

            Dlog.d( TAG , "file directory = " + sdCardString );

            return sdCardString;
        }
        else
        {
            Dlog.re( "Something went wrong, filesDir is null" );

            // Callers get null rather than an exception when getFilesDir gives null, so they must
            // check before concatenating.
            return null;
        }
    }


    /**
     * Gets android cache directory.
     * For example, /data/data/[packageName]/cache/
     *
     * @param _context application context
     * @return cache directory, null if unknown error occurs
     * @throws IOException
     */
    public static String getAndroidCacheDir(Context _context) throws IOException
    {
        java.io.File sdCard = _context.getCacheDir();

        // Same steps as getAndroidInternalMemDir but without logging: a trailing slash on success,
        // null when getCacheDir gives null.
        if( sdCard != null ) {
            String sdCardString = sdCard.toString();
            sdCardString = sdCardString + "/";

            return sdCardString;
        }
        else
        {
            return null;
        }
    }

    /**
     * XMLを人間が見やすい形に整形し、ログに出力します。
     * @param doc パースされたDocumentインスタンス
     * @return 整形された文字列
     * @throws Exception
     */
    public static final String prettyPrint(final Document doc) throws Exception {
        // An identity Transformer (no stylesheet) serializes the DOM as it is, adding only UTF-8
        // encoding and indentation. Transform failures propagate to the caller as exceptions.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        // The whole serialized text is logged at debug level under TAG and then returned
        // unchanged.
        Log.d(TAG, writer.toString());
        return writer.toString();
    }

    /**
     * Wifi接続が有効かどうか判定します。
     * @param context アプリケーションコンテキスト
     * @return Wifi接続時：ture 切断時・接続状態不明：false
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing Wi-Fi NetworkInfo both yield false instead
        // of throwing.
        NetworkInfo wifi = (cm != null) ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        return (wifi == null) ? false : wifi.isConnected();
    }


    /**
     * UNIX時間を 一般的な表記に変換します.
     * <p>
     * (ex:10月14日09:09)
     *
     * @param unixTime unix時間
     * @return 日付
     */
    public static String unixTimeStampConvert(long unixTime) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds (60 becomes 60000). Fields are
        // then read in the device's default time zone.
        calendar.setTimeInMillis(unixTime * 1000L);
        // Calendar.MONTH is zero-based (January is 0), hence the +1. Month and day stay unpadded,
        // while hour and minute go through timeStampAddZero, giving e.g. 3月5日07:04.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String date = String.valueOf( month + "月" + //時間の合成
                day + "日" +
                timeStampAddZero(hour) + ":" +
                timeStampAddZero(minutes));
        return date;
    }


    /**
     * Pads a value to two digits: 7 becomes "07" and 12 stays "12". Inputs are hour or minute
     * fields, so they are never negative here.
     */
    private static String timeStampAddZero(int time) {

        String t = "";

        if (time < 10) {
            t = String.valueOf(time);
            t = "0" + t;
            Dlog.d(TAG,t);
        } else {
            t = String.valueOf(time);
            Dlog.d(TAG,t);
        }

        return t;
    }


    /**
     * subject（Contact）から"scip:"と";transport=TLS"を削除します
     * @param subject 削除したい文字列
     * @return 削除後の文字列
     */
    public static String uriExtract(String subject) {
        // Every occurrence of both substrings is removed, not only a leading or trailing one. Null
        // yields an empty string rather than null.
        return subject != null ? subject.replace("scip:", "").replace(";transport=TLS", "") : "";
    }


    public static boolean isLegacyPID(String pid) {

        boolean isLegacyPID = false;

        // pid must not be null, because startsWith is called on it. The test is a plain prefix
        // match against Constants.LEGACYPIDFORMAT.
        if (pid.startsWith(Constants.LEGACYPIDFORMAT)) {
            isLegacyPID = true;
        }

        return isLegacyPID;
    }

    /**
     * 共通エラーレスポンスに関するエラーメッセージを取得
     * @param context アプリケーションコンテキスト
     * @param code エラーコード
     * @return エラーメッセージ
     */
    public static String getGeneralErrorMessageString(Context context, int code) {
        // Several error codes share one message. Each case group returns a string resource, and
        // any code not listed falls through to the default.
        switch (code) {
            //R.string.JOIN_FAILED_ALERT_MESSAGE_TIMEOUTが割り当てられているエラーコード
            case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_ESTABLISHED_TIMEOUT_CONNECTION_CLOSE_FAILED:
            case Constants.V5ErrorReason.V5_CONFERENCE_CLIENT_ESTABLISHED_TIMEOUT_CONNECTION_CLOSE_FAILED_STATUS_RECONNECTING:
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_TIMEOUT);

            //R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_NO_SCREEN_NAME_PROVIDEDが割り当てられているエラーコード
            case Constants.V5ErrorReason.V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_DISPLAY_NAME:
            case Constants.V5ErrorReason.V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_DISPLAY_NAME_AND_CONFERENCE_PW:
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_NO_SCREEN_NAME_PROVIDED);

            //R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_INVALID_SCREEN_NAME_PROVIDEDが割り当てられているエラーコード
            case Constants.V5ErrorReason.V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_INVALID_DISPLAY_NAME:
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_INVALID_SCREEN_NAME_PROVIDED);

            //R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_LOCKEDが割り当てられているエラーコード
            case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_CONFERENCE_LOCKED:
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_LOCKED);

            //R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_NO_CAPACITYが割り当てられているエラーコード
            case Constants.V5ErrorReason.V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_NO_VACANCY:
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_REASON_NO_CAPACITY);

            // Unknown codes get the generic message with the number appended directly: code 42
            // yields that message followed by "42", with no separator.
            default:
                //エラーコード付きのメッセージを表示
                return context.getString(R.string.JOIN_FAILED_ALERT_MESSAGE_WITH_ERROR_CODE) + String.valueOf(code);
        }
    }


    public static String getRecordingErrorMessageString(Context _context, int errorCode) {

        // Each recording error code maps to exactly one resource. Codes not listed leave the
        // switch and reach the empty string below, so an unmapped code gives an empty message
        // rather than a generic one.
        switch (errorCode) {
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_CANCELED :
                return _context.getString(R.string.RECORDING_FAILED_204);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_REQUEST_START_RECORD_NACK_NO_CONFERENCE_LOGIN_USER_SHORTAGE :
                return _context.getString(R.string.RECORDING_FAILED_403);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_REQUEST_START_RECORD_NACK_NO_CONFERENCE_VIDEO_RECORDING :
                return _context.getString(R.string.RECORDING_FAILED_405);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_TIMEOUT :
                return _context.getString(R.string.RECORDING_FAILED_408);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_PORTAL_SERVER_ERROR :
                return _context.getString(R.string.RECORDING_FAILED_500);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_RECORDING_SERVER_CAPACITY_SHORTAGE :
                return _context.getString(R.string.RECORDING_FAILED_507);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_VIDYO_SERVER_ERROR :
                return _context.getString(R.string.RECORDING_FAILED_502);
            case Constants.V5RecordingErrorReason.V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_RECORDING_SERVER_BUSY :
                return _context.getString(R.string.RECORDING_FAILED_503);
        }

        return "";
    }



    /**
     * バージョン名を取得
     * @param context アプリケーションコンテキスト
     * @return バージョン名
     */
    //パッケージ情報からバージョン名を取得
    public static String getVersionName(Context context) {
        String ret = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the app's own package. If NameNotFoundException is thrown, the stack trace
            // is printed and the empty string set above is returned.
            ret = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     *バージョンコードを取得
     * @param context アプリケーションコンテキスト
     * @return バージョンコード
     */
    //パッケージ情報からバージョンコードを取得
    public static int getVersionCode(Context context) {
        int ret = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Same lookup as getVersionName; on NameNotFoundException the result stays 0.
            ret = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 端末の種類判定
     * @param context アプリケーションコンテキスト
     * @return pad:true phone:false
     */
    //画面サイズから、タブレットかスマートフォンか判別(正確ではないので注意)
    public static boolean isTablet(Context context) {
        //端末サイズ取得
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        //px to dp　密度倍率(xhdpi=2.0,hdpi=1.5, mdpi=1.0)
        float sw = metrics.widthPixels / metrics.density;
        // Pixels are divided by density to get dp. For example, 1080x1920 at density 3.0 is
        // 360x640 dp (phone), while 1600x2560 at 2.0 is 800x1280 dp (tablet).
        float sh = metrics.heightPixels / metrics.density;

        //狭い方を基準にする
        float baseSize = sw;
        // Basing the test on the narrower side makes the result independent of orientation:
        // 640x360 dp is judged on 360, just like 360x640.
        if (sw > sh) {
            baseSize = sh;
        }
        //720dp以上かどうかを判定する
        if(baseSize >= 720){
            //タブレット
            return true;
        }else{
            //スマートフォン
            return false;
        }
    }

    /**
     *幅が高さより広いかを判定する
     * @param   w  幅
     * @param   h  高さ
     * @return  幅の方が広い場合true それ以外false
     */
    public static boolean isWide(int w, int h) {
        // The comparison is strict, so a square (w equal to h) counts as not wide.
        return (w > h);
    }

    /**
     * ダブルタップを防ぐよう
     * @return 有効なクリック:true 連続クリック:false
     */
    public static boolean isClickEvent(){
        //クリック後、CLICK_DELAY以内の連続クリックであるfalseを返す
        //クリック後、CLICK_DELAY以上の連続クリックであるtrueを返し、タイマーをリセット
        long time = System.currentTimeMillis();
        // Worked timing: a click at t=0 is accepted, one at t=500 is rejected, and one at t=1000
        // is accepted again. Rejected clicks do not move mOldClickTime, so rapid tapping cannot
        // extend the blocked window.
        if(time-mOldClickTime < CLICK_DELAY){
           return false;
        }else{
           mOldClickTime = time;
            return true;
        }
    }

    /**
     * クリップボードにコピー
     * @param context アプリケーションコンテキスト
     * @param string コピーする文字列
     * @return 成功:true 失敗:false
     */
    public static boolean copyAndPaste(Context context, String string){
        Dlog.d(TAG, "copy to " + string);
        // Uses the legacy android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cbm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null or empty strings return false and leave the clipboard as it was. Anything else is
        // copied and reported as success.
        if (string != null && !"".equals(string)) {
                cbm.setText(string);
                return true;
        }
        return false;
    }

    /**
     * URLのフォーマットを確認
     * @param url
     * @return true false
     */
    public static boolean checkUrl(String url){

        if ( url != null ) {
            // String.matches tests the whole input, so leading or trailing spaces make an
            // otherwise valid URL fail.
            if(  url.matches(MATCH_URL)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * メールアドレスかどうか(ドメイン重視)
     * @param mail
     * @return true false
     */
    public static boolean checkMailAdress(String mail){

        if ( mail != null ) {
            // Every domain label before the 2 to 6 letter ending needs at least two characters, so
            // a one-character label is rejected. The local part must start with a letter or digit.
            if(  mail.matches(MATCH_MAIL)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * 住所かどうか
     * @param adress
     * @return true false
     */
    public static boolean checkAdress(String adress){
        if ( adress != null ) {
            // Text before the prefecture makes the match fail. After the block numbers, only
            // characters other than whitespace, quotes and closing brackets may follow.
            if(  adress.matches(MATCH_ADRESS)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * 電話番号かどうか
     * @param phoneNumber
     * @return true false
     */
    public static boolean checkPhoneNumber(String phoneNumber){

        if ( phoneNumber != null ) {
            // Patterns are tried in order and the first match returns true. The fourth is reached
            // only for strings the first three reject, such as 01234-567-8901 (14 characters, too
            // long for the third).
            if(  phoneNumber.matches(MATCH_PHONENMBER1)){
                return true;
            }else if(  phoneNumber.matches(MATCH_PHONENMBER2)){
                return true;
            }else if(  phoneNumber.matches(MATCH_PHONENMBER3)){
                return true;
            }else if(  phoneNumber.matches(MATCH_PHONENMBER4)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * 指定のランタイムパーミッションが許可されているか確認し、未許可のものを要求する
     * @param activity アプリケーションアクティビティ
     * @return 要求:true otherwise:false
     * @throws Exception
     */
    public static boolean confrimRuntimePermission(Activity activity) throws Exception {

        // Becomes true only when a request is actually issued. Below API level M nothing is
        // requested, so the result is false even if permissions are missing.
        boolean requestFlag = false;//許可を要求した場合true
        ArrayList notPermittedList = new ArrayList();

        // Every entry of RuntimePermissionModel.runtimePermissions for which
        // PermissionManager.hasSelfPermissions returns false is collected; granted ones are only
        // logged.
        for (int i = 0; i < RuntimePermissionModel.runtimePermissions.length; i++) {
            //指定のパーミッションの許可状態を確認
            if (PermissionManager.hasSelfPermissions(activity, RuntimePermissionModel.runtimePermissions[i])) {

                //許可されている
                Dlog.d(TAG, RuntimePermissionModel.runtimePermissions[i] + "許可状態");
            }else{
                //許可されていない
                notPermittedList.add(RuntimePermissionModel.runtimePermissions[i]);
            }
        }
        //未許可のパーミッションが存在する
        if (notPermittedList.size() != 0) {
            //要求のパーミッションを設定
            String[] permissionArray = new String[notPermittedList.size()];
            // The raw ArrayList is copied element by element into a String[] because
            // requestPermissions takes an array.
            for (int i = 0; i < notPermittedList.size(); i++) {
                permissionArray[i] = (String)notPermittedList.get(i);
            }
            //要求コードの生成
            int checkSelfPermissionCode = 1000;

            //要求ダイアログを表示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is asynchronous: the outcome arrives in the activity's
                // onRequestPermissionsResult with request code 1000. So true means the dialog was
                // requested, not that permission was granted.
                activity.requestPermissions(permissionArray, checkSelfPermissionCode);
                requestFlag = true;
            }

        }

        //要求しなかった場合falseが返る
        return requestFlag;
    }

}
