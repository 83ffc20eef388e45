// Stand-in for the JD Kepler SDK: opening a page in the JD app. The JD app link is not rebuilt, so
// every request answers "JD app not installed" (status 3) with the URL, and the caller opens the
// page itself.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final int STATUS_NO_JD_APP = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    private KeplerApiManager() {
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                   OpenAppAction action) {
        action.onStatus(STATUS_NO_JD_APP, url);
    }
}
