package jp.co.garveto.itshien.beans.callbackData;

/**
 * クイックアンケートがONの時に出してくるダイアログ用データ記憶クラス
 */
public class QuickEnquateListItem {
}
