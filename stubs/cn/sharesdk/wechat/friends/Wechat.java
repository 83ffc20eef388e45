// Stand-in for the ShareSDK share and sign-in SDK: the name of its WeChat friends platform, passed to
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
