// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: real HTTP over java.net.HttpURLConnection on a
// background pool, with the client's cookie store, timeout, user agent and charset; callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DefaultCookieSpec;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int MAX_REDIRECTS = 10;

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Holds the cookie store (getCookieStore never answers null); the requests themselves go over
     * HttpURLConnection.
     */
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private volatile int soTimeout = 15 * 1000;
    private volatile String userAgent;
    private volatile String responseTextCharset = "UTF-8";

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    /**
     * No response cache is kept, so every request reaches the server whatever the expiry.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public HttpUtils configUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        this.responseTextCharset = charSet;
        return this;
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        Task<T> task = new Task<T>(method, url, params, callBack);
        EXECUTOR.execute(task);
        return task;
    }

    private final class Task<T> extends HttpHandler<T> implements Runnable {
        private final HttpRequest.HttpMethod method;
        private final String url;
        private final RequestParams params;
        private final RequestCallBack<T> callBack;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;

        Task(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.callBack = callBack;
        }

        @Override
        public void cancel() {
            // No callback follows a cancel here, not even onCancelled, whereas xUtils' handler
            // calls the callback's onCancelled when a request is cancelled.
            cancelled = true;
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
            try {
                // A failure is reported at once with no second try, unlike xUtils, whose retry
                // handler tries some failed requests again before onFailure is called.
                execute();
            } catch (final Exception e) {
                // Also what a cancel leaves behind: a disconnected connection fails in any way,
                // and deliver drops the report.
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }
        }

        private void execute() throws IOException {
            String target = url;
            HttpEntity entity = null;
            if (params != null) {
                if (!params.getQueryStringParams().isEmpty()) {
                    String query = URLEncodedUtils.format(params.getQueryStringParams(), params.getCharset());
                    target += (target.contains("?") ? "&" : "?") + query;
                }
                // xUtils sends the body parameters with every method (its request always encloses an
                // entity); HttpURLConnection writes such a body as a POST.
                entity = params.getEntity();
            }
            String requestMethod = method.name();
            for (int redirects = 0; ; redirects++) {
                URL address = new URL(target);
                HttpURLConnection conn = (HttpURLConnection) address.openConnection();
                connection = conn;
                try {
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(CONNECT_TIMEOUT);
                    conn.setReadTimeout(soTimeout);
                    conn.setRequestMethod(requestMethod);
                    if (userAgent != null) {
                        conn.setRequestProperty("User-Agent", userAgent);
                    }
                    CookieOrigin origin = origin(address);
                    addCookies(conn, origin);
                    if (entity != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                        conn.setFixedLengthStreamingMode((int) entity.getContentLength());
                        OutputStream out = conn.getOutputStream();
                        try {
                            entity.writeTo(out);
                        } finally {
                            out.close();
                        }
                    } else if ("POST".equals(requestMethod)) {
                        conn.setDoOutput(true);
                        conn.setFixedLengthStreamingMode(0);
                        conn.getOutputStream().close();
                    }
                    final int code = conn.getResponseCode();
                    storeCookies(conn, origin);
                    String location = conn.getHeaderField("Location");
                    if (code >= 300 && code < 400 && location != null && redirects < MAX_REDIRECTS) {
                        target = new URL(address, location).toString();
                        if (code != 307 && code != 308) {
                            requestMethod = "GET";
                            entity = null;
                        }
                        continue;
                    }
                    if (code >= 300) {
                        final String reason = conn.getResponseMessage();
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(new HttpException(code + " " + reason), reason);
                            }
                        });
                        return;
                    }
                    // The body is read with no onLoading progress reports, unlike xUtils, whose
                    // handler reports loading progress to the callback while it reads.
                    final String text = read(conn);
                    deliver(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(code, (T) text));
                        }
                    });
                    return;
                } finally {
                    conn.disconnect();
                }
            }
        }

        private String read(HttpURLConnection conn) throws IOException {
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return new String(out.toByteArray(), responseTextCharset);
            } finally {
                in.close();
            }
        }

        private CookieOrigin origin(URL address) {
            int port = address.getPort() < 0 ? address.getDefaultPort() : address.getPort();
            String path = address.getPath().length() == 0 ? "/" : address.getPath();
            return new CookieOrigin(address.getHost(), port, path, "https".equalsIgnoreCase(address.getProtocol()));
        }

        private void addCookies(HttpURLConnection conn, CookieOrigin origin) {
            CookieSpec spec = new DefaultCookieSpec();
            Date now = new Date();
            List<Cookie> matched = new ArrayList<Cookie>();
            for (Cookie cookie : httpClient.getCookieStore().getCookies()) {
                if (!cookie.isExpired(now) && spec.match(cookie, origin)) {
                    matched.add(cookie);
                }
            }
            if (!matched.isEmpty()) {
                for (Header header : spec.formatCookies(matched)) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
        }

        private void storeCookies(HttpURLConnection conn, CookieOrigin origin) {
            CookieSpec spec = new DefaultCookieSpec();
            CookieStore store = httpClient.getCookieStore();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(field.getKey())) {
                    continue;
                }
                for (String value : field.getValue()) {
                    try {
                        for (Cookie cookie : spec.parse(new BasicHeader("Set-Cookie", value), origin)) {
                            spec.validate(cookie, origin);
                            store.addCookie(cookie);
                        }
                    } catch (MalformedCookieException e) {
                        // A cookie the spec rejects is dropped, as a browser would.
                    }
                }
            }
        }

        private void deliver(final Runnable callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callback.run();
                    }
                }
            });
        }
    }
}
