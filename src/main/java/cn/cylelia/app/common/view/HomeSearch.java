/*
 * Shows a row of four search tabs and keeps one highlighted. A tap marks that tab selected and
 * swaps every icon to its checked or normal drawable. It shows only that tab's underline and
 * square marker, stores the tab's key in searchType and reports the key to OnHomeActionListener if
 * one is set. At construction only the first tab's selected state is set. Icons, lines and squares
 * keep the layout's initial state until the first tap.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 首页搜索的中部选项卡
 */
public class HomeSearch extends LinearLayout implements View.OnClickListener {

    /**
     * Only used to get the LayoutInflater.
     */
    private Context mContext;
    private RelativeLayout rl_tab_super;// 超值搜索
    private RelativeLayout rl_tab_value;// 有好货
    private RelativeLayout rl_tab_top;// 热销排行
    private RelativeLayout rl_tab_nearby;//附近

    private ImageView img_super;
    private ImageView img_value;
    private ImageView img_top;
    private ImageView img_nearby;

    private View line_super;
    private View line_value;
    private View line_top;
    private View line_nearby;

    private ImageView iv_square_super;
    private ImageView iv_square_value;
    private ImageView iv_square_top;
    private ImageView iv_square_nearby;

    /**
     * Null until the first tap. After that it holds "super", "value", "top" or "nearby", and
     * selectType reads it from here.
     */
    private String searchType;

    public HomeSearch(Context context) {
        // Delegates with null attributes so both creation paths share the same setup.
        this(context, null);
    }

    public HomeSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is attached as children of this LinearLayout, which is why findViewById below
        // finds the tabs.
        LayoutInflater.from(mContext).inflate(R.layout.layout_home_search, this);

        rl_tab_super = (RelativeLayout) findViewById(R.id.homeSearch_rl_super);
        rl_tab_value = (RelativeLayout) findViewById(R.id.homeSearch_rl_value);
        rl_tab_top = (RelativeLayout) findViewById(R.id.homeSearch_rl_top);
        rl_tab_nearby = (RelativeLayout) findViewById(R.id.homeSearch_rl_nearby);

        img_super = (ImageView) findViewById(R.id.homeSearch_img_super);
        img_value = (ImageView) findViewById(R.id.homeSearch_img_value);
        img_top = (ImageView) findViewById(R.id.homeSearch_img_top);
        img_nearby = (ImageView) findViewById(R.id.homeSearch_img_nearby);

        line_super = findViewById(R.id.homeSearch_line_super);
        line_value = findViewById(R.id.homeSearch_line_value);
        line_top = findViewById(R.id.homeSearch_line_top);
        line_nearby = findViewById(R.id.homeSearch_line_nearby);

        iv_square_super = (ImageView) findViewById(R.id.ic_home_seach_down_square_super);
        iv_square_value = (ImageView) findViewById(R.id.ic_home_seach_down_square_value);
        iv_square_top = (ImageView) findViewById(R.id.ic_home_seach_down_square_top);
        iv_square_nearby = (ImageView) findViewById(R.id.ic_home_seach_down_square_nearby);

