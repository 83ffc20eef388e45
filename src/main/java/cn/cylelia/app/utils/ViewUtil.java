/*
 * Small static helpers for list screens and profile badges, with no state of their own. Two
 * methods build list header and footer views sized with AbsListView.LayoutParams: a 1-pixel
 * divider and a 30dp transparent spacer. addCommonFooter limits how many footers it attaches,
 * setViewMargin sets pixel margins on any view, and two methods map VIP level numbers to drawable
 * ids.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.cylelia.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * View控制层，控制VIEW的状态
 */
public class ViewUtil {

    /**
     * 头部线
     */
    public static View getHeaderDivider(Context mContext) {
        View rl = new View(mContext);
        // AbsListView.LayoutParams fits a view added as a ListView header. The height is a raw 1
        // pixel, not dp.
        rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        rl.setBackgroundColor(mContext.getResources().getColor(R.color.base_divider_heavy));
        return rl;
    }

    /**
     * 通用底部
     */
    public static View getCommonFooter(Context mContext) {
        View rl = new View(mContext);
        // The 30 is in dp and is turned into pixels by ScreenUtil, leaving blank space below the
        // last list item.
        rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 30)));
        rl.setBackgroundColor(Color.TRANSPARENT);
        return rl;
    }

    /**
     * 添加通用底部
     */
    public static void addCommonFooter(Context mContext, PullToRefreshListView mListView) {
        // A footer is added only while fewer than two exist. From zero footers the first call adds
        // one and a second call adds another. Later calls do nothing, so repeated calls stop
        // stacking spacers.
        if (mListView.getRefreshableView().getFooterViewsCount() < 2) {
            mListView.getRefreshableView().addFooterView(ViewUtil.getCommonFooter(mContext));
        }
    }

    /**
     * getLayoutParams 设置margin
     * <p/>
     * 当前的view也是拿父容器一些LayoutParams来实现自己的布局。显然我们需要引入MarginLayoutParams。使用setMargins()方法来设置。
     * <p/>
     * 注得new一个新的LayoutParams(layoutparams)。再将新的布局参数设置给控件，否则布局不会变化
     */
    public static ViewGroup.LayoutParams setViewMargin(View v, boolean isNegative,
                                                       float left, float right, float top, float bottom) {

        if (v == null) {
            return null;
        }

        // The casts truncate toward zero and the values are used as pixels with no dp conversion,
        // so 2.7 becomes 2 and -1.5 becomes -1.
        int iLeft = (int) (left);
        int iRight = (int) (right);
        int iTop = (int) (top);
        int iBottom = (int) (bottom);

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        // Existing MarginLayoutParams are changed in place. Other params are copied into a new
        // MarginLayoutParams that keeps width and height, and that object must be set back on the
        // view for the margins to apply.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // setMargins takes left, top, right, bottom, which differs from the order of this method's
        // parameters.
        marginParams.setMargins(iLeft, iTop, iRight, iBottom);
        v.setLayoutParams(marginParams);
        v.requestLayout();

        return marginParams;
    }

    /**
     * Levels 100 to 103 share one icon, 0 to 7 each get their own head icon, and any other level
     * returns -1. Because -1 is not a valid resource id, callers must check for it before use. The
     * initial value is overwritten in every branch.
     */
    public static int getMyHeadVipIconResId(int vipLevel) {
        int vipIconId = R.drawable.ic_my_head_dg_hhr;
        switch (vipLevel) {
            case 100:
            case 101:
            case 102:
            case 103:
                vipIconId = R.drawable.ic_my_head_dg_hhr;
                break;
            case 0:
                vipIconId = R.drawable.ic_my_head_vip0;
                break;
            case 1:
                vipIconId = R.drawable.ic_my_head_vip1;
                break;
            case 2:
                vipIconId = R.drawable.ic_my_head_vip2;
                break;
            case 3:
                vipIconId = R.drawable.ic_my_head_vip3;
                break;
            case 4:
                vipIconId = R.drawable.ic_my_head_vip4;
                break;
            case 5:
                vipIconId = R.drawable.ic_my_head_vip5;
                break;
            case 6:
                vipIconId = R.drawable.ic_my_head_vip6;
                break;
            case 7:
                vipIconId = R.drawable.ic_my_head_vip7;
                break;
            default:
                vipIconId = -1;
                break;
        }
        return vipIconId;
    }

    /**
     * Uses the same level mapping as getMyHeadVipIconResId, but levels 0 to 7 use the basic-info
     * icons while 100 to 103 still use the head icon. For example, 5 gives ic_basic_info_vip5 and
     * 8 gives -1.
     */
    public static int getVipIconResId(int vipLevel) {
        int vipIconId = R.drawable.ic_my_head_dg_hhr;
        switch (vipLevel) {
            case 100:
            case 101:
            case 102:
            case 103:
                vipIconId = R.drawable.ic_my_head_dg_hhr;
                break;
            case 0:
                vipIconId = R.drawable.ic_basic_info_vip0;
                break;
            case 1:
                vipIconId = R.drawable.ic_basic_info_vip1;
                break;
            case 2:
                vipIconId = R.drawable.ic_basic_info_vip2;
                break;
            case 3:
                vipIconId = R.drawable.ic_basic_info_vip3;
                break;
            case 4:
                vipIconId = R.drawable.ic_basic_info_vip4;
                break;
            case 5:
                vipIconId = R.drawable.ic_basic_info_vip5;
                break;
            case 6:
                vipIconId = R.drawable.ic_basic_info_vip6;
                break;
            case 7:
                vipIconId = R.drawable.ic_basic_info_vip7;
                break;
            default:
                vipIconId = -1;
                break;
        }
        return vipIconId;
    }
}
