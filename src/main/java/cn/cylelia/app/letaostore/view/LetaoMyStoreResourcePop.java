/*
 * Drop-down popup with two entries. The first calls the listener's share callback and closes the
 * popup. The second starts LetaoMyStoreResourceActivity from the owning activity. showPopupWindow
 * toggles it: it shows the popup when hidden and dismisses it when showing.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceActivity;

/**
 * 我的商铺资料弹框
 */
public class LetaoMyStoreResourcePop extends PopupWindow implements View.OnClickListener {
    /**
     * Kept as an Activity so it can start the resource screen directly.
     */
    private final Activity mContext;
    private OnPopClickListener typeListener;

    private final TextView tv_share;
    private View conentView;

    public LetaoMyStoreResourcePop(Activity context, OnPopClickListener typeListener) {
        this.mContext = context;
        this.typeListener = typeListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_letao_my_store_resource, null);
        // 设置弹窗的View
        this.setContentView(conentView);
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
        // Click listeners are wired after the content view and window settings are in place; both
        // entries are handled by this class's onClick.
        tv_share = (TextView) conentView.findViewById(R.id.pop_my_store_resource_tv_one);
        tv_share.setOnClickListener(this);
        conentView.findViewById(R.id.pop_my_store_resource_tv_two).setOnClickListener(this);

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The offset is half the anchor's layout-param width, so a WRAP_CONTENT anchor gives
            // -1 and a MATCH_PARENT anchor gives 0.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }


    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pop_my_store_resource_tv_one:
                // The listener must be non-null, as it is called without a check.
                typeListener.onClickShare();
                dismiss();
                break;
            case R.id.pop_my_store_resource_tv_two:
                // Unlike share, this entry does not dismiss the popup before opening the activity.
                mContext.startActivity(new Intent(mContext, LetaoMyStoreResourceActivity.class));
                break;
            default:
                break;
        }
    }

    public interface OnPopClickListener {
        void onClickShare();
    }
}
