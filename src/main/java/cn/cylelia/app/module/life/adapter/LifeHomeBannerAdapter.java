/*
 * Feeds a ViewPager with banner pages that are built fresh for each position. Each page shows a
 * banner image sized to the screen width minus a margin. Tapping a page opens a web page with the
 * banner's link when one is set. Pages are returned as their own key objects, so isViewFromObject
 * compares by identity and destroyItem removes the key view. The class also holds a dialog routine
 * that asks the user to log in.
 */
package cn.cylelia.app.module.life.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.bean.LifeHomeDataVO.LifeHomeBannerVO;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.SharePre;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LifeHomeBannerAdapter extends PagerAdapter {

    private Activity mActivity;
    private Context mContext;
    private List<LifeHomeBannerVO> mBeans;

    /**
     * Display options shared by all banners: memory and disk caching, and RGB_565 decoding, which
     * uses half the memory of ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public LifeHomeBannerAdapter(Activity activity, Context context, List<LifeHomeBannerVO> bean) {
        mBeans = bean;
        mActivity = activity;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null container is tolerated, and nothing is removed.
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Without an Activity, no page is built and null is returned as the key.
        if (mActivity == null) {
            return null;
        }
        View view = View.inflate(mActivity, R.layout.listitem_life_banner, null);
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_listitem_life_banner);
        // The width is the screen width minus the x30 dimension, and the height keeps a 600:260
        // ratio. For example, 1050 px wide gives 1050 * 260 / 600 = 455 px high.
        int width = DeviceUtil.getWidth(mContext)
                - (int) mActivity.getResources().getDimension(R.dimen.x30);
        ViewGroup.LayoutParams layoutParams = iv_banner.getLayoutParams();
        layoutParams.width = width;//宽度为屏幕宽度减去边距
        layoutParams.height = width * 260 / 600;//高度 = 宽度 * banner高度 / banner宽度
        iv_banner.setLayoutParams(layoutParams);
        final LifeHomeBannerVO banner = mBeans.get(position);
        ImageLoader.getInstance().displayImage(banner.ImgUrl, iv_banner, options);
        String img_url = banner.ImgUrl;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner with an empty or null link still receives taps but does nothing.
                if (!TextUtils.isEmpty(banner.LinkUrl)) {
                    Intent intent = new Intent(mContext, WebsiteActivity.class);
                    intent.putExtra("url", banner.LinkUrl);
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    // 需要登录
    private void needLogin() {
        // Asks the user to log in. The right button clears SharePre storage and then starts
        // LoginActivity for a result under RequestCode.LOGIN, so the Activity's onActivityResult
        // receives the outcome. The left button does nothing.
        new CommonDialog(mActivity, false).setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login)
                .setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonRight() {
                        // 这种情况是如果重新登录，要把数据清空掉再登录
                        SharePre.getInstance(mActivity).clear();
                        mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), RequestCode.LOGIN);
                    }

                    @Override
                    public void onClickButtonLeft() {

                    }
                }).show();
    }
}
