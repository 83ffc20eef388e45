/*
 * Shows a full-screen dimmed popup with a message and confirm, cancel and close controls. Building
 * it is enough to show it, and only confirm reaches the listener.
 */
package cn.cylelia.app.module.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 购买方式切换的确认弹窗，创建后立即显示；确定时回调toConfirm
 */
public class PopAppTransform extends PopupWindow implements View.OnClickListener {

    private OnPopAppTransformListener mListener;

    /**
     * context must be an Activity, because its window's decor view is the anchor for
     * showAtLocation.
     */
    public PopAppTransform(Context context, String content, OnPopAppTransformListener listener) {
        this.mListener = listener;
        View conentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_app_transform, null);
        setContentView(conentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches and back can dismiss the popup; the
        // half-transparent black fills the whole screen.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        ((TextView) conentView.findViewById(R.id.tv_app_transform_content)).setText(content);
        conentView.findViewById(R.id.tv_app_transform_confir).setOnClickListener(this);
        conentView.findViewById(R.id.tv_app_transform_cancle).setOnClickListener(this);
        conentView.findViewById(R.id.iv_pop_app_transform_close).setOnClickListener(this);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_app_transform_confir:
                // Dismisses before calling toConfirm, so the listener runs with the popup already
                // gone.
                dismiss();
                mListener.toConfirm();
                break;
            case R.id.tv_app_transform_cancle:
            // Cancel and the close icon both just dismiss, without notifying the listener.
            case R.id.iv_pop_app_transform_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnPopAppTransformListener {
        void toConfirm();
    }
}
