/*
 * Shows a centered modal with two image buttons and a close icon, all wired up while a constructor
 * runs loadLayout. A caller registers an OnClickButtonListener through the chainable setter. A tap
 * on the left or right button dismisses the dialog first and then calls the matching listener
 * method, while the close icon only dismisses. With no listener set, none of the three icons
 * dismisses the dialog, so back press or an outside tap, when allowed, are the only ways to close
 * it.
 */
package cn.cylelia.app.module.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.cylelia.app.R;

public class CommonShareDialog extends Dialog {

	/**
	 * Stored from the constructor argument; the constructors also pass the same value to
	 * setCanceledOnTouchOutside.
	 */
	private boolean isBackAvailable = true;

	private OnClickButtonListener mOnClickButtonListener;

	private ImageView iv_btnLeft;
	private ImageView iv_btnRight;
	private ImageView iv_close;

	public CommonShareDialog(Context context) {
		this(context, true);
	}


	public CommonShareDialog(Context context, int themeResId) {
		this(context, themeResId, true);
	}

	public CommonShareDialog(Context context, int themeResId,boolean isBackAvailable) {
		super(context, themeResId);
		this.isBackAvailable = isBackAvailable;
		this.setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	public CommonShareDialog(Context context, boolean isBackAvailable) {
		super(context, R.style.common_activity_dialog);
		this.isBackAvailable = isBackAvailable;
		this.setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Views are looked up right after setContentView because findViewById finds nothing before the
	 * layout is set, and the listeners need those views.
	 */
	private void loadLayout() {
		setContentView(R.layout.common_share_dialog);
		iv_btnLeft = (ImageView) findViewById(R.id.iv_common_share_dialog_btn_left);
		iv_btnRight = (ImageView) findViewById(R.id.iv_common_share_dialog_btn_right);
		iv_close = (ImageView) findViewById(R.id.common_share_dialog_close);
		addListener();
	}
	
	private void addListener(){
		iv_btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnClickButtonListener != null){
					dismiss();
					mOnClickButtonListener.onClickButtonLeft();
				}
			}
		});
		iv_btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnClickButtonListener != null){
					dismiss();
					mOnClickButtonListener.onClickButtonRight();
				}
			}
		});

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnClickButtonListener != null){
					dismiss();
				}
			}
		});
	}
	

	/**
	 * Returns this so the call can be chained after construction, e.g. new
	 * CommonShareDialog(ctx).setOnClickButtonListener(l).show().
	 */
	public CommonShareDialog setOnClickButtonListener(
			OnClickButtonListener onClickButtonListener) {
		this.mOnClickButtonListener = onClickButtonListener;
		return this;
	}

	public interface OnClickButtonListener {
		void onClickButtonLeft();

		void onClickButtonRight();
	}


}
