/*
 * Builds ShareSDK share parameters for the Wechat platform and passes them to Platform.share in
 * four ways: sharing a mini program card, opening a mini program, sharing an image and sharing
 * plain text. Each method looks up the platform, fills a fresh ShareParams and shares in one call,
 * with no result or callback handled here. The two mini program methods take their target from a
 * ShareInfo, and in debug builds both add a share-ticket flag and a mini program type. The image
 * and text methods return early on empty input.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cylelia.app.R;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;

/**
 * 分享工具类
 *
 */
public class ShareUtil {
    /**
     * 分享微信小程序
     *
     * @param mShareInfo
     */
    public static void shareWxMiniProgram(ShareInfo mShareInfo) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // XCXID names the mini program. ItemUrl serves as both the page path and the URL, and Info
        // fills both the title and the text.
        shareParams.setWxUserName(mShareInfo.XCXID);
        shareParams.setWxPath(mShareInfo.ItemUrl);
        shareParams.setTitle(mShareInfo.Info);
        shareParams.setText(mShareInfo.Info);
        shareParams.setImageUrl(mShareInfo.PictUrl);
        shareParams.setUrl(mShareInfo.ItemUrl);
        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);

        // Applies only when AppConfig.isDebug is set. Release builds do not set these two values.
        if (AppConfig.isDebug) {
            shareParams.setWxWithShareTicket(true);
            shareParams.setWxMiniProgramType(2);
        }
        platform.share(shareParams);
    }

    /**
     * 直接打开微信小程序
     *
     * @param mShareInfo
     */
    public static void openWxMiniProgram(ShareInfo mShareInfo) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setWxUserName(mShareInfo.XCXID);
        shareParams.setWxPath(mShareInfo.ItemUrl);
        // The share type is given as the number 12 rather than a named constant. Only the user
        // name and path are set for this case.
        shareParams.setShareType(12);
        if (AppConfig.isDebug) {
            shareParams.setWxWithShareTicket(true);
            shareParams.setWxMiniProgramType(2);
        }
        platform.share(shareParams);
    }

    /**
     * 分享图片信息到微信
     *
     * @param activity
     * @param pictUrl  图片信息
     * @param shareStr 图片分享内容
     */
    public static void shareImageToWechat(Activity activity, String pictUrl, String shareStr) {
        // A null or empty image URL ends the call before anything is copied or shared.
        if (TextUtils.isEmpty(pictUrl)) return;
        // The caption goes to the clipboard with a prompt to paste it. The share itself carries
        // only the app name as its title and text.
        StringUtil.copyText(activity, shareStr, "分享文案已自动复制，请粘贴分享");
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImageUrl(pictUrl);
        shareParams.setTitle(activity.getString(R.string.app_name));
        shareParams.setText(activity.getString(R.string.app_name));
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.share(shareParams);
    }

    /**
     * 分享文本信息到微信
     *
     * @param shareStr 分享内容
     */
    public static void shareTextToWechat(Activity activity, String shareStr) {
        // Nothing is shared when the text is null or empty.
        if (TextUtils.isEmpty(shareStr)) return;
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(activity.getString(R.string.app_name));
        shareParams.setText(shareStr);
        shareParams.setShareType(Platform.SHARE_TEXT);
        platform.share(shareParams);
    }
}
