/*
 * Converts between the app's WebSocket JSON messages and positional Java lists, using Gson with
 * the webSocketData bean classes. Builders take a list ordered event, from, dest, room, data and
 * serialize a bean. Parsers deserialize one message type and copy selected getters into a list
 * whose index order callers rely on. getEvent reads only the "event" key with org.json, so a
 * message's type can be read before choosing a bean. sendMessageGenerator and pongGenerator also
 * store their five values in instance fields, and jsonGenerator serializes whatever those fields
 * hold, so its output depends on the last of those calls on the same instance.
 */
package jp.co.garveto.itshien.util;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import jp.co.garveto.itshien.beans.webSocketData.ConferenceStatusUpdate;
import jp.co.garveto.itshien.beans.webSocketData.Established;
import jp.co.garveto.itshien.beans.webSocketData.Json;
import jp.co.garveto.itshien.beans.webSocketData.ParticipantList;
import jp.co.garveto.itshien.beans.webSocketData.ParticipantsData;
import jp.co.garveto.itshien.beans.webSocketData.Ping;
import jp.co.garveto.itshien.beans.webSocketData.RejectParticipant;
import jp.co.garveto.itshien.beans.webSocketData.RemoveFromConference;
import jp.co.garveto.itshien.beans.webSocketData.SendMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketJsonData {

	private static final String TAG = "WebSocketJsonData" ;
	//イベントシーケンス用定義
	private String event = "";
	private String from = "";
	private String dest = "";
	private String room = "";
	private String data = "";

	/*************************************************************
	 * @param ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * @return Json:文字列
	 * 
	 * 概要：sendMessageイベントを生成する
	 *************************************************************
	 */

	//sendmessageを送信(送信用)メッセージ配列・・イベント・送信元・宛先、ルーム、メッセージ
	public String sendMessageGenerator(ArrayList<String> data) {

		final Gson gson = new Gson();

		// The list must hold at least five entries in the order event, from, dest, room, data.
		// Fewer throws IndexOutOfBoundsException, and extra entries are ignored.
		event = data.get(0);
		from = data.get(1);
		dest = data.get(2);
		room = data.get(3);
		// The this. prefix is required because the parameter named data hides the field.
		this.data = data.get(4);

		// The JSON key names come from the Json bean's fields, not from this method.
		return gson.toJson(new Json(event, from, dest, room, this.data));
	}

	/*************************************************************
	 * @param ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * @return Json:文字列
	 * 
	 * 概要：pongを生成する
	 *************************************************************
	 */

	public String pongGenerator(ArrayList<String> data) {
		//Pong生成
		final Gson gson = new Gson();

		// Same steps as sendMessageGenerator: the same list yields the same JSON, and the stored
		// fields are overwritten too.
		event = data.get(0);
		from = data.get(1);
		dest = data.get(2);
		room = data.get(3);
		this.data = data.get(4);

		return gson.toJson(new Json(event, from, dest, room, this.data));
	}

	/*************************************************************
	 * @param ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * @return Json:文字列
	 * 
	 * 概要：rejectParticipantを生成する
	 *************************************************************
	 */

	//rejectParticipantを生成 配列・・イベント・送信元・宛先、ルーム
	public String rejectParticipantGenerator(ArrayList<String> data) {

		final Gson gson = new Gson();

		// Locals shadow the fields, so unlike the two generators above this call leaves the stored
		// state unchanged. Only four entries are read; a fifth is ignored.
		String event = data.get(0);
		String from = data.get(1);
		String dest = data.get(2);
		String room = data.get(3);

		return gson.toJson(new RejectParticipant(event, from, dest, room));
	}

	/*************************************************************
	 * @param ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * @return Json:文字列
	 * 
	 * 概要：removeFromConferenceを生成する
	 *************************************************************
	 */

	//removeFromConferenceを生成 配列・・イベント・送信元・宛先、ルーム、データ
	public String removeFromConference(ArrayList<String> data) {

		final Gson gson = new Gson();

		// Needs five entries, and the fifth becomes RemoveFromConference's data value. The stored
		// fields stay unchanged.
		String event = data.get(0);
		String from = data.get(1);
		String dest = data.get(2);
		String room = data.get(3);
		String pcData = data.get(4);

		return gson.toJson(new RemoveFromConference(event, from, dest, room, pcData));
	}

	/*************************************************************
	 * @param String
	 *        ping形式の文字列
	 * 
	 * @return ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * 概要：ping形式の文字列をparce
	 * ArrayList<String>形式のと送る
	 *************************************************************
	 */

	public ArrayList<String> pingParce(String pingData) {
		final Gson gson = new Gson();
		// Gson returns null for null or empty input, in which case the getters below throw
		// NullPointerException. Malformed JSON throws JsonSyntaxException.
		Ping ping = gson.fromJson(pingData, Ping.class);

		ArrayList<String> pingArray = new ArrayList<String>();

		// Entries follow the same event, from, dest, room, data order that the generators read.
		pingArray.add(ping.getEvent());
		pingArray.add(ping.getFrom());
		pingArray.add(ping.getDest());
		pingArray.add(ping.getRoom());
		pingArray.add(ping.getData());

//		コンソールに出力
		for (int i = 0; i < pingArray.size(); i++) {
			Dlog.d(TAG, pingArray.get(i));
		}

		return pingArray;
	}

	/*************************************************************
	 * @param String
	 *        participantList形式の文字列
	 * 
	 * @return ArrayList<ParticipantsData>
	 * 参加者の表示名とID
	 * 
	 * 概要：participantList形式の文字列をparce
	 * ArrayList<ParticipantsData>形式のと送る
	 *************************************************************
	 */

	public ArrayList<ParticipantsData> participantListParce(String participantList) {
		final Gson gson = new Gson();
		ParticipantList pList = gson.fromJson(participantList, ParticipantList.class);

		ArrayList<ParticipantsData> receiveList = new ArrayList<ParticipantsData>();

		// Each participant becomes one ParticipantsData holding display name and ID, in message
		// order. An empty participants array yields an empty list.
		for (int i = 0; i < pList.getData().getParticipants().size(); i++) {

			String display_name = pList.getData().getParticipants().get(i).getDisplay_name();
			String participant_id = pList.getData().getParticipants().get(i).getParticipant_id();

			receiveList.add(new ParticipantsData(display_name, participant_id));

		}

		return receiveList;
	}

	/*************************************************************
	 * @param String
	 *        messageParce形式の文字列
	 * 
	 * @return ArrayList<String>
	 * イベント1, イベント2,...:すべてString
	 * 
	 * 概要：messageParce形式の文字列をparce
	 * ArrayList<String>形式のと送る
	 *************************************************************
	 */

	public ArrayList<String> sendMessageParce(String messageParce) {

		final Gson gson = new Gson();

		SendMessage message = gson.fromJson(messageParce, SendMessage.class);

		ArrayList<String> messageArray = new ArrayList<String>();

		// Six entries: the five-field layout used by the generators, plus the timestamp at index
		// 5.
		messageArray.add(message.getEvent());
		messageArray.add(message.getFrom());
		messageArray.add(message.getDest());
		messageArray.add(message.getRoom());
		messageArray.add(message.getData());
		messageArray.add(message.getTimestamp());

		return messageArray;
	}

	/*************************************************************
	 * @param String
	 *        chatData形式の文字列
	 * 
	 * @return ArrayList<Object>
	 * チャットデータ, 経過時間, 会議名, ルーム名
	 * 
	 * 概要：chatData形式の文字列をparce
	 * ArrayList<Object>形式のと送る
	 *************************************************************
	 */

	public ArrayList<Object> establishedParce(String chatData) {

		final Gson gson = new Gson();

		Established chatGson = gson.fromJson(chatData, Established.class);

		ArrayList<Object> getChatDataList = new ArrayList<>();

		ArrayList<Json> chatDataList = new ArrayList<>();

		// Indices 0 to 3 hold chat data, elapsed time, conference name and room name. The list is
		// typed Object, so callers cast each entry by its position.
		getChatDataList.add(chatGson.getData().getChatData().getData());
		getChatDataList.add(chatGson.getData().getConferenceStatus().getPastTime());
		getChatDataList.add(chatGson.getData().getConferenceStatus().getConferenceName());
		getChatDataList.add(chatGson.getData().getConferenceStatus().getRoomName());
		return getChatDataList;
	}

	/*************************************************************
	 * @param String
	 *        conferenceStatusUpdate形式の文字列
	 * 
	 * @return ArrayList<Object>
	 * ルーム名, 残り時間
	 * 
	 * 概要：conferenceStatusUpdate形式の文字列をparce
	 * ArrayList<Object>形式のと送る
	 *************************************************************
	 */

	public ArrayList<Object> conferenceStatusUpdate(String receive) {
		final Gson gson = new Gson();

		ConferenceStatusUpdate update = gson.fromJson(receive, ConferenceStatusUpdate.class);

		ArrayList<Object> receiveList = new ArrayList<>();

		// Index 0 is the room name and index 1 the remaining time.
		receiveList.add(update.getData().getRoomName());
		receiveList.add(update.getData().getRemainTime());

		return receiveList;
	}
	/*************************************************************
	 * @param String
	 *        rejectParticipants形式の文字列
	 * 
	 * @return ArrayList<Object>
	 * 空のリスト
	 * 
	 * 概要：rejectParticipants形式の文字列をparce
	 *************************************************************
	 */

	public ArrayList<Object> rejectParticipantParce(String receive) {
		final Gson gson = new Gson();
		// The message is deserialized, so malformed JSON still throws, but none of its fields is
		// copied into the returned list.
		RejectParticipant participant = gson.fromJson(receive, RejectParticipant.class);

		ArrayList<Object> data = new ArrayList<>();

		return data;
	}

	/*************************************************************
	 * @param String
	 *        任意のWebsocketイベントデータ（イベント名を取得するため）
	 *
	 * @return String
	 *      eventデータの見を取り出す。
	 *************************************************************
	 */
	public String getEvent(String receive) {
		// Stays null when the text is not a JSON object or has no "event" key. JSONException is
		// caught and logged here, so callers must handle a null result.
		String event = null;
        try {
            JSONObject jsonObject = new JSONObject(receive);
            // Json
			event = jsonObject.getString("event");
		} catch (JSONException e) {
			// 例外処理
			e.printStackTrace();
			Log.e("JsonParceError", e.toString());
		}

		return event;
	}

	/*************************************************************
	 * 保持しているフィールドの値からJsonデータを生成する
	 * 引数は使用しない
	 *************************************************************
	 */
	public String jsonGenerator(String event, ArrayList<String> dataList) {
		final Gson gson = new Gson();

		// The output equals the last sendMessageGenerator or pongGenerator result produced by this
		// instance, or all-empty values if neither has run.
		return gson.toJson(new Json(this.event, from, dest, room, data));
	}
	/*************************************************************
	 * 未実装：常に空のリストを返す
	 *************************************************************
	 */

	public ArrayList<String> parceJson(String event, String dataList) {
		ArrayList<String> remessagesss = new ArrayList<>();

		return remessagesss;
	}

}
