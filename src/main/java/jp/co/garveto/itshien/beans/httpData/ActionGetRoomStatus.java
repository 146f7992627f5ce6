/*
 * Gson model of a room-status response: a top-level status string and a data object whose
 * room_status array becomes a list of RoomStatus entries, one per room. Each entry carries the
 * room id, PIN code, status, meeting id, participant count, one nested reservations object and a
 * participants value. @SerializedName ties each field to its JSON key, so a renamed Java field
 * still binds, and a key missing from the JSON leaves its field null. Callers walk down from
 * getData() to getRoom_status() and then into each entry.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionGetRoomStatus {
    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text, so compare it
     * against text, not an int.
     */
    @SerializedName("status")
    private String status;

    /**
     * Null when the response has no data key, so check it before calling getRoom_status().
     */
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Matches the JSON data object; its only field is the room_status array.
     */
    public class Data
    {
        /**
         * One room's entry; Gson matches by key, not by field order, so the fields declared after
         * Reservations and Participants bind like the rest.
         */
        public class RoomStatus {

            @SerializedName("room_id")
            private String room_id;

            @SerializedName("pin_cd")
            private String pin_cd;

            /**
             * Room-level status, separate from the reservation's own status field inside
             * Reservations.
             */
            @SerializedName("status")
            private String status;

            /**
             * A single reservation object, not a list: if the JSON sends reservations as an array,
             * Gson throws JsonSyntaxException while parsing.
             */
            public class Reservations
            {
                @SerializedName("meeting_id")
                private String meeting_id;

                @SerializedName("reservation_session")
                private String reservation_session;

                @SerializedName("reservation_name")
                private String reservation_name;

                @SerializedName("reservation_pw")
                private String reservation_pw;

                @SerializedName("sender_name")
                private String sender_name;

                @SerializedName("sender_email")
                private String sender_email;

                @SerializedName("status")
                private String status;

                /**
                 * Start and end dates stay raw strings; no date parsing happens here, so any
                 * format the server sends passes through unchanged.
                 */
                @SerializedName("reservation_start_date")
                private String reservation_start_date;

                /**
                 * The blank line does not detach the annotation; it still names the key for
                 * reservation_end_date.
                 */
                @SerializedName("reservation_end_date")

                private String reservation_end_date;

                public String getReservation_session() {
                    return reservation_session;
                }

                public void setReservation_session(String reservation_session) {
                    this.reservation_session = reservation_session;
                }

                public String getMeeting_id() {
                    return meeting_id;
                }

                public void setMeeting_id(String meeting_id) {
                    this.meeting_id = meeting_id;
                }

                public String getReservation_name() {
                    return reservation_name;
                }

                public void setReservation_name(String reservation_name) {
                    this.reservation_name = reservation_name;
                }

                public String getReservation_pw() {
                    return reservation_pw;
                }

                public void setReservation_pw(String reservation_pw) {
                    this.reservation_pw = reservation_pw;
                }

                public String getSender_name() {
                    return sender_name;
                }

                public void setSender_name(String sender_name) {
                    this.sender_name = sender_name;
                }

                public String getSender_email() {
                    return sender_email;
                }

                public void setSender_email(String sender_email) {
                    this.sender_email = sender_email;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getReservation_start_date() {
                    return reservation_start_date;
                }

                public void setReservation_start_date(String reservation_start_date) {
                    this.reservation_start_date = reservation_start_date;
                }

                public String getReservation_end_date() {
                    return reservation_end_date;
                }

                public void setReservation_end_date(String reservation_end_date) {
                    this.reservation_end_date = reservation_end_date;
                }
            }

            /**
             * Public, unlike the other fields, so callers read it directly; it has no getter and
             * is null when reservations is absent.
             */
            @SerializedName("reservations")
            public Reservations reservations;

            public class Participants
            {

                /**
                 * Declared List<Object>, so Gson fills it with generic values (maps for JSON
                 * objects), not Participant instances; reading a token means looking up
                 * participant_token in each map.
                 */
                @SerializedName("participant")
                private List<Object> participant;

                public List<Object> getParticipant() {
                    return participant;
                }

                public void setParticipant(List<Object> participant) {
                    this.participant = participant;
                }

                public class Participant {
                    @SerializedName("participant_token")
                    private String participant_token;

                    @SerializedName("participant_name")
                    private String participant_name;

                    public String getParticipant_token() {
                        return participant_token;
                    }

                    public void setParticipant_token(String participant_token) {
                        this.participant_token = participant_token;
                    }

                    public String getParticipant_name() {
                        return participant_name;
                    }

                    public void setParticipant_name(String participant_name) {
                        this.participant_name = participant_name;
                    }
                }
            }

            @SerializedName("meeting_id")
            private String meeting_id;

            /**
             * Participant count as text; parse it before any arithmetic, and expect null when the
             * key is missing.
             */
            @SerializedName("pcount")
            private String pcount;

                /**
                 * Typed Object, so Gson stores whatever shape arrives: a map for an object, a list
                 * for an array, a String, Double or Boolean for a scalar, or null. The caller must
                 * check its type before casting.
                 */
                @SerializedName("participants")
                private Object participants;

                public String getRoom_id() {
                    return room_id;
                }

                public void setRoom_id(String room_id) {
                    this.room_id = room_id;
                }

                public String getMeeting_id() {
                    return meeting_id;
                }

                public void setMeeting_id(String meeting_id) {
                    this.meeting_id = meeting_id;
                }

                public String getPin_cd() {
                    return pin_cd;
                }

                public void setPin_cd(String pin_cd) {
                    this.pin_cd = pin_cd;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getPcount() {
                    return pcount;
                }

                public void setPcount(String pcount) {
                    this.pcount = pcount;
                }

                public Object getParticipants() {
                    return participants;
                }

                public void setParticipants(Object participants) {
                    this.participants = participants;
                }

        }

        /**
         * Each array element becomes one RoomStatus; an empty JSON array gives an empty list, a
         * missing key gives null.
         */
        @SerializedName("room_status")
        private List<RoomStatus> room_status;

        public List<RoomStatus> getRoom_status() {
            return room_status;
        }

        public void setRoom_status(List<RoomStatus> room_status) {
            this.room_status = room_status;
        }

    }
}
