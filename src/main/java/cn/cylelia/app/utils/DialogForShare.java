/*
 * Shows a bottom share sheet and turns a tap into a ShareSDK web-page share. onClick dismisses the
 * sheet and checks that WeChat is installed for the two WeChat targets. share() then builds
 * ShareParams from the ShareBean and that platform's ShareItem, and passes them to the platform
 * with this dialog as the result listener. Each result callback posts a toast, and success may
 * also post the coupon callback, to the main thread through mHandler. setShareParams must be
 * called before a tap, or nothing is shared.
 */
package cn.cylelia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.view.CommonDialog;

import java.util.HashMap;

/**
 * Bottom share sheet for WeChat, Moments, QQ and Weibo. Each platform takes its title and text
 * from its own ShareItem in the bean; url and image are shared by all.
 */
public class DialogForShare extends Dialog implements View.OnClickListener, PlatformActionListener {

    private static final String TAG = "DialogForShare";
    private Context mContext;
    private ShareBean mShareBean;
    private OnActionListener mOnActionListener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * share callback arrives on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DialogForShare(Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // popup_animation is used when the window appears and disappears.
        window.setWindowAnimations(R.style.popup_animation);

        findViewById(R.id.share_tv_wechat).setOnClickListener(this);
        findViewById(R.id.share_tv_moments).setOnClickListener(this);
        findViewById(R.id.share_tv_qq).setOnClickListener(this);
        findViewById(R.id.share_tv_weibo).setOnClickListener(this);
        findViewById(R.id.share_tv_cancel).setOnClickListener(this);
    }

    public DialogForShare setShareParams(ShareBean shareBean) {
        this.mShareBean = shareBean;
        return this;
    }

    public DialogForShare setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses the sheet first. Cancel therefore needs no case of its own, and
        // the sheet is already closed before any prompt or share screen opens.
        dismiss();
        switch (v.getId()) {
            case R.id.share_tv_wechat:
                // WeChat and Moments need the app; without it the dialog offers the market page.
                if (checkWeChat()) {
                    // The item may be null when the bean lacks it; share() handles that case.
                    share(Wechat.NAME, mShareBean == null ? null : mShareBean.wechat);
                }
                break;
            case R.id.share_tv_moments:
                if (checkWeChat()) {
                    share(WechatMoments.NAME, mShareBean == null ? null : mShareBean.moments);
                }
                break;
            case R.id.share_tv_qq:
                // QQ and Weibo are shared without any install check.
                share(QQ.NAME, mShareBean == null ? null : mShareBean.qq);
                break;
            case R.id.share_tv_weibo:
                share(SinaWeibo.NAME, mShareBean == null ? null : mShareBean.weibo);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the WeChat package is installed. Otherwise it shows a prompt whose right
     * button opens the market page for that package, and returns false so the caller skips the
     * share. The prompt's left button only closes it.
     */
    private boolean checkWeChat() {
        if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
            return true;
        }
        new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
                .setContent(R.string.install_we_chat)
                .setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                    }

                    @Override
                    public void onClickButtonRight() {
                        AppVersionUtil.gotoMarket(mContext, "com.tencent.mm");
                    }
                })
                .show();
        return false;
    }

    /**
     * Nothing is shared without a bean. A platform whose item is missing shares the link and
     * image with an empty title and text.
     */
    private void share(String platformName, ShareItem item) {
        if (mShareBean == null) {
            LogUtil.d(TAG, "No share params for " + platformName);
            return;
        }

        Platform.ShareParams params = new Platform.ShareParams();
        // The app's own name is given as the share's site.
        params.setSite(mContext.getString(R.string.app_name));
        params.setSiteUrl(mShareBean.url);
        // A web-page share: the one url fills the site URL, the title URL and the link itself.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitleUrl(mShareBean.url);
        params.setUrl(mShareBean.url);
        // An empty or null image leaves the image unset, so the link is shared without a picture.
        if (!TextUtils.isEmpty(mShareBean.image)) {
            params.setImageUrl(mShareBean.image);
        }
        if (item != null) {
            params.setTitle(item.title);
            params.setText(item.content);
        }

        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        // The listener is attached before share is called, so the result reaches onComplete,
        // onError or onCancel below.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    /**
     * Share callbacks may come from another thread; toasts and the listener run on the main one.
     */
    private void showToastOnMainThread(final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, mContext.getString(resId));
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The success toast appears for every completed share. The coupon callback follows only
        // when extra carries a coupon id.
        showToastOnMainThread(R.string.share_success);
        // A coupon share reports its coupon id; -1 means the bean carries none.
        if (mOnActionListener != null && mShareBean.extra != null) {
            final int couponId = mShareBean.extra.getInt("coupon_id", -1);
            if (couponId != -1) {
                // couponId is final so the runnable can capture it. Posting keeps the listener
                // call on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnActionListener.onShareSuccess(couponId);
                    }
                });
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (throwable != null) {
            // The stack trace is printed, then the same failure toast is shown whatever the cause.
            throwable.printStackTrace();
        }
        showToastOnMainThread(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled share only shows a toast; no listener is told.
        showToastOnMainThread(R.string.share_cancel);
    }

    public interface OnActionListener {
        /**
         * 分享成功
         */
        void onShareSuccess(int couponId);
    }
}
