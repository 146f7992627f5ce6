/*
 * Holds the session, room id, meeting id and meeting version from a PIN login; the constructor
 * sets all four in that order, and each has a getter and a setter.
 */
package jp.co.garveto.itshien.beans.httpData;

public class PinLoginResult {

    private String mSession;
    private String mRoomId;
    private String mMeethingId;
    private String mMeethingVersion;

    /**
     * Values are stored as given with no null or empty checks, so a null argument comes back
     * unchanged from its getter.
     */
    public PinLoginResult(String session, String roomId, String meethingId, String meethingVersion){
        this.mSession = session;
        this.mRoomId = roomId;
        this.mMeethingId = meethingId;
        this.mMeethingVersion = meethingVersion;
    }

    public String getmSession() {
        return mSession;
    }

    public void setmSession(String mSession) {
        this.mSession = mSession;
    }

    public String getmRoomId() {
        return mRoomId;
    }

    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getmMeethingId() {
        return mMeethingId;
    }

    public void setmMeethingId(String mMeethingId) {
        this.mMeethingId = mMeethingId;
    }

    public String getmMeethingVersion() {
        return mMeethingVersion;
    }

    public void setmMeethingVersion(String mMeethingVersion) {
        this.mMeethingVersion = mMeethingVersion;
    }

}
