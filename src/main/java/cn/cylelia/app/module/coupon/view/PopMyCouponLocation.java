/*
 * Shows a full-width pop-up directly above or below an anchor view and dims the host activity
 * while it is open. Tapping its content closes it and then notifies a caller-supplied listener.
 * The constructor inflates the layout, sets the window options, lowers the activity's alpha to 0.5
 * and then calls init. init finds the child views and shows the pop-up at once, at the spot
 * returned by calculatePopWindowPos. Because the views are looked up during construction,
 * setDistance works only after the constructor returns, and dismiss puts the activity's alpha back
 * to 1.
 */
package cn.cylelia.app.module.coupon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.coupon.bean.MyCouponVO;
import cn.cylelia.app.utils.ScreenUtil;

/*我的里面优惠券的用户定位*/
public class PopMyCouponLocation extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity whose window alpha is lowered while the pop-up is open and restored in
     * dismiss.
     */
    private Activity mActivity;
    private View conentView;
    /**
     * Address and distance labels, filled by setDistance from a MyCouponVO.
     */
    private TextView tv_pop_location_range, tv_pop_location_message;
    /**
     * Only one of these two is visible: tv_up when the pop-up sits below the anchor, tv_down when
     * it sits above it.
     */
    private TextView tv_up, tv_down;
    private LinearLayout ll_content;
    private OnLocationClickListener mLocationClickListener;

    public PopMyCouponLocation(Activity context,
                               OnLocationClickListener locationClickListener, View parent) {
        this.mActivity = context;
        this.mLocationClickListener = locationClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局
        conentView = inflater.inflate(R.layout.pop_my_coupon_location, null);

        setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touches enabled, a tap outside the window can close it, and that
        // path also runs the overridden dismiss.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Dimming is applied before init shows the window, so the activity is already at half
        // alpha when the pop-up appears.
        backgroundAlpha(mActivity, 0.5f);
        init(parent);
    }

    private void init(View parent) {
        ll_content = (LinearLayout) conentView
                .findViewById(R.id.ll_pop_my_coupon_location);
        ll_content.setOnClickListener(this);
        tv_pop_location_message = (TextView) conentView
                .findViewById(R.id.tv_pop_my_coupon_location_message);
        tv_pop_location_range = (TextView) conentView
                .findViewById(R.id.tv_pop_my_coupon_location_range);
        tv_up = (TextView) conentView
                .findViewById(R.id.tv_pop_my_coupon_location_up);
        tv_down = (TextView) conentView
                .findViewById(R.id.tv_pop_my_coupon_location_down);
        // The position is computed before showing because calculatePopWindowPos also sets the
        // tv_up and tv_down visibility for the chosen direction.
        int[] location = calculatePopWindowPos(parent, conentView);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pop_my_coupon_location:
                // Dismissing first restores full alpha before the listener runs, so whatever the
                // listener opens is not dimmed.
                dismiss();
                mLocationClickListener.onLocationClick();
                break;
        }

    }

    @Override
    public void dismiss() {
        // 当pop窗体隐藏的时候恢复外界背景透明度
        super.dismiss();
        // Alpha is restored on every dismissal that goes through this method, whether it comes
        // from the content tap or from an outside tap.
        backgroundAlpha(mActivity, 1f);
    }

    public interface OnLocationClickListener {
        void onLocationClick();
    }

    /**
     * Copies the address and distance strings into the labels found by init.
     */
    public void setDistance(MyCouponVO vo) {
        tv_pop_location_message.setText(vo.Address);
        tv_pop_location_range.setText(vo.Distance);
    }

    /**
     * 获得popupWindow的弹出视图的会话位置
     *
     * @param anchor     pop的锚view
     * @param contentView 弹出窗口的view
     *
     */
    public int[] calculatePopWindowPos(View anchor, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtil.getScreenRelatedHeigh(anchor
                .getContext());
        final int screenWidth = ScreenUtil.getScreenRelatedWidth(anchor
                .getContext());
        // Measuring with UNSPECIFIED gives the content its natural size before it is attached, so
        // the measured height and width below are non-zero.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // x right-aligns the content in both cases: a screen width of 1080 and a measured
            // width of 600 give x=480.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
            tv_up.setVisibility(View.GONE);
            tv_down.setVisibility(View.VISIBLE);
        } else {
            windowPos[0] = screenWidth - windowWidth;
            // Places the pop-up's top edge at the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight;
            tv_up.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.GONE);
        }
        return windowPos;
    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(Activity context, float alpha) {
        // The alpha applies to the whole activity window: 0.5 is half transparent and 1 is opaque.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1 in dismiss.
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
