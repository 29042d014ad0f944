/*
 * Passes messages straight to Android's Log, at debug or error level.
 */
package com.adsmogo.util;

import android.util.Log;

public final class L {

	public static final void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static final void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
