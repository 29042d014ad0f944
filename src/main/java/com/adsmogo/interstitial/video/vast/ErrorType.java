/*
 * Kinds of VAST failure; loading is the only kind.
 */
package com.adsmogo.interstitial.video.vast;

public enum ErrorType {
	LOAD
}
