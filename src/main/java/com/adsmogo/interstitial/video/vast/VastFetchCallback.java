/*
 * Writes a VAST parse log line to the Android error log under the SDK tag.
 */
package com.adsmogo.interstitial.video.vast;

import com.adsmogo.util.L;

final class VastFetchCallback {

	VastFetchCallback(VastLoader loader, String log) {
	}

	final void onFetched(String log) {
		L.e("AdsMOGO SDK", "VAST parse log: " + log);
	}
}
