/*
 * Pairs the URI of the content being shared with whether this client is the sharer; both are fixed
 * at construction.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * 共有コンテンツ
 */
public class ShareDisplay {
    /**
     * 配信中のシェアコンテンツのuri
     */
    private String uri;
    /**
     * 配信者が自分かどうか
     */
    private boolean isSelf;

    public ShareDisplay(String uri, boolean isSelf) {
        this.uri = uri;
        this.isSelf = isSelf;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
