/*
 * A drop-down menu of three finance items that closes itself when an item is tapped, then reports
 * the item's position to the registered listener. Positions are 0 for all, 1 for the shouru item
 * and 2 for the zhichu item. The constructor builds and sizes the window, showPopupWindow opens or
 * closes it, and setOnPopListener must be called before the first tap.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

public class MyFinancePop extends PopupWindow implements View.OnClickListener{

    private final View convertView;
    private Context mContext;

    public MyFinancePop(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_pop_my_finance, null);

        this.setContentView(convertView);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Together with the non-null background set below, this lets outside touches close the
        // menu.
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);

        init();
    }

    private void init() {
        convertView.findViewById(R.id.tv_pop_my_finance_all).setOnClickListener(this);
        convertView.findViewById(R.id.tv_pop_my_finance_shouru).setOnClickListener(this);
        convertView.findViewById(R.id.tv_pop_my_finance_zhichu).setOnClickListener(this);
    }
    /**
     * 显示popupWindow
     *
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling it while the menu is shown closes it. The menu drops directly
        // below the anchor with no offset.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pop_my_finance_all:
                // Dismisses before notifying, so the listener finds the menu already closed; if no
                // listener was set, the tap throws NullPointerException.
                dismiss();
                mListener.onPopItemClick(0);
                break;
            case R.id.tv_pop_my_finance_shouru:
                dismiss();
                mListener.onPopItemClick(1);
                break;
            case R.id.tv_pop_my_finance_zhichu:
                dismiss();
                mListener.onPopItemClick(2);
                break;
        }
    }

    public interface OnPopListener{
        void onPopItemClick(int position);
    }

    private OnPopListener mListener;

    public void setOnPopListener(OnPopListener listener){
        this.mListener = listener;
    }

}
