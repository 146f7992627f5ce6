/*
 * Holds the app's shared literal values: portal result codes, string keys for stored settings and
 * for values passed between screens, integer event codes for dispatching conference and chat
 * events, dialog and fragment tags, video size and bandwidth presets, and nested classes that
 * group reason codes and modes. No logic runs here; other code compares against these values. A
 * number means something only within its own group, since values such as 0, 403, 500 and 10000
 * recur across groups. Static final primitives and strings are compiled into each class that uses
 * them, so changing one means recompiling those users; the non-final video fields are mutable
 * shared state.
 */
package jp.co.garveto.itshien.util;

public class Constants {

    /**
     * Portal error codes. The values are sparse (1, 2, 100, 101, 310, 1000), so code that turns
     * them into messages needs a switch or a map, not an array index.
     */
    public static final int PORTAL_RESPONSE_ERROR_CODE_INVALID_AUTH_TOKEN = 1;
    public static final int PORTAL_RESPONSE_ERROR_CODE_METHOD_NOT_FOUND = 2;
    public static final int PORTAL_RESPONSE_ERROR_CODE_PARAMETER_ERROR = 100;
    public static final int PORTAL_RESPONSE_ERROR_CODE_OBJECT_NOT_FOUND = 101;
    public static final int PORTAL_RESPONSE_ERROR_CODE_LOGIN_FAILED = 1;
    public static final int PORTAL_RESPONSE_ERROR_CODE_DATABASE_ERROR = 1000;
    public static final int PORTAL_RESPONSE_ERROR_CODE_BOX_PLAN_ERROR = 310;

    /**
     * デフォルト URL
     */
    public static final String DEFAULTSERVERNAME="https://video-portal.example/";
    /**
     * Action identifiers. The string value is what gets compared, not the field name, so
     * ACTIONLOGUINURL carries "ACTIONLOGIN" and ACTIONROOMSTATE carries "ACTIONGETROOMSTATSU".
     */
    public static final String ACTIONSTARTURL="ACTIONSTART";
    public static final String ACTIONLOGUINURL="ACTIONLOGIN";
    public static final String ACTIONGETROOMLISTURL="ACTIONGETROOM";
    public static final String ACTIONLOGOUT="ACTIONLOGOUT";
    public static final String ACTIONROOMSTATE="ACTIONGETROOMSTATSU";
    public static final String ACTIONPINCODELOGUIN="ACTIONPINCODELOGUIN";

    /**
     * Message tokens written as one run of letters with no spaces; matching against them relies on
     * exact, case-sensitive string equality.
     */
    public static final String LOGUINFIELD="Accountinformationisincorrect";
    public static final String LOGUININFOERROR="Iswronglogininformation";
    public static final String LOGUININVALIDPLANERROR="Iswronglogininvalidplan";
    public static final String INVALIDPIN="InvalidPIN";
    public static final String INVALIDPINCODE="InvalidPINnotification";

    public static final String LOGUINFIELDINVALIDPLAN = "Accountinvalidplan";

    /**
     * Network failure tokens, kept apart from the login tokens above; the last one keeps its
     * apostrophe, so a comparison must include it.
     */
    public static final String ERRORCOMMUNICATIONIMPOSSIBLE="Communicationimpossible";
    public static final String NOADDRESSASSOCIATED="Noaddressassociatedwithhostname";
    public static final String SERVERCANNOTBEFOUND="Theserver'shostnamecannotbefound";


