/*
 * A row of five sort tabs that keeps exactly one tab selected and reports the chosen sort key to a
 * listener. A click selects the tab through setFliterStatus and then calls performFilter, which
 * sends the stored key to onSort. The constructor preselects the first key without notifying
 * anyone. Callers can also change the selection through setFliterStatus without triggering onSort.
 */
package cn.cylelia.app.toolsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 工具首页排序
 */
public class ToolsHomeFilter extends LinearLayout implements OnClickListener{

	/**
	 * Each constant is both the key that setFliterStatus switches on and the exact string handed
	 * to onSort. SORT_TYPE_ONE is the initial selection.
	 */
	public static final String SORT_TYPE_ONE = "zjhot";
	public static final String SORT_TYPE_TWO = "jd_rx";
	public static final String SORT_TYPE_THREE = "jd_pp";
	public static final String SORT_TYPE_FOUR = "jd_bt";
	public static final String SORT_TYPE_FIVE = "pdd_de";
	
	private OnActionListener mOnActionListener;

	private RelativeLayout rela_filter_one,rela_filter_two,rela_filter_three,rela_filter_four,rela_filter_five;
	/**
	 * Overwritten with SORT_TYPE_ONE during construction, so it is empty only before the
	 * constructor finishes.
	 */
	private String mSortType = "";
	
	public ToolsHomeFilter(Context context) {
		this(context,null);
	}

	public ToolsHomeFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_tools_home_filter, this);
		rela_filter_one = (RelativeLayout)findViewById(R.id.rela_tools_home_filter_one);
		rela_filter_two = (RelativeLayout)findViewById(R.id.rela_tools_home_filter_two);
		rela_filter_three = (RelativeLayout)findViewById(R.id.rela_tools_home_filter_three);
		rela_filter_four = (RelativeLayout)findViewById(R.id.rela_tools_home_filter_four);
		rela_filter_five = (RelativeLayout)findViewById(R.id.rela_tools_home_filter_five);
		
		rela_filter_one.setOnClickListener(this);
		rela_filter_two.setOnClickListener(this);
		rela_filter_three.setOnClickListener(this);
		rela_filter_four.setOnClickListener(this);
		rela_filter_five.setOnClickListener(this);
		// The default tab is highlighted without calling performFilter, so the listener receives
		// no onSort for the initial state.
		setFliterStatus(SORT_TYPE_ONE);
	}

	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected still calls onSort again with the same key.
		switch (v.getId()) {
		case R.id.rela_tools_home_filter_one:
			setFliterStatus(SORT_TYPE_ONE);
			performFilter();
			break;
		case R.id.rela_tools_home_filter_two:
			setFliterStatus(SORT_TYPE_TWO);
			performFilter();
			break;
		case R.id.rela_tools_home_filter_three:
			setFliterStatus(SORT_TYPE_THREE);
			performFilter();
			break;
		case R.id.rela_tools_home_filter_four:
			setFliterStatus(SORT_TYPE_FOUR);
			performFilter();
			break;
		case R.id.rela_tools_home_filter_five:
			setFliterStatus(SORT_TYPE_FIVE);
			performFilter();
			break;
		}
	}
	
	/**
	 * Stores the key before switching on it. A key that matches none of the five constants is
	 * still stored but changes no highlight, and a null key throws NullPointerException from the
	 * string switch.
	 */
	public void setFliterStatus(String sortType) {
		mSortType = sortType;
		switch (sortType) {
		case SORT_TYPE_ONE:
			rela_filter_one.setSelected(true);
			rela_filter_two.setSelected(false);
			rela_filter_three.setSelected(false);
			rela_filter_four.setSelected(false);
			rela_filter_five.setSelected(false);
			break;
		case SORT_TYPE_TWO:
			rela_filter_one.setSelected(false);
			rela_filter_two.setSelected(true);
			rela_filter_three.setSelected(false);
			rela_filter_four.setSelected(false);
			rela_filter_five.setSelected(false);
			break;
		case SORT_TYPE_THREE:
			rela_filter_one.setSelected(false);
			rela_filter_two.setSelected(false);
			rela_filter_three.setSelected(true);
			rela_filter_four.setSelected(false);
			rela_filter_five.setSelected(false);
			break;
		case SORT_TYPE_FOUR:
			rela_filter_one.setSelected(false);
			rela_filter_two.setSelected(false);
			rela_filter_three.setSelected(false);
			rela_filter_four.setSelected(true);
			rela_filter_five.setSelected(false);
			break;
		case SORT_TYPE_FIVE:
			rela_filter_one.setSelected(false);
			rela_filter_two.setSelected(false);
			rela_filter_three.setSelected(false);
			rela_filter_four.setSelected(false);
			rela_filter_five.setSelected(true);
			break;
		}
	}
	
	/**
	 * 执行过滤动作
	 */
	private void performFilter() {
		// With no listener set, a click only moves the highlight.
		if (null != mOnActionListener) {
			mOnActionListener.onSort(mSortType);
		}
	}
	
	public void setOnActionListener(OnActionListener onActionListener) {
		mOnActionListener = onActionListener;
	}

	/**
	 * 事件及回调
	 */
	public interface OnActionListener {
		/**
		 * 按照选择进行排序
		 */
		public void onSort(String sortType);
	}
}
