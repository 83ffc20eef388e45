package cn.cylelia.app.common.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpExchange;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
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
import cn.cylelia.app.common.location.LocationServiceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientsTest extends ServerTestBase {

	private final List<String> seen = new CopyOnWriteArrayList<>();

	/** Notes "METHOD path cookie body" of each request; /login sets a session cookie. */
	private void record(HttpExchange exchange) throws IOException {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			body.write(buffer, 0, n);
		}
		seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
				+ (cookie == null ? "-" : cookie) + " " + body.toString("UTF-8"));
		if (exchange.getRequestURI().getPath().equals("/login")) {
			exchange.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/");
		}
		byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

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
		waitFor(() -> seen.size() == 1);
		HttpClientUtils.toGetCityData(context, host + "/city", null, IGNORE);
		waitFor(() -> seen.size() == 2);
		assertEquals("GET /sku cna=abc ", seen.get(0));
		assertEquals("GET /city - ", seen.get(1));
	}

	/** xUtils with the clients' cookie store: the cookie a server sets goes back on the next GET and POST. */
	@Test
	public void xUtilsSendsBackServerCookies() throws Exception {
		String host = serve(this::record);
		HttpUtils client = new HttpUtils();
		client.configCookieStore(((DefaultHttpClient) client.getHttpClient()).getCookieStore());
		Answer login = new Answer();
		client.send(HttpRequest.HttpMethod.GET, host + "/login", login);
		login.get();
		RequestParams query = new RequestParams();
		query.addQueryStringParameter("page", "2");
		Answer list = new Answer();
		client.send(HttpRequest.HttpMethod.GET, host + "/list", query, list);
		list.get();
		RequestParams form = new RequestParams("UTF-8");
		form.addBodyParameter("name", "小明");
		Answer save = new Answer();
		client.send(HttpRequest.HttpMethod.POST, host + "/save", form, save);
		save.get();
		assertEquals("GET /login - ", seen.get(0));
		assertEquals("GET /list session=s1 ", seen.get(1));
		assertEquals("POST /save session=s1 name=%E5%B0%8F%E6%98%8E", seen.get(2));
	}

	/** POSTs of the collect client carry the device's last fix as b_lat/b_lng. */
	@Test
	public void collectPostsSendLocation() throws Exception {
		System.setProperty("location.latitude", "39.915");
		System.setProperty("location.longitude", "116.404");
		LocationServiceUtil location = LocationServiceUtil.getInstance();
		try {
			Context context = RuntimeEnvironment.getApplication();
			location.startBaiduLocationService(context);
			waitFor(() -> location.lat != 0);
			String body = EntityUtils.toString(HttpNewCollectXutilsClientUtils.checkPostParams(null, context).getEntity());
			assertTrue(body, body.contains("b_lat=39.915&b_lng=116.404"));
		} finally {
			location.lat = 0;
			location.lng = 0;
		}
	}
}