    /**
     * Setting keys. A lookup matches the string value, so editing a value such as "SERVERNAME"
     * orphans anything already stored under the old string, even if the field name stays the same.
     * All values in this group are distinct, and whether a value carries an SP_ prefix makes no
     * difference to lookup.
     */
    public static final String SP_SERVERNAME="SERVERNAME";
    public static final String SP_ACOUNTID="ACOUNTID";
    public static final String SP_PASSWORD="PASSWORD";
    public static final String SP_USEPROXY="USEPROXY";
    public static final String SP_PROXYSERVER="PROXYSERVER";
    public static final String SP_PROXYPORT="PROXYPORT";
    public static final String SP_PROXYAUTH="PROXYAUTH";
    public static final String SP_PROXYUSERNAME="PROXYUSERNAME";
    public static final String SP_PROXYPASSWORD="PROXYPASSWORD";
    public static final String SP_MIKESTATES="MIKESTATES";
    public static final String SP_SPEAKERSTATES="SPEAKERSTATES";
    public static final String SP_CAMERASTATES="CAMERASTATES";
    public static final String SP_EXPANSION="SP_EXPANSION";
    public static final String SP_ACCOUNTINFOCHECKD="ACCOUNTINFOCHECKD";
    public static final String SP_TCPCONNECT="CPCONNECT";
    public static final String SP_HINTDIALOG ="SP_HINTDIALOG";
    // インカメ
    public static final String SP_CAMERA_FACING_FRONT_EV ="SP_CAMERA_FACING_FRONT_EV";
    // アウトカメ
    public static final String SP_CAMERA_FACING_BACK_EV ="SP_CAMERA_FACING_BACK_EV";
    // 帯域調整の選択番号
    public static final String SP_QUALITYLISTPOSITION = "QUALITYLISTPOSITION";
    /**
     * Companion keys to the selection number above. The bandwidth, send, receive, up-zone and
     * down-zone values each live under their own key, so updating one without the others can leave
     * them out of step.
     */
    public static final String SP_QUALITYLISTBANDWIDTHVALUE = "QUALITYLISTBANDWIDTHVALUE";
    public static final String SP_QUALITYLISTSENDBANDVALUE ="QUALITYLISTSENDBANDVALUE";
    public static final String SP_QUALITYLISTRECVBANDVALUE ="QUALITYLISTRECVBANDVALUE";
    public static final String SP_QUALITYUPZONEVALUE="QUALITYUPZONEVALUE";
    public static final String SP_QUALITYDOWNZONEVALUE="QUALITYDOWNZONEVALUE";
    // カメラ選択
    public static final String SP_CAMERA_DEVICEID = "SP_CAMERA_DEVICEID";
    // 通知設定保持
    public static final String SP_NOTIFICATION = "SP_NOTIFICATION";
    // 選択された部屋の保持
    public static final String SP_ROOMDETAILNAME="ROOMDETAILNAME";
    // プロトコル選択設定値
    public static final String SP_SCHEME_FLAG = "SP_SCHEME_FLAG";
    // https 接続時のhost設定値
    public static final String SP_SCHEME_HOST = "SP_SCHEME_HOST";
    // 表示名保持
    public static final String SP_DISPLAYNAMEDRAW = "SP_DISPLAYNAMEDRAW";
    // BandWidth Logic Selected Value
    public static final String SP_UPDOWNCHECKEDID = "SP_UPDOWNCHECKEDID";
    // DownBandWidth Logic Selected Value
    public static final String SP_DOWNCHECKEDID = "SP_DOWNCHECKEDID";

    // 開発モードの制御
    public static final String SP_DEVELOP_MODE = "SP_DEVELOP_MODE";
    // 開発モードの表示位置
    public static final String SP_DEVELOP_MODE_POSITION = "SP_DEVELOP_MODE_POSITION";
    // 開発モードのログレベル
    public static final String SP_DEVELOP_MODE_LOG_LEVEL = "SP_DEVELOP_MODE_LOG_LEVEL";
    // 選択されたレイアウト
    public static final String SP_VIDEO_LAYOUT_MODE_NAME = "SP_VIDEO_LAYOUT_MODE_NAME";

    public static final String RJCT_ROOM = "RJCTROOM";

    /**
     * Keys for values passed between screens. Sender and receiver must use the same constant, and
     * the twelve values in this block are all distinct.
     */
    public static final String PUTEXTRA_ID_SESSION="SESSION";
    public static final String PUTEXTRA_ID_TOKEN="TOKEN";
    public static final String PUTEXTRA_ID_USERNAME="USERNAME";
    public static final String PUTEXTRA_ID_ROOMLIST="ROOMLIST";
    public static final String PUTEXTRA_ID_MEMBER_NAME = "MEMBERNAME";
    public static final String PUTEXTRA_ID_CUSTOMER_NAME="CUSTOMER_NAME";
    /**
     * Belongs to the key block above even without the PUTEXTRA_ID_ prefix. Its value
     * "PINCODELOGIN" differs from the value of ACTIONPINCODELOGUIN, so the two cannot be swapped.
     */
    public static final String PINCODE_LOGINFLAG="PINCODELOGIN";
    public static final String PUTEXTRA_ID_ROOMNAME="ROOMNAME";
    public static final String PUTEXTRA_ID_CAMERASTATSU="CAMERASTATSU";
    public static final String PUTEXTRA_ID_MIKESTATSU="MIKESTATSU";
    public static final String PUTEXTRA_ID_SPEAKERSTATSU="SPEAKERSTATSU";
    public static final String PUTEXTRA_ID_ROOMID="ROOMID";

