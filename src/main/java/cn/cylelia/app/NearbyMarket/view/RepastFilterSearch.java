/*
 * A sort bar for the food list with three options: overall, distance and sales. Tapping an option
 * selects its view, turns the other options' arrows gray and reports a sort key with "asc" or
 * "desc" to OnRepastFilterSearchListener. Distance and sales act as direction toggles: the tap
 * that selects one picks ascending, and each later tap while it stays selected flips the
 * direction, shown by which arrow is orange. State lives in mSortType, mUpOrDown and the views'
 * selected flags. setSelectDefault sets distance ascending without notifying the listener.
 */
package cn.cylelia.app.NearbyMarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 美食列表排序筛选条件
 *
 */
public class RepastFilterSearch extends LinearLayout implements View.OnClickListener{

	private Context mContext;

	private RelativeLayout filterSearch_rl_overall;// 综合

	private RelativeLayout filterSearch_rl_distance;// 距离
	private ImageView distance_arrowtop;
	private ImageView distance_arrowbottom;

	private RelativeLayout filterSearch_rl_sell;// 销量
	private ImageView sell_arrowtop;
	private ImageView sell_arrowbottom;

	/**
	 * Each up/down pair holds the same string, so the key sent for distance or sales does not
	 * change with direction, and only mUpOrDown tells ascending from descending.
	 */
	public static final String SORT_TYPE_DISTANCE_UP = "juli";// 距离升序
	public static final String SORT_TYPE_DISTANCE_DOWN = "juli";// 距离降序

	public static final String SORT_TYPE_SELL_UP = "xiaoliang";// 销量升序
	public static final String SORT_TYPE_SELL_DOWN = "xiaoliang";// 销量降序

	/**
	 * Both stay empty until a tap or setSelectDefault fills them.
	 */
	private String mSortType = "";// 默认排序
	private String mUpOrDown = "";// 升序 ：asc；降序：desc

	private OnRepastFilterSearchListener mOnFilterSearchListener;



