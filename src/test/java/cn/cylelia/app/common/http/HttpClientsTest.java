/*
 * Runs a local HTTP server that records each request as method, path, cookie and body. It then
 * checks that the cookie passed to toGetTmallData reaches that request only, and not a later
 * toGetCityData request from the same client.
 */
package cn.cylelia.app.common.http;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpExchange;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ServerTestBase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpClientsTest extends ServerTestBase {

	/**
	 * The server thread adds to this while the test thread polls its size, hence a copy-on-write
	 * list.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();

	/** Notes "METHOD path cookie body" of each request. */
	private void record(HttpExchange exchange) throws IOException {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		// The whole body is read before answering so it can be recorded.
		for (int n; (n = in.read(buffer)) != -1; ) {
			body.write(buffer, 0, n);
		}
		seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
				+ (cookie == null ? "-" : cookie) + " " + body.toString("UTF-8"));
		byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/**
	 * Answers are ignored; only what the server received is checked.
	 */
	private static final TextHttpResponseHandler IGNORE = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		}
	};

	/** The cookie given for a product-data request goes with that request only, not with the client's later ones. */
	@Test
	public void tmallCookieStaysOnItsOwnRequest() throws Exception {
		String host = serve(this::record);
		Context context = RuntimeEnvironment.getApplication();
		HttpClientUtils.toGetTmallData(context, "cna=abc", host + "/sku?id=1&t=2", null, IGNORE);
		// Each request is awaited before the next is sent, so seen keeps their order.
		waitFor(() -> seen.size() == 1);
		HttpClientUtils.toGetCityData(context, host + "/city", null, IGNORE);
		waitFor(() -> seen.size() == 2);
		// Only the path is recorded, so the query "?id=1&t=2" does not appear.
		assertEquals("GET /sku cna=abc ", seen.get(0));
		assertEquals("GET /city - ", seen.get(1));
	}
}
