/*
 * Shows one row per OrderRemarkDetailVO with the operator name, time, goods number, name and
 * remark text, plus a horizontal strip of the remark's images. getView reuses rows through a
 * ViewHolder tag and builds a new LinearLayoutManager and OrderHandleDetailPictureAdapter on each
 * bind. Tapping an image whose URL is not empty opens ShowBigImageNoBgActivity with that URL,
 * using a bottom slide-in transition applied on the stored Activity.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.OrderRemarkDetailVO;
import cn.cylelia.app.module.cart.ui.ShowBigImageNoBgActivity;

import java.util.List;

public class OrderRemarkDetailAdapter extends BaseAdapter {

    private final Context mContext;
    private final Activity mActivity;
    private final List<OrderRemarkDetailVO> mBean;

    /**
     * The Context inflates rows and starts activities. The Activity is used only for
     * overridePendingTransition.
     */
    public OrderRemarkDetailAdapter(Context context, Activity act, List<OrderRemarkDetailVO> bean) {
        this.mContext = context;
        this.mActivity = act;
        this.mBean = bean;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and looked up once, then recovered from the tag when recycled.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_order_handler_detail, null);
            holder.tv_handle_name = (TextView) convertView.findViewById(R.id.tv_handle_name);
            holder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
            holder.tv_handle_time = (TextView) convertView.findViewById(R.id.tv_handle_time);
            holder.tv_goods_id = (TextView) convertView.findViewById(R.id.tv_goods_id);
            holder.tv_remark_content = (TextView) convertView.findViewById(R.id.tv_remark_content);
            holder.rv_goods_pic = (RecyclerView) convertView.findViewById(R.id.rv_goods_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderRemarkDetailVO item = mBean.get(position);
        // Any exception thrown while binding is caught and dropped. The row keeps whatever fields
        // were set before the failure, for example when Imgs is null.
        try {
            holder.tv_handle_name.setText(item.OperatedName);
            holder.tv_handle_time.setText(item.CreateTime);
            holder.tv_goods_id.setText(item.NumberIndex);
            holder.tv_goods_title.setText(item.Name);
            // Three full-width spaces indent the start of the remark text.
            holder.tv_remark_content.setText("\u3000\u3000\u3000" + item.NewRemark);
            // A new horizontal layout manager is attached on every bind, replacing the one left on
            // a recycled row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_goods_pic.setLayoutManager(layoutManager);
            // An empty image list hides the strip with GONE so it takes no space.
            if (item.Imgs.size() > 0) {
                holder.rv_goods_pic.setVisibility(View.VISIBLE);
                OrderHandleDetailPictureAdapter mAdapter = new OrderHandleDetailPictureAdapter(mContext, item.Imgs);
                mAdapter.setOnItemClickListener(new OrderHandleDetailPictureAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, OrderHandleDetailPictureAdapter.ViewHolder holder, int imgPosition) {
                        // imgPosition indexes the captured item's Imgs list, so the tapped URL
                        // belongs to this row even after the list scrolls.
                        if (!TextUtils.isEmpty(item.Imgs.get(imgPosition))) {
                            Intent intent = new Intent(mContext, ShowBigImageNoBgActivity.class);
                            intent.putExtra("url", item.Imgs.get(imgPosition));
                            mContext.startActivity(intent);
                            // Called right after startActivity so the new screen slides in from
                            // the bottom while this one uses activity_standby.
                            mActivity.overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
                        }
                    }
                });
                holder.rv_goods_pic.setAdapter(mAdapter);
            } else {
                holder.rv_goods_pic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Caches the row's views; stored as the row tag.
     */
    private static class ViewHolder {
        private TextView tv_handle_name;
        private TextView tv_goods_title;
        private TextView tv_handle_time;
        private TextView tv_goods_id;
        private TextView tv_remark_content;
        private RecyclerView rv_goods_pic;
    }
}
