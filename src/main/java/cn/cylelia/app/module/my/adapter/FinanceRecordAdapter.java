/*
 * Shows FinanceRecord entries as rows with a description, a signed money change, an order message
 * and a time, reusing rows through a ViewHolder kept in the view tag. The money text is colored by
 * its sign, and an order message that starts with the order-number prefix becomes a gray clickable
 * span. Tapping that span launches, through mContext, NearbyOrderDetailActivity or
 * OrderDetailActivity, chosen by the order number's leading digits.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderDetailActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.ui.OrderDetailActivity;
import cn.cylelia.app.module.my.bean.FinanceRecord;

import java.util.List;

/**
 * 商城我的资金的适配器
 */

public class FinanceRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinanceRecord> mBeans;

    public FinanceRecordAdapter(Context context, List<FinanceRecord> beans) {
        mContext = context;
        mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView still read
        // the list directly.
        return mBeans == null ? 0 : mBeans.size();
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
        ViewHolder holder = null;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.listitem_finance_record, null);
            holder.tv_desc = (TextView) v.findViewById(R.id.financeRecord_tv_desc);
            holder.tv_moneyChange = (TextView) v.findViewById(R.id.financeRecord_tv_moneyChange);
            holder.tv_orderId = (TextView) v.findViewById(R.id.financeRecord_tv_orderId);
            holder.tv_time = (TextView) v.findViewById(R.id.financeRecord_tv_time);

            holder.tv_dir_money_unit = (TextView) v.findViewById(R.id.tv_my_finance_dir_money_unit);
            holder.tv_dir_money_value = (TextView) v.findViewById(R.id.tv_my_finance_dir_money_value);
            holder.tv_dir_money_key = (TextView) v.findViewById(R.id.tv_my_finance_dir_money_key);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        final FinanceRecord bean = mBeans.get(position);

        // Concatenating with an empty string turns a null log_name into the text "null" instead of
        // throwing.
        holder.tv_desc.setText("" + bean.log_name);
        // Empty or null money hides the field; otherwise the text is shown as given and colored by
        // its first character, e.g. "-12.50" takes the expense color and "8.00" the income color.
        // The VISIBLE call restores a recycled row that was hidden.
        if (TextUtils.isEmpty(bean.money)) {
            holder.tv_moneyChange.setVisibility(View.GONE);
        } else {
            holder.tv_moneyChange.setText(bean.money);
            if (bean.money.startsWith("-")) {
                holder.tv_moneyChange.setTextColor(mContext.getResources().getColor(R.color.finance_record_money_change_expend));
            } else {
                holder.tv_moneyChange.setTextColor(mContext.getResources().getColor(R.color.finance_record_money_change_income));
            }
            holder.tv_moneyChange.setVisibility(View.VISIBLE);
        }
        // Plain text is set first; a prefixed message gets replaced by a span below, and any other
        // non-empty message stays as plain text.
        holder.tv_orderId.setText("" + bean.order_msg);
        holder.tv_time.setText("" + bean.time);
        if (!TextUtils.isEmpty(bean.order_msg)) {
            holder.tv_orderId.setVisibility(View.VISIBLE);
            // The prefix is four characters, and the offsets of 5 below skip it plus one more
            // character, so for a message made of the prefix, one separator and 30123, the span
            // covers 30123 and that is the order number.
            if (bean.order_msg.startsWith("订单编号")) {
                SpannableString spannable = new SpannableString(bean.order_msg);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String orderNo = bean.order_msg.substring(5, bean.order_msg.length());
                        // Numbers starting with "30" open the nearby order page under the extra
                        // "order_no", e.g. 30123; any other, such as 20123, opens
                        // OrderDetailActivity under "order_code" with good_detail_from set to 10.
                        if (orderNo.startsWith("30")) {//附近商城订单
                            Intent nearbyIntent = new Intent(mContext, NearbyOrderDetailActivity.class);
                            nearbyIntent.putExtra("order_no", orderNo);
                            mContext.startActivity(nearbyIntent);
                        } else {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("order_code", bean.order_msg.substring(5, bean.order_msg.length()));
                            intent.putExtra("good_detail_from", 10);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {/**灰色，去掉下划线*/
                        // The super call applies the link color and underline from the paint, so
                        // the gray color and no-underline settings must come after it to take
                        // effect.
                        super.updateDrawState(ds);
                        ds.setColor(Color.GRAY);
                        ds.setUnderlineText(false);
                    }
                }, 5, bean.order_msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_orderId.setText(spannable);
                // Without LinkMovementMethod the TextView does not pass touches to the
                // ClickableSpan, so onClick would never run.
                holder.tv_orderId.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Hidden for an empty or null message; the VISIBLE call above restores a recycled row.
            holder.tv_orderId.setVisibility(View.GONE);
        }
        return v;
    }

    private static class ViewHolder {
        private TextView tv_desc, tv_moneyChange, tv_orderId, tv_time;

        private TextView tv_dir_money_unit;
        private TextView tv_dir_money_value;
        private TextView tv_dir_money_key;
    }
}
