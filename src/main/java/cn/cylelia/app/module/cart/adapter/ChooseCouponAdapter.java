/*
 * Shows a list of coupons, each row with a selection mark, a type icon, a name and an amount, and
 * passes the tapped ChooseCouponVO to a single OnActionListener. The mark is read from each VO's
 * isCheck, which the adapter itself never changes.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.ChooseCouponVO;

import java.util.List;

public class ChooseCouponAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseCouponVO> mBeans;
    private OnActionListener mOnActionListener;

    public ChooseCouponAdapter(Context context, List<ChooseCouponVO> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        return null == mBeans ? 0 : mBeans.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        // Rows are inflated once and their widget lookups are cached in the tag, so a recycled
        // convertView reuses its ViewHolder.
        if (null == convertView) {
            mHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_choose_coupon, null);
            mHolder.rela_content = (RelativeLayout) view.findViewById(R.id.rela_listitem_choose_coupon_content);
            mHolder.iv_state = (ImageView) view.findViewById(R.id.cb_listitem_choose_coupon_state);
            mHolder.iv_type = (ImageView) view.findViewById(R.id.iv_listitem_choose_coupon_logo);
            mHolder.tv_type = (TextView) view.findViewById(R.id.tv_listitem_choose_coupon_type);
            mHolder.tv_money = (TextView) view.findViewById(R.id.tv_listitem_choose_coupon_money);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // Any exception while binding is swallowed, and the view is returned with whatever was
        // bound before the failure.
        try {
            final ChooseCouponVO item = mBeans.get(position);
            // Only an isCheck of 1 selects the mark; 0 or any other value clears it.
            if (1 == item.isCheck) {
                mHolder.iv_state.setSelected(true);
            } else {
                mHolder.iv_state.setSelected(false);
            }
            // Type 1 uses the goods icon and type 2 the store icon; any other value leaves the
            // image the view already holds.
            if (1 == item.CouponType) {
                mHolder.iv_type.setImageResource(R.drawable.ic_listitem_choose_coupon_good);
            } else if (2 == item.CouponType) {
                mHolder.iv_type.setImageResource(R.drawable.ic_listitem_choose_coupon_store);
            }
            mHolder.tv_type.setText(item.CouponName);
            // The price's string form gets a 元 suffix appended.
            mHolder.tv_money.setText(item.CouponPrice + "元");

            // The whole content layout is the click target; the listener is replaced on each bind,
            // so a recycled row reports its current coupon.
            mHolder.rela_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnActionListener) {
                        mOnActionListener.onItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    public interface OnActionListener {
        void onItemClick(ChooseCouponVO item);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    private static class ViewHolder {
        private ImageView iv_state;
        private ImageView iv_type;
        private TextView tv_type;
        private TextView tv_money;
        private RelativeLayout rela_content;
    }
}
