/*
 * Presents a bottom share sheet with three targets and sends the configured link through the
 * ShareSDK platform for the one tapped. Callers chain setShareParams, and optionally
 * setOnActionListener, before calling show. Without share data, a tap only closes the sheet. share
 * builds common parameters (site name, image share type, link, and an image with a default
 * fallback), then adds the title and text stored for that target in the ShareBean. The platform
 * calls back into onComplete, onError or onCancel, which post toasts and, on success, may report a
 * coupon id.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

import java.util.HashMap;

public class PopForShareWithoutQQ extends PopupWindow implements View.OnClickListener, PlatformActionListener {

    private static final String TAG = "PopForShareWithoutQQ";
    private final View convertView;
    private Context mContext;
    private ShareBean mShareBean;
    private OnActionListener mOnActionListener;

    public PopForShareWithoutQQ(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.dialog_share_with_out_qq, null);
        this.setContentView(convertView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popup_animation);
        init();
    }

    public void init() {
        convertView.findViewById(R.id.share_tv_wechat).setOnClickListener(this);
        convertView.findViewById(R.id.share_tv_moments).setOnClickListener(this);
        convertView.findViewById(R.id.share_tv_weibo).setOnClickListener(this);
    }

    /**
     * Inflates the given layout afresh and passes it as the parent for bottom-anchored placement.
     */
    public void show(int resId) {
        View parent = LayoutInflater.from(mContext).inflate(resId, null);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public PopForShareWithoutQQ setShareParams(ShareBean shareBean) {
        this.mShareBean = shareBean;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first on every tap, so the install dialog or the share runs with it
        // already hidden.
        dismiss();
        switch (v.getId()) {
            case R.id.share_tv_wechat:
                // Only this target checks that the required app is installed. If it is missing, a
                // dialog offers a cancel button and a confirm button that opens the market page
                // for that package.
                if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                    share(Wechat.NAME);
                } else {
                    CommonDialog dialog = new CommonDialog(mContext, R.style.common_dialog);
                    dialog.setTitleVisible(false)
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
                }
                break;
            case R.id.share_tv_moments:
                share(WechatMoments.NAME);
                break;
            case R.id.share_tv_weibo:
                share(SinaWeibo.NAME);
                break;
        }
    }

    private void share(String platformName) {
        // Without share data, nothing is sent and no feedback is shown.
        if (mShareBean == null) {
            return;
        }

        Platform.ShareParams params = new Platform.ShareParams();
        params.setSite(mContext.getString(R.string.app_name));
        params.setSiteUrl("http://www.site.example/");
        // Every target uses the image share type. Title and text are added per target afterwards.
        params.setShareType(Platform.SHARE_IMAGE);
        params.setTitleUrl(mShareBean.url);
        params.setUrl(mShareBean.url);
        // An empty or null image falls back to a fixed default image address.
        if (TextUtils.isEmpty(mShareBean.image)) {
            params.setImageUrl("http://img.site.example/imgs/shareLogo.jpg");
        } else {
            params.setImageUrl(mShareBean.image);
        }

        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        // Results come back through this class's PlatformActionListener methods below.
        platform.setPlatformActionListener(this);

        // Each helper fills the same params object and returns it, adding only title and text. A
        // name matching none of the three is logged, and nothing is shared.
        if (Wechat.NAME.equals(platformName)) {
            platform.share(getWechatParams(params));
        } else if (WechatMoments.NAME.equals(platformName)) {
            platform.share(getMomentsParams(params));
        } else if (SinaWeibo.NAME.equals(platformName)) {
            platform.share(getWeiboParams(params));
        } else {
            LogUtil.d(TAG, "Not supported platform: " + platformName);
        }
    }

    private Platform.ShareParams getWechatParams(Platform.ShareParams params) {
        params.setTitle(mShareBean.wechat.title);
        params.setText(mShareBean.wechat.content);
        return params;
    }

    private Platform.ShareParams getMomentsParams(Platform.ShareParams params) {
        params.setTitle(mShareBean.moments.title);
        params.setText(mShareBean.moments.content);
        return params;
    }

    private Platform.ShareParams getQQParams(Platform.ShareParams params) {
        params.setTitle(mShareBean.qq.title);
        params.setText(mShareBean.qq.content);
        return params;
    }

    private Platform.ShareParams getWeiboParams(Platform.ShareParams params) {
        params.setTitle(mShareBean.weibo.title);
        params.setText(mShareBean.weibo.content);
        return params;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Posts the toast through runOnUiThread, so it runs on the UI thread whatever thread the
     * callback uses. When the context is not an Activity, no toast appears.
     */
    private void showToastOnMainThread(final int resId) {
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mContext, mContext.getString(resId));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        showToastOnMainThread(R.string.share_success);
        // The coupon id is read from the extra data with -1 marking its absence. For example, an
        // extra without coupon_id yields -1, and the listener is not called.
        if (mOnActionListener != null && mShareBean.extra != null) {
            int couponId = mShareBean.extra.getInt("coupon_id", -1);
            if (couponId != -1) {
                mOnActionListener.onShareSuccess(couponId);
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        showToastOnMainThread(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToastOnMainThread(R.string.share_cancel);
    }

    /**
     * Returns this so the call can be chained with setShareParams.
     */
    public PopForShareWithoutQQ setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
        return this;
    }

    public interface OnActionListener {
        /**
         * 分享成功
         */
        void onShareSuccess(int couponId);
    }
}
