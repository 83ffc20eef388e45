/*
 * Three-item menu inflated from a layout. A tap on one of the three containers clears the selected
 * state on all of them, selects the tapped one and reports "1", "2" or "3" to
 * OnActionListener.onSort. Only the first two items expose a text setter.
 */
package cn.cylelia.app.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 生活搜索页的筛选菜单：排序(1)、分类(2)、筛选(3)，点击后选中该项并回调其类型
 */
public class LifeSearchFilterView extends LinearLayout implements View.OnClickListener {

	private View rl_one, rl_two, rl_three;
	private TextView tv_one, tv_two;
	private OnActionListener mOnActionListener;

	public LifeSearchFilterView(Context context) {
		this(context, null);
	}

	public LifeSearchFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.layout_life_search_filter_menu, this);
		rl_one = findViewById(R.id.rl_life_filter_menu_one);
		rl_two = findViewById(R.id.rl_life_filter_menu_two);
		rl_three = findViewById(R.id.rl_life_filter_menu_three);
		tv_one = (TextView) findViewById(R.id.tv_life_filter_menu_one);
		tv_two = (TextView) findViewById(R.id.tv_life_filter_menu_two);
		rl_one.setOnClickListener(this);
		rl_two.setOnClickListener(this);
		rl_three.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String type;
		// Maps the clicked container to its type string; any other id returns without touching the
		// selection.
		switch (v.getId()) {
		case R.id.rl_life_filter_menu_one:
			type = "1";
			break;
		case R.id.rl_life_filter_menu_two:
			type = "2";
			break;
		case R.id.rl_life_filter_menu_three:
			type = "3";
			break;
		default:
			return;
		}
		// Clearing first keeps at most one item selected.
		setFilterNorl();
		v.setSelected(true);
		// The listener is optional; with none set, a tap still moves the selection.
		if (mOnActionListener != null) {
			mOnActionListener.onSort(type);
		}
	}

	public void setFilterMenuOneText(String text) {
		tv_one.setText(text);
	}

	public void setFilterMenuTwoText(String text) {
		tv_two.setText(text);
	}

	/** 取消所有菜单的选中态 */
	public void setFilterNorl() {
		rl_one.setSelected(false);
		rl_two.setSelected(false);
		rl_three.setSelected(false);
	}

	public void setOnActionListener(OnActionListener listener) {
		mOnActionListener = listener;
	}

	public interface OnActionListener {
		void onSort(String type);
	}
}