        // All four tabs share this listener and onClick tells them apart by id.
        rl_tab_super.setOnClickListener(this);
        rl_tab_value.setOnClickListener(this);
        rl_tab_top.setOnClickListener(this);
        rl_tab_nearby.setOnClickListener(this);
        // Only the selected state is set here, with no call to filterChecked or the listener, so
        // nothing is reported until a tab is tapped.
        rl_tab_super.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Each case sets all four selected flags so only one stays true. It then assigns
        // searchType before selectType, because selectType reads the field rather than taking an
        // argument. Tapping the already-selected tab runs the same steps and reports its key
        // again.
        switch (v.getId()) {
            case R.id.homeSearch_rl_super:
                rl_tab_super.setSelected(true);
                rl_tab_value.setSelected(false);
                rl_tab_top.setSelected(false);
                rl_tab_nearby.setSelected(false);
                searchType = "super";
                filterChecked(searchType);
                selectType();
                break;

            case R.id.homeSearch_rl_value:
                rl_tab_super.setSelected(false);
                rl_tab_value.setSelected(true);
                rl_tab_top.setSelected(false);
                rl_tab_nearby.setSelected(false);
                searchType = "value";
                filterChecked(searchType);
                selectType();
                break;

            case R.id.homeSearch_rl_top:
                rl_tab_super.setSelected(false);
                rl_tab_value.setSelected(false);
                rl_tab_top.setSelected(true);
                rl_tab_nearby.setSelected(false);
                searchType = "top";
                filterChecked(searchType);
                selectType();
                break;
            case R.id.homeSearch_rl_nearby:
                rl_tab_super.setSelected(false);
                rl_tab_value.setSelected(false);
                rl_tab_top.setSelected(false);
                rl_tab_nearby.setSelected(true);
                searchType = "nearby";
                filterChecked(searchType);
                selectType();
                break;
        }
    }

    /**
     * 每一项点击事件中处理
     */
    private void filterChecked(String searchType) {
        // Only the four literals from onClick arrive here; any other value would leave the visuals
        // unchanged.
        switch (searchType) {
            case "super":
                // 超值搜索
                img_super.setImageResource(R.drawable.ic_home_search_super_checked);
                img_value.setImageResource(R.drawable.ic_home_search_value_normal);
                img_top.setImageResource(R.drawable.ic_home_search_top_normal);
                img_nearby.setImageResource(R.drawable.ic_home_search_nearby_normal);

                line_super.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden lines' layout space, so the row does
                // not shift when the selection moves.
                line_value.setVisibility(INVISIBLE);
                line_top.setVisibility(INVISIBLE);
                line_nearby.setVisibility(INVISIBLE);

                iv_square_super.setVisibility(VISIBLE);
                iv_square_value.setVisibility(INVISIBLE);
                iv_square_top.setVisibility(INVISIBLE);
                iv_square_nearby.setVisibility(INVISIBLE);

                break;

            case "value":
                // 有好货
                img_super.setImageResource(R.drawable.ic_home_search_super_normal);
                img_value.setImageResource(R.drawable.ic_home_search_value_checked);
                img_top.setImageResource(R.drawable.ic_home_search_top_normal);
                img_nearby.setImageResource(R.drawable.ic_home_search_nearby_normal);

                line_super.setVisibility(INVISIBLE);
                line_value.setVisibility(VISIBLE);
                line_top.setVisibility(INVISIBLE);
                line_nearby.setVisibility(INVISIBLE);

                iv_square_super.setVisibility(INVISIBLE);
                iv_square_value.setVisibility(VISIBLE);
                iv_square_top.setVisibility(INVISIBLE);
                iv_square_nearby.setVisibility(INVISIBLE);
                break;

            case "top":
                // 热销排行
                img_super.setImageResource(R.drawable.ic_home_search_super_normal);
                img_value.setImageResource(R.drawable.ic_home_search_value_normal);
                img_top.setImageResource(R.drawable.ic_home_search_top_checked);
                img_nearby.setImageResource(R.drawable.ic_home_search_nearby_normal);

                line_super.setVisibility(INVISIBLE);
                line_value.setVisibility(INVISIBLE);
                line_top.setVisibility(VISIBLE);
                line_nearby.setVisibility(INVISIBLE);

                iv_square_super.setVisibility(INVISIBLE);
                iv_square_value.setVisibility(INVISIBLE);
                iv_square_top.setVisibility(VISIBLE);
                iv_square_nearby.setVisibility(INVISIBLE);
                break;

            case "nearby":
                //附近
                img_super.setImageResource(R.drawable.ic_home_search_super_normal);
                img_value.setImageResource(R.drawable.ic_home_search_value_normal);
                img_top.setImageResource(R.drawable.ic_home_search_top_normal);
                img_nearby.setImageResource(R.drawable.ic_home_search_nearby_checked);

                line_super.setVisibility(INVISIBLE);
                line_value.setVisibility(INVISIBLE);
                line_top.setVisibility(INVISIBLE);
                line_nearby.setVisibility(VISIBLE);

                iv_square_super.setVisibility(INVISIBLE);
                iv_square_value.setVisibility(INVISIBLE);
                iv_square_top.setVisibility(INVISIBLE);
                iv_square_nearby.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 选中项类型
     */
    private void selectType() {
        // With no listener, the tabs still change visually, but the choice is not reported.
        if (null != mActionListener) {
            mActionListener.onHomeFilterBy(searchType);
        }
    }

    public interface OnHomeActionListener {
        /**
         * Receives the key of the tab just tapped, one of the four values stored in searchType.
         */
        void onHomeFilterBy(String selecteType);
    }

    private OnHomeActionListener mActionListener;

    public void setHomeListener(OnHomeActionListener listener) {
        // Replaces any earlier listener; passing null stops reporting.
        mActionListener = listener;
    }
}
