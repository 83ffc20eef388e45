/*
 * Feeds a ViewPager with banner images that repeat without end. Each page is an inflated ImageView
 * showing an ad picture, and tapping it opens the ad's link in WebsiteActivity. Links on the app's
 * own H5 host get the stored token appended first. instantiateItem builds and attaches each page,
 * and destroyItem detaches it again.
 */
package cn.cylelia.app.letaostore.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.SharePre;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoStoreBannerAdapter extends PagerAdapter {
    private DisplayImageOptions options;
    private List<LetaoStoreHomeVO.BottomAdsBean> mBeans;
    private Activity mActivity;

    public LetaoStoreBannerAdapter(Activity acitivyt, Context context, List<LetaoStoreHomeVO.BottomAdsBean> beans) {
        // Images are cached in memory and on disk, and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mBeans = beans;
        this.mActivity = acitivyt;
    }

    @Override
    public int getCount() {
        // A huge count lets the user keep swiping in either direction, and instantiateItem maps
        // each position back onto the real list by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mActivity == null) {
            return null;
        }

        ImageView itemView = (ImageView) View.inflate(mActivity, R.layout.layout_letao_store_banner, null);

        // The list must be non-empty, or the modulo divides by zero. With 3 beans, position 7 maps
        // to index 1.
        final LetaoStoreHomeVO.BottomAdsBean bean = mBeans.get(position % mBeans.size());

            ImageLoader.getInstance().displayImage(bean.PicUrl, itemView, options);

            final String linkUrl = bean.JumpUrl;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        String linkUrlAppendToken = linkUrl;
                        //拼接token（只给本应用的H5页面）
                        boolean ownPage = TextUtils.equals(Uri.parse(linkUrl).getHost(),
                                Uri.parse(HttpNewH5XutilsClientUtils.getAPPHOST()).getHost());
                        if(ownPage && linkUrl.contains("?")){
                            linkUrlAppendToken = linkUrl + "&token=" + SharePre.getInstance(mActivity).getValue(
                                    "token_id", "");
                        }else if(ownPage){
                            linkUrlAppendToken = linkUrl + "?token=" + SharePre.getInstance(mActivity).getValue(
                                    "token_id", "");
                        }
                        Intent intent = new Intent(mActivity, WebsiteActivity.class);
                        intent.putExtra("url",linkUrlAppendToken);
                        mActivity.startActivity(intent);
                    }

                }
            });
        // The page must be added to the container before it is returned, so that destroyItem can
        // remove it later.
        container.addView(itemView);
        return itemView;
    }

}
