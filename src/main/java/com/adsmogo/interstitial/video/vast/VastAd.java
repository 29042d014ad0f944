/*
 * Holds one parsed VAST ad: whether it is a wrapper, the next VAST URL to fetch, and the media
 * file URL. A wrapper that has no URL counts as invalid.
 */
package com.adsmogo.interstitial.video.vast;

public final class VastAd {

	boolean wrapper;
	String wrapperUrl;
	String mediaUrl;

	final boolean isInvalidWrapper() {
		return this.wrapper && this.wrapperUrl == null;
	}

	final boolean hasWrapperUrl() {
		return this.wrapperUrl != null;
	}

	final String getWrapperUrl() {
		return this.wrapperUrl;
	}

	final boolean hasMediaUrl() {
		return this.mediaUrl != null;
	}

	public final String getMediaUrl() {
		return this.mediaUrl;
	}
}
