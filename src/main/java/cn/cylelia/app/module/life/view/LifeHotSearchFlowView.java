/*
 * Flow of text tags built on CouponView: addData turns each string into a padded single-line
 * TextView through a CouponFlowAdapter. A tap on a tag passes that tag's text to the
 * HotSearchListener.
 */
package cn.cylelia.app.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.module.life.adapter.CouponFlowAdapter;

import java.util.List;

/**
 * 搜索历史的流式标签，点击标签回调其文字
 */
public class LifeHotSearchFlowView extends CouponView {

	private HotSearchListener mListener;

	public LifeHotSearchFlowView(Context context) {
		super(context);
	}

	public LifeHotSearchFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 用给定的文字替换全部标签 */
	public void addData(final List<String> data) {
		// 6dp converted to pixels for the current screen; the horizontal padding is twice the
		// vertical padding.
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		setAdapter(new CouponFlowAdapter<String>(data) {
			@Override
			public View getView(int key) {
				final String text = data.get(key);
				TextView tv = new TextView(getContext());
				tv.setText(text);
				tv.setSingleLine(true);
				tv.setPadding(2 * padding, padding, 2 * padding, padding);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so one set after addData still
						// receives taps.
						if (mListener != null) {
							mListener.hotSearchItemClickListener(text);
						}
					}
				});
				return tv;
			}
		});
	}

	public void setHotSearchOnItemClickListener(HotSearchListener listener) {
		mListener = listener;
	}

	public interface HotSearchListener {
		void hotSearchItemClickListener(String hot_key);
	}
}