	public RepastFilterSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.layout_repast_filter_search, this);

		filterSearch_rl_overall = (RelativeLayout) findViewById(R.id.filterSearch_rl_overall);
		filterSearch_rl_distance = (RelativeLayout) findViewById(R.id.filterSearch_rl_distance);
		filterSearch_rl_sell = (RelativeLayout) findViewById(R.id.filterSearch_rl_sell);

		filterSearch_rl_overall.setOnClickListener(this);
		filterSearch_rl_distance.setOnClickListener(this);
		filterSearch_rl_sell.setOnClickListener(this);

		distance_arrowtop = (ImageView) findViewById(R.id.filterSearch_iv_distance_arrowtop);
		distance_arrowbottom = (ImageView) findViewById(R.id.filterSearch_iv_distance_arrowbottom);

		// 销量
		sell_arrowtop = (ImageView) findViewById(R.id.filterSearch_iv_sell_arrowtop);
		sell_arrowbottom = (ImageView)findViewById(R.id.filterSearch_iv_sell_arrowbottom);

	}

	public RepastFilterSearch(Context context) {
		this(context, null);
	}

	@Override
	public void onClick(View v) {
		// The listener is called in every branch without a null check, so it must be set before
		// the bar is tapped.
		switch (v.getId()) {
		// 综合
		case R.id.filterSearch_rl_overall:
			// Overall always reports "zonghe" with "asc" and clears both arrow pairs to gray.
			mSortType = "zonghe";
			//UI绘制联动
			mUpOrDown = "asc";
			filterSearch_rl_overall.setSelected(true);
			filterSearch_rl_distance.setSelected(false);
			filterSearch_rl_sell.setSelected(false);
			unselectDistance();
			unselectSell();
			mOnFilterSearchListener.onSort(mSortType,mUpOrDown);
			break;
		// 距离
		case R.id.filterSearch_rl_distance:
			filterSearch_rl_overall.setSelected(false);
			filterSearch_rl_sell.setSelected(false);
			unselectSell();
			//UI绘制联动
			//距离
			if(filterSearch_rl_distance.isSelected()){
				if(mSortType.equals(SORT_TYPE_DISTANCE_UP) && mUpOrDown.equals("asc")){
					mSortType = SORT_TYPE_DISTANCE_DOWN;
					mUpOrDown = "desc";
					distance_arrowtop.setImageResource(R.drawable.filter_arrow_up_gray);
					distance_arrowbottom.setImageResource(R.drawable.filter_arrow_down_orange);
				} else if(mSortType.equals(SORT_TYPE_DISTANCE_DOWN) && mUpOrDown.equals("desc")){
					mSortType = SORT_TYPE_DISTANCE_UP;
					mUpOrDown = "asc";
					distance_arrowtop.setImageResource(R.drawable.filter_arrow_up_orange);
					distance_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);
				}

			} else {
				// Newly selected, so always start ascending with the upper arrow orange.
				filterSearch_rl_distance.setSelected(true);

				mSortType = SORT_TYPE_DISTANCE_UP;
				mUpOrDown = "asc";
				distance_arrowtop.setImageResource(R.drawable.filter_arrow_up_orange);
				distance_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);

			}

			mOnFilterSearchListener.onSort(mSortType,mUpOrDown);
			break;
		// 销量
		case R.id.filterSearch_rl_sell:
			filterSearch_rl_overall.setSelected(false);
			filterSearch_rl_distance.setSelected(false);
			unselectDistance();
			// 按销量排序
			if(filterSearch_rl_sell.isSelected()){
				if(mSortType.equals(SORT_TYPE_SELL_UP) && mUpOrDown.equals("asc")){
					mSortType = SORT_TYPE_SELL_DOWN;
					mUpOrDown = "desc";
					sell_arrowtop.setImageResource(R.drawable.filter_arrow_up_gray);
					sell_arrowbottom.setImageResource(R.drawable.filter_arrow_down_orange);
				} else if(mSortType.equals(SORT_TYPE_SELL_DOWN) && mUpOrDown.equals("desc")){
					mSortType = SORT_TYPE_SELL_UP;
					mUpOrDown = "asc";
					sell_arrowtop.setImageResource(R.drawable.filter_arrow_up_orange);
					sell_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);
				}

			} else {
				filterSearch_rl_sell.setSelected(true);

				mSortType = SORT_TYPE_SELL_UP;
				mUpOrDown = "asc";
				sell_arrowtop.setImageResource(R.drawable.filter_arrow_up_orange);
				sell_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);

			}

			mOnFilterSearchListener.onSort(mSortType,mUpOrDown);
			break;
		}
	}

	/**
	 * 未选择距离排序
	 */
	private void unselectDistance(){
		// Called whenever another option takes over, so distance shows no direction.
		filterSearch_rl_distance.setSelected(false);
		distance_arrowtop.setImageResource(R.drawable.filter_arrow_up_gray);
		distance_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	/**
	 * 未选择销量排序
	 */
	private void unselectSell(){
		filterSearch_rl_sell.setSelected(false);
		sell_arrowtop.setImageResource(R.drawable.filter_arrow_up_gray);
		sell_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	/**
	 * 调整为默认选项-距离升序
	 */
	public void setSelectDefault() {
		// A later tap on distance finds it selected and flips to descending. The listener is not
		// called here, so the owner has to request matching data itself.
		filterSearch_rl_distance.setSelected(true);
		filterSearch_rl_overall.setSelected(false);
		filterSearch_rl_sell.setSelected(false);
		unselectSell();

		mSortType = SORT_TYPE_DISTANCE_UP;
		mUpOrDown = "asc";
		distance_arrowtop.setImageResource(R.drawable.filter_arrow_up_orange);
		distance_arrowbottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	/**
	 *  设置排序监听
	 * @param onFilterSearchListener
     */
	public void setOnRepastFilterSearchListener(
			OnRepastFilterSearchListener onFilterSearchListener) {
		mOnFilterSearchListener = onFilterSearchListener;
	}

	/**
	 * 排序条件改变监听
	 *
	 */
	public interface OnRepastFilterSearchListener {
		void onSort(String sortType,String upOrDown);
	}

}
