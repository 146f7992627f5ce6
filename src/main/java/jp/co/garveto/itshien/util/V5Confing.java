/*
 * Defines one key length in bits and its derived byte count, 128 / 8 = 16.
 */
package jp.co.garveto.itshien.util;

/**
 * 鍵長の設定値
 */
public class V5Confing {

    /** 鍵長（ビット） */
    public final static int KEY_LENGTH_BITS     = 128;
    public final static int KEY_LENGTH_BYTES    = KEY_LENGTH_BITS/8;  // automatically computed
}
