/*
 * Gson target for a room-list reply: a status, plus a data object whose rooms.room array holds one
 * room_info per room, each with id, name and max_seat as strings. Callers walk
 * getData().getRooms().getRoom() and then call getRoom_info() on each entry. Any level that is
 * missing from the JSON stays null.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionGetRoom {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data
    {
        @SerializedName("rooms")
        private Rooms rooms;

        public Rooms getRooms() {
            return rooms;
        }

        public class Rooms
        {
            @SerializedName("room")
            private List<Room> room;

            public List<Room> getRoom() {
                return room;
            }

            public class Room
            {
                @SerializedName("room_info")
                private Room_info room_info;

                public Room_info getRoom_info() {
                    return room_info;
                }

                public class Room_info
                {
                    @SerializedName("room_id")
                    private String room_id;

                    @SerializedName("room_name")
                    private String room_name;

                    /**
                     * max_seat is kept as text, so a caller that needs a number has to parse it.
                     */
                    @SerializedName("max_seat")
                    private String max_seat;

                    public String getRoom_id() {
                        return room_id;
                    }

                    public String getRoom_name() {
                        return room_name;
                    }

                    public String getMax_seat() {
                        return max_seat;
                    }
                }
            }
        }
    }
}
