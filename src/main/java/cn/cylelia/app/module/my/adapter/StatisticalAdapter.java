/*
 * Binds a list of StatisticalVO records to list rows. Each row has a time line and three blocks of
 * labelled figures: friends, allies and personal promotion. The statistics type passed to the
 * constructor picks both the row layout in getView and the set of record fields that fill it. "1"
 * or "2" selects listitem_statistical with payment and goods-received figures, and any other
 * value, null included, selects the settlement layout, which has two extra cells per block. The
 * type is fixed after construction, so every recycled row carries a ViewHolder that matches the
 * layout this adapter inflates.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.StatisticalVO;

import java.util.List;

public class StatisticalAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticalVO> mBeans;
    /**
     * Compared with "1" and "2" through equals on the literal, so a null type takes the settlement
     * path instead of throwing.
     */
    private String mStatisticsType;
    private OnAdapterListener mOnItemListener;

    public StatisticalAdapter(Context context, List<StatisticalVO> bean, String statisticsType) {
        this.mContext = context;
        this.mBeans = bean;
        this.mStatisticsType = statisticsType;
    }

    @Override
    public int getCount() {
        // A null list makes an empty adapter rather than a crash when the list view asks for its
        // size.
        return (mBeans == null) ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position itself serves as the id, so ids follow positions and shift when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only a new row is inflated and has its TextViews looked up; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // This test must match the one in the binding step below. The fifth and sixth cells
            // are only looked up here for the settlement layout, and only the settlement branch
            // below writes to them.
            if ("1".equals(mStatisticsType) || "2".equals(mStatisticsType)) {
                view = View.inflate(mContext, R.layout.listitem_statistical, null);
            } else {
                // The settlement layout adds a fifth and sixth content cell to each block, so
                // those lookups happen only on this path; with the other layout those holder
                // fields stay null.
                view = View.inflate(mContext, R.layout.listitem_statistical_settle_accounts, null);
                holder.tv_one_line_content_five = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_five);
                holder.tv_one_line_content_six = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_six);
                holder.tv_two_line_content_five = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_five);
                holder.tv_two_line_content_six = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_six);
                holder.tv_three_line_content_five = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_five);
                holder.tv_three_line_content_six = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_six);
            }
            // These ids are looked up after the branch for both layouts, so both layout files must
            // define every one of them.
            holder.tv_time = (TextView) view.findViewById(R.id.tv_statistics_time);
            //好友人数的一行
            holder.tv_one_line_title = (TextView) view.findViewById(R.id.tv_statistics_one_line_title);
            holder.tv_one_line_content_one = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_one);
            holder.tv_one_line_content_one_key = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_one_key);
            holder.tv_one_line_content_two = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_two);
            holder.tv_one_line_content_two_key = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_two_key);
            holder.tv_one_line_content_three = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_three);
            holder.tv_one_line_content_three_key = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_three_key);
            holder.tv_one_line_content_four = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_four);
            holder.tv_one_line_content_four_key = (TextView) view.findViewById(R.id.tv_statistics_one_line_content_four_key);
            //盟友人数的一行
            holder.tv_two_line_title = (TextView) view.findViewById(R.id.tv_statistics_two_line_title);
            holder.tv_two_line_content_one = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_one);
            holder.tv_two_line_content_one_key = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_one_key);
            holder.tv_two_line_content_two = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_two);
            holder.tv_two_line_content_two_key = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_two_key);
            holder.tv_two_line_content_three = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_three);
            holder.tv_two_line_content_three_key = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_three_key);
            holder.tv_two_line_content_four = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_four);
            holder.tv_two_line_content_four_key = (TextView) view.findViewById(R.id.tv_statistics_two_line_content_four_key);
            //个人推广的一行
            holder.tv_three_line_title = (TextView) view.findViewById(R.id.tv_statistics_three_line_title);
            holder.tv_three_line_content_one = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_one);
            holder.tv_three_line_content_one_key = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_one_key);
            holder.tv_three_line_content_two = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_two);
            holder.tv_three_line_content_two_key = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_two_key);
            holder.tv_three_line_content_three = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_three);
            holder.tv_three_line_content_three_key = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_three_key);
            holder.tv_three_line_content_four = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_four);
            holder.tv_three_line_content_four_key = (TextView) view.findViewById(R.id.tv_statistics_three_line_content_four_key);
            // Storing the holder lets later calls with this view as convertView skip inflation and
            // findViewById.
            view.setTag(holder);
        } else {
            view = convertView;
            // The cast relies on the tag having been set by the inflation branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding ends binding at that point, and the row is still
        // returned. On a recycled row, the cells not yet written keep what the earlier position
        // showed.
        try {
            StatisticalVO statisticalBean = mBeans.get(position);
            if ("1".equals(mStatisticsType) || "2".equals(mStatisticsType)) {
                // Appending an empty string turns the field into text; a null reference here shows
                // as the word "null".
                holder.tv_time.setText(statisticalBean.PaymentTime+"");
                // Key labels are fixed text for each type but are rewritten on every bind, so the
                // row shows this type's labels whatever it showed before. The four keys are
                // payment count, order-payment commission, goods-received count and
                // confirmed-receipt commission.
                holder.tv_one_line_content_one_key.setText("付款笔数");
                holder.tv_one_line_content_two_key.setText("订单付款佣金");
                holder.tv_one_line_content_three_key.setText("收货笔数");
                holder.tv_one_line_content_four_key.setText("确定收货佣金");
                // The title joins the label and the count; for example, a FriendsNum of 12 shows
                // as "好友人数:12".
                holder.tv_one_line_title.setText("好友人数:" + statisticalBean.FriendsNum);
                holder.tv_one_line_content_one.setText(statisticalBean.FriendsPaymentNum + "");
                holder.tv_one_line_content_two.setText(statisticalBean.FriendsPaymentCommission + "");
                holder.tv_one_line_content_three.setText(statisticalBean.FriendsConfirmGoodsNum + "");
                holder.tv_one_line_content_four.setText(statisticalBean.FriendsConfirmGoodsCommission + "");
                holder.tv_two_line_content_one_key.setText("付款笔数");
                holder.tv_two_line_content_two_key.setText("订单付款佣金");
                holder.tv_two_line_content_three_key.setText("收货笔数");
                holder.tv_two_line_content_four_key.setText("确定收货佣金");
                holder.tv_two_line_title.setText("盟友人数:" + statisticalBean.AllyNum);
                holder.tv_two_line_content_one.setText(statisticalBean.AllyPaymentNum + "");
                holder.tv_two_line_content_two.setText(statisticalBean.AllyPaymentCommission + "");
                holder.tv_two_line_content_three.setText(statisticalBean.AllyConfirmGoodsNum + "");
                holder.tv_two_line_content_four.setText(statisticalBean.AllyConfirmGoodsCommission + "");
                // The third block reuses the same four key labels as the first two blocks, filled
                // from the Extension fields.
                holder.tv_three_line_content_one_key.setText("付款笔数");
                holder.tv_three_line_content_two_key.setText("订单付款佣金");
                holder.tv_three_line_content_three_key.setText("收货笔数");
                holder.tv_three_line_content_four_key.setText("确定收货佣金");
                // The promotion block title is fixed text and carries no count.
                holder.tv_three_line_title.setText("个人推广");
                holder.tv_three_line_content_one.setText(statisticalBean.ExtensionPaymentNum + "");
                holder.tv_three_line_content_two.setText(statisticalBean.ExtensionPaymentCommission + "");
                holder.tv_three_line_content_three.setText(statisticalBean.ExtensionConfirmGoodsNum + "");
                holder.tv_three_line_content_four.setText(statisticalBean.ExtensionConfirmGoodsCommission + "");
            } else {
                // The settlement time is shown with "结算" appended directly after it, with no
                // separator.
                holder.tv_time.setText(statisticalBean.SettlementTime + "结算");
                // The four keys here are settlement count, settlement commission, and the
                // commissions for two platforms. The fifth and sixth cells get values but no key
                // label from this code.
                holder.tv_one_line_content_one_key.setText("结算笔数");
                holder.tv_one_line_content_two_key.setText("结算佣金");
                holder.tv_one_line_content_three_key.setText("淘宝佣金");
                holder.tv_one_line_content_four_key.setText("京东佣金");
                holder.tv_one_line_title.setText("好友人数:" + statisticalBean.FriendsNum);
                holder.tv_one_line_content_one.setText(statisticalBean.FriendsSettlementNum + "");
                holder.tv_one_line_content_two.setText(statisticalBean.FriendsSettlementCommission + "");
                holder.tv_one_line_content_three.setText(statisticalBean.FriendsTaoBaoSettlementCommission + "");
                holder.tv_one_line_content_four.setText(statisticalBean.FriendsJDSettlementCommission + "");
                // These writes rely on the settlement layout having supplied the fifth and sixth
                // views, which the inflation step above guarantees for this type.
                holder.tv_one_line_content_five.setText(statisticalBean.FriendsPDDSettlementCommission + "");
                holder.tv_one_line_content_six.setText(statisticalBean.FriendsSSMSettlementCommission + "");
                holder.tv_two_line_content_one_key.setText("结算笔数");
                holder.tv_two_line_content_two_key.setText("结算佣金");
                holder.tv_two_line_content_three_key.setText("淘宝佣金");
                holder.tv_two_line_content_four_key.setText("京东佣金");
                // The allies title follows the same pattern as friends, using AllyNum.
                holder.tv_two_line_title.setText("盟友人数:" + statisticalBean.AllyNum);
                holder.tv_two_line_content_one.setText(statisticalBean.AllySettlementNum + "");
                holder.tv_two_line_content_two.setText(statisticalBean.AllySettlementCommission + "");
                holder.tv_two_line_content_three.setText(statisticalBean.AllyTaoBaoSettlementCommission + "");
                holder.tv_two_line_content_four.setText(statisticalBean.AllyJDSettlementCommission + "");
                holder.tv_two_line_content_five.setText(statisticalBean.AllyPDDSettlementCommission + "");
                holder.tv_two_line_content_six.setText(statisticalBean.AllySSMSettlementCommission + "");
                holder.tv_three_line_content_one_key.setText("结算笔数");
                holder.tv_three_line_content_two_key.setText("结算佣金");
                holder.tv_three_line_content_three_key.setText("淘宝佣金");
                holder.tv_three_line_content_four_key.setText("京东佣金");
                // The promotion block repeats the settlement labels and takes its six figures from
                // the Extension settlement fields.
                holder.tv_three_line_title.setText("个人推广");
                holder.tv_three_line_content_one.setText(statisticalBean.ExtensionSettlementNum + "");
                holder.tv_three_line_content_two.setText(statisticalBean.ExtensionSettlementCommission + "");
                holder.tv_three_line_content_three.setText(statisticalBean.ExtensionTaoBaoSettlementCommission + "");
                holder.tv_three_line_content_four.setText(statisticalBean.ExtensionJDSettlementCommission + "");
                holder.tv_three_line_content_five.setText(statisticalBean.ExtensionPDDSettlementCommission + "");
                holder.tv_three_line_content_six.setText(statisticalBean.ExtensionSSMSettlementCommission + "");
            }
        } catch (Exception ex) {
        }

        return view;
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mOnItemListener = listener;
    }

    /**
     * The callback passes no position or record to the receiver.
     */
    public interface OnAdapterListener {
        void onItemClick();
    }

    /**
     * Caches the row's TextViews so binding does no lookups. The three blocks mirror each other,
     * and the fifth and sixth fields of each block stay null unless the settlement layout was
     * inflated.
     */
    private static class ViewHolder {
        private TextView tv_time;
        //好友
        private TextView tv_one_line_title;
        private TextView tv_one_line_content_one;
        private TextView tv_one_line_content_one_key;
        private TextView tv_one_line_content_two;
        private TextView tv_one_line_content_two_key;
        private TextView tv_one_line_content_three;
        private TextView tv_one_line_content_three_key;
        private TextView tv_one_line_content_four;
        private TextView tv_one_line_content_four_key;
        private TextView tv_one_line_content_five;
        private TextView tv_one_line_content_six;
        //盟友
        private TextView tv_two_line_title;
        private TextView tv_two_line_content_one;
        private TextView tv_two_line_content_one_key;
        private TextView tv_two_line_content_two;
        private TextView tv_two_line_content_two_key;
        private TextView tv_two_line_content_three;
        private TextView tv_two_line_content_three_key;
        private TextView tv_two_line_content_four;
        private TextView tv_two_line_content_four_key;
        private TextView tv_two_line_content_five;
        private TextView tv_two_line_content_six;
        //个人推广
        private TextView tv_three_line_title;
        private TextView tv_three_line_content_one;
        private TextView tv_three_line_content_one_key;
        private TextView tv_three_line_content_two;
        private TextView tv_three_line_content_two_key;
        private TextView tv_three_line_content_three;
        private TextView tv_three_line_content_three_key;
        private TextView tv_three_line_content_four;
        private TextView tv_three_line_content_four_key;
        private TextView tv_three_line_content_five;
        private TextView tv_three_line_content_six;
    }
}
