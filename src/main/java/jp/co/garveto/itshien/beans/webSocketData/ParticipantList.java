/*
 * Event shape whose data holds a list of ParticipantsData, read through
 * getData().getParticipants(); the list is null when absent.
 */
package jp.co.garveto.itshien.beans.webSocketData;

import java.util.List;

public class ParticipantList {

    private String event;
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private List<ParticipantsData> participants;

        public List<ParticipantsData> getParticipants() {
            return participants;
        }
    }
}
