/*
 * AsyncTask that returns a fixed log string from its background step and hands it to the
 * callback's onFetched on the main thread. setCallback must be called before the task finishes,
 * because onPostExecute uses the callback.
 */
package com.adsmogo.interstitial.video.vast;

import android.os.AsyncTask;

final class VastFetchTask extends AsyncTask<Integer, Void, String> {

	private String log;
	private VastFetchCallback callback;

	VastFetchTask(String log) {
		this.log = log;
	}

	final void setCallback(VastFetchCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final String doInBackground(Integer... params) {
		return this.log;
	}

	@Override
	protected final void onPostExecute(String log) {
		this.callback.onFetched(log);
	}
}
