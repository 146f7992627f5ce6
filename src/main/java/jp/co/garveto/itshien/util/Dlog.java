/*
 * Logging helpers: rw, ri and re write to the Android log under one fixed tag, while d and e have
 * empty bodies, so calls to them output nothing. fd appends a line to the app's private FD_LOG
 * file.
 */
package jp.co.garveto.itshien.util;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/** * Log ですよー */
public class Dlog {

	private static final String TAG = "V-Mobile";
	private static final String FILE_NAME = "FD_LOG";

	public static final void rw(String log) {
		Log.w(TAG, log);
	}
	public static final void ri(String s) {
		Log.i(TAG,s);
	}
	public static final void d(String tag, String str) {}
	public static final void e(String tag, String str) {}

	public static final void re(String str){
		Log.e(TAG,str);
	}
	public static final void fd(Context c, String s) {
		try {
			// MODE_APPEND keeps earlier content, so each call adds one line at the end; if the
			// file cannot be opened, the line is dropped and only the stack trace is printed.
			FileOutputStream fos = c.openFileOutput(FILE_NAME, Context.MODE_APPEND);
			PrintWriter pw = new PrintWriter(fos);
			pw.println(s);
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
