/*
 * Gson target for a login reply: a status, and data holding the session string and
 * member_info.member_name. These are read through getData().getSession() and
 * getData().getMember_info().getMember_name(), and each is null where the reply lacks the key.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

public class ActionLogin {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data
    {
        @SerializedName("session")
        private String session;

        @SerializedName("member_info")
        private Member_info member_info;

        public String getSession() {
            return session;
        }

        public Member_info getMember_info() {
            return member_info;
        }

        public class Member_info
        {
            @SerializedName("member_name")
            private String member_name;

            public String getMember_name() {
                return member_name;
            }
        }
    }
}
