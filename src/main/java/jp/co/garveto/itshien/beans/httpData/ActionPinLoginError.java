/*
 * Gson model of a failed PIN-login response, read-only since only getters exist: an int status, a
 * message, and error_info carrying an error code, the method name, the request values (action, PIN
 * code, output type) and a data object whose errors list holds each error's code, message and
 * field name.
 */
package jp.co.garveto.itshien.beans.httpData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionPinLoginError{
    /**
     * An int here, unlike the String status in ActionGetRoomStatus; a missing key leaves 0, and a
     * non-numeric value makes Gson throw JsonSyntaxException.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("error_msg")
    private String error_msg;

    @SerializedName("error_info")
    private ErrorInfo error_info;

    public int getStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ErrorInfo getError_info() {
        return error_info;
    }

    public class ErrorInfo {
        /**
         * Error code kept as a String here, while ActionError stores it as an int.
         */
        @SerializedName("error_cd")
        private String error_cd;

        @SerializedName("data")
        private Data data;

        @SerializedName("method")
        private String method;

        @SerializedName("request")
        private Request request;

        public String getError_cd() {
            return error_cd;
        }

        public Data getData() {
            return data;
        }

        public String getMethod() {
            return method;
        }

        public Request getRequest() {
            return request;
        }

        public class Request {
            @SerializedName("action_pin_login")
            private String action_pin_login;
            @SerializedName("pin_cd")
            private String pin_cd;
            @SerializedName("output_type")
            private String output_type;

            public String getAction_pin_login() {
                return action_pin_login;
            }

            public String getPin_cd() {
                return pin_cd;
            }

            public String getOutput_type() {
                return output_type;
            }
        }

        public class Data {

            /**
             * Null when data or errors is absent, so check before iterating.
             */
            @SerializedName("errors")
            private List<Errors> errors;

            public List<Errors> getErrors() {
                return errors;
            }

            private class Errors {
                @SerializedName("err_cd")
                private String err_cd;
                @SerializedName("err_msg")
                private String err_msg;
                @SerializedName("field")
                private String field;

                public String getField() {
                    return field;
                }

                public String getErr_cd() {
                    return err_cd;
                }

                public String getErr_msg() {
                    return err_msg;
                }
            }
        }
    }
}
