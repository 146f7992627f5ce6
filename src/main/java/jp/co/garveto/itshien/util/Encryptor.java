/*
 * AES helpers plus a SHA-1 hex hash for passwords. Raw byte keys go through getKey, which fixes
 * them to KEY_LENGTH_BYTES. They are then passed to the Key-based encrypt and decrypt. The
 * byte-key wrappers turn security failures into a null result.
 */
package jp.co.garveto.itshien.util;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
	/**
	 * ログ用タブ名.
	 */
	private static final String Log_TAG = "Encryptor";

	/**
	 * AES鍵を生成する.
	 * @return AES鍵
	 */
	public static Key generateKey() {
		try {
			// 鍵生成アルゴリズムAESを使う
			javax.crypto.KeyGenerator gen = javax.crypto.KeyGenerator.getInstance("AES");
			SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
			// Key size comes from V5Confing.KEY_LENGTH_BITS, and any failure to get the algorithms
			// is rethrown as an unchecked exception.
			gen.init(V5Confing.KEY_LENGTH_BITS, rand);
			return gen.generateKey();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 共通鍵を取得する.
	 * @param key 共通鍵.
	 * @return 指定の文字列を使った共通鍵
	 */
	public static Key getKey(byte[] key) {
		// キーが短かったら末尾を0で埋めてやる(キー自身は16バイト)
		byte[] keyValue = new byte[V5Confing.KEY_LENGTH_BYTES];
		// Pads or truncates the key to KEY_LENGTH_BYTES: a 5-byte key keeps its 5 bytes followed
		// by zeros, and bytes beyond the length are dropped.
		for(int i = 0; i < keyValue.length; i++){
			keyValue[i] = i < key.length ? key[i] : 0;
		}
		return new SecretKeySpec(keyValue, "AES");
	}

	/**
	 * データを暗号化する.
	 * @param message 暗号化される平文データ
	 * @param key     AES共通鍵.
	 * @return 暗号化されたバイトデータ
	 * @throws KeyException
	 */
	public static byte[] encrypt(byte[] message, byte[] key) throws KeyException {
		try {
			byte[] ret = encrypt(message, getKey(key));
			return ret;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] decrypt(byte[] message, byte[] key) throws KeyException {
		// Empty input gives null without any cipher work, the same result as a failed decryption.
		if (message.length <= 0 ) return null;
		try {
			byte[] ret = decrypt(message, getKey(key));
			return ret;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 共通鍵によってデータを暗号化する.
	 * @param message 暗号化される平文データ
	 * @param key     AES共通鍵
	 * @return
	 * @throws GeneralSecurityException
	 */
	public static byte[] encrypt(byte[] message, Key key) throws GeneralSecurityException{
		// The plain "AES" transformation leaves mode and padding to the provider default; decrypt
		// uses the same string, so both sides match on the same provider.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(message);
	}

	/**
	 * 共通鍵によってデータを復号する
	 * @param message 復号されるデータ.
	 * @param key AES共通鍵.
	 * @return 復号されたバイトデータ.
	 * @throws GeneralSecurityException
	 */
	public static byte[] decrypt(byte[] message, Key key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(message);
	}

	/**
	 * パスワードを暗号化します。
	 *
	 * @param pass ユーザ入力のパスワード
	 * @return 暗号化されたパスワード
	 */
	public static String encryptStr(String pass) {
		StringBuffer result = new StringBuffer();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			Dlog.d("NoSuchAlgorithmException","指定された暗号化アルゴリズムがありません");
		}
		// getBytes uses the platform default charset, so a non-ASCII password is hashed in that
		// encoding.
		md.update(pass.getBytes());
		byte[] dataSHA1 = md.digest();
		// Each digest byte becomes two lowercase hex digits. &0xff turns a negative byte such as
		// -1 into 255 ("ff"), and 0x0a gives "a", padded to "0a". The 20-byte SHA-1 digest
		// therefore yields 40 characters.
		for (int i=0; i<dataSHA1.length; i++) {
	        String strTmp = Integer.toHexString(dataSHA1[i]&0xff);
	        if (strTmp.length() == 1) {
	            result.append('0');
	            result.append(strTmp);
	        } else {
	            result.append(strTmp);
	        }
	    }
		return result.toString();
	}

}
