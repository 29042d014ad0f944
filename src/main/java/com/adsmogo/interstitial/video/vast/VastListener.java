/*
 * Receives the outcome of a VAST load: either a response or a failure.
 */
package com.adsmogo.interstitial.video.vast;

public interface VastListener {

	void onLoaded(VastResponse response);

	void onFailed(VastFailure failure);
}
