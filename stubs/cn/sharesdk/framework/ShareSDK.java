// Stand-in for the ShareSDK share and sign-in SDK: hands out platforms by name. No platform client
// is installed or authorised, see Platform.
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
