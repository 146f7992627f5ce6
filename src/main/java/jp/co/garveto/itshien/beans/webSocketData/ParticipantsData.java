/*
 * Holds one participant's display name and id; the constructor takes the name first and the id
 * second, and the setters replace either with no checks, so null or empty values are kept as
 * given.
 */
package jp.co.garveto.itshien.beans.webSocketData;

public class ParticipantsData {

    private String display_name;
    private String participant_id;

    public ParticipantsData(String display_name, String participant_id){
        this.display_name = display_name;
        this.participant_id = participant_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getParticipant_id() {
        return participant_id;
    }

    public void setParticipant_id(String participant_id) {
        this.participant_id = participant_id;
    }
}
