/*
 * Describes a VAST failure as a listener receives it: its kind, its code and a readable message,
 * none of which change after construction.
 */
package com.adsmogo.interstitial.video.vast;

public final class VastError {

	public final ErrorType type;
	public final ErrorCode code;
	public final String message;

	VastError(ErrorType type, ErrorCode code, String message) {
		this.type = type;
		this.code = code;
		this.message = message;
	}
}
