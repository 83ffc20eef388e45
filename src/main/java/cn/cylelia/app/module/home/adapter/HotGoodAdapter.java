/*
 * Shows hot goods two per grid row: row n holds item 2n on the left and, when it exists, item 2n+1
 * on the right. Each cell loads its image with the shared Constants.options, shows the name and a
 * formatted price, and on tap starts CheckUrlActivity with the good's url passed as the "url"
 * extra. Rows are recycled through a Viewholder kept in the view's tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.home.bean.HotGood;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页热卖商品Adapter
 */
public class HotGoodAdapter extends BaseAdapter {

    /**
     * Used for inflation, string formatting and starting CheckUrlActivity.
     */
    private Activity mActivity;
    private List<HotGood> mBeans;

    public HotGoodAdapter(Activity activity, List<HotGood> list) {
        super();
        this.mActivity = activity;
        this.mBeans = list;
    }

    @Override
    public int getCount() {
        // Rows are half the list rounded up: 5 goods give (5+1)/2 = 3 rows, 4 goods give 2, and a
        // null or empty list gives 0.
        return mBeans == null || mBeans.size() == 0 ? 0 : (mBeans.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mActivity, R.layout.griditem_hot_good, null);
            viewholder.hotGoodLeft = (LinearLayout) convertView.findViewById(R.id.ll_hot_good_left);
            viewholder.hotGoodRight = (LinearLayout) convertView.findViewById(R.id.ll_hot_good_right);
            viewholder.iv_image_left = (ImageView) convertView.findViewById(R.id.hotGoodItem_iv_image_left);
            viewholder.tv_name_left = (TextView) convertView.findViewById(R.id.hotGoodItem_tv_name_left);
            viewholder.tv_price_left = (TextView) convertView.findViewById(R.id.hotGoodItem_tv_price_left);

            viewholder.iv_image_right = (ImageView) convertView.findViewById(R.id.hotGoodItem_iv_image_right);
            viewholder.tv_name_right = (TextView) convertView.findViewById(R.id.hotGoodItem_tv_name_right);
            viewholder.tv_price_right = (TextView) convertView.findViewById(R.id.hotGoodItem_tv_price_right);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // The left cell of row n always exists, because getCount rounds up.
        final HotGood goodBean = mBeans.get(position * 2);
        // The image is requested on every bind, and there is no tag check like the one the product
        // adapters use.
        ImageLoader.getInstance().displayImage(goodBean.image, viewholder.iv_image_left, Constants.options);

        // Prepending "" makes the argument a String for setText.
        viewholder.tv_name_left.setText("" + goodBean.name);
        // The price is passed as the format argument of string resource price_with_prefix_rmb.
        viewholder.tv_price_left.setText(mActivity.getString(R.string.price_with_prefix_rmb, goodBean.price));

        viewholder.hotGoodLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodBean is captured for this bind, so a recycled row opens the URL of the good
                // it shows now.
                mActivity.startActivity(new Intent(mActivity, CheckUrlActivity.class).putExtra("url", goodBean.url));
            }
        });

        // With 5 goods, row 1 checks 4 <= 5 and shows index 3, while row 2 checks 6 <= 5 and hides
        // the right cell.
        if ((position + 1) * 2 <= mBeans.size()) {// 右侧有商品
            viewholder.hotGoodRight.setVisibility(View.VISIBLE);

            final HotGood goodBean2 = mBeans.get(position * 2 + 1);
            ImageLoader.getInstance().displayImage(goodBean2.image, viewholder.iv_image_right, Constants.options);

            viewholder.tv_name_right.setText("" + goodBean2.name);
            viewholder.tv_price_right.setText(mActivity.getString(R.string.price_with_prefix_rmb, goodBean2.price));

            viewholder.hotGoodRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, CheckUrlActivity.class).putExtra("url",
                            goodBean2.url));
                }
            });
        } else {
            // INVISIBLE keeps the right cell's space, so a lone left cell keeps its place in the
            // row.
            viewholder.hotGoodRight.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the two cell containers plus the image, name and price views of each cell.
     */
    private static class Viewholder {
        private LinearLayout hotGoodLeft;
        private LinearLayout hotGoodRight;
        private ImageView iv_image_left;
        private TextView tv_name_left;
        private TextView tv_price_left;

        private ImageView iv_image_right;
        private TextView tv_name_right;
        private TextView tv_price_right;
    }
}
