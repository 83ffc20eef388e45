/*
 * Shows a small drop-down menu with three entries and reports which one was tapped as an integer
 * code. The constructor inflates the menu, makes the window focusable and dismissible by an
 * outside touch, and binds the three entries to onClick. showPopupWindow toggles the window under
 * an anchor. Each entry tap first dismisses the window and then passes 0, 1 or 2 to the
 * SelectTypeListener set through setTypeListener.
 */
package cn.cylelia.app.NearbyMarket.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 *
 * @function: 附近的人右上角设置按钮弹出窗
 */
public class NearbyMainSettingPop extends PopupWindow implements View.OnClickListener {
    private SelectTypeListener typeListener;
    private View convertView;
    private int type;
    /**
     * 构造函数
     */
    public NearbyMainSettingPop(Context ctx) {
        convertView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_nearby_main_setting, null);

        setContentView(convertView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0000000000));


        convertView.findViewById(R.id.ll_nearby_main_address).setOnClickListener(this);
        convertView.findViewById(R.id.ll_nearby_main_phone).setOnClickListener(this);
        convertView.findViewById(R.id.ll_nearby_main_evaluate).setOnClickListener(this);
    }

    /**
     * Acts as a toggle, so a second call while the window is showing closes it. The x offset is
     * half the anchor's layout-param width: a width of 80 px gives 40, and a constant width such
     * as MATCH_PARENT (-1) gives 0 by integer division.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {

            showAsDropDown(view, view.getLayoutParams().width / 2, 4);

        } else {
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Codes are address 0, phone 1 and evaluate 2. The listener is called without a null
        // check, so setTypeListener must run before the menu is shown.
        switch (v.getId()) {
            case R.id.ll_nearby_main_address:
                dismiss();
                type = 0;
                typeListener.typeContent(type);
                break;
            case R.id.ll_nearby_main_phone:
                dismiss();
                type = 1;
                typeListener.typeContent(type);
                break;

            case R.id.ll_nearby_main_evaluate:
                dismiss();
                type = 2;
                typeListener.typeContent(type);
                break;
        }
    }

    public void setTypeListener(SelectTypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public interface SelectTypeListener {
        void typeContent(int type);
    }
}
