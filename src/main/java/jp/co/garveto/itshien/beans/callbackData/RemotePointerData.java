package jp.co.garveto.itshien.beans.callbackData;

/**
 * The shared window whose remote pointing the engine approved (with its pointing range), or
 * disapproved (uri only).
 */
public class RemotePointerData {
    private String uri;
    private int maxX;
    private int maxY;

    public RemotePointerData(String uri, int maxX, int maxY) {
        this.uri = uri;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public RemotePointerData(String uri) {
        this.uri = uri;
    }
}
