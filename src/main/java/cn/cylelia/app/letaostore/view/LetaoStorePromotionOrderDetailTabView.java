/*
 * A row of three order tabs (all, enabled, disabled) in which one tab at a time is highlighted,
 * starting with all. A tap stores the tab's constant in searchType, moves the highlight through
 * filterChecked, then reports the constant to the registered listener. setSelectItem only moves
 * the highlight, without touching searchType or calling the listener, so callers can sync the row
 * without triggering a new query.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 类描述：超级推广详单
 */

public class LetaoStorePromotionOrderDetailTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Tab constants passed to the listener and to setSelectItem; any value outside 1–3 makes
     * filterChecked change nothing.
     */
    public static final int ALL_ORDER = 1;
    public static final int ENABLE_ORDER = 2;
    public static final int DISABLE_ORDER = 3;
    private Context mContext;
    private RelativeLayout rela_all;
    private RelativeLayout rela_disable;
    private RelativeLayout rela_edable;

    /**
     * Constant of the last tapped tab. It stays 0 until the first tap, even though the all tab
     * starts highlighted.
     */
    private int searchType;
    public LetaoStorePromotionOrderDetailTabView(Context context) {
        this(context,null);
    }

    public LetaoStorePromotionOrderDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_letao_store_promotion_order_detail_tab, this);
        rela_all = (RelativeLayout) findViewById(R.id.rela_all_order);
        rela_edable = (RelativeLayout) findViewById(R.id.rela_enable_order);
        rela_disable = (RelativeLayout) findViewById(R.id.rela_disable_order);

        rela_all.setOnClickListener(this);
        rela_edable.setOnClickListener(this);
        rela_disable.setOnClickListener(this);

        rela_all.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Each case stores the constant before calling selectType, because selectType reads this
        // field rather than taking a parameter.
        switch (v.getId()){
            case R.id.rela_all_order:
                searchType = ALL_ORDER;
                filterChecked(searchType);
                selectType();
                break;
            case R.id.rela_enable_order:
                searchType = ENABLE_ORDER;
                filterChecked(searchType);
                selectType();
                break;
            case R.id.rela_disable_order:
                searchType = DISABLE_ORDER;
                filterChecked(searchType);
                selectType();
                break;
        }
    }

    /**
     * Sets one tab selected and clears the other two, so the highlight never shows two tabs; an
     * unknown value leaves all three as they were.
     */
    public void filterChecked(int searchType){
        switch (searchType){
            case ENABLE_ORDER:
                rela_all.setSelected(false);
                rela_edable.setSelected(true);
                rela_disable.setSelected(false);
                break;
            case ALL_ORDER:
                rela_all.setSelected(true);
                rela_edable.setSelected(false);
                rela_disable.setSelected(false);
                break;
            case DISABLE_ORDER:
                rela_all.setSelected(false);
                rela_edable.setSelected(false);
                rela_disable.setSelected(true);
                break;
        }
    }

    public void setSelectItem(int searchType){
        filterChecked(searchType);
    }

    private void selectType(){
        // With no listener set, taps still move the highlight but notify nobody.
        if (mActionListener != null)
            mActionListener.onTabFilterBy(searchType);
    }

    private OnTabActionListener mActionListener;

    public void setTabListener(OnTabActionListener listener){
        this.mActionListener = listener;
    }

    public interface OnTabActionListener{
        void onTabFilterBy(int searchType);
    }

}
