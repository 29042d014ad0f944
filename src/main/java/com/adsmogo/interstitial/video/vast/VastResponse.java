/*
 * Looks up values by key in the map a VAST load produced; a key that is not present gives null.
 */
package com.adsmogo.interstitial.video.vast;

import java.util.HashMap;

public final class VastResponse {

	private HashMap map;

	VastResponse(HashMap map) {
		this.map = map;
	}

	public final Object get(String key) {
		return this.map.get(key);
	}
}
