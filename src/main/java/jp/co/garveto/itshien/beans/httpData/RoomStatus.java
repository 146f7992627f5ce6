/*
 * Pairs a room id with its participant count, kept as text; the constructor takes the count first
 * and the room id second, and setters replace either.
 */
package jp.co.garveto.itshien.beans.httpData;

public class RoomStatus {

    private String pcount;
    private String roomId;

    public String getPcount() {
        return pcount;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public RoomStatus(String pcount, String roomId){
        this.pcount = pcount;
        this.roomId = roomId;
    }



}
