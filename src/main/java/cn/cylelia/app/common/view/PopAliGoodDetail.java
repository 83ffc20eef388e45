/*
 * Drop-down menu popup with six entries, each of which closes the popup and then calls one method
 * of the OnDetailClickListener given to the constructor. showPopupWindow toggles it below an
 * anchor view. setShareVisible can hide the share entry.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

public class PopAliGoodDetail extends PopupWindow implements View.OnClickListener {

    private View conentView;

    /**
     * Required: onClick calls it without a null check, so a null listener passed to the
     * constructor fails on the first tap.
     */
    private OnDetailClickListener typeListener;

    public interface OnDetailClickListener {
        public abstract void onClickShare();

        public abstract void onClickMain();

        public abstract void onClickGoCart();

        public abstract void onClickZjCart();

        public abstract void onClickZjOrder();

        public abstract void onClickTbOrder();

    }

    private LinearLayout ll_pop_share;
    private LinearLayout ll_pop_main;
    private LinearLayout ll_pop_gocart;

    public PopAliGoodDetail(final Context context, OnDetailClickListener listener) {
        this.typeListener = listener;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_ali_good_detail, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set below, so a touch outside the
        // popup can dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));

        ll_pop_share = (LinearLayout)conentView.findViewById(R.id.ll_pop_share);
        ll_pop_main = (LinearLayout)conentView.findViewById(R.id.ll_pop_main);
        ll_pop_gocart = (LinearLayout)conentView.findViewById(R.id.ll_pop_gocart);
        ll_pop_share.setOnClickListener(this);
        ll_pop_main.setOnClickListener(this);
        ll_pop_gocart.setOnClickListener(this);

        // These three entries get no fields; they are told apart only by id in onClick.
        conentView.findViewById(R.id.ll_pop_zj_gocart).setOnClickListener(this);
        conentView.findViewById(R.id.ll_pop_my_order).setOnClickListener(this);
        conentView.findViewById(R.id.ll_pop_my_taobao).setOnClickListener(this);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示弹出框
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);

        } else {
            this.dismiss();
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * share entry only.
     */
    public void setShareVisible(int visiable) {
        ll_pop_share.setVisibility(visiable);
    }

    @Override
    public void onClick(View v) {
        // Every case dismisses the popup before calling the listener, so the callback runs with
        // the menu already closed.
        switch (v.getId()) {
            case R.id.ll_pop_gocart :
                this.dismiss();
                typeListener.onClickGoCart();
                break;
            case R.id.ll_pop_share :
                this.dismiss();
                typeListener.onClickShare();
                break;
            case R.id.ll_pop_main :
                this.dismiss();
                typeListener.onClickMain();
                break;
            case R.id.ll_pop_zj_gocart :
                this.dismiss();
                typeListener.onClickZjCart();
                break;
            case R.id.ll_pop_my_order :
                this.dismiss();
                typeListener.onClickZjOrder();
                break;
            case R.id.ll_pop_my_taobao :
                this.dismiss();
                typeListener.onClickTbOrder();
                break;
        }

    }

}
