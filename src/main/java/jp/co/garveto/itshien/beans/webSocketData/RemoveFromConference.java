/*
 * The same routing fields as RejectParticipant (event, from, dest and room) plus a data string,
 * all fixed by the constructor and without getters.
 */
package jp.co.garveto.itshien.beans.webSocketData;

public class RemoveFromConference {

    private String event;
    private String from;
    private String dest;
    private String room;
    private String data;

    public RemoveFromConference(String event, String from, String dest, String room, String data){
        this.event = event;
        this.from = from;
        this.dest = dest;
        this.room = room;
        this.data = data;
    }
}
