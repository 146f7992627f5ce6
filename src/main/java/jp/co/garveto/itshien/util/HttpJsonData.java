/*
 * Parses JSON response bodies with Gson into bean classes and pulls out the fields callers need:
 * session and member name, error codes, PIN login results, room lists, room head counts and a
 * start token. judgeStatus reads only the top-level status with org.json and stores it for
 * getStatus. The room list and room status parsers start a fresh member list on every call.
 */
package jp.co.garveto.itshien.util;

import com.google.gson.Gson;

import java.util.ArrayList;

import jp.co.garveto.itshien.beans.httpData.ActionError;
import jp.co.garveto.itshien.beans.httpData.ActionGetRoom;
import jp.co.garveto.itshien.beans.httpData.ActionGetRoomStatus;
import jp.co.garveto.itshien.beans.httpData.ActionLogin;
import jp.co.garveto.itshien.beans.httpData.ActionPinLogin;
import jp.co.garveto.itshien.beans.httpData.ActionPinLoginError;
import jp.co.garveto.itshien.beans.httpData.ActionStart;
import jp.co.garveto.itshien.beans.httpData.PinLoginResult;
import jp.co.garveto.itshien.beans.httpData.RoomList;
import jp.co.garveto.itshien.beans.httpData.RoomStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonData {

	 private int mStatus;
	 private RoomList mRoom;
	 private ArrayList<RoomList> mRoomList;
	 private ArrayList<RoomStatus> mRoomStatsu;

	public HttpJsonData(){
		mStatus = 0;
	}




	public ArrayList<Object> actionLoginParce(String result){
		// An empty string gives null. Otherwise the list holds the session first and, only when
		// the member name is not null, the name second, so its size is 1 or 2.
		if(result.isEmpty()) return null;

        Gson gson = new Gson();
        ActionLogin action = gson.fromJson(result, ActionLogin.class);
        ArrayList<Object> returnValue = new ArrayList<Object>();
        returnValue.add(action.getData().getSession());
        if(action.getData().getMember_info().getMember_name() != null){
            returnValue.add(action.getData().getMember_info().getMember_name());
        }
        return returnValue;
	}

	public ArrayList<Object> actionErrorParce(String result){
		if(result.isEmpty()) return null;

        Gson gson = new Gson();
        ActionError action = gson.fromJson(result, ActionError.class);
        ArrayList<Object> returnValue = new ArrayList<Object>();
        // The returned list always has exactly one element, the error code.
        returnValue.add(Integer.valueOf(action.error_info.error_cd));
        return returnValue;
	}

	//PINログイン失敗
	public ArrayList<Object> actionPinLoginErrorParce(String result){
		if(result.isEmpty()) return null;

        Gson gson = new Gson();
        ActionPinLoginError action = gson.fromJson(result, ActionPinLoginError.class);
        ArrayList<Object> returnValue = new ArrayList<Object>();
        returnValue.add(action.getError_info().getError_cd());
        return returnValue;
	}

	//PINログインが成功
   public PinLoginResult actionPinLoginParce(String result){

        Gson gson = new Gson();
        ActionPinLogin actionPin = gson.fromJson(result, ActionPinLogin.class);
		// This method has no empty check, unlike the error parsers. The four fields go into
		// PinLoginResult in this order: session, room id, meeting id, meeting version.
		return new PinLoginResult(
				actionPin.getData().getSession(),
                actionPin.getData().getRoom_id(),
				actionPin.getData().getMeeting_id(),
                actionPin.getData().getMeeting_version()
        );
    }

	/***********************************************
	 * ルーム一覧のパース
	 * @param result
	 *
	 */


	public ArrayList<RoomList> getRoomListParce(String result){


        mRoomList = new ArrayList<RoomList>();

        Gson gson = new Gson();
        ActionGetRoom actionGetRoom = gson.fromJson(result, ActionGetRoom.class);
        for(int i = 0; i < actionGetRoom.getData().getRooms().getRoom().size(); i++){
        	String roomId = actionGetRoom.getData().getRooms().getRoom().get(i).getRoom_info().getRoom_id();
        	String roomName = actionGetRoom.getData().getRooms().getRoom().get(i).getRoom_info().getRoom_name();
        	String maxSeat = actionGetRoom.getData().getRooms().getRoom().get(i).getRoom_info().getMax_seat();
        	// Dlog.d has an empty body, so these lines log nothing.
        	Dlog.d("roomId" + i , roomId);
        	Dlog.d("roomName" + i, roomName);
        	Dlog.d("maxSeat" + i,maxSeat);

        	// max_seat arrives as a string and is parsed here; a non-numeric value throws
        	// NumberFormatException and ends the whole parse.
        	mRoomList.add(new RoomList(roomId,roomName,Integer.parseInt(maxSeat)));
        }
        return mRoomList;
    }

	/*
	 * ルームステータスのパース
	 */
    public ArrayList<RoomStatus> getRoomStatsu(String result){

        mRoomStatsu = new ArrayList<RoomStatus>();
        Gson gson = new Gson();
        ActionGetRoomStatus actionGetRoomStatus = gson.fromJson(result, ActionGetRoomStatus.class);

        for(int i = 0; i < actionGetRoomStatus.getData().getRoom_status().size(); i++){

        	String roomId = actionGetRoomStatus.getData().getRoom_status().get(i).getRoom_id();
            String personNum = actionGetRoomStatus.getData().getRoom_status().get(i).getPcount();
            // RoomStatus takes the head count first and the room id second.
            mRoomStatsu.add(new RoomStatus(personNum,roomId));
        }
        return mRoomStatsu;
    }

	/************************************************
	 * 会議開始結果のパース
	 */
    public String actionStart(String actionResult){

    	String token = "";
		Gson gson = new Gson();
        ActionStart actionStart = gson.fromJson(actionResult, ActionStart.class);
        token = actionStart.getData().getToken();
        Dlog.d("token-parse-result", token);

    	return token;
    }

		public int getStatus(){
			return mStatus;
		}

	// statusを判断する
		public int judgeStatus(String httpResult) {
			Dlog.d("judgeStatus", httpResult);
			String status = null;
			// A null body counts as status 0 and is stored like any other result.
			if (httpResult == null){
				status = "0";
			}else{
				try {
					JSONObject jsonObj = new JSONObject(httpResult);
					status = jsonObj.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
					Dlog.e("JsonParceError", e.toString());
					// Malformed JSON or a missing status key returns 0 without changing mStatus,
					// so getStatus keeps the previous value.
					return 0;
				}
			}
			// The status string is parsed as an integer. {"status":"1"} and {"status":1} both give
			// 1, because getString also returns numbers as text. A non-numeric status throws
			// NumberFormatException.
			mStatus = new Integer(status);
			return mStatus;
		}

}
