/*
 * Shape of an event whose data object has two parts. chatData holds its own data list of Json
 * messages, and conferenceStatus holds the past time, conference name and room name as strings.
 * Readers go through getData().getChatData().getData() or getData().getConferenceStatus().
 */
package jp.co.garveto.itshien.beans.webSocketData;

import java.util.List;

public class Established {

    private String event;
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ChatData chatData;
        private ConferenceStatus conferenceStatus;

        public ChatData getChatData() {
            return chatData;
        }

        public ConferenceStatus getConferenceStatus() {
            return conferenceStatus;
        }

        public class ChatData {

            private List<Json> data;

            public List<Json> getData() {
                return data;
            }
        }

        public class ConferenceStatus {

            private String pastTime;
            private String conferenceName;
            private String roomName;

            public String getPastTime() {
                return pastTime;
            }

            public String getConferenceName() {
                return conferenceName;
            }

            public String getRoomName() {
                return roomName;
            }
        }
    }
}
