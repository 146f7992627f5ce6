/*
 * Plain public-field model of an error result: an int status, a message, and error_info with an
 * int error code, the method name, a list of per-field errors (field, code, message) and the
 * request values.
 */
package jp.co.garveto.itshien.beans.httpData;

import java.util.List;

public class ActionError {
    public int status;
    public String error_msg;
    public ErrInfo error_info;

    public class ErrRequest{
        public String action_login;
        public String pw;
        public String id;
        public String enc;
        public String location;
        public String lang;
        public String timezone;
        public String country;
        public String output_type;
    }

    public class ErrInfo{
        public int error_cd;
        public String method;
        public List<ErrField> data;
        public ErrRequest request;
    }

    public class ErrField{
        public String field;
        public String err_cd;
        public String err_msg;
        public String enc;
    }

}
