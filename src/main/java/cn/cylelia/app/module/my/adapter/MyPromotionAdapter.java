/*
 * Feeds a ListView with promotion income rows, one per DetailBean in the list handed to the
 * constructor. getCount reports the list size, or zero when the list is null, and getView fills
 * either a recycled row or a freshly inflated one through a ViewHolder cached in the view's tag.
 * The adapter keeps the caller's list reference rather than building its own list.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.MyPromotionVO;

import java.util.List;

public class MyPromotionAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
        
		// A null convertView means no row is available to recycle, so a row is inflated and its
		// four TextViews are looked up once and parked in a ViewHolder on the tag, which lets
		// later calls skip findViewById.
		if(convertView==null){
			holder = new ViewHolder();
			//通过代码inflate布局
			view = View.inflate(mActivity, R.layout.listitem_my_promotion, null);
			holder.tv_menu_one=(TextView) view.findViewById(R.id.tv_listitem_promotion_menu_one);
			holder.tv_menu_two=(TextView) view.findViewById(R.id.tv_listitem_promotion_menu_two);
			holder.tv_menu_three=(TextView) view.findViewById(R.id.tv_listitem_promotion_menu_three);
			holder.tv_menu_four=(TextView) view.findViewById(R.id.tv_listitem_promotion_menu_four);
		
			view.setTag(holder);
		}else {
			view = convertView;
			// Recycled rows always carry a holder, because every row inflated above gets one
			// before it is returned.
			holder = (ViewHolder) view.getTag();
		
		}
        MyPromotionVO.DetailBean detailBean = mBeans.get(position);
        // Any exception thrown while binding is caught and dropped, and a recycled row then keeps
        // the text of the item it showed before.
        try {
		
        	holder.tv_menu_one.setText(detailBean.Project);
        	holder.tv_menu_two.setText(detailBean.TodayIncome);
        	holder.tv_menu_three.setText(detailBean.MonthIncome);
        	holder.tv_menu_four.setText(detailBean.TotalIncome);
		
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so the ListView asks for no rows at all.
		return mBeans==null?0:mBeans.size();
	}
	private Context mActivity;
	private List<MyPromotionVO.DetailBean> mBeans;
	
	public MyPromotionAdapter(Context activity,List<MyPromotionVO.DetailBean> newBeans) {
		mActivity=activity;
		mBeans=newBeans;
	}
	
	/**
	 * listview的holder
	 */
	private static class ViewHolder {
		private TextView tv_menu_one;
		private TextView tv_menu_two;
		private TextView tv_menu_three;
		private TextView tv_menu_four;
		
	}
}
