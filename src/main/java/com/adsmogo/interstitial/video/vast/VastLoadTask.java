/*
 * Runs one VAST load on a background thread and reports the outcome to the loader's listeners.
 * doInBackground calls loadVast, which parses the starting url and follows any wrapper chain
 * through VastLoader.load; it returns either a VastResponse or the exception it caught.
 * onPostExecute then runs on the UI thread and turns that object into onLoaded or onFailed calls.
 * The task reads and writes loader.parseLog and reads loader.listeners, so listeners should be
 * added before the task finishes.
 */
package com.adsmogo.interstitial.video.vast;

import android.os.AsyncTask;

import com.adsmogo.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

final class VastLoadTask extends AsyncTask {

	private VastLoader loader;
	private String url;

	VastLoadTask(VastLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	/**
	 * Returns one of three things, and onPostExecute tells them apart by type: a VastResponse on
	 * success, the caught exception on failure, or null when the parser yields no ad.
	 */
	private Object loadVast() {
		Object result = null;
		try {

			L.d("AdsMOGO SDK", "\u5f00\u59cb\u52a0\u8f7dVast....");
			VastXmlParser parser = new VastXmlParser();
			VastAd ad = parser.parse(url, null);
			// The log is saved at once so a later failure report carries it, and load overwrites
			// it at each wrapper level.
			this.loader.parseLog = parser.getLog();

			if (ad != null) {

				if (ad.isInvalidWrapper()) {
					throw new XmlPullParserException("Not a valid wrapper response.");
				}

				if (ad.hasWrapperUrl()) {

					// Both [timestamp] and [TIMESTAMP] macros are replaced with whole seconds, for
					// example 12345678 ms becomes "12345".
					String timestamp = String.format("%d", System.currentTimeMillis() / 1000L);
					String wrapperUrl = ad.getWrapperUrl().replace("[timestamp]", timestamp).replace("[TIMESTAMP]", timestamp);
					ad = this.loader.load(wrapperUrl, ad);
				}

				// This check runs after wrapper resolution, so it tests the final ad; a null from
				// load skips it and takes the null-result path.
				if (ad != null && !ad.hasMediaUrl()) {
					throw new XmlPullParserException("No valid Media URL present");
				}
			}

			if (ad != null) {

				// Success is wrapped as a single-element list stored under "videoAds", which is
				// the map VastResponse is built from.
				HashMap hashMap = new HashMap();
				ArrayList videoAds = new ArrayList();
				videoAds.add(ad);
				hashMap.put("videoAds", videoAds);
				result = new VastResponse(hashMap);

				L.d("AdsMOGO SDK", "\u52a0\u8f7dVast\u6210\u529f....");
			}
		} catch (IOException e) {
			result = e;
			L.e("AdsMOGO SDK", "\u52a0\u8f7dVast\u5931\u8d25....");
		} catch (XmlPullParserException e) {
			result = e;
			L.e("AdsMOGO SDK", "\u52a0\u8f7dVast\u5931\u8d25....");
		} catch (Exception e) {
			result = e;
			L.e("AdsMOGO SDK", "\u52a0\u8f7dVast\u5931\u8d25....");
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.loadVast();
	}

	@Override
	protected final void onPostExecute(Object result) {

		VastError error = null;
		if (result instanceof VastResponse) {
			Iterator iterator = this.loader.listeners.iterator();
			while (iterator.hasNext()) {
				((VastListener) iterator.next()).onLoaded((VastResponse) result);
			}
		} else {
			// No ad and no exception is reported as UNEXPECTED_LOADING_ERROR, with the parse log
			// as the message.
			if (result == null) {
				error = new VastError(ErrorType.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, this.loader.parseLog);
			} else if (result instanceof XmlPullParserException) {
				((XmlPullParserException) result).printStackTrace();
				// Parse failures, including the wrapper and media checks above, use the exception
				// message, falling back to toString when it is null; IOExceptions map to
				// VAST_LOAD_TIMEOUT instead.
				error = new VastError(ErrorType.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, ((XmlPullParserException) result).getMessage() == null ? ((XmlPullParserException) result).toString() : ((XmlPullParserException) result).getMessage());

			} else if (result instanceof IOException) {
				((IOException) result).printStackTrace();
				error = new VastError(ErrorType.LOAD, ErrorCode.VAST_LOAD_TIMEOUT, ((IOException) result).getMessage() != null ? ((IOException) result).getMessage() : ((IOException) result).toString());

			} else if (result instanceof Exception) {
				((Exception) result).printStackTrace();
				error = new VastError(ErrorType.LOAD, ErrorCode.UNKNOWN_ERROR, "Unknown error occurred.");
			}
		}

		// On any failure, a VastFetchTask is started with the parse log before listeners get
		// onFailed; its callback receives the same loader and log.
		if (error != null) {
			VastFetchTask fetchTask = new VastFetchTask(this.loader.parseLog);
			fetchTask.setCallback(new VastFetchCallback(this.loader, this.loader.parseLog));
			fetchTask.execute(new Integer[0]);
			VastFailure failure = new VastFailure(loader.context, error);
			Iterator iterator = this.loader.listeners.iterator();
			while (iterator.hasNext()) {
				((VastListener) iterator.next()).onFailed(failure);
			}
		}
	}
}
