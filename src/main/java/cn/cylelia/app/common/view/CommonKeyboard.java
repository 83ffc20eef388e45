/*
 * A full-screen popup that hosts the EditKeyBoard view from the pop_edit_pwd layout and hands that
 * view the key listener given at construction. The area above the keyboard reports taps through
 * OnCommonKeyBoardListener. showPopupWindow toggles between showing and dismissing.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * @Description: 自定义键盘的弹出框类
 */
public class CommonKeyboard extends PopupWindow implements View.OnClickListener {

    private EditKeyBoard zjdgKeyboard;

    private OnCommonKeyBoardListener listener;

    private View conentView;

    public CommonKeyboard(Context mContext, EditKeyBoard.OnKeyBoardClickListener l) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_edit_pwd, null);
        zjdgKeyboard = (EditKeyBoard) conentView.findViewById(R.id.zjdgpwd_keyboard);
        // Key presses go from the keyboard view to this listener; the popup itself does not handle
        // them.
        zjdgKeyboard.setKeyboardListener(l);

        this.setContentView(conentView);
        //设置宽度和高度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); //获取焦点
        this.setOutsideTouchable(true);//设置可以点击弹出框以外的地方
        this.update();
        // A colour of 0 is fully transparent, so the screen behind shows through wherever the
        // layout draws nothing.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        //动画效果
        this.setAnimationStyle(R.style.popup_window_anim_style);
        conentView.findViewById(R.id.zjdgpwd_view_top).setOnClickListener(this);
    }

    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // With NO_GRAVITY and zero offsets the popup is placed at the window's top-left, and
            // its MATCH_PARENT size makes it cover the screen.
            this.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zjdgpwd_view_top) { //点击键盘区域以外的地方
            // Taps above the keyboard do not dismiss the popup here; closing is left to the
            // listener, if one is set.
            if (listener != null) {
                listener.onTopClick();
            }
        }
    }

    public interface OnCommonKeyBoardListener {
        void onTopClick();
    }

    public void setOnCommonKeyBoardListener(OnCommonKeyBoardListener l) {
        listener = l;
    }

}
