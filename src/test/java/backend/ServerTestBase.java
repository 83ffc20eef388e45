/*
 * JUnit base for tests against the in-process Backend. Before each test it starts the backend,
 * clears the app's SharePre store, and saves the version entry as JSON text. After each test it
 * stops every server made by serve and puts that saved entry back, so changes made by
 * setLatestVersion last for one test only. Backend.data is always read and written under
 * Backend.lock.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import cn.cylelia.app.TestSupport;
import cn.cylelia.app.utils.SharePre;

/** Backend stand-in running with the data file's version, nobody signed in; helpers the tests of the shared classes (http, base, utils) share. */
public abstract class ServerTestBase extends TestSupport {

	private final List<HttpServer> servers = new ArrayList<>();
	private String version;

	@Before
	public void startServerSignedOut() {
		Backend.start();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		synchronized (Backend.lock) {
			// Saved as a string rather than as the object, because setLatestVersion edits that
			// same object in place.
			version = Backend.data.getJSONObject("version").toJSONString();
		}
	}

	@After
	public void restoreServer() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		synchronized (Backend.lock) {
			// Replaces the edited entry with a freshly parsed copy of the saved text.
			Backend.data.put("version", JSON.parseObject(version));
		}
	}

	/** The server's latest release (what APK_UPDATE answers), changed in its own data. */
	protected static void setLatestVersion(String name, int code, int forced) {
		synchronized (Backend.lock) {
			JSONObject latest = Backend.data.getJSONObject("version");
			latest.put("apk_version", name);
			latest.put("apk_code", code);
			latest.put("IsForcedUpdate", forced);
		}
	}

	/** A small server on this machine for answers the app's servers never give; stopped after the test. */
	protected String serve(HttpHandler handler) throws Exception {
		// Port 0 makes the system pick a free port, which is read back below, so each call gets
		// its own server.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		servers.add(server);
		return "http://localhost:" + server.getAddress().getPort();
	}
}
