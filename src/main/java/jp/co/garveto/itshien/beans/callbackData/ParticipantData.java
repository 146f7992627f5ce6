/*
 * Describes participants either singly (an ID and a display name) or as a batch (ID and name
 * arrays plus a count), chosen by constructor. The fields belonging to the other form stay null or
 * 0.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * 参加者リスト用のデータクラス
 */
public class ParticipantData {
    /**
     * Set only by the array constructor and stored as given; it is not derived from the arrays'
     * lengths.
     */
    private long length;
    /**
     * 参加者IDのString配列
     */
    private String id_array[];
    /**
     * ユーザーネームのString配列
     */
    private String displayname_array[];
    /**
     * 参加者ID
     */
    private String id;
    /**
     * ユーザーネーム
     */
    private String displayname;


    public ParticipantData(String id, String displayname) {
        this.id = id;
        this.displayname = displayname;
    }

    public ParticipantData(String id_array[], String displayname_array[], long length) {
        this.id_array = id_array;
        this.displayname_array = displayname_array;
        this.length = length;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getId() {
        return id;
    }

    public String[] getId_array() {
        return id_array;
    }

    public String[] getDisplayname_array() {
        return displayname_array;
    }

    public long getLength() {
        return length;
    }
}
