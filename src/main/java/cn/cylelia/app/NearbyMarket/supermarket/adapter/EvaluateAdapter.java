/*
 * Adapter for a store's evaluation list, turning each Evaluate into a row with user name, date,
 * review text, a star rating from score and an optional seller reply. getView follows the view
 * holder pattern. A new row is inflated and its holder stored as the view's tag, and a recycled
 * row reuses that tag.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.Evaluate;
import cn.cylelia.app.R;

import java.util.List;

/**
 * 店铺评价列表Adapter
 */
public class EvaluateAdapter extends BaseAdapter {
    private List<Evaluate> mEvaluateList;
    private Context mContext;
    private OnEvaluateAdapterItemListener mOnItemListener;

    public EvaluateAdapter(Context mContext, List<Evaluate> mEvaluateList) {
        this.mContext = mContext;
        this.mEvaluateList = mEvaluateList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mEvaluateList == null ? 0 : mEvaluateList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEvaluateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is stored as the tag here so that a recycled convertView can skip the
            // findViewById lookups in the else branch.
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_repast_evaluate, null);
            viewHolder.user_name = (TextView) view.findViewById(R.id.repast_evaluate_user_name);
            viewHolder.evaluate_data = (TextView) view.findViewById(R.id.repast_evaluate_data);
            viewHolder.evaluate_content = (TextView) view.findViewById(R.id.repast_evaluate_content);
            viewHolder.evaluate_reply = (TextView) view.findViewById(R.id.repast_evaluate_reply);
            viewHolder.ratingbar = (RatingBar) view.findViewById(R.id.repast_evaluate_ratingbar);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final Evaluate item = mEvaluateList.get(position);
        // An exception in any setter skips the remaining fields of this row, which keep whatever a
        // recycled view showed before.
        try {
            viewHolder.evaluate_content.setText(item.remark);
            viewHolder.user_name.setText(item.username);
            viewHolder.evaluate_data.setText(item.createdate);
            viewHolder.ratingbar.setRating(item.score);
            // Both branches set visibility, because a recycled row may still carry the reply state
            // of an earlier item. An empty or null sale_remark hides the reply line; otherwise it
            // is shown after the seller reply label.
            if (TextUtils.isEmpty(item.sale_remark)) {
                viewHolder.evaluate_reply.setVisibility(View.GONE);
            } else {
                viewHolder.evaluate_reply.setVisibility(View.VISIBLE);
                viewHolder.evaluate_reply.setText("商家回复：" + item.sale_remark);
            }
        } catch (Exception e) {

        }
        return view;
    }

    public void setOnItemListener(OnEvaluateAdapterItemListener listener) {
        this.mOnItemListener = listener;
    }

    public interface OnEvaluateAdapterItemListener {
        void onEvaluateAdapterItemClick(Evaluate item);
    }

    private static class ViewHolder {
        private TextView user_name;
        private TextView evaluate_data;
        private RatingBar ratingbar;
        private TextView evaluate_content;
        private TextView evaluate_reply;
    }
}