    /**
     * A two-value selector, 0 and 1. Both numbers are reused elsewhere in this class, so only the
     * calling context tells which group a 0 or 1 belongs to.
     */
    public static final int RESOURCE = 0;
    public static final int COLOR = 1;

    /**
     * Event codes for one dispatch channel. Values 3 through 49 run consecutively without repeats,
     * then jump to 100 and 121. A new event needs an unused number: switch case labels must
     * differ, so a duplicate fails to compile wherever both land in the same switch.
     */
    public static final int CHAT_MESSAGE = 3;
    public static final int CHAT_LOG_MESSAGE = 4;
    public static final int CHAT_ERRORMESSAGE = 5;
    public static final int CONFERENCE_JOINED=6;

    public static final int SESSION_LINKED=7;
    public static final int PARTICIPANT_JOINED = 8;
    public static final int PARTICIPANT_LEAVED = 9;
    public static final int PARTICIPANT_UPDATE = 10;


    public static final int THEFIRST_PARTICIPANT = 11;
    public static final int RCV_REJECTPARTICIPANT = 12;//ask the kicked user to leave
    public static final int PASTTIMESTART = 13;
    public static final int PASTTIMESTOP = 14;
    public static final int INVAITEMAIL = 15;
    public static final int CONFERENCEUPDATE=16;
    public static final int CONFERENCE_RECONNECT=17;
    public static final int JOINCONFERENCE_FAILED = 18;
    public static final int LEAVECONFERENCE = 19;

    public static final int RCVREQ = 20;
    public static final int BEGINSESSIONFIELD = 21;
    public static final int CONFERENCEENDTIMEOVERNOTICE = 22;
    public static final int REMOTESOURCEREMOVE = 23;

    public static final int SELECTPARTICIPANTUPDATE = 24;
    public static final int ADDSHARE = 25;
    public static final int REMOVESHARE = 26;
    public static final int CONFERENCE_STATISTICS_NOTICE = 27;
    public static final int RESULT_RECORD_STATSU = 28;

    /**
     * The ENQUATE event codes take six consecutive values, 29 through 34.
     */
    public static final int ENQUATEQUESTIONSTART=29;
    public static final int ENQUATEAGREGATE=30;
    public static final int ENQUATEAGGRAGATEFINISH=31;
    public static final int ENQUATEFINISH=32;
    public static final int ENQUATEPAUSE=33;
    public static final int ENQUATERESUME=34;


    /**
     * Rejections of recording start and stop requests get their own codes, 35 and 36, separate
     * from the recording status result at 28.
     */
    public static final int REQUEST_RECORDING_START_NACK = 35;
    public static final int REQUEST_RECORDING_STOP_NACK= 36;



    public static final int VERSION_UNMATCHED= 37;


    /**
     * Pointer results come in pairs with the positive result on the even number: 38/39 for
     * approval, then ack/nack at 40/41, 42/43 and 44/45.
     */
    public static final int REMOTEPOINTERAPPROVAL= 38;
    public static final int REMOTEPOINTERDISAPPROVAL= 39;

    public static final int REQUESTREMOTEPOINTERACK= 40;
    public static final int REQUESTREMOTEPOINTERNACK= 41;
    public static final int REREASEREMOTEPOINTERACK=42;
    public static final int REREASEREMOTEPOINTERNACK=43;
    public static final int REMOTEPOINTERACK=44;
    public static final int REMOTEPOINTERNACK=45;

    public static final int LEGACYCALLOUTRESULT=46;
    public static final int PARTICIPANTLIMIT=47;
    public static final int CPUWARNING=48;
    public static final int STREAMALARMINFO=49;

    /**
     * The raw frame event sits at 100, well above the 3–49 block, so that block can grow up to 99
     * before it collides.
     */
    public static final int RAWFRAMERECEVE=100;

    public static final int REMOTESOURCERADD=121;

    /**
     * Ordered states 0 through 5 with the shared state last, so a test such as value >
     * PARTICIPANTS_NO_FOUR picks out only PARTICIPANTS_SHARED.
     */
    public static final int PARTICIPANTS_NOBADY = 0;
    public static final int PARTICIPANTS_NO_SELF = 1;
    public static final int PARTICIPANTS_NO_TWO = 2;
    public static final int PARTICIPANTS_NO_THREE = 3;
    public static final int PARTICIPANTS_NO_FOUR = 4;
    public static final int PARTICIPANTS_SHARED = 5;

