// Stand-in for the ShareSDK share and sign-in SDK: the name of its WeChat moments platform, passed to
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
