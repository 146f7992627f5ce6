/*
 * Read-only message with event, from, dest, room and data strings; each field has a getter, but
 * nothing in the class assigns them.
 */
package jp.co.garveto.itshien.beans.webSocketData;

public class Ping {

    private String event;
    private String from;
    private String dest;
    private String room;
    private String data;

    public String getEvent() {
        return event;
    }

    public String getFrom() {
        return from;
    }

    public String getDest() {
        return dest;
    }

    public String getRoom() {
        return room;
    }

    public String getData() {
        return data;
    }
}
