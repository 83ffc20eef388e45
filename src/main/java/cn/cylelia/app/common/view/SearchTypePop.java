/*
 * Shows a small drop-down popup offering two search scopes, goods or shop, and passes the picked
 * label to a listener. The constructor inflates the layout, makes the window focusable and
 * closable by an outside touch, and routes both rows to onClick. showPopupWindow shows or hides
 * the popup under an anchor view. A row tap dismisses the popup, stores the label in type and
 * calls the listener, so setTypeListener must be called before the user can tap a row.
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

/**
 * 宝贝搜索选择框
 */
public class SearchTypePop extends PopupWindow implements View.OnClickListener{
    private View conentView;
    private SearchTypeListener typeListener;
    private String type;

    public SearchTypePop(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflater.inflate(R.layout.pop_search_type, null);
        this.setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout ll_goods = (LinearLayout) conentView.findViewById(R.id.ll_pop_goods);
        LinearLayout ll_shop = (LinearLayout) conentView.findViewById(R.id.ll_pop_shop);

        ll_goods.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it. When shown, it drops below v,
     * shifted right by half of v's layout-params width and 18 pixels down; a width of 200 gives an
     * x offset of 100, while WRAP_CONTENT (-2) gives -1.
     */
    public void showPopupWindow(View v){
        if(!this.isShowing()){
            this.showAsDropDown(v, v.getLayoutParams().width / 2, 18);
        }else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_pop_goods:
                this.dismiss();
                type = "宝贝";
                typeListener.typeContent(type);
                break;
            case R.id.ll_pop_shop:
                this.dismiss();
                type = "店铺";
                typeListener.typeContent(type);
                break;
        }
    }

    public interface SearchTypeListener{
        void typeContent(String type);
    }

    public void setTypeListener(SearchTypeListener typeListener) {
        this.typeListener = typeListener;
    }
}
