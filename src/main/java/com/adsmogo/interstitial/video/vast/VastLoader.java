package com.adsmogo.interstitial.video.vast;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads a VAST ad. Callers register VastListener instances and then call loadAsync, which starts a
 * VastLoadTask that reads this object's listeners, context and parseLog. load fetches one URL with
 * HTTP GET, parses it, and recurses into wrapper URLs, so a chain of wrappers resolves to one
 * final ad.
 */
public final class VastLoader {

	ArrayList listeners = new ArrayList();
	Context context;
	String parseLog;

	public VastLoader(Context context) {
		this.context = context;
	}

	public final void addListener(VastListener listener) {
		this.listeners.add(listener);
	}

	public final void loadAsync(final String url) {
		(new VastLoadTask(this, url)).execute(new String[0]);
	}

	/**
	 * rootAd is the ad from the previous wrapper level and is passed to the parser with the new
	 * stream. Each level overwrites parseLog, so after a chain it holds the deepest level's log.
	 */
	final VastAd load(String url, VastAd rootAd) throws IOException, XmlPullParserException {

		VastXmlParser parser = new VastXmlParser();
		InputStream inputStream = null;

		try {

			HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
			// A connect or read timeout of 60 seconds surfaces as an IOException, which
			// VastLoadTask reports as VAST_LOAD_TIMEOUT.
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
			inputStream = connection.getInputStream();

			VastAd ad = parser.parse(inputStream, rootAd);
			this.parseLog = parser.getLog();

			if (ad != null) {
				if (ad.isInvalidWrapper()) {
					throw new XmlPullParserException("Not a valid wrapper response.");
				}

				if (ad.hasWrapperUrl()) {

					// The stream is closed before recursing and nulled afterwards, so finally does
					// not close it a second time.
					if (inputStream != null) {
						inputStream.close();
					}

					String timestamp = String.format("%d", System.currentTimeMillis() / 1000L);
					ad = this.load(ad.getWrapperUrl().replace("[timestamp]", timestamp).replace("[TIMESTAMP]", timestamp), ad);

					inputStream = null;
				}

				if (ad != null && !ad.hasMediaUrl()) {
					throw new XmlPullParserException("No valid Media URL present");
				}
			}

			return ad;
		}
		finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
}
