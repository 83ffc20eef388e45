/*
 * Full-screen popup that pairs a six-cell password display with a numeric keyboard. Key presses go
 * straight to the caller's listener, and the caller pushes the entered digits back through
 * setCheckPwd to refresh the dots. Tapping the top area, or calling showPopupWindow while it is
 * showing, closes it.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

import java.util.ArrayList;

public class PopConfirmPsw extends PopupWindow implements View.OnClickListener{
    private View conentView;
    private ZjdgKeyboard zjdgKeyboard;
    private ZjdgPwdView zjdgPwdView;

    public PopConfirmPsw(Context context, ZjdgKeyboard.OnKeyBoardClickListener listener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_confirm_pwd, null);

        zjdgPwdView = (ZjdgPwdView) conentView.findViewById(R.id.zjdgpwd_pop_confirm_pwd);
        zjdgKeyboard = (ZjdgKeyboard) conentView.findViewById(R.id.zjdgpwd_pop_keyboard);
        // The popup keeps no digit state itself; the listener owns the entered password.
        zjdgKeyboard.setKeyboardListener(listener);


        this.setContentView(conentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个ColorDrawable颜色为透明

        ColorDrawable dw = new ColorDrawable(0x00000000);

        // The transparent drawable keeps the window itself invisible, so only the inflated layout
        // is drawn.
        this.setBackgroundDrawable(dw);

        // 设置popWindow的显示和消失动画
        this.setAnimationStyle(R.style.popup_window_anim_style);
        conentView.findViewById(R.id.zjpay_pop_view_top).setOnClickListener(this);
    }

    public void setCheckPwd(ArrayList<String> arrayList) {
        zjdgPwdView.setPwd(arrayList);
    }


    /**
     * Acts as a toggle: a second call while showing dismisses instead of showing again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.zjpay_pop_view_top){
            dismiss();
        }
    }
}
