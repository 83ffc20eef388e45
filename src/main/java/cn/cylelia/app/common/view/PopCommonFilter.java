/*
 * Shows a full-screen side filter panel with a price range and a grid of checkable goods-source
 * entries, then reports the choice to a listener. setSellerData must be called after construction
 * to fill the grid, because the shared entry list starts empty and the adapter reads that same
 * list. Confirm checks the range, joins the ids of the checked entries and calls onConfirmClick.
 * Reset clears the fields and calls onResetClick(1). Every dismiss, including those after confirm
 * and reset, also calls onResetClick(0) through the dismiss listener.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.adapter.GoodsFromAdapter;
import cn.cylelia.app.module.home.bean.BrandGoodsTpyeVO;
import cn.cylelia.app.utils.CashierInputFilter;
import cn.cylelia.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PopCommonFilter extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener,GoodsFromAdapter.OnGoodsFromAdapterListener{

    private final Context mContext;
    private final View view;
    private LinearLayout ll_from;
    private EditText etPriceStart;
    private EditText etPriceEnd;
    private GoodsFromAdapter mGoodsFromAdapter;
    private HeightFixedGridView gv_from;
    private OnBottomBtnClickListener mListener;
    /**
     * Search type code given to setSellerData. It decides which source entries appear and how
     * reset clears them.
     */
    private String mSearchType;

    public PopCommonFilter(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.pop_common_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.animation_right_fade);
        // Registers this class's onDismiss, so every close ends with onResetClick(0): outside tap,
        // the left area, reset or confirm.
        setOnDismissListener(this);
        initView();

    }

    private void initView() {
        ll_from = (LinearLayout) view.findViewById(R.id.source_zone_filter_ll_from);

        // Both price fields share this one filter array instance.
        InputFilter[] filter = new InputFilter[]{new CashierInputFilter()};
        etPriceStart = (EditText) view.findViewById(R.id.store_resource_filter_et_price_begin);
        etPriceEnd = (EditText) view.findViewById(R.id.store_resource_filter_et_price_end);
        etPriceStart.setFilters(filter);
        etPriceEnd.setFilters(filter);

        view.findViewById(R.id.view_left_outside_pop).setOnClickListener(this);
        view.findViewById(R.id.source_zone_filter_tv_reset).setOnClickListener(this);
        view.findViewById(R.id.source_zone_filter_tv_confirm).setOnClickListener(this);
        //商品来源
        gv_from = (HeightFixedGridView) view.findViewById(R.id.source_zone_filter_gv_from);
        // mBrandGoodsTypeList is a field initializer, so it already exists here even though it is
        // declared further down. The adapter keeps this list, and setSellerData changes it in
        // place.
        mGoodsFromAdapter = new GoodsFromAdapter(mContext,mBrandGoodsTypeList);
        mGoodsFromAdapter.setOnGoodsFromAdapterListener(this);
        gv_from.setAdapter(mGoodsFromAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_left_outside_pop://点击左边的透明区域
                dismiss();
                break;
            case R.id.source_zone_filter_tv_reset: //重置
                // When no listener is set, reset does nothing at all, not even clearing the price
                // fields.
                if (mListener!=null){
                    etPriceStart.setText("");
                    etPriceEnd.setText("");

                    // Types 1 and 11 show all five entries, so all five are unchecked. Types 9, 10
                    // and 16 show none, so only the row is hidden. Any other type shows the first
                    // two entries.
                    if ("1".equals(mSearchType) || "11".equals(mSearchType)){
                        tbType.CatStatus = 0;
                        tmType.CatStatus = 0;
                        pddType.CatStatus = 0;
                        jdType.CatStatus = 0;
                        ssmType.CatStatus = 0;
                        mGoodsFromAdapter.notifyDataSetChanged();
                    }else if ("9".equals(mSearchType) || "10".equals(mSearchType) || "16".equals(mSearchType)){
                        ll_from.setVisibility(View.GONE);
                    }else {
                        tbType.CatStatus = 0;
                        tmType.CatStatus = 0;
                        mGoodsFromAdapter.notifyDataSetChanged();
                    }

                    // The listener receives 1 here, and then receives 0 from onDismiss when
                    // dismiss runs.
                    mListener.onResetClick(1);
                    dismiss();
                }
                break;
            case R.id.source_zone_filter_tv_confirm: //确定
                getFilterContent();
                break;
        }
    }

    private String goodType = "";
    private void getFilterContent() {
        String priceStart = etPriceStart.getText().toString().trim();
        String priceEnd = etPriceEnd.getText().toString().trim();

        // The order check runs only when both bounds are filled; for example, 50 to 20 is rejected
        // with a toast. If either text does not parse, the exception is swallowed and both values
        // are sent on unchecked.
        try {
            if (!priceStart.equals("") && !priceEnd.equals("")){
                if (Double.parseDouble(priceStart) > Double.parseDouble(priceEnd)){
                    ToastUtil.showToast(mContext,"价格区间不正确");
                    return;
                }
            }
        } catch (Exception e) {

        }

        goodType = "";

        // Example: with the entries whose ids are 1 and 5 checked, the loop builds "1,5," and the
        // trim below gives "1,5". With none checked, the result is "0".
        for (BrandGoodsTpyeVO type : mBrandGoodsTypeList) {
            if (type.CatStatus == 1){
                goodType += type.getId() + ",";
            }
        }

        if (goodType.endsWith(",")) {
            goodType = goodType.substring(0, goodType.length() - 1);
        }

        if (TextUtils.isEmpty(goodType)) {
            goodType = "0";
        }

        if (mListener != null) {
            mListener.onConfirmClick(goodType,priceStart,priceEnd);
            dismiss();
        }

    }

    /**
     * These five entries are created once per popup and reused by every setSellerData call. Their
     * checked state therefore survives a change of search type until reset.
     */
    private BrandGoodsTpyeVO tbType = new  BrandGoodsTpyeVO("淘宝","1",0);
    private BrandGoodsTpyeVO tmType = new BrandGoodsTpyeVO("天猫","2",0);
    private BrandGoodsTpyeVO jdType = new BrandGoodsTpyeVO("京东","5",0);
    private BrandGoodsTpyeVO pddType = new BrandGoodsTpyeVO("拼多多","4",0);
    private BrandGoodsTpyeVO ssmType = new BrandGoodsTpyeVO("甩甩卖","6",0);
    private List<BrandGoodsTpyeVO> mBrandGoodsTypeList = new ArrayList<>();

    /**
     * Clears the list and refills it for the given type. For 9, 10 and 16 the list stays empty, so
     * confirm then always sends "0".
     */
    public void setSellerData(String sellerType){
        mSearchType = sellerType;

        if (mBrandGoodsTypeList.size() > 0){
            mBrandGoodsTypeList.clear();
        }

        if ("1".equals(mSearchType) || "11".equals(mSearchType)){
            mBrandGoodsTypeList.add(tbType);
            mBrandGoodsTypeList.add(tmType);
            mBrandGoodsTypeList.add(jdType);
            mBrandGoodsTypeList.add(pddType);
            mBrandGoodsTypeList.add(ssmType);
            mGoodsFromAdapter.notifyDataSetChanged();
        }else if ("9".equals(sellerType) || "10".equals(sellerType) || "16".equals(sellerType)){
            ll_from.setVisibility(View.GONE);
        }else { //淘宝。天猫
            mBrandGoodsTypeList.add(tbType);
            mBrandGoodsTypeList.add(tmType);
            mGoodsFromAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCheckClick(BrandGoodsTpyeVO type, boolean isCheck) {
        for (BrandGoodsTpyeVO type1 : mBrandGoodsTypeList) {
            if (type.id.equals(type1.id)){
                if (isCheck){
                    type1.CatStatus = 1;
                }else {
                    type1.CatStatus = 0;
                }
            }
        }

        mGoodsFromAdapter.notifyDataSetChanged();
    }

    /**
     * Also runs after confirm and reset, since both of them call dismiss.
     */
    @Override
    public void onDismiss() { //消失的时候判断是否重置一下价格跟筛选
        if (mListener != null){
            mListener.onResetClick(0);
        }
    }

    public void setOnBottomBtnListener(OnBottomBtnClickListener listener){
        this.mListener = listener;
    }


    public interface OnBottomBtnClickListener{
        void onConfirmClick(String goodsType, String priceStart, String priceEnd);
        void onResetClick(int resetType);
    }
}
