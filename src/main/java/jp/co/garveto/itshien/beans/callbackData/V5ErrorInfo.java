/*
 * Bundles an error code, a category, a reason code and a status string, plus an address that only
 * the five-argument constructor sets. Nothing changes after construction.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5ErrorInfo {

    private long V5ErrorCode;
    private long category;
    private int reason;
    private String status;
    private String adress;

    /**
     * Leaves adress unset, so getAdress returns null for errors built this way.
     */
    public V5ErrorInfo(long V5ErrorCode, long category, int reason, String status) {
        this.V5ErrorCode = V5ErrorCode;
        this.category = category;
        this.reason = reason;
        this.status = status;
    }

    public V5ErrorInfo(long V5ErrorCode, long category, int reason, String status, String adress) {
        this.V5ErrorCode = V5ErrorCode;
        this.category = category;
        this.reason = reason;
        this.status = status;
        this.adress = adress;
    }

    public long getV5ErrorCode() {
        return V5ErrorCode;
    }

    public long getCategory() {
        return category;
    }

    public int getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getAdress() {
        return adress;
    }
}