    /**
     * Dialog selectors 0–5 with no gaps, so they can index a six-entry list directly.
     */
    public static final int DIALOGINFOMATIONSERVERSETTHING = 0;
    public static final int DIALOGINFOMATIONLICENSE = 1;
    public static final int DIALOGINFOMATIONAPPVERSION = 2;
    public static final int DIALOGIMAGEQUALITY = 3;
    public static final int DIALOGUPPICKER = 4;
    public static final int DIALOGDOWNPICKER = 5;

    /**
     * Notification kinds 0–4 with no gaps, so a five-element array indexed by kind covers every
     * one.
     */
    public static final int NOTICE_KIND_CHAT = 0;
    public static final int NOTICE_KIND_PARTICIAPNTSJOIN = 1;
    public static final int NOTICE_KIND_PARTICIPANT_LEAVED = 2;
    public static final int NOTICE_KIND_REMAINTIME_MESSAGE = 3;
    public static final int NOTICE_KIND_END_TIME_ORVER = 4;

    /**
     * Static nested class, so callers write Constants.LINK.LINK_MAIL. Its values 0–3 overlap the
     * notification kinds above, so the two kinds of value must not be mixed.
     */
    public static class LINK {
        public static final int LINK_URL = 0;
        public static final int LINK_MAIL = 1;
        public static final int LINK_MAP = 2;
        public static final int LINK_PHONENUMBUR = 3;
    }


    public static final int NO_LIMIT = 10000;

    /**
     * The camera has three states (front 0, back 1, off 2), while mike, speaker and pointer have
     * two, with ON at 0 and OFF at 1. A value of 1 therefore means off for audio but the back
     * camera for video.
     */
    public static final int CAMERA_STATUS_IN = 0;
    public static final int CAMERA_STATUS_BACK  = 1;
    public static final int CAMERA_STATUS_OFF = 2;
    public static final int MIKE_STATUS_ON = 0;
    public static final int MIKE_STATUS_OFF  = 1;
    public static final int SPEAKER_STATUS_ON = 0;
    public static final int SPEAKER_STATUS_OFF  = 1;

    public static final int POINTER_STATUS_ON = 0;
    public static final int POINTER_STATUS_OFF  = 1;

    public static final String CONFERENCEPASSWORD="CONFERENCEPASSWORD";
    public static final String INVALID_PASSWORD = "INVALID_PASSWORD";

    /**
     * Drawer positions run 0–13 with no gaps, with separators at 0, 3, 7, 10 and 12. Inserting an
     * entry means renumbering every entry after it; for example, EXIT would move from 13 to 14.
     */
    public static final int DRAWER_MENU_INDEX_SEPARATOR1 = 0;
    public static final int DRAWER_MENU_INDEX_VIDEO = 1;
    public static final int DRAWER_MENU_INDEX_CHAT = 2;
    public static final int DRAWER_MENU_INDEX_SEPARATOR2 = 3;
    public static final int DRAWER_MENU_INDEX_INVITE = 4;
    public static final int DRAWER_MENU_INDEX_RECORDING = 5;
    public static final int DRAWER_MENU_INDEX_LEGACY = 6;
    public static final int DRAWER_MENU_INDEX_SEPARATOR3 = 7;
    public static final int DRAWER_MENU_INDEX_INFORMATION = 8;
    public static final int DRAWER_MENU_INDEX_PARTICIPANT = 9;
    public static final int DRAWER_MENU_INDEX_SEPARATOR4 = 10;
    public static final int DRAWER_MENU_INDEX_SETTINGS = 11;
    public static final int DRAWER_MENU_INDEX_SEPARATOR5 = 12;
    public static final int DRAWER_MENU_INDEX_EXIT = 13;

    /**
     * Declared without static, but its fields are compile-time constants, which Java allows in an
     * inner class. They read as Constants.TextureIDs.TEXTUREID_0 without any instance, and the
     * five IDs run 0–4.
     */
    public class TextureIDs {
        public static final int TEXTUREID_0 = 0;
        public static final int TEXTUREID_1 = 1;
        public static final int TEXTUREID_2 = 2;
        public static final int TEXTUREID_3 = 3;
        public static final int TEXTUREID_4 = 4;
    }

    public static final String KICKCONFRIM = "KICKCONFRIM";

