// Stand-in for the ShareSDK share and sign-in SDK: the name of its QQ platform, passed to
// ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
