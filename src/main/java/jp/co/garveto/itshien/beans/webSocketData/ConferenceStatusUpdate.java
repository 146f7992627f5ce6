/*
 * Shape of an event whose data holds a room name and a remaining time, both as strings; only data
 * is exposed, through getData().
 */
package jp.co.garveto.itshien.beans.webSocketData;

public class ConferenceStatusUpdate {

    private String event;
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private String roomName;
        private String remainTime;

        public String getRoomName() {
            return roomName;
        }

        public String getRemainTime() {
            return remainTime;
        }
    }
}
