/*
 * A drop-down menu with three entries, each forwarded to its own listener method. The constructor
 * inflates the layout, configures the window and sends the three rows' clicks to onClick.
 * showPopupWindow toggles between showing the menu below an anchor and dismissing it. Each click
 * dismisses the menu before calling the matching listener method.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * 订单列表菜单：首页、历史订单、搜索
 */
public class PopOrderList extends PopupWindow implements OnClickListener {

	private OnListClickListener typeListener;
	private View conentView;

	public PopOrderList(Context context, OnListClickListener listener) {
		super();

		this.typeListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_order_list, null);

		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// 实例化一个ColorDrawable颜色为背景
		ColorDrawable dw = new ColorDrawable(0);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		View ll_main = conentView.findViewById(R.id.ll_pop_main);
		ll_main.setOnClickListener(this);

		View ll_history = conentView.findViewById(R.id.ll_pop_history);
		ll_history.setOnClickListener(this);

		View ll_search = conentView.findViewById(R.id.ll_pop_search);
		ll_search.setOnClickListener(this);
	}

	/** 显示popupWindow */
	public void showPopupWindow(View parent) {

		// 弹窗判断
		if (!this.isShowing()) {
			// The offset comes from the anchor's layout params, not its measured size, so it is
			// half the width declared in layout. A width of 200 px shifts the menu 100 px to the
			// right. Under integer division, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives
			// -1.
			LayoutParams parms = parent.getLayoutParams();

			int itemWidth = parms.width;

			int offset = itemWidth / 2;
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, offset, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pop_main:
			dismiss();
			typeListener.onClickMain();
			break;
		case R.id.ll_pop_history:
			dismiss();
			typeListener.onClickHistory();
			break;
		case R.id.ll_pop_search:
			dismiss();
			typeListener.onClickSearch();
			break;
		default:
			break;
		}
	}

	public interface OnListClickListener {

		public void onClickMain();

		public void onClickHistory();

		public void onClickSearch();
	}
}
