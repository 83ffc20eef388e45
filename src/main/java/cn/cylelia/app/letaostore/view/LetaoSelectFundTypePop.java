/*
 * Drop-down list of fund types. The list given to the constructor feeds one adapter. An item tap
 * in the adapter reaches onItemClick, which closes the popup and passes the item to the listener.
 * The listener must be set through setOnPopListener before any item is tapped. showPopupWindow
 * toggles it: it shows the popup when hidden and dismisses it when showing.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.adapter.LetaoSelectFundTypeAdapter;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundTypeVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联盟资金提现资金类型PopuWindow
 */

public class LetaoSelectFundTypePop extends PopupWindow implements LetaoSelectFundTypeAdapter.OnAdapterListener {
    private OnPopListener mListener;

    private View convertView;
    private ListView pop_lv;
    /**
     * The initial empty list is replaced by the constructor's list before the adapter is built.
     */
    private List<LetaoStoreFundTypeVO.MoneyTypesBean> mList = new ArrayList<>();
    private Context mContext;

    public LetaoSelectFundTypePop(Context context, List<LetaoStoreFundTypeVO.MoneyTypesBean> list) {
        mList = list;
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_pop_letao_select_fund_type, null);
        // 设置弹窗的View
        this.setContentView(convertView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Must run after mList and mContext are assigned, because the adapter is built from both.
        init();

    }

    private void init() {
        pop_lv = (ListView) convertView.findViewById(R.id.pop_lv_select_package);
        LetaoSelectFundTypeAdapter adapter = new LetaoSelectFundTypeAdapter(mContext, mList);
        // Registers this popup, so item taps in the adapter come back to onItemClick.
        adapter.setOnAdapterListener(this);
        pop_lv.setAdapter(adapter);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(LetaoStoreFundTypeVO.MoneyTypesBean item) {
        // The popup is closed before the listener runs, so the listener sees it already dismissed.
        dismiss();
        // Called with no null check; setOnPopListener must have been called first.
        mListener.onFundTypeClick(item);
    }

    public void setOnPopListener(OnPopListener listener) {
        this.mListener = listener;
    }

    public interface OnPopListener {
        void onFundTypeClick(LetaoStoreFundTypeVO.MoneyTypesBean item);
    }


}
