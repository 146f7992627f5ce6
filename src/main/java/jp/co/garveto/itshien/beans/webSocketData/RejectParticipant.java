/*
 * Message built once from event, from, dest and room, with no data field and no getters.
 */
package jp.co.garveto.itshien.beans.webSocketData;

public class RejectParticipant {

    private String event;
    private String from;
    private String dest;
    private String room;

    public RejectParticipant(String event, String from, String dest, String room){
        this.event = event;
        this.from = from;
        this.dest = dest;
        this.room = room;
    }
}
