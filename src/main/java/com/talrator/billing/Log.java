/*
 * LOG starts false, so i and w write nothing until code sets it.
 */
package com.talrator.billing;

/**
 * Writes to android.util.Log only while LOG is on.
 */
class Log {
	static boolean LOG;

	static void i(String tag, String msg) {
		if (LOG) { android.util.Log.i(tag, msg); }
	}

	static void w(String tag, String msg) {
		if (LOG) { android.util.Log.w(tag, msg); }
	}
}
