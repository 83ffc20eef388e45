// Stand-in for the ShareSDK share and sign-in SDK: the name of its Sina Weibo platform, passed to
// ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
