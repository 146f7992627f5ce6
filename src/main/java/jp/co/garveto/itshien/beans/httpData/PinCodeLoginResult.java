/*
 * Plain public holder for a PIN login's session, room id, room name and flag.
 */
package jp.co.garveto.itshien.beans.httpData;

public class PinCodeLoginResult {
    public String session;

    public String roomid;

    public String roomname;

    public boolean isPincode;


}
