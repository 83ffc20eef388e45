/*
 * A ScrollView that stops taking over touches that fall on a registered pull-to-refresh grid, so
 * the grid can handle its own scrolling. For each event, onInterceptTouchEvent compares the raw
 * screen position with the grid's on-screen bounds and declines to intercept when it falls inside.
 * With no grid set through setListView, it behaves like a plain ScrollView.
 */
package cn.cylelia.app.module.activetask.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class CustomScrollViewForListView extends ScrollView {
	private PullToRefreshGridView listView;

	public CustomScrollViewForListView(Context context) {
		super(context);
	}

	public CustomScrollViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollViewForListView(Context context, AttributeSet attrs,
									   int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listView != null) {
			if (checkArea(listView, ev)) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean checkArea(View view, MotionEvent ev) {
		float x = ev.getRawX();
		float y = ev.getRawY();
		int[] location = new int[2];
		// Screen coordinates, to match getRawX and getRawY, which are also relative to the screen.
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();
		// The bounds are strict, so a touch exactly on an edge counts as outside. For example,
		// left 0 and width 100 accept only x values strictly between 0 and 100.
		if (left < x && x < right && top < y && y < bottom) {
			return true;
		}
		return false;
	}

	public void setListView(PullToRefreshGridView listView) {
		this.listView = listView;
	}
}
