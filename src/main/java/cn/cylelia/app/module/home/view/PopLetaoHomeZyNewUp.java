/*
 * Small dropdown menu with two entries. Each entry dismisses the menu, then reports onClickMain or
 * onClickMine to the listener. The constructor builds and wires it but does not show it.
 * showPopupWindow toggles it below an anchor view.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

public class PopLetaoHomeZyNewUp extends PopupWindow implements View.OnClickListener {
    private OnPopClickListener typeListener;
    private View conentView;


    public PopLetaoHomeZyNewUp (Context context, OnPopClickListener typeListener) {
        this.typeListener = typeListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_letao_home_zy_new_up, null);
        setContentView(conentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the wrap-content width set just above, so the popup is 340 pixels wide.
        setWidth(340);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        conentView.findViewById(R.id.pop_tv_home).setOnClickListener(this);
        conentView.findViewById(R.id.pop_tv_my).setOnClickListener(this);
    }

    /**
     * Toggles: a call while the menu is showing dismisses it. The anchor must have layout params.
     * Example: a params width of 200 gives an x offset of 100.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(view, view.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_tv_home:
                // Dismisses first, then calls back. typeListener is used without a check, so it
                // must be non-null.
                dismiss();
                typeListener.onClickMain();
                break;
            case R.id.pop_tv_my:
                dismiss();
                typeListener.onClickMine();
                break;
        }
    }

    public interface OnPopClickListener {
        void onClickMain();

        void onClickMine();
    }

}
