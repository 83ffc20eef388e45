// Stand-in for the ShareSDK share and sign-in SDK: a platform's stored authorisation. Nothing is
// ever authorised, so it holds no token and no user.
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    /**
     * A fixed empty JSON object here; ShareSDK exports the stored authorisation data as JSON.
     */
    public String exportData() {
        return "{}";
    }
}
