/*
 * Holds one quality list row: zone and zoneTitle belong to each row, but the up/down texts and the
 * enabled flag are static and shared by all rows.
 */
package jp.co.garveto.itshien.model.uidata;

public class QualityListItem {
	
	
	public String zone;

	public String zoneTitle;

	public static String zoneUPText;

	public static String zoneDOWNText;
	
	public static boolean enabled;

	public QualityListItem(String zoneTitle, String zoneUPText,
			String zoneDOWNText) {
		this.zoneTitle = zoneTitle;
		// These are static writes, so the texts from the last constructed row apply to every row;
		// the two-argument constructor leaves zoneUPText as it was.
		this.zoneUPText = zoneUPText;
		this.zoneDOWNText = zoneDOWNText;
	}

	public QualityListItem(String zoneTitle, String zoneDOWNText) {
		this.zoneTitle = zoneTitle;
		this.zoneDOWNText = zoneDOWNText;
	}
	public boolean isEnabled() {
		return this.enabled;
	}
}