    public static final String INVITEMAILSUCSESS = "INVITEMAILSUCSESS";

    /**
     * Fragment tag strings in class-name form, matched exactly, so a lookup must spell the tag as
     * stored here. VIDEOFRAGMENTFLAG is a different sort of key, written in upper case.
     */
    public static final String WHITEBOARDFRAGMENT="WhiteBoardFragment";

    public static final String CHATFRAGMENT="ChatFragment";
    public static final String VIDYOFRAGMENT="VidyoFragment";
    public static final String QUICKENQUTEFRAGMENT="QuickEnqeteFragment";
    public static final String VIDEOFRAGMENTFLAG="VIDEOFRAGMENTFRAG";

    /**
     * Dialog tags are lowercase words except COFERENCEERRORREASONDIALOG, whose value repeats its
     * own name. Each tag differs from the others, so finding a dialog by tag returns the intended
     * one.
     */
    public static final String SETTINGDIALOG = "setting";
    public static final String LICENSEDIALOG = "license";
    public static final String APPVERSIONDIALOG = "appversion";
    public static final String CONFERENCEINFODIALOG = "conferenceinfo";
    public static final String CONFERENCEPARTICIPANTSLISTDIALOG = "conferenceparticipantslist ";
    public static final String CONFERENCEINVITEDIALOG = "conferenceinvite";
    public static final String CONFERENCEEXITROOMDIALOG = "conferenceroomexit";
    public static final String CONFERENCESETTINGDIALOG = "conferencesetting";
    public static final String COFERENCEERRORREASONDIALOG = "COFERENCEERRORREASONDIALOG";

    /**
     * Drawer state key, followed by its two possible values, "CLOSED" and "OPEN".
     */
    public static final String DRWERSTATECHANGE = "DrwerStaetChange";
    public static final String DRWERSTATECLOSED = "CLOSED";
    public static final String DRWERSTATEOPEND = "OPEN";
    public static final String CONFERENCENAMECHANGE = "CONFERENCENAMECHANGED";

    public static final String LEGACYPIDFORMAT = "PID-Legacy-";

    /**
     * Leave-reason tokens: time-up, forced termination and reservation end each have their own
     * string.
     */
    public static final String CONFERENCETIMEUP = "CONFERENCETIMEUP";
    public static final String CONFERENCELEAVEREAZONFORCEDTERMINATION = "CONFERENCELEAVEREAZONFORCEDTERMINATION";

    public static final String CONFERENCELEAVEREAZONRESERVE = "CONFERENCELEAVEREAZONRESERVE";

    /**
     * 80000 is an exact multiple of the 1000 interval below (80 intervals), so a countdown stepped
     * by that interval lands exactly on zero.
     */
    public static final int ConferenceTimeOver =80000;

    public static final int ConferenceTimeOverInterVal=1000;

    /**
     * Not final, unlike most fields here. It is read at run time rather than copied into callers,
     * and any assignment changes it for every user in the process.
     */
    public static int kMillisec = 1000;
    //
    // video size
    //
    public static int kPreferSizeForSharing = 1200;
    /**
     * Participant sizes step by 120: low 120, mid 240 (twice low) and high 360 (three times low).
     * The sharing size of 1200 is ten times the low size. All are mutable statics, so a
     * reassignment anywhere affects every later reader.
     */
    public static int kPreferSizeForParticipantLow  = 120;
    public static int kPreferSizeForParticipantMid  = 240;
    public static int kPreferSizeForParticipantHigh = 360;
    //
    // video framerate
    //
    public static int kPreferFrameRateForSharing = 15;
    /**
     * Sharing runs at half the participant framerate, 15 against 30.
     */
    public static int kPreferFrameRateForParticipant = 30;
    //
    // Max Participants to Render
    //
    public static int numberOfMaxShowingVideo = 4;

    /**
     * PROJECTMODE.PROJECTMODE holds the selected mode and equals OEM (2). Code comparing it with
     * CLOUD (1) therefore takes the non-cloud branch until this value is changed and the users are
     * recompiled.
     */
    public static class PROJECTMODE {
        public static final int CLOUD = 1;
        public static final int OEM = 2;
        public static final int PROJECTMODE = 2;
    }

    /**
     * Call-out protocol names as lowercase strings, used in comparisons as written.
     */
    public static class CallOutTypes {
        public static final String H_323 = "h323";
        public static final String SIP = "sip";
    }

