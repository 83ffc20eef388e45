/*
 * Popup with share and main entries that reports clicks to an OnDetailClickListener. The
 * constructor inflates the content and makes the window wrap its content, take focus and close on
 * outside touches. showPopupWindow toggles the popup below an anchor. Each click closes the window
 * before calling the matching callback.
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

public class PopGoodDetail extends PopupWindow implements View.OnClickListener {


    private OnDetailClickListener typeListener;

    private LinearLayout ll_pop_share;
    private LinearLayout ll_pop_main;

    private View conentView;

    public PopGoodDetail(Context mContext, OnDetailClickListener typeListener) {
        this.typeListener = typeListener;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_good_detail, null);
        setContentView(conentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // The colour's alpha byte is zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));

        ll_pop_share = (LinearLayout) conentView.findViewById(R.id.ll_pop_share);
        ll_pop_main = (LinearLayout) conentView.findViewById(R.id.ll_pop_main);

        ll_pop_share.setOnClickListener(this);
        ll_pop_main.setOnClickListener(this);

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The x offset uses the anchor's layout-params width, not its measured width. A fixed
            // 80 px width shifts the popup 40 px right, while WRAP_CONTENT (-2) gives -1.
            showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    public void setShareVisible(int visibility){
        ll_pop_share.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than the two rows fall to default and do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.ll_pop_share:
                this.dismiss();
                typeListener.onClickShare();
                break;
            case R.id.ll_pop_main:
                this.dismiss();
                typeListener.onClickMain();
                break;
            default:
                break;
        }
    }


    public interface OnDetailClickListener{
        void onClickShare();
        void onClickMain();
    }

}
