/*
 * Lists the goods of an order being created, each row with its picture, an insurance line showing
 * one shared amount, an insurance check box and an "original" check box. Both check states are
 * written back into the bound CartGoodItemVO. Only insurance changes are reported to the
 * OnActionListener, along with the row position. The last row hides its bottom divider.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CreateOrderItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<CartGoodItemVO> mBeans;
    private OnActionListener mOnActionListener;
    /**
     * One insurance amount shared by every row, formatted into create_order_item_insurance; it
     * stays 0 when the two-argument constructor is used.
     */
    private float mInsurance;

    public CreateOrderItemAdapter(Context context, List<CartGoodItemVO> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public CreateOrderItemAdapter(Context context, List<CartGoodItemVO> beans, float insurance) {
        this.mContext = context;
        this.mBeans = beans;
        this.mInsurance = insurance;
    }

    /**
     * The listener can also be set or replaced later through setOnActionListener.
     */
    public CreateOrderItemAdapter(Context context, List<CartGoodItemVO> beans, float insurance,OnActionListener onItemCheckedListener) {
        this.mContext = context;
        this.mBeans = beans;
        this.mInsurance = insurance;

        this.mOnActionListener = onItemCheckedListener;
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
    public View getView(final int position, View view, ViewGroup parent) {
        Viewholder mHolder;
        if (view == null) {
            mHolder = new Viewholder();
            view = View.inflate(mContext, R.layout.listitem_create_order_item, null);
            mHolder.iv_image = (ImageView) view.findViewById(R.id.createOrderItem_iv_image);
            mHolder.tv_insurance = (TextView) view.findViewById(R.id.createOrderItem_tv_insurance);
            mHolder.cb_insurance = (CheckBox) view.findViewById(R.id.createOrderItem_cb_insurance);
            mHolder.cb_original = (CheckBox) view.findViewById(R.id.createOrderItem_cb_original);
            mHolder.bottomDivider = view.findViewById(R.id.createOrderItem_bottomDivider);
            view.setTag(mHolder);
        } else {
            mHolder = (Viewholder) view.getTag();
        }

        final CartGoodItemVO item = mBeans.get(position);

        // Picture loading goes through Universal Image Loader with the shared Constants.options
        // display options.
        ImageLoader.getInstance().displayImage(item.ProductPictureUrl, mHolder.iv_image, Constants.options);
        mHolder.tv_insurance.setText(mContext.getString(R.string.create_order_item_insurance, mInsurance));

        // The old listeners are cleared while the stored states are applied, then replaced, so
        // callbacks from a recycled view go to the product now bound.
        mHolder.cb_insurance.setOnCheckedChangeListener(null);
        mHolder.cb_original.setOnCheckedChangeListener(null);
        mHolder.cb_insurance.setChecked(item.isInsuranceChecked);
        mHolder.cb_original.setChecked(item.isOriginalChecked);
        mHolder.cb_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The VO holds the box state, so it survives view recycling and is applied again
                // on the next bind.
                item.isInsuranceChecked = isChecked;
                if(null != mOnActionListener){
                    // The host receives the row position and the new state, for insurance only.
                    mOnActionListener.onCheckedChanged(position,isChecked);
                }
            }
        });
        mHolder.cb_original.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes to the original box are stored without any callback.
                item.isOriginalChecked = isChecked;
            }
        });

        // Set in both directions because views are recycled; for example, with 5 goods only
        // position 4 hides the divider.
        if(position == (mBeans.size() -1 )){
            mHolder.bottomDivider.setVisibility(View.GONE);
        }else{
            mHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        
        return view;
    }

    private static class Viewholder {

        private ImageView iv_image;
        private TextView tv_insurance;
        private CheckBox cb_insurance;
        private CheckBox cb_original;
        private View bottomDivider;
    }

    /**
     * Only stores the amount; visible rows show the new value once the list rebinds, for example
     * after notifyDataSetChanged.
     */
    public void setInsurance(float insurance){
        this.mInsurance = insurance;
    }
    

    public void setOnActionListener(OnActionListener onItemCheckedListener){
        this.mOnActionListener = onItemCheckedListener;
    }

    public interface OnActionListener{
        /**
         *商品保价勾选状态改变时回调
         */
        void onCheckedChanged(int postion,boolean isChecked);
    }
}
