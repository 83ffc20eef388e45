/*
 * post builds the request body with paramesToString, writes it, and reads back whichever stream
 * the status code selects. Each call opens and disconnects its own connection, so calls share no
 * state.
 */
package com.seldaro.paylib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking form posts to the card-pay gateway: post(action, params) answers the gateway's JSON, or a
 * JSON with code "-1" and msg when the gateway cannot be reached. Callers run it off the main thread.
 */
public class LibHttpClient {
	private static final String HOST = "http://cardpay.example/gateway/";

	/** name=value pairs joined by "&", in the map's order; values as they are (null as ""). */
	public static String paramesToString(LinkedHashMap<String, String> parames) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parames.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	public static String post(String action, LinkedHashMap<String, String> parames) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HOST + action).openConnection();
			conn.setRequestMethod("POST");
			// Connect and read each wait at most 15 s, so an unreachable gateway ends in the error
			// JSON instead of blocking the worker thread indefinitely.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(paramesToString(parames).getBytes("UTF-8"));
			out.close();
			// For status 400 and above, getInputStream throws, so the error stream is read
			// instead; the gateway's error body is then returned exactly like a success body.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// With no stream at all the loop never runs, and post returns an empty string.
			for (int n; in != null && (n = in.read(buf)) != -1; ) {
				bytes.write(buf, 0, n);
			}
			if (in != null) {
				in.close();
			}
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// A bad URL, a timeout or an I/O failure all end here alike; callers see only code -1.
			return "{\"code\":\"-1\",\"msg\":\"网络连接失败\"}";
		} finally {
			// Runs on success and on failure, releasing the connection every time.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
