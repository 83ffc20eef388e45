/*
 * A drop-down list of return or exchange reasons that reports the tapped reason to a listener. The
 * class extends PopupWindow, but the window built and shown is the inner mPopupWindow made in the
 * constructor, whose list has pull-to-refresh turned off. setReasonData fills the list and
 * attaches the item click handler, and setmLinstener registers the listener. onItemClick looks up
 * the chosen ReasonDetail and dismisses the inner window.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.adapter.ReturnExchangeAdapter;
import cn.cylelia.app.module.my.bean.ReasonDetail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 退换货原因选择面板
 */
public class PopReturnExchange extends PopupWindow implements OnItemClickListener {

	/** 上下文对象 */
	private Context mContext;
	/** 面板 */
	private PopupWindow mPopupWindow;
	private IPopReturnExchange mListener;
	private PullToRefreshListView lv_content;
	private List<ReasonDetail> mBeans;

	/** 构造方法 */
	public PopReturnExchange(Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_return_exchange_check, null);
		this.mContext = mContext;
		this.mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		this.mPopupWindow.setContentView(view);

		this.mPopupWindow.setFocusable(true);
		this.mPopupWindow.setOutsideTouchable(true);

		this.mPopupWindow.update();
		this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		lv_content = (PullToRefreshListView) view.findViewById(R.id.ll_returnExchange_check);
		// With mode DISABLED the list does not react to pull gestures and works as a plain list.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	/** 显示面板 */
	public void showPopupWindow(Context mContext, View view) {
		if (!this.isShowing()) {
			this.mPopupWindow.showAsDropDown(view, 0, 0);
			this.mPopupWindow.update();
		} else {
			this.dismiss();
		}
	}

	public void setReasonData(List<ReasonDetail> beans) {
		// A null list leaves the earlier adapter and data in place. Exceptions while binding are
		// printed and swallowed.
		if (beans != null) {
			try {
				mBeans = beans;
				lv_content.setAdapter(new ReturnExchangeAdapter(mContext, beans));
				lv_content.setOnItemClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener registered a tap does nothing and the window stays open.
		if (mListener != null) {
			// The row id, not the position, is the index into mBeans, so the adapter's ids must
			// match the list indexes.
			mListener.checkReturnExchangeReason(mBeans.get((int) id));
			this.mPopupWindow.dismiss();
		}
	}

	public void setmLinstener(IPopReturnExchange mLinstener) {
		this.mListener = mLinstener;
	}

	/** 选择监听 */
	public interface IPopReturnExchange {
		public void checkReturnExchangeReason(ReasonDetail reason);
	}
}
