/*
 * Gson target for a start reply whose only payload read through getData() is data.token, a string
 * that stays null if absent.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

public class ActionStart {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data
    {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
