/*
 * Returns null for every message code, since no case assigns a message; a null code throws
 * NullPointerException at the switch.
 */
package jp.co.garveto.itshien.util.message;

public class ConferenceInTheNoticeMessage {
	public static String getConferenceInTheNoticeMessage(String messageCode) {
		String noticeString = null;
		
		switch(messageCode) {
		case "":
			break;
			
		}
		
		return noticeString;
	}
}
