/*
 * Drop-down popup offering four search sources, one VIP row and three store rows, and handing the
 * chosen label to a listener. It is built the same way as the two-option search popup: the
 * constructor inflates its own layout, makes the window focusable and closable by an outside
 * touch, and routes all four rows to onClick. showPopupWindow shows or hides it below an anchor. A
 * row tap dismisses it, records the fixed label in type and calls the listener, so a listener must
 * be set before the first tap.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * VIP类型选择框
 */
public class SearchTypeVipPop extends PopupWindow implements View.OnClickListener{
    private View conentView;
    private SearchTypeListener typeListener;
    private String type;

    public SearchTypeVipPop(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflater.inflate(R.layout.pop_search_type_vip, null);
        this.setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        View ll_vip = conentView.findViewById(R.id.ll_pop_vip);
        View ll_taobao = conentView.findViewById(R.id.ll_pop_taobao);
        View ll_tianmao = conentView.findViewById(R.id.ll_pop_tianmao);
        View ll_jingdong = conentView.findViewById(R.id.ll_pop_jingdong);

        ll_vip.setOnClickListener(this);
        ll_taobao.setOnClickListener(this);
        ll_tianmao.setOnClickListener(this);
        ll_jingdong.setOnClickListener(this);
    }

    /**
     * Same toggle as the two-option popup: it shows below v, offset by half of v's layout-params
     * width and 18 pixels down, or dismisses the popup if it is already showing.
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
        // Ids other than the four rows fall through with no effect, and type keeps its previous
        // value.
        switch (v.getId()){
            case R.id.ll_pop_vip:
                this.dismiss();
                type = "VIP";
                typeListener.typeContent(type);
                break;
            case R.id.ll_pop_taobao:
                this.dismiss();
                type = "淘宝";
                typeListener.typeContent(type);
                break;
            case R.id.ll_pop_tianmao:
                this.dismiss();
                type = "天猫";
                typeListener.typeContent(type);
                break;
            case R.id.ll_pop_jingdong:
                this.dismiss();
                type = "京东";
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