    public static class RectDirection {
        public static final int DOWN = 111;
        public static final int LEFT = 111;
        public static final int RIGHT = 0;
        public static final int UP = 0;
    }

    /**
     * These log-level settings are enumerated values, not bit flags. INFO (1) | ERROR (2) gives 3,
     * which is DEBUG, while the INFO and ERROR combination is 4. Pick a combination by its
     * constant; do not build one with bitwise OR.
     */
    public static class V5DevelopMode {
        public static final int DEV_MODE_LOG_NONE = 0;
        public static final int DEV_MODE_LOG_INFO = 1;
        public static final int DEV_MODE_LOG_ERROR = 2;
        public static final int DEV_MODE_LOG_DEBUG = 3;
        public static final int DEV_MODE_LOG_INFO_ERROR = 4;
        public static final int DEV_MODE_LOG_INFO_DEBUG = 5;
        public static final int DEV_MODE_LOG_ERROR_DEBUG = 6;
        public static final int DEV_MODE_LOG_INFO_ERROR_DEBUG = 7;
        public static final String DEV_MODE_PASSWORD = "log";
    }

    /**
     * Recording failure reasons with sparse values (204, 403, 405, 408, 500, 502, 503, 507). 403
     * and 500 also appear in V5ErrorReason with other meanings, so read a reason against the class
     * that matches its event.
     */
    public static class V5RecordingErrorReason {
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_CANCELED = 204;
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_PORTAL_SERVER_ERROR = 500;
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_RECORDING_SERVER_BUSY = 503;
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_RECORDING_SERVER_CAPACITY_SHORTAGE = 507;
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_TIMEOUT = 408;
        public static final int V5_CONFERENCE_RESULT_RECORD_STATUS_REASON_VIDYO_SERVER_ERROR = 502;
        public static final int V5_CONFERENCE_RESULT_REQUEST_START_RECORD_NACK_NO_CONFERENCE_LOGIN_USER_SHORTAGE = 403;
        public static final int V5_CONFERENCE_RESULT_REQUEST_START_RECORD_NACK_NO_CONFERENCE_VIDEO_RECORDING = 405;
    }

