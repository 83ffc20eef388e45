/*
 * Pull-to-refresh list that pulls from both ends, with every label blanked and a transparent
 * loading drawable, so a pull shows only the stretch and rebound with no text or icon. Each of the
 * four constructors runs the same initialize after the superclass setup.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SpringbackListView extends PullToRefreshListView {

	public SpringbackListView(Context context) {
		super(context);
		initialize(context);
	}

	public SpringbackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public SpringbackListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initialize(context);
	}

	public SpringbackListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		// BOTH enables the pull gesture at the top and at the bottom of the list.
		setMode(PullToRefreshBase.Mode.BOTH);
		getLoadingLayoutProxy().setRefreshingLabel("");
		getLoadingLayoutProxy().setPullLabel("");
		getLoadingLayoutProxy().setLastUpdatedLabel("");
		getLoadingLayoutProxy().setReleaseLabel("");
		getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(android.R.color.transparent));
	}
}
