/*
 * Builds and immediately shows a full-screen membership promotion popup with a frame animation.
 * Tapping either of two areas closes it. The top area only closes the popup, while the bottom area
 * calls toGotoVip before closing; both stop the animation first. A checkbox writes a value under
 * the key home_vip_pop into the app's preference store.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.SharePre;

/**
 * @Desc: 首页的VIP弹窗
 */
public class PopHomeVip implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final AnimationDrawable background;
    private final CheckBox cb_warn;
    private Context mContext;
    private View view;
    private PopupWindow popupWindow;

    private OnPopHomeVipListener mListener;

    public PopHomeVip(Context context, OnPopHomeVipListener listener) {
        mContext = context;
        mListener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_home_vip, null, false);

        ImageView bg = (ImageView) view.findViewById(R.id.iv_pop_home_bg);
        bg.setImageResource(R.drawable.animation_pop_home_vip);
        // The cast requires the drawable set above to be an AnimationDrawable. Starting it in the
        // constructor makes it run as soon as the popup appears.
        background = (AnimationDrawable) bg.getDrawable();
        background.start();

        view.findViewById(R.id.view_pop_home_top).setOnClickListener(this);
        view.findViewById(R.id.view_pop_home_bottom).setOnClickListener(this);

        cb_warn = (CheckBox) view.findViewById(R.id.cb_pop_home_warn);
        cb_warn.setOnCheckedChangeListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_pop_home_top:
                background.stop();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.view_pop_home_bottom:
                background.stop();
                // mListener is called without a null check, so a listener must be supplied to the
                // constructor.
                mListener.toGotoVip();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box stores "1" under home_vip_pop, and unchecking it stores an empty
        // string, so the stored value follows every toggle.
        if (isChecked) { //不再弹出
            SharePre.getInstance(mContext).setValue("home_vip_pop", "1");
        } else {
            SharePre.getInstance(mContext).setValue("home_vip_pop", "");
        }
    }

    /**
     * 监听按钮事件
     */
    public interface OnPopHomeVipListener {
        void toGotoVip();
    }
}
