/*
 * Shows a coupon's QR code image in a full-screen pop-up over a translucent dark background and
 * closes it when the content area is tapped. The constructor inflates the layout, sets the window
 * options, shows the window over the activity's decor view and then calls init. init wires the
 * click handler and finds the image view. The context passed in must be an Activity, because it is
 * cast to reach the decor view. setQRcodeUrl fills the image and works only after construction.
 */
package cn.cylelia.app.module.coupon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.coupon.bean.MyCouponVO;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的二维码图片
 */
public class PopMyCouponQRCode extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private ImageView iv_code;

    public PopMyCouponQRCode(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局
        conentView = inflater.inflate(R.layout.pop_my_coupon_qr_code, null);
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // A focusable, outside-touchable window also closes on an outside tap, through
        // PopupWindow's own dismiss.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
                R.color.c_4D000000)); // 半透明
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // NO_GRAVITY with offsets 0,0 and MATCH_PARENT for both sizes makes the pop-up cover the
        // whole decor view.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        init();
    }

    private void init() {
        conentView.findViewById(R.id.ll_pop_my_coupon_content)
                .setOnClickListener(this);
        iv_code = (ImageView) conentView
                .findViewById(R.id.iv_pop_my_coupon_qr_code);

    }

    /**
     * Loads vo.QrcodeUrl asynchronously into iv_code with the shared display options, so the
     * picture appears once the load finishes.
     */
    public void setQRcodeUrl(MyCouponVO vo) {
        ImageLoader.getInstance().displayImage(vo.QrcodeUrl, iv_code,
                Constants.options);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pop_my_coupon_content:
                dismiss();
                break;
        }

    }

}