    /**
     * Leave and error reasons fall into ranges: 200–604 for closes from the server, 31120–31240
     * for client connection and send errors, and 10000–14030 for portal requests grouped by
     * thousand (11xxx join, 12xxx invite mail, 13xxx prepare join, 14xxx start session). After
     * those come 23600–23800 for the out events listed last, and 60000 for a successful leave.
     */
    public static class V5ErrorReason {
        public static final int V5_APP_LEAVE_CONFERENCE_REASON_SUCCESS = 60000;
        public static final int V5_CONFERENCE_CLIENT_CLOSE_CONNECTION_TO_ESTABLISHED_TIMEOUT_RECONNECT = 31170;
        public static final int V5_CONFERENCE_CLIENT_CLOSE_FROM_SERVER_REASON_UNKNOWN = 31180;
        public static final int V5_CONFERENCE_CLIENT_CLOSE_FROM_SERVER_TIMEOUT = 31150;
        public static final int V5_CONFERENCE_CLIENT_ESTABLISHED_TIMEOUT_CONNECTION_CLOSE_FAILED = 31130;
        public static final int V5_CONFERENCE_CLIENT_ESTABLISHED_TIMEOUT_CONNECTION_CLOSE_FAILED_STATUS_RECONNECTING = 31140;
        public static final int V5_CONFERENCE_CLIENT_EVENT_TYPE_LOCK_CONFERENCE_SENDING_ERROR = 31220;
        public static final int V5_CONFERENCE_CLIENT_EVENT_TYPE_REJECT_PARTICIPANT_SEND_ERROR = 31210;
        public static final int V5_CONFERENCE_CLIENT_EVENT_TYPE_REMOVE_FROM_CONFERENCE_SEND_ERROR = 31200;
        public static final int V5_CONFERENCE_CLIENT_EVENT_TYPE_SEND_MESSAGE_SENDING_ERROR = 31190;
        public static final int V5_CONFERENCE_CLIENT_EVENT_TYPE_UPDATE_CONFERENCE_NAME_SENDING_ERROR = 31230;
        public static final int V5_CONFERENCE_CLIENT_RECONNECTING_CLOSE_FAILED = 31120;
        public static final int V5_CONFERENCE_CLIENT_RECONNECT_FAILED = 31240;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_CONFERENCE_LOCKED = 403;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_CONFERENCE_SYSTEM_REJECT = 604;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_CONFERENCE_TRANSRATION = 302;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_FORCED_TERMINATION_CONFERENCE = 603;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_NON_CONFERENCE_ID = 404;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_NO_VACANCY = 486;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_PONG_TIMEOUT = 410;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_RESERVE_CONFERENCE_END = 600;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_SERVER_ERROR = 500;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_SUCCESS = 200;
        public static final int V5_CONFERENCE_CLOSE_FROM_SERVER_CLOSE_REASON_TOKEN_ERROR = 401;
        public static final int V5_PORTAL_GENERIC_ERROR = 10000;
        public static final int V5_PORTAL_INVITE_MAIL_EMAIL_SEND_SUCCESS = 12060;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_REQUEST_SEND_NG = 12000;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_RESPONSE_DATA_PARSE_NG = 12010;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_RESPONSE_EMAIL_ADDRESS_EMPTY = 12030;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_RESPONSE_NOT_FILLED_WITH_DATA = 12020;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_RESPONSE_RESULT_NG = 12040;
        public static final int V5_PORTAL_INVITE_MAIL_HTTP_SENDASYNC_FUNCCALL_NG = 12050;
        /**
         * In each of the four portal groups, offset 0 from the group base means the request failed
         * to send, 10 means parsing failed and 20 means data was missing. For join these are
         * 11100, 11110 and 11120.
         */
        public static final int V5_PORTAL_JOIN_CONF_HTTP_REQUEST_SEND_NG = 11100;
        public static final int V5_PORTAL_JOIN_CONF_HTTP_RESPONSE_DATA_PARSE_NG = 11110;
        public static final int V5_PORTAL_JOIN_CONF_HTTP_RESPONSE_NOT_FILLED_WITH_DATA = 11120;
        public static final int V5_PORTAL_JOIN_CONF_HTTP_RESPONSE_RESULT_NG = 11130;
        public static final int V5_PORTAL_JOIN_CONF_HTTP_SENDASYNC_FUNCCALL_NG = 11140;
        /**
         * The prepare-join codes list required cases before invalid ones: required name 13030,
         * required password 13040, both 13050, then invalid name 13060, invalid password 13070 and
         * both 13080.
         */
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_REQUEST_SEND_NG = 13000;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_INVALID_CONFERENCE_PW = 13070;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_INVALID_DISPLAY_NAME = 13060;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_INVALID_DISPLAY_NAME_AND_CONFERENCE_PW = 13080;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_NOT_FILLED_WITH_DATA = 13020;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_PARSE_NG = 13010;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_CONFERENCE_PW = 13040;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_DISPLAY_NAME = 13030;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_REQUIRED_DISPLAY_NAME_AND_CONFERENCE_PW = 13050;
        public static final int V5_PORTAL_PREPARE_JOIN_CONF_HTTP_RESPONSE_RESULT_NG = 13090;
        public static final int V5_PORTAL_START_CONFERENCE_SESSION_HTTP_REQUEST_SEND_NG = 14000;
        public static final int V5_PORTAL_START_CONFERENCE_SESSION_HTTP_RESPONSE_DATA_PARSE_NG = 14010;
        public static final int V5_PORTAL_START_CONFERENCE_SESSION_HTTP_RESPONSE_NOT_FILLED_WITH_DATA = 14020;
        public static final int V5_PORTAL_START_CONFERENCE_SESSION_HTTP_RESPONSE_RESULT_NG = 14030;
        public static final int V5_VIDYO_CLIENT_OUT_EVENT_CALL_STATE_RECIEVED_STATUS_IDLE = 23700;
        public static final int V5_VIDYO_CLIENT_OUT_EVENT_CONFERENCE_ENDED_RECIEVED = 23600;
        public static final int V5_VIDYO_CLIENT_OUT_EVENT_SIGNED_OUT_RECIEVED = 23800;
    }


    /**
     * A String message field with the same simple name as a constant of the enum at the end of
     * this class. Written unqualified inside Constants, the name means this String, so the enum
     * constant must be qualified with its enum type.
     */
    public static final String V5_PORTAL_PREPARE_NEED_DISPLAY_NAME = "名前を入力してください";


    /**
     * Standard Java Cryptography Architecture algorithm names: "AES" for key generation and
     * ciphers, and "SHA1PRNG" for SecureRandom.getInstance, which throws NoSuchAlgorithmException
     * when no installed provider supplies it.
     */
    public static final String SECURITY_KEY_AES = "AES";
    public static final String SECURITY_KEY_SHA1PRNG = "SHA1PRNG";


