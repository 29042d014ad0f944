/*
 * Pairs a VAST error with an Android context; VastListener.onFailed receives it.
 */
package com.adsmogo.interstitial.video.vast;

import android.content.Context;

public final class VastFailure {

	public final Context context;
	public final VastError error;

	VastFailure(Context context, VastError error) {
		this.context = context;
		this.error = error;
	}
}
