/*
 * Shows three full-screen welcome images in a ViewPager. It builds a new center-cropped ImageView
 * for each page on demand and uses that view as the page key. Only the last page gets a click
 * listener; tapping it stores firstOpen as false through SharePreHome, opens MainActivity and
 * finishes the hosting Activity.
 */
package cn.cylelia.app.module.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.SharePreHome;

public class WelcomePagerAdapter extends PagerAdapter {

    /**
     * The page order and count come from this array. getCount returns its length, so adding an
     * image adds a page and moves the exit tap to the new last page.
     */
    private static final int[] bgIds = {R.drawable.welcome_bg1,
            R.drawable.welcome_bg2, R.drawable.welcome_bg3};

    private Activity mContext;

    public WelcomePagerAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return bgIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The page object is the ImageView that instantiateItem added, so it can be removed from
        // the container directly.
        if (container != null) {
            container.removeView((View) object);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundResource(bgIds[position]);

        // Tapping the last page leaves the welcome screen
        if (position == bgIds.length - 1) {
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoMain();
                }
            });
        }

        container.addView(iv);
        return iv;
    }

    private void gotoMain() {
        // The flag is saved before leaving. finish then closes the welcome Activity, so Back from
        // MainActivity does not return to it.
        SharePreHome.getHomeInstance(mContext).setValue("firstOpen", false);
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        mContext.finish();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