    // Vidyo 側の定数リスト
    public static final long V5_HASH_TYPE_RAW = 0L;
    /**
     * Hash type codes are long rather than int (0L and 1L), so they pass to long parameters
     * without widening at the call.
     */
    public static final long V5_HASH_TYPE_SHA1 = 1L;

    /**
     * Bandwidth presets in K units, where one M is 1024 K and fractions are dropped. 1.2 × 1024 =
     * 1228.8 gives 1228 and 1.7 × 1024 = 1740.8 gives 1740, while 1.5 × 1024 is exactly 1536.
     */
    public static final int BPS_128K = 128;
    public static final int BPS_192K = 192;
    public static final int BPS_256K = 256;
    public static final int BPS_384K = 384;
    public static final int BPS_512K = 512;
    public static final int BPS_768K = 768;
    public static final int BPS_1_0M = 1024;
    public static final int BPS_1_2M = 1228;
    public static final int BPS_1_5M = 1536;
    public static final int BPS_1_7M = 1740;
    public static final int BPS_2_0M = 2048;
    public static final int BPS_3_0M = 3072;

    /**
     * The quality presets are not contiguous (0–3, then 10–12, then 20 and 21), so they cannot
     * serve directly as list positions. Numeric order is not resolution order either: 1080p30 is
     * 20 while 360p30 is 21.
     */
    public static final int V5_BEST_QUALITY = 0;
    public static final int V5_BEST_FRAMERATE = 1;
    public static final int V5_BEST_RESOLUTION = 2;
    public static final int V5_LIMITED_BANDWIDTH = 3;
    public static final int V5_ADVANCED_450p30 = 10;
    public static final int V5_ADVANCED_720p15 = 11;
    public static final int V5_ADVANCED_720p30 = 12;
    public static final int V5_ADVANCED_1080p30 = 20;
    public static final int V5_ADVANCED_360p30 = 21;

    public static final int VIDYO_MEDIA_TYPE0 = 0;
    public static final int VIDYO_MEDIA_TYPE1 = 1;

    public static final int VIDYO_PRIORYTY0 = 0;
    public static final int VIDYO_PRIORYTY1 = 1;
    public static final int VIDYO_PRIORYTY2 = 2;
    public static final int VIDYO_PRIORYTY3 = 3;


    // Permission 許可の取得用
    public static final int VM5_PERMISSIONS_REQUEST_READ_CONTACTS = 1000;
    /**
     * Log level given as lowercase text, unlike the numeric developer-mode levels above.
     */
    public static final String DEFAULT_VIDYO_LOGLEVEL = "info";


    public static final String STREAMING_SERVER_DISCONNECTED="STREAMING_SERVER_DISCONNECTED";
    public static final String CONFERENCE_LEAVE_DISCONNECTED="CONFERENCE_LEAVE_DISCONNECTED";

    public static final String EVENT_DLG_VERSION_UNMATCHED = "EVENT_DLG_VERSION_UNMATCHED";

    /**
     * Proxy modes 0–4 with no gaps, where 0 means no proxy setting.
     */
    public static final int V5_PROXY_VIDYO_NO_SETTING = 0;
    public static final int V5_PROXY_VIDYO_IE = 1;
    public static final int V5_PROXY_VISYO_IE_AUTO_DETECT = 2;
    public static final int V5_PROXY_VIDYO_IE_SCRIPT = 3;
    public static final int V5_PROXY_VIDYO_IE_MANUAL = 4;

    /**
     * Eight portal preparation and close outcomes as an enum. Ordinals 0–7 follow declaration
     * order, so reordering the constants changes ordinal() and any ordinal stored or sent
     * elsewhere, while name() stays the same.
     */
    public enum V5VcubePortaleErrorReason {
        V5_PORTAL_PREPARE_NEED_DISPLAY_NAME,
        V5_PORTAL_PREPARE_NEED_DISPLAY_NAME_AND_CONF_PASS,
        V5_PORTAL_PREPARE_INVALID_DISPLAY_NAME,
        V5_PORTAL_PREPARE_INVALID_DISPLAY_NAME_AND_CONF_PASS,
        V5_PORTAL_PREPARE_NEED_CONF_PASS,
        V5_PORTAL_PREPARE_INVALID_CONF_PASS,
        CLOSE_REASON_LOGIN_LOCKED,
        CLOSE_REASON_NO_VACANCY
    }
}
