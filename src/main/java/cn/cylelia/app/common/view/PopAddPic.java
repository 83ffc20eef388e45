/*
 * Shows a full-screen popup with two add-picture options and two ways to cancel as soon as it is
 * constructed. Each choice is forwarded to an OnPopListener before the popup dismisses itself. On
 * any dismiss it passes 1f to PopAnimUtil.backgroundAlpha for the owning activity.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.PopAnimUtil;

public class PopAddPic extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View convertView;
    private Activity mContext;
    /**
     * setOnPopListener must be called before the user taps, because onClick calls this field
     * without a null check.
     */
    private OnPopListener mListener;

    public PopAddPic(Activity context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.pop_add_pic, null);
        setContentView(convertView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        // ColorDrawable(0) gives a fully transparent background behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));

        // 设置动画效果　
        setAnimationStyle(R.style.popup_animation);
        setOnDismissListener(this);
        init();
        // The popup is already on screen when the constructor returns; a later showPopupWindow
        // call on a showing popup dismisses it instead.
        showPopupWindow();
    }

    private void init() {
        convertView.findViewById(R.id.view_top).setOnClickListener(this);
        convertView.findViewById(R.id.popup_tv_cancel).setOnClickListener(this);
        convertView.findViewById(R.id.tv_add_pic_one).setOnClickListener(this);
        convertView.findViewById(R.id.tv_add_pic_one).setOnClickListener(this);
        convertView.findViewById(R.id.tv_add_pic_two).setOnClickListener(this);
    }

    public void showPopupWindow() {
        if (!this.isShowing()) {
            // Placed at offset 0,0 with no gravity; with MATCH_PARENT width and height it fills
            // the window.
            showAtLocation(convertView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_tv_cancel:
            // Tapping the top area counts the same as the cancel button: removeFileCallback runs,
            // then the popup closes.
            case R.id.view_top:
                mListener.removeFileCallback();
                dismiss();
                break;
            case R.id.tv_add_pic_one:
                mListener.onAddPicOne();
                dismiss();
                break;
            case R.id.tv_add_pic_two:
                mListener.onAddPicTwo();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every dismiss path, whether a choice, a cancel or a second showPopupWindow
        // call.
        PopAnimUtil popAnim = new PopAnimUtil(mContext);
        popAnim.backgroundAlpha(1f);
    }

    public interface OnPopListener {

        public abstract void removeFileCallback();
        public abstract void onAddPicOne();
        public abstract void onAddPicTwo();
    }

    public void setOnPopListener(OnPopListener listener) {
        this.mListener = listener;
    }
}
