/*
 * Holds a recording status code, a reason code and an auto-recording flag, each of which can be
 * replaced through its setter after construction.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * 録画ステータスを保持するデータクラス
 */
public class ResultRecordingStatus {

    /**
     * 録画ステータス
     */
    private int Statsu;
    /**
     * Reason code kept beside the status; no code here interprets its values.
     */
    private int Reason;
    /**
     * 自動録画中か否かに関するフラグ
     */
    private boolean autoRecording;


    /**
     * Argument order is status, then reason, then flag.
     */
    public ResultRecordingStatus(int Statsu, int Reason, boolean autoRecording) {
        this.Reason = Reason;
        this.Statsu = Statsu;
        this.autoRecording = autoRecording;
    }

    public int getReason() {
        return Reason;
    }

    public void setReason(int reason) {
        Reason = reason;
    }

    public int getStatsu() {
        return Statsu;
    }

    public void setStatsu(int statsu) {
        Statsu = statsu;
    }

    public boolean isAutoRecording() {
        return autoRecording;
    }

    public void setAutoRecording(boolean autoRecording) {
        this.autoRecording = autoRecording;
    }
}
