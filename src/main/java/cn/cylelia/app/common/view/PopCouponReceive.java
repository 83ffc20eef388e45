/*
 * Builds and immediately shows a full-screen coupon popup from its constructor; there is no
 * separate show call. statusFlag picks the artwork: 3 and 2 each set their own background and
 * button images, and any other value keeps the layout's defaults. The action button calls the
 * listener and then closes the popup. The cancel image only closes it.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * @Desc: 领取/激活 优惠券
 */

public class PopCouponReceive implements View.OnClickListener {
    private View view;
    private PopupWindow popupWindow;

    private OnReceiveCouponListener mCouponListener;

    public PopCouponReceive(Context context, OnReceiveCouponListener listener, int statusFlag) {
        mCouponListener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_receive_coupon, null, false);
        ImageView img_bg = (ImageView) view.findViewById(R.id.img_index_receive_coupon);
        ImageView img_btn = (ImageView) view.findViewById(R.id.img_index_coupon_goto);
        img_btn.setOnClickListener(this);
        view.findViewById(R.id.img_index_coupon_cancel).setOnClickListener(this);
        switch (statusFlag) {
            case 3:
                img_bg.setImageResource(R.drawable.ic_vip_overdue);
                img_btn.setImageResource(R.drawable.ic_vip_btn_overdue);
                break;
            case 2:
                img_bg.setImageResource(R.drawable.ic_vip_new);
                img_btn.setImageResource(R.drawable.ic_vip_btn_new);
                break;
        }
        // showAsDropDown anchors the window on the popup's own content view.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_index_coupon_goto: //去激活/领取
                // The listener is called without a null check, so a non-null listener is required
                // whenever this button can be tapped.
                mCouponListener.toReceiveCoupon();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.img_index_coupon_cancel: //返回
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 领取优惠券监听
     */
    public interface OnReceiveCouponListener {
        void toReceiveCoupon();
    }
}
