/*
 * Shows a list of after-sale orders, one row per OrderListItem. getView inflates a row or reuses a
 * recycled one through the ViewHolder kept in its tag, then fills the order texts from the item.
 * setUpButtons picks the single action button from status_code, and a fresh
 * OrderListSubItemAdapter fills the nested goods list. Both listener fields are read only when a
 * click happens, so they can be set after construction. The sub-item listener, however, is handed
 * to each sub-adapter as it is built, so setting it later only reaches rows bound afterwards.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.cart.bean.OrderListItem;

import java.util.List;

/**
 * 商城订单列表适配器
 */
public class AfterSellAdapter extends BaseAdapter {


    private static final String TAG = OrderListItemAdapter.class.getSimpleName();
    /**
     * Held by reference. getCount treats null as an empty list, but getItem and getView index it
     * directly.
     */
    private List<OrderListItem> mBeans;
    private Activity mActivity;
    private Context mContext;
    /**
     * May stay null: every click path checks it before forwarding, so a row with no listener
     * simply does nothing.
     */
    private OrderListItemAdapter.OnItemActionListener mOnItemActionListener;
    private OrderListSubItemAdapter.OnSubItemActionListener mOnSubItemActionListener;

    public AfterSellAdapter(Activity activity, Context context, List<OrderListItem> beans) {
        mActivity = activity;
        mContext = context;
        mBeans = beans;
    }


    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Inflating and the findViewById lookups happen only for a new row; a recycled row gets
        // its views back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_order_list_item, null);
            holder.tv_number = (TextView) view.findViewById(R.id.orderListItem_tv_number);
            holder.tv_time = (TextView) view.findViewById(R.id.orderListItem_tv_time);
            holder.tv_goodsAmount = (TextView) view.findViewById(R.id.orderListItem_tv_goodsAmount);
            holder.tv_finalPaid = (TextView) view.findViewById(R.id.orderListItem_tv_finalPaid);
            holder.tv_btn1 = (TextView) view.findViewById(R.id.orderListItem_tv_btn1);
            holder.tv_btn2 = (TextView) view.findViewById(R.id.orderListItem_tv_btn2);
            holder.hflv_goods = (HeightFixedListView) view.findViewById(R.id.orderListItem_hflv_goods);
            holder.view_order_line = view.findViewById(R.id.view_order_line);
            holder.rl_goodsAmount = (RelativeLayout) view.findViewById(R.id.orderListItem_rl_goodsAmount);

            // Hides the divider above the first row; this check runs only when the row is first
            // inflated.
            if (position == 0) {
                holder.view_order_line.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderListItem item = mBeans.get(position);

        holder.tv_number.setText(mContext.getString(R.string.order_list_order_number, item.order_number));
        holder.tv_time.setText(item.time + "");
        holder.tv_goodsAmount.setText(mContext.getString(R.string.order_list_goods_amount, item.getGoodsCount()));
        // A closed order shows the same money value under a different label.
        if ("yiguanbi".equals(item.status_code)) {
            //订单被已关闭
            holder.tv_finalPaid.setText(mContext.getString(R.string.order_list_final_cancel, item.money));
        } else {
            holder.tv_finalPaid.setText(mContext.getString(R.string.order_list_final_paid, item.money));
        }
        setUpButtons(holder, item, position);

        // A new sub-adapter is built on every bind, so a recycled row's goods list always points
        // at the current item's list.
        OrderListSubItemAdapter subItemAdapter = new OrderListSubItemAdapter(mActivity, mContext, item.list, position, "");
        subItemAdapter.setOnSubItemActionListener(mOnSubItemActionListener);
        // A tap on any goods sub-row is reported as onSubItemClick with the whole order item.
        subItemAdapter.setOnSubItemClickListener(new OrderListSubItemAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick() {
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onSubItemClick(item);
                }
            }
        });
        holder.hflv_goods.setAdapter(subItemAdapter);

        // The goods-amount row is always hidden, even though tv_goodsAmount is filled above.
        holder.rl_goodsAmount.setVisibility(View.GONE);
        return view;
    }

    /**
     * tv_btn1 is hidden in every branch and tv_btn2 carries the single action. Each branch that
     * can show tv_btn2 also replaces its click listener, so a recycled row never keeps the
     * previous item's handler.
     */
    private void setUpButtons(ViewHolder holder, final OrderListItem item, final int position) {
        // TextUtils.isEmpty covers both null and "", so an order with no status has no buttons.
        if (TextUtils.isEmpty(item.status_code)) {
            // 无操作
            holder.tv_btn1.setVisibility(View.GONE);
            holder.tv_btn2.setVisibility(View.GONE);
        } else {
            if (item.status_code.equals("backtoMember") || item.status_code.equals("wentijian")) {
                // 只显示重新提交
                holder.tv_btn1.setVisibility(View.GONE);
                holder.tv_btn2.setText(R.string.commit_again);
                // The comparison is on the string "4", so a null pay_method_value hides the
                // commit-again button.
                if ("4".equals(item.pay_method_value)) {
                    holder.tv_btn2.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_btn2.setVisibility(View.GONE);
                }
                holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemActionListener != null) {
                            mOnItemActionListener.onCommit(item);
                        }
                    }
                });
            } else if (item.status_code.equals("oncart")) {
                holder.tv_btn1.setVisibility(View.GONE);
                holder.tv_btn2.setText(R.string.to_pay);
                holder.tv_btn2.setVisibility(View.VISIBLE);
                holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemActionListener != null) {
                            mOnItemActionListener.onPay(item);
                        }
                    }
                });

            } else if (item.status_code.equals("yiguanbi")) {
                //“已关闭”只显示删除按钮
                holder.tv_btn1.setVisibility(View.GONE);
                holder.tv_btn2.setText(R.string.delete);
                holder.tv_btn2.setVisibility(View.VISIBLE);
                holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemActionListener != null) {
                            // position is captured at bind time and passed along with the item.
                            mOnItemActionListener.onDelete(item, position);
                        }
                    }
                });
            } else {
                holder.tv_btn1.setVisibility(View.GONE);
                holder.tv_btn2.setVisibility(View.GONE);
            }
        }
    }

    public void setOnSubItemActionListener(OrderListSubItemAdapter.OnSubItemActionListener listener) {
        mOnSubItemActionListener = listener;
    }

    public void setOnItemActionListener(OrderListItemAdapter.OnItemActionListener listener) {
        mOnItemActionListener = listener;
    }

    /**
     * Cached in each row's tag so that findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        private TextView tv_number;
        private TextView tv_time;
        private TextView tv_finalPaid, tv_goodsAmount;
        private TextView tv_btn1, tv_btn2;
        private HeightFixedListView hflv_goods;
        private View view_order_line;
        private RelativeLayout rl_goodsAmount;
    }


}
