// Stand-in for the ShareSDK share and sign-in SDK: the name of its QQ zone platform, passed to
// ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
