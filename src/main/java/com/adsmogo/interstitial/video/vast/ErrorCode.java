/*
 * Names the causes a VAST load failure can report in its error.
 */
package com.adsmogo.interstitial.video.vast;

public enum ErrorCode {
	UNEXPECTED_LOADING_ERROR, VAST_LOAD_TIMEOUT, UNKNOWN_ERROR
}
