/*
 * Declares an empty class with no fields or methods.
 */
package jp.co.garveto.itshien.beans.callbackData;

public class V5ConferenceStaticsAllInfo {
}
