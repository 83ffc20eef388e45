/*
 * List adapter for home-page advertisement rows. Each row is one image, loaded from the item's
 * body field with the display options the caller supplies. getView recycles rows through a holder
 * kept in the view tag and binds the item at the given position. Tapping the image passes that
 * item to the registered listener, if one is set.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页 - 界面广告
 */
public class HomeAdvAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<HomeHeadDataVO.HeadNewsBean> mBeans;
    private OnAdapterListener mOnAdapterListener;
    private DisplayImageOptions mOptionsRectangle;

    public HomeAdvAdapter(Activity activity, List<HomeHeadDataVO.HeadNewsBean> beans, DisplayImageOptions optionsRectangle) {
        this.mActivity = activity;
        this.mBeans = beans;
        this.mOptionsRectangle = optionsRectangle;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.listitem_home_adv, null);
            holder.iv_adv = (ImageView) convertView.findViewById(R.id.iv_home_adv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception from the bind is swallowed, and the recycled row keeps whatever it showed
        // before.
        try {
            final HomeHeadDataVO.HeadNewsBean item = mBeans.get(position);
            ImageLoader.getInstance().displayImage(item.body, holder.iv_adv, mOptionsRectangle);
            // A new listener is attached on each bind, so a recycled image view reports its
            // current item. The listener field is read at click time, and a null listener makes
            // the tap do nothing.
            holder.iv_adv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdapterListener != null) mOnAdapterListener.onAdvItemClick(item);
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_adv;
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mOnAdapterListener = listener;
    }

    public interface OnAdapterListener {
        void onAdvItemClick(HomeHeadDataVO.HeadNewsBean item);
    }
}
