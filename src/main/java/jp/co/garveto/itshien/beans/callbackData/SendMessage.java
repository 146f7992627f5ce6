/*
 * Represents one chat message: its text, the sender's address and display name, a timestamp, and
 * whether this client sent it. The six-argument constructor also records a message count used for
 * past-log delivery. Only the text and the sender address can be changed afterwards.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * メッセージ用のデータクラス
 */
public class SendMessage {
    /**
     * 送信されたメッセージ
     */
    private String message;
    /**
     * 送信者のアドレス
     */
    private String from;
    /**
     * 送信者ユーザーネーム
     */
    private String displayname;
    /**
     * タイムスタンプ
     */
    private long timeStamp;
    /**
     * 自分が送信したメッセージか否か
     */
    private boolean isSelfMessage;
    /**
     * 過去ログ送信時のメッセージ数
     */
    private long length;


    /**
     * Used when a past-log count is known; length is stored as given and not checked against
     * anything.
     */
    public SendMessage(String message, String from, String displayname, long timeStamp, boolean isSelfMessage, long length) {
        this.message = message;
        this.from = from;
        this.displayname = displayname;
        this.timeStamp = timeStamp;
        this.isSelfMessage = isSelfMessage;
        this.length = length;
    }

    /**
     * Leaves length at its default of 0, so getLength reads 0 for messages built this way.
     */
    public SendMessage(String message, String from, String displayname, long timeStamp, boolean isSelfMessage) {
        this.message = message;
        this.from = from;
        this.displayname = displayname;
        this.timeStamp = timeStamp;
        this.isSelfMessage = isSelfMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDisplayname() {
        return displayname;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean getIsSelfMessage() {
        return isSelfMessage;
    }

    public long getLength() {
        return length;
    }
}
