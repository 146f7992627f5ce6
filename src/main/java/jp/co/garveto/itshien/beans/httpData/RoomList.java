/*
 * Parcelable room entry for passing between Android components: id, name and maximum participant
 * count travel through the Parcel, while the participant count shown (default "---") does not, so
 * a rebuilt copy shows "---" again. The class also holds static state shared by every instance and
 * caller: an update flag read and set through static methods, a room-status list, a room id, the
 * last maximum from the three-argument constructor, and a separate room list in RoomListUpdate.
 */
package jp.co.garveto.itshien.beans.httpData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomList implements Parcelable {

    public static final Parcelable.Creator<RoomList> CREATOR = new Parcelable.Creator<RoomList>() {

        @Override
        public RoomList createFromParcel(Parcel source) {

            return new RoomList(source);
        }

        @Override
        public RoomList[] newArray(int size) {
             return new RoomList[size];
        }
    };

    private String roomId;
    private String roomName;

    private int participantListMax;
    private String mParticipantNum = "---";

    private static boolean isUpdate;
    public static String getRoomStatsuRoomId;
    public static ArrayList<RoomStatus> roomStatusArray;

    public static int p_max;




    public static class RoomListUpdate{
        public static ArrayList<RoomList> updateroomList;

    }

    /**
     * Reads in the same order writeToParcel writes (string, string, int); changing either order
     * alone scrambles the fields.
     */
    private RoomList(Parcel source){
        roomId = source.readString();
        roomName = source.readString();
        participantListMax = source.readInt();
    }

    public RoomList(String roomId, String roomName, int participantListMax){
        this.roomId = roomId;
        this.roomName = roomName;
        this.participantListMax = participantListMax;
        // Overwrites the shared p_max on each three-argument construction, so it holds the maximum
        // of the last room built this way; the four-argument constructor leaves it alone.
        p_max = participantListMax;
    }

    public RoomList(String roomId, String roomName, int participantListMax, String participantNum){
        this.roomId = roomId;
        this.roomName = roomName;
        this.participantListMax = participantListMax;
        this.mParticipantNum = participantNum;
    }

    public static boolean updateRoomList(){
        return isUpdate;
    }
    public static void setIsUpdate(boolean update){
        isUpdate = update;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getParticipantNum(){ return  mParticipantNum;}

    public void setParticipantNum(String pcount) { this.mParticipantNum = pcount; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(roomId);
        parcel.writeString(roomName);
        parcel.writeInt(participantListMax);
    }

    public int getParticipantListMax(){
        return participantListMax;
    }

    public void setParticipantListMax(int participantListMax) {
        this.participantListMax = participantListMax;
    }

    public ArrayList<RoomStatus> getRoomStatsuArray(){
     return roomStatusArray;
    }

    /**
     * An instance method, yet it replaces the static list, so the change is seen through every
     * RoomList.
     */
    public void setRoomStatsuArray(ArrayList<RoomStatus> roomStatusArray ){
       RoomList.roomStatusArray = roomStatusArray;
    }

}
