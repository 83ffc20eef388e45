/*
 * A drop-down menu of withdrawal review statuses: all, waiting, passed and not passed. A tap
 * reports that option's code to the listener given at construction, then closes the menu. The
 * constructor sizes the window to its content and makes it focusable and outside-touchable before
 * wiring the four text views. showPopupWindow opens the menu under an anchor, or closes it if it
 * is already showing, so the same anchor works as a toggle.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 类描述：提现-审核状态选择
 */

public class LetaoTakeMoneyStatusPop extends PopupWindow implements View.OnClickListener{
    private final Activity mContext;
    /**
     * Codes handed to the listener: an empty string for all, and "0", "1" and "2" for the other
     * three options in layout order.
     */
    private final String STATUS_ALL = "";
    private final String STATUS_WAIT = "0";
    private final String STATUS_PASS = "1";
    private final String STATUS_UNPASS = "2";
    private View conentView;
    private TextView tv_all;
    private TextView tv_wait;
    private TextView tv_pass;
    private TextView tv_unpass;

    public LetaoTakeMoneyStatusPop(final Activity mContext, OnPopClickListener typeListener) {
        this.mContext = mContext;
        this.typeListener = typeListener;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_letao_take_money_status, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the non-null background set below, this lets a touch outside the window
        // dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        tv_all = (TextView)conentView.findViewById(R.id.pop_status_all);
        tv_wait = (TextView)conentView.findViewById(R.id.pop_status_wait);
        tv_pass = (TextView)conentView.findViewById(R.id.pop_status_pass);
        tv_unpass = (TextView)conentView.findViewById(R.id.pop_status_unpass);
        tv_all.setOnClickListener(this);
        tv_wait.setOnClickListener(this);
        tv_pass.setOnClickListener(this);
        tv_unpass.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPopupWindow(View parent) {
        // The x offset uses the anchor's layout-param width, not its measured width. A fixed 200px
        // width gives 100, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 0);
        } else {
            this.dismiss();
        }
    }


    /**
     * Last chosen code, starting as the empty string of the all option; onClick updates it before
     * notifying the listener.
     */
    private String mStatus = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_status_all:
                mStatus = STATUS_ALL;
                // The listener is called without a null check, and before the window is dismissed.
                typeListener.selectStatusItemClick(mStatus);
                dismiss();
                break;
            case R.id.pop_status_wait:
                mStatus = STATUS_WAIT;
                typeListener.selectStatusItemClick(mStatus);
                dismiss();
                break;
            case R.id.pop_status_pass:
                mStatus = STATUS_PASS;
                typeListener.selectStatusItemClick(mStatus);
                dismiss();
                break;
            case R.id.pop_status_unpass:
                mStatus = STATUS_UNPASS;
                typeListener.selectStatusItemClick(mStatus);
                dismiss();
                break;
        }
    }


    /**
     * 点击状态类型后的响应 select item
     */
    public interface OnPopClickListener{
        void selectStatusItemClick(String status);
    }

    /**
     * Assigned only in the constructor.
     */
    private OnPopClickListener typeListener;


}
