/*
 * Full-screen red-packet popup that shows an amount with the 元 suffix. Tapping the image calls
 * OnPopClickListener.redPackageClick and then dismisses; tapping close only dismisses. All data
 * arrives through the constructor, which configures the popup, shows it at once anchored to its
 * own content view, and only then runs init to fill the text and wire clicks.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

/*****
 * 首页-握手红包，弹框
 */
public class PopHomeRedPackage extends PopupWindow implements View.OnClickListener {
    private TextView tv_money;
    private Context mContext;
    private View conentView;
    private String mRedPackageMoney;
    private OnPopClickListener mOnPopListener;

    /**
     * onPopListener is called without a null check on an image tap, so a non-null one is required.
     */
    public PopHomeRedPackage(Context context, String redPackageMoney, OnPopClickListener onPopListener) {
        this.mContext = context;
        this.mRedPackageMoney = redPackageMoney;
        this.mOnPopListener = onPopListener;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_home_red_package, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);//点击外部区域，弹框自动消失
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The transparent background keeps outside taps able to dismiss the popup, as
        // setOutsideTouchable asks, while drawing nothing.
        setBackgroundDrawable(dw);
        //注意 ，是 DropDown
        showAsDropDown(conentView);
        init();
    }

    private void init() {
        conentView.findViewById(R.id.iv_pop_red_package).setOnClickListener(this);
        conentView.findViewById(R.id.tv_pop_red_package_close).setOnClickListener(this);
        tv_money = (TextView) conentView.findViewById(R.id.tv_pop_red_package_money);
        // Example: "5" shows as "5元". A null amount becomes "null元" through concatenation.
        tv_money.setText(mRedPackageMoney+"元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_red_package:
                // The callback runs before dismiss here.
                mOnPopListener.redPackageClick();
                dismiss();
                break;
            case R.id.tv_pop_red_package_close:
                dismiss();
                break;
        }
    }

    public interface OnPopClickListener {
        void redPackageClick();
    }

}
