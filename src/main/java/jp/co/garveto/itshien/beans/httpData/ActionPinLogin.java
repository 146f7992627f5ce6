/*
 * Gson target for a PIN login reply. Its data carries a session together with the room_id,
 * meeting_id and meeting_version of the meeting the PIN belongs to, all as strings read through
 * getData(); keys absent from the reply leave null.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

public class ActionPinLogin {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data
    {
        @SerializedName("session")
        private String session;

        @SerializedName("room_id")
        private String room_id;

        @SerializedName("meeting_id")
        private String meeting_id;

        @SerializedName("meeting_version")
        private String meeting_version;

        public String getSession() {
            return session;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getMeeting_id() {
            return meeting_id;
        }

        public String getMeeting_version() {
            return meeting_version;
        }
    }
}
