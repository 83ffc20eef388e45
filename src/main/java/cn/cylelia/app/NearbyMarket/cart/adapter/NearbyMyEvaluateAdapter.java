/*
 * Feeds a list of MyEvaluate reviews to a list view, one listitem_repast_evaluate row per review,
 * reusing the recycled row when one is passed in.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.MyEvaluate;
import cn.cylelia.app.R;

import java.util.List;

/**
 * One row per review of a shop: user, date, stars, text and the merchant's reply.
 */
public class NearbyMyEvaluateAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyEvaluate> lists;

    public NearbyMyEvaluateAdapter(Context context, List<MyEvaluate> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int pos) {
        return lists.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids shift whenever the list changes.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.listitem_repast_evaluate, null);
        }
        // Every field is set on each call, so a recycled row never shows the previous review's
        // values.
        MyEvaluate item = lists.get(pos);
        ((TextView) view.findViewById(R.id.repast_evaluate_user_name)).setText(item.username);
        ((TextView) view.findViewById(R.id.repast_evaluate_data)).setText(item.createdate);
        ((TextView) view.findViewById(R.id.repast_evaluate_content)).setText(item.remark);
        ((RatingBar) view.findViewById(R.id.repast_evaluate_ratingbar)).setRating(item.score);
        TextView reply = (TextView) view.findViewById(R.id.repast_evaluate_reply);
        // The reply view is hidden when sale_remark is null or empty; its text, the merchant-reply
        // label followed by the remark, is set either way.
        reply.setVisibility(item.sale_remark == null || item.sale_remark.isEmpty() ? View.GONE : View.VISIBLE);
        reply.setText("商家回复：" + item.sale_remark);
        return view;
    }
}
