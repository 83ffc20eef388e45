/*
 * Renders coupon rows for a ListView from a list of CouponAllVO.CouponList entries. The
 * constructor fixes the list and two selectors. mTag picks the coupon or insurance artwork family,
 * and mCouponType picks which state of that family is drawn. getView combines the two to choose
 * the row background and the remark color, then copies money, name, remark and end time into the
 * row. A listener of type OnItemActionListener can be stored through setOnItemActionListener.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.Coupon;
import cn.cylelia.app.module.my.bean.CouponAllVO;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;
    private List<CouponAllVO.CouponList> mBeans;
    private OnItemActionListener mOnItemActionListener;
    /**
     * Status code that getView compares as a string. "1" and "2" each select their own background,
     * and any other value, null included, falls to the third.
     */
    private String mCouponType;
    private int mTag; //tag=0 优惠券；tag=1 保险券

    public CouponAdapter(Context context, List<CouponAllVO.CouponList> beans, String couponType,int tag) {
        this.mContext = context;
        this.mBeans = beans;
        mCouponType = couponType;
        mTag = tag;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows rather than failing.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check, so the position must lie within the list that the row count was
        // based on.
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_coupon, parent, false);
        }

        // The holder is read from the view's tag. When that tag holds no ViewHolder, a fresh row
        // is inflated and its child views are looked up into a new holder, and that fresh view is
        // the one returned.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_coupon, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_coupon_back);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_coupon_money);
            holder.tvUseCondition = (TextView) convertView.findViewById(R.id.tv_coupon_use_condition);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.tvBeVip = (TextView) convertView.findViewById(R.id.tv_coupon_vip_benefit);
            holder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_coupon_deadline);
        }
        CouponAllVO.CouponList couponList = mBeans.get(position);

        // Example: mTag 0 with mCouponType "2" gives the used-coupon background and grey remark
        // text, while mTag 1 with "5" gives the over-date insurance background. Only state "1"
        // uses the c_fb5a01 remark color.
        if (mTag == 0) {
            if ("1".equals(mCouponType)) {
                holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_fb5a01));
            } else if ("2".equals(mCouponType)) {
                holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_used);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            } else {
                holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_over_date);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            }
            // A condition of 100 is shown as 满100使用. Insurance rows set this text to empty
            // instead.
            holder.tvUseCondition.setText("满" + couponList.condition + "使用");
        } else {
            if ("1".equals(mCouponType)) {
                holder.layout.setBackgroundResource(R.drawable.ic_my_insurance_unused);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_fb5a01));
            } else if ("2".equals(mCouponType)) {
                holder.layout.setBackgroundResource(R.drawable.ic_my_insurance_used);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            } else {
                holder.layout.setBackgroundResource(R.drawable.ic_my_insurance_over_date);
                holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            }
            holder.tvUseCondition.setText("");
        }
        holder.tvMoney.setText(couponList.money);
        holder.tvType.setText(couponList.name);
        holder.tvBeVip.setText(couponList.remark);
        holder.tvDeadline.setText(couponList.endtime);
        // Each child is tagged with its row position, so the index can be read back from the view
        // alone.
        holder.layout.setTag(position);
        holder.tvMoney.setTag(position);
        holder.tvUseCondition.setTag(position);
        holder.tvType.setTag(position);
        holder.tvDeadline.setTag(position);
        return convertView;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.mOnItemActionListener = onItemActionListener;
    }

    public interface OnItemActionListener {
        void onShare(Coupon bean);
    }


    /**
     * Caches the child views of one row so they are found by id once for each inflated row.
     */
    private static class ViewHolder {

        private LinearLayout layout;

        private TextView tvMoney;
        private TextView tvUseCondition;
        private TextView tvType;
        private TextView tvBeVip;
        private TextView tvDeadline;
    }
}
