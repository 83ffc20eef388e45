/*
 * A pull-to-refresh scroll view that reports its vertical scroll offset to one listener, both
 * while the finger moves and while the content keeps moving after the finger lifts. Move events
 * report the offset directly. On release, a handler polls the offset every 5 ms until two reads
 * match, then stops.
 */
package cn.cylelia.app.module.cart.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyScrollView extends PullToRefreshScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public MyScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	private OnScrollListener onScrollListener;
	private int lastScrollY;
	/**
	 * The handler is created without a Looper argument, so its messages run on the thread that
	 * built the view. The listener is called on every poll, including the last one where the
	 * offset has stopped changing, so the resting position is reported once more.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();

			// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		}

	};

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (onScrollListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
			onScrollListener.onScroll(lastScrollY = getScrollY());
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
		}
		return super.dispatchTouchEvent(ev);
	}

}
