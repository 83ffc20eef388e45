/*
 * Drop-down popup with a single share-store entry. A tap on the entry calls the listener and
 * closes the popup. showPopupWindow toggles it: it shows the popup when it is hidden and dismisses
 * it when it is showing.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * 商品详情弹框
 */
public class LetaoGoodDetailPop extends PopupWindow implements View.OnClickListener {
    private OnPopClickListener mListener;

    private View conentView;
    private Activity mContext;

    public LetaoGoodDetailPop(Activity context, OnPopClickListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root size params are ignored; the popup size is
        // set below to wrap content.
        conentView = inflater.inflate(R.layout.pop_letao_good_detail, null);
        initLayout();
        // 设置弹窗的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and a non-null transparent background set below, a touch outside the popup
        // dismisses it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    private void initLayout() {
        conentView.findViewById(R.id.pop_good_detail_one).setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The x offset is half the anchor's layout-param width. For WRAP_CONTENT (-2) this
            // gives -1, and for MATCH_PARENT (-1) it gives 0, so only fixed widths shift the popup
            // noticeably.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_good_detail_one:
                // The listener runs before dismiss and has no null check, so it must be passed to
                // the constructor as non-null.
                mListener.onClickShareStore();
                dismiss();
                break;
            default:
                break;
        }

    }


    public interface OnPopClickListener {
        void onClickShareStore();
    }
}
