// Stand-in for xUtils 2 (com.lidroid.xutils): a cookie store kept in SharedPreferences, so cookies outlive the process.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreferencesCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
        clearExpired(new Date());
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
        if (cookie.isExpired(new Date())) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean cleared = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().isExpired(date)) {
                it.remove();
                editor.remove(entry.getKey());
                cleared = true;
            }
        }
        editor.apply();
        return cleared;
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.isSecure());
            json.put("domainAttr", cookie instanceof ClientCookie
                    && ((ClientCookie) cookie).containsAttribute(ClientCookie.DOMAIN_ATTR));
            if (cookie.getExpiryDate() != null) {
                json.put("expiry", cookie.getExpiryDate().getTime());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.optString("value", null));
            cookie.setDomain(json.optString("domain", null));
            cookie.setPath(json.optString("path", null));
            cookie.setSecure(json.optBoolean("secure"));
            if (json.optBoolean("domainAttr")) {
                cookie.setAttribute(ClientCookie.DOMAIN_ATTR, cookie.getDomain());
            }
            if (json.has("expiry")) {
                cookie.setExpiryDate(new Date(json.getLong("expiry")));
            }
            return cookie;
        } catch (JSONException e) {
            return null;
        }
    }
}
