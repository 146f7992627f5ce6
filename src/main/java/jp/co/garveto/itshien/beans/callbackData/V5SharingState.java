/*
 * A public sharing type code and a self-rendering flag, defaulting to 0 and false.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5SharingState {
    public int type;
    public boolean selfRenderingState;
}
