/*
 * Pairs a participant's user name with a pid, both stored exactly as given.
 */
package jp.co.garveto.itshien.model.uidata;

public class ParticipantsListItem {
	public String mUserName ;
	public String mPid ;
	public ParticipantsListItem(String userName, String pid) {
		this.mUserName = userName;
		this.mPid = pid;
	}

}
