/*
 * Bottom-anchored wheel picker for choosing a bank card. handleData fills the wheel and preselects
 * a card. Each wheel change updates mItem. Finish, or a tap on the top area, passes mItem to the
 * listener and dismisses. Close dismisses with no callback. Until handleData gets a non-empty
 * list, mItem stays null and confirming passes null.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoBankCardInfoVO;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class LetaoSelectBankPop extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private View convertView;
    private WheelView wv_content;
    private List<LetaoBankCardInfoVO> mBeans = new ArrayList<>();
    /**
     * The card currently under the wheel; null until handleData has loaded data.
     */
    private LetaoBankCardInfoVO mItem;
    private OnPopListener mListener;
    private Context mContext;


    public LetaoSelectBankPop(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.pop_select_money_type, null);

        this.setContentView(convertView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so outside touches do not close it;
        // view_pop_top is handled in onClick as a confirm tap instead.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popup_window_anim_style);
        init();

    }

    private void init() {
        convertView.findViewById(R.id.view_pop_top).setOnClickListener(this);
        convertView.findViewById(R.id.wheelThree_tv_close).setOnClickListener(this);
        convertView.findViewById(R.id.wheelThree_tv_finish).setOnClickListener(this);
        wv_content = (WheelView) convertView.findViewById(R.id.wheelThree_wv_1);
        wv_content.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_content.setWheelBackground(R.color.comon_guess_like_bg);
        // Registers this class, so every scroll updates mItem through onChanged.
        wv_content.addChangingListener(this);

    }

    //选中项变化监听
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        onItemSelected(newValue);
    }

    public void handleData(List<LetaoBankCardInfoVO> beans) {
        // A null or empty list is ignored, and the previous list and selection stay in place.
        if (beans != null && beans.size() > 0) {
            mBeans = beans;
            wv_content.setViewAdapter(new ListWheelAdapter<>(mContext, mBeans));
            // For more than two cards, the preselected index is size/2 - 1: 5 cards gives 1 (the
            // second) and 3 cards gives 0. Two or fewer cards select index 0.
            if (mBeans.size() > 2) {
                onItemSelected(mBeans.size() / 2 - 1);
            } else {
                onItemSelected(0);
            }
        }
    }

    private void onItemSelected(int index) {
        wv_content.setCurrentItem(index);
        // index must be within mBeans, or get throws.
        mItem = mBeans.get(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the top area confirms exactly like the finish button.
            case R.id.view_pop_top:
            case R.id.wheelThree_tv_finish:
                if (mListener != null) {
                    // With no data loaded, mItem is still null and is passed on as null.
                    mListener.onChooseBank(mItem);
                }
                dismiss();

                break;
            case R.id.wheelThree_tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        // Shown at the bottom of the window with no offset; the popup's width is MATCH_PARENT.
        this.showAtLocation(convertView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnPopListener(OnPopListener listener) {
        this.mListener = listener;
    }

    public interface OnPopListener {
        void onChooseBank(LetaoBankCardInfoVO item);
    }
}
