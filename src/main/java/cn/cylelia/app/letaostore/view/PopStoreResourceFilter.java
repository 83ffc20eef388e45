/*
 * Shows a full-screen popup panel where the user filters store goods by source, price range,
 * commission-rate range, sales range and a coupon-only switch. The constructor inflates the layout
 * and wires the views and input filters. setFilterMenuText adapts the visible rows and labels to a
 * menu key, and setData prefills the fields. Confirm checks that each filled range is ordered,
 * maps the selected radio button to a source code, and passes all values as strings to the
 * listener. Reset and every dismissal also report through the same listener, using onResetClick
 * with 1 or 0.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.CashierInputFilter;
import cn.cylelia.app.utils.PercentInputFilter;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 店铺资源筛选
 */
public class PopStoreResourceFilter extends PopupWindow implements
        View.OnClickListener, PopupWindow.OnDismissListener {
    private LinearLayout ll_content;
    private OnBottomBtnClickListener mListener;
    /**
     * Rebuilt on every confirm: "1" for the rb_tb button, "2" for rb_tm, and "" for any other
     * choice.
     */
    private String goodType = "";//商品来源
    private EditText etPriceStart;//价格区间区间起始
    private EditText etPriceEnd;// 价格区间范围结束
    private EditText etRatePercentStart;//分佣比例起始
    private EditText etRatePercentEnd;// 分佣比例范围结束
    private EditText etSaleStart;// 销量起始
    private EditText etSaleEnd;// 销量范围结束
    private RadioGroup rgGoodFrom;//商品来源
    private LinearLayout ll_filter_rate_content;
    private LinearLayout ll_filter_sale_content;
    private LinearLayout ll_goods_from_content;//商品来源
    private RadioButton rb_tm;
    private RadioButton rb_tb;
    /**
     * Holds "0" (off) or "1" (on). Only the switch and reset change it, so it carries over between
     * showings and setData does not restore it.
     */
    private String mIsOnlyCoupon = "0";//是否只看有券
    private RelativeLayout rela_single_coupon_content;
    private ImageView iv_single_coupon;//是否只看有券开关
    private final View view;
	private final Context mContext;

    /**
     * The panel fills the screen and closes on an outside touch. The dismiss listener is
     * registered here so that every close reaches onDismiss.
     */
    public PopStoreResourceFilter(Context mContext) {

        this.mContext = mContext;
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        view = mLayoutInflater.inflate(R.layout.pop_store_resource_filter,
                null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable is needed so the EditText fields inside the popup can take keyboard input.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.animation_right_fade);
        setOnDismissListener(this);
        initView();
    }

    private void initView() {
        ll_content = (LinearLayout) view
                .findViewById(R.id.ll_store_resource_filter_right);
        rgGoodFrom = (RadioGroup) view.findViewById(R.id.source_zone_filter_rg_from);
        // Price fields get CashierInputFilter and rate fields get PercentInputFilter. The sales
        // fields have no filter.
        InputFilter[] filters = {new CashierInputFilter()};
        InputFilter[] percentFilters = {new PercentInputFilter()};

        etPriceStart= (EditText) view.findViewById(R.id.store_resource_filter_et_price_begin);
        etPriceEnd = (EditText) view.findViewById(R.id.store_resource_filter_et_price_end);
        ll_filter_rate_content = (LinearLayout) view.findViewById(R.id.ll_store_resource_filter_rate_content);
        etRatePercentStart= (EditText) view.findViewById(R.id.store_resource_filter_et_rate_begin);
        etRatePercentEnd = (EditText) view.findViewById(R.id.store_resource_filter_et_rate_end);
        ll_filter_sale_content = (LinearLayout) view.findViewById(R.id.ll_store_resource_filter_sale_content);
        etSaleStart= (EditText) view.findViewById(R.id.store_resource_filter_et_sale_begin);
        etSaleEnd = (EditText) view.findViewById(R.id.store_resource_filter_et_sale_end);


        etPriceStart.setFilters(filters);
        etPriceEnd.setFilters(filters);
        etRatePercentStart.setFilters(percentFilters);
        etRatePercentEnd.setFilters(percentFilters);


        // 取消
        view.findViewById(R.id.view_left_outside_pop).setOnClickListener(this);
        // 重置
        view.findViewById(R.id.source_zone_filter_tv_reset).setOnClickListener(
                this);
        // 确定
        view.findViewById(R.id.source_zone_filter_tv_confirm).setOnClickListener(
                this);

        //商品来源filter
        ll_goods_from_content = (LinearLayout) view
                .findViewById(R.id.ll_letao_store_resource_goods_from_content);
        rb_tm = (RadioButton) view.findViewById(R.id.source_zone_filter_rb_tm);
        rb_tb = (RadioButton) view.findViewById(R.id.source_zone_filter_rb_tb);
        rela_single_coupon_content = (RelativeLayout) view
                .findViewById(R.id.rela_filter_store_resource_single_coupon_content);
        //是否只看有券
        iv_single_coupon = (ImageView) view
                .findViewById(R.id.iv_filter_store_resource_single_coupon);
        // Besides the three action views, the coupon switch is the only view given a click
        // handler, so the switch image and mIsOnlyCoupon are changed together.
        iv_single_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter_store_resource_single_coupon://是否只看有券开关
                // Any value other than "0" counts as on, so the next tap turns it off.
                if ("0".equals(mIsOnlyCoupon)){
                    mIsOnlyCoupon = "1";
                    iv_single_coupon.setImageResource(R.drawable.ic_letao_sale_promotion_switcher_open);
                } else {
                    mIsOnlyCoupon = "0";
                    iv_single_coupon.setImageResource(R.drawable.ic_letao_sale_promotion_switcher_close);
                }
                break;

            case R.id.source_zone_filter_tv_confirm://确定
                //过滤数据
                getFilterContent();
                break;
            case R.id.source_zone_filter_tv_reset://重置
                // Without a listener, reset does nothing at all, not even clear the fields.
                if (mListener != null) {
                    mListener.onResetClick(1);
                    // dismiss also triggers onDismiss, so with a listener the reset reports type 1
                    // and then type 0. The fields are cleared after this call, so the next showing
                    // starts empty.
                    dismiss();
                    etPriceStart.setText("");
                    etPriceEnd.setText("");
                    etRatePercentStart.setText("");
                    etRatePercentEnd.setText("");
                    etSaleStart.setText("");
                    etSaleEnd.setText("");
                    // Puts the source back to the all-sources button, which getFilterContent maps
                    // to "".
                    rgGoodFrom.check(R.id.source_zone_filter_rb_all_from);
                    mIsOnlyCoupon = "0";
                    iv_single_coupon.setImageResource(R.drawable.ic_letao_sale_promotion_switcher_close);
                }
                break;
            case R.id.view_left_outside_pop://收起
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * 获取所有选项
     */
    private void getFilterContent() {
        // Each range is checked only when both of its ends are filled. If a value fails to parse,
        // the exception ends the checks without a toast and the raw strings still reach the
        // listener.
        int resIdFrom = rgGoodFrom.getCheckedRadioButtonId();
        String priceStart = etPriceStart.getText().toString().trim();
        String priceEnd = etPriceEnd.getText().toString().trim();
        String ratePercentStart = etRatePercentStart.getText().toString().trim();
        String ratePercentEnd = etRatePercentEnd.getText().toString().trim();
        String saleStart = etSaleStart.getText().toString().trim();
        String saleEnd = etSaleEnd.getText().toString().trim();
        //价格区间、分佣比例、销量范围用户选择判断：起始值肯定要小于结束值，否则无效。
        try {
            //价格判断
            if (!priceStart.equals("") && !priceEnd.equals("")){
                // For example, a start of "50" and an end of "20" gives 50.0 > 20.0, so a toast is
                // shown and the popup stays open. Equal ends pass the check.
                if (Double.parseDouble(priceStart) > Double.parseDouble(priceEnd)){
                    ToastUtil.showToast(mContext,"价格区间不正确");
                    return;
                }
            }
            //分佣比例判断
            if (!ratePercentStart.equals("") && !ratePercentEnd.equals("")){
                if (Double.parseDouble(ratePercentStart) > Double.parseDouble(ratePercentEnd)){
                    ToastUtil.showToast(mContext,"利润率区间不正确");
                    return;
                }
            }
            //销量判断
            if (!saleStart.equals("") && !saleEnd.equals("")){
                // Sales are parsed as integers, so a value such as "1.5" or one beyond int range
                // throws and skips this check.
                if (Integer.parseInt(saleStart) > Integer.parseInt(saleEnd)){
                    ToastUtil.showToast(mContext,"销量区间不正确");
                    return;
                }
            }
        }catch (Exception e){}

        //选择商品来源
        if (resIdFrom == R.id.source_zone_filter_rb_tb){
            // In jd mode this button is labeled 京东自营 by setFilterMenuText, but the code sent is
            // still "1".
            goodType = "1";
        } else if (resIdFrom == R.id.source_zone_filter_rb_tm){
            goodType = "2";
        } else{
            goodType = "";
        }
        // With no listener, confirm returns without closing the popup.
        if (mListener != null) {
            mListener.onConfirmClick(goodType, priceStart,priceEnd,ratePercentStart,
                    ratePercentEnd,saleStart,saleEnd,mIsOnlyCoupon);
            dismiss();
        }

    }

    public void setOnBottomBtnListener(OnBottomBtnClickListener listener){
        mListener = listener;
    }

    /**
     * 为筛选项赋值
     * @param goodType
     * @param priceStart
     * @param priceEnd
     * @param ratePercentStart
     * @param ratePercentEnd
     * @param saleStart
     * @param saleEnd
     */
    public void setData(String goodType,String priceStart,String priceEnd,String ratePercentStart,
                        String ratePercentEnd,String saleStart,String saleEnd){

        // A null argument is handed straight to setText. The coupon switch is not touched here.
        etPriceStart.setText(priceStart);
        etPriceEnd.setText(priceEnd);
        etRatePercentStart.setText(ratePercentStart);
        etRatePercentEnd.setText(ratePercentEnd);
        etSaleStart.setText(saleStart);
        etSaleEnd.setText(saleEnd);
        // Reverses the mapping in getFilterContent, and any unknown code selects the all-sources
        // button.
        if ("1".equals(goodType)){
            rgGoodFrom.check(R.id.source_zone_filter_rb_tb);
        } else if ("2".equals(goodType)){
            rgGoodFrom.check(R.id.source_zone_filter_rb_tm);
        } else{
            rgGoodFrom.check(R.id.source_zone_filter_rb_all_from);
        }
    }
    @Override
    public void onDismiss() {
        // Reached on every close, whether from confirm, reset, the left area or an outside touch,
        // and reports type 0 to the listener.
        if (mListener != null) {
            mListener.onResetClick(0);
            dismiss();
        }
    }

    /**
     * 根据菜单类型显示商品来源及只看有券开关
     */
    public void setFilterMenuText(String menuText) {

        // For pdd, zjhot, ssm and jx the source row is hidden. Any source already chosen stays
        // selected and is still sent on confirm.
        if ("pdd".equals(menuText) || "zjhot".equals(menuText) || "ssm".equals(menuText) || "jx".equals(menuText)) {
            ll_goods_from_content.setVisibility(View.GONE);
        } else {
            ll_goods_from_content.setVisibility(View.VISIBLE);
            // Only the button labels change. The codes "1" and "2" stay tied to rb_tb and rb_tm.
            if ("jd".equals(menuText)){
                rb_tm.setText("京东商家");
                rb_tb.setText("京东自营");
            } else {
                rb_tm.setText("天猫");
                rb_tb.setText("淘宝");
            }
        }
        // Only pdd, jd and tb show the coupon row. Hiding it does not reset mIsOnlyCoupon, so a
        // switch turned on earlier is still sent as "1".
        if ("pdd".equals(menuText) || "jd".equals(menuText) || "tb".equals(menuText)) {
            rela_single_coupon_content.setVisibility(View.VISIBLE);
        } else {
            rela_single_coupon_content.setVisibility(View.GONE);
        }
    }

    /**
     * 底部按钮点击监听
     *
     */
    public interface OnBottomBtnClickListener {
        /**
         * 重置动作监听
         */
        void onResetClick(int type);

        /**
         * Range values arrive as the trimmed text of each field, so an end the user left blank is
         * an empty string.
         */
        void onConfirmClick(String goodType, String priceStart, String priceEnd, String ratePercentStart,
                            String ratePercentEnd, String saleStart, String saleEnd,String isOnlyCoupon);//筛选结果
    }
}
