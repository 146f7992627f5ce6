/*
 * Loads the native keyGenerator library once when the class initializes, and returns the key bytes
 * its native method produces from a given string.
 */
package jp.co.garveto.itshien.util;

public class KeyGenerator
{
	static
	{ 
	    System.loadLibrary("keyGenerator");
	}

	public byte[] getKey(String str){
		return getApplicationKey(str);
	}

	/**
	 * getApplicationKey
	 */
	public native byte[] getApplicationKey(String str);
	
}
