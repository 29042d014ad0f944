/*
 * Runs VastLoader end to end against a local HTTP server that serves small VAST documents, and
 * checks which media URL or failure reaches the listener. Each load builds a new loader, then
 * idles the paused main looper until the listener writes a result, so that work posted to the main
 * thread can run.
 */
package com.adsmogo.interstitial.video.vast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class VastLoaderTest {

	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		serve("/inline", "<Ad><InLine><MediaFile><![CDATA[ http://ad/1.mp4 ]]></MediaFile></InLine></Ad>");
		// The wrapper points back to /inline, so following it must end at the same media URL.
		serve("/wrapper", "<Ad><Wrapper><VASTAdTagURI>" + base + "/inline?t=[timestamp]</VASTAdTagURI></Wrapper></Ad>");
		// A Wrapper with no VASTAdTagURI, which VastAd treats as invalid.
		serve("/bad", "<Ad><Wrapper/></Ad>");
		serve("/empty", "");
		server.start();
	}

	private void serve(String path, String ad) {
		server.createContext(path, exchange -> {
			byte[] body = ("<VAST>" + ad + "</VAST>").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	private String load(String path) throws Exception {
		String[] result = new String[1];
		VastLoader loader = new VastLoader(RuntimeEnvironment.getApplication());
		loader.addListener(new VastListener() {
			public void onLoaded(VastResponse response) {
				result[0] = ((VastAd) ((List) response.get("videoAds")).get(0)).getMediaUrl();
			}

			public void onFailed(VastFailure failure) {
				result[0] = failure.error.code + ": " + failure.error.message;
			}
		});
		loader.loadAsync(base + path);
		// Waits at most 200 × 20 ms, about 4 s, and returns null if no callback came.
		for (int i = 0; i < 200 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}

	@Test
	public void inlineAndWrappedAdsLoadMediaUrl() throws Exception {
		assertEquals("http://ad/1.mp4", load("/inline"));
		assertEquals("http://ad/1.mp4", load("/wrapper"));
	}

	@Test
	public void badDocumentsAndGoneServerFail() throws Exception {
		assertEquals("UNEXPECTED_LOADING_ERROR: Not a valid wrapper response.", load("/bad"));
		assertEquals("UNEXPECTED_LOADING_ERROR: No Ad in the VAST document.", load("/empty"));
		// With the server stopped, the load is expected to end in a timeout failure.
		server.stop(0);
		assertTrue(load("/inline").startsWith("VAST_LOAD_TIMEOUT: "));
	}
}
