/*
 * Full-screen overlay menu offering filter, history and search actions. Each action calls the
 * matching listener method, then closes the overlay. Tapping the rl content area closes it without
 * an action. A guide layer is shown only when the SharePreHome flag first_open_letao_order_menu is
 * empty; a tap on the guide hides it and leaves the menu open.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.SharePreHome;

/**
 * Description：乐淘订单菜单弹窗
 */

public class LetaoPopOrderMenu extends PopupWindow implements View.OnClickListener{

    private OnLetaoPopOrderMenuListener typeListener;

    private View conentView;

    /**
     * Kept so a tap on the guide can hide it.
     */
    private final RelativeLayout rl_guide;
    private Context mContext;

    public LetaoPopOrderMenu(Context context, OnLetaoPopOrderMenuListener typeListener) {
        this.mContext = context;
        this.typeListener = typeListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.letao_pop_order_menu, null);
        // 设置弹窗的View
        this.setContentView(conentView);
        // Both dimensions are MATCH_PARENT so the overlay fills the window, and a tap on the
        // content container can act as the close area.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        conentView.findViewById(R.id.tv_pop_order_menu_one).setOnClickListener(this);
        conentView.findViewById(R.id.tv_pop_order_menu_two).setOnClickListener(this);
        conentView.findViewById(R.id.tv_pop_order_menu_three).setOnClickListener(this);
        conentView.findViewById(R.id.rl_letao_pop_order_menu_content).setOnClickListener(this);
        // This view has no case in onClick and falls into default, so a tap on it is consumed and
        // does nothing.
        conentView.findViewById(R.id.ll_letao_pop_order_menu).setOnClickListener(this);
        rl_guide = (RelativeLayout) conentView.findViewById(R.id.rl_letao_pop_order_menu_guide);
        rl_guide.setOnClickListener(this);
        // 首次打开时显示引导层
        if(TextUtils.isEmpty(SharePreHome.getHomeInstance(mContext).getValue("first_open_letao_order_menu", ""))){
            SharePreHome.getHomeInstance(mContext).setValue("first_open_letao_order_menu", "1");
            rl_guide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Anchored to the given parent view.
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }


    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_letao_pop_order_menu_content:
                dismiss();
                break;
            case R.id.rl_letao_pop_order_menu_guide:
                // Hides the guide only; the menu stays open underneath.
                rl_guide.setVisibility(View.GONE);
                break;
            case R.id.tv_pop_order_menu_one:
                // The listener is called without a null check, so the constructor needs a non-null
                // one.
                typeListener.onFilterOrderClick();
                dismiss();
                break;
            case R.id.tv_pop_order_menu_two:
                typeListener.onHistoryOrderClick();
                dismiss();
                break;
            case R.id.tv_pop_order_menu_three:
                typeListener.onSearchOrderClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnLetaoPopOrderMenuListener {
        void onFilterOrderClick();

        void onHistoryOrderClick();

        void onSearchOrderClick();
    }
}
