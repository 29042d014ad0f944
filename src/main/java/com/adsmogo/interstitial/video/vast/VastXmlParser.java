/*
 * Reads a VAST document, from a URL or a stream, and fills a VastAd from its Ad, Wrapper,
 * VASTAdTagURI and MediaFile tags. The VastAd is either new or a given rootAd that is reused
 * across wrapper hops. Each parse also leaves a summary line that getLog returns.
 */
package com.adsmogo.interstitial.video.vast;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class VastXmlParser {

	private String log;

	final VastAd parse(String url, VastAd rootAd) throws IOException, XmlPullParserException {
		try (InputStream inputStream = (new URL(url)).openStream()) {
			return this.parse(inputStream, rootAd);
		}
	}

	final VastAd parse(InputStream inputStream, VastAd rootAd) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		// A null encoding lets the pull parser detect the encoding from the document itself.
		parser.setInput(inputStream, null);
		VastAd ad = null;
		String mediaUrl = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Events other than a start tag map to an empty name, so none of the tag checks below
			// match them.
			String name = event == XmlPullParser.START_TAG ? parser.getName() : "";
			if (name.equals("Ad")) {
				// Each Ad start tag resets the wrapper fields. A reused rootAd keeps its earlier
				// media URL unless this document has a MediaFile.
				ad = rootAd == null ? new VastAd() : rootAd;
				ad.wrapper = false;
				ad.wrapperUrl = null;
			} else if (name.equals("Wrapper")) {
				ad.wrapper = true;
			} else if (name.equals("VASTAdTagURI")) {
				ad.wrapperUrl = parser.nextText().trim();
			} else if (name.equals("MediaFile") && mediaUrl == null) {
				ad.mediaUrl = mediaUrl = parser.nextText().trim();
			}
		}
		this.log = ad == null ? "No Ad in the VAST document." : "Wrapper URL: " + ad.wrapperUrl + ", media URL: " + mediaUrl;
		return ad;
	}

	final String getLog() {
		return this.log;
	}
}
