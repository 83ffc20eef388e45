/*
 * A centered dialog that shows a promotional description with a close icon that dismisses it. By
 * default the text comes from a string resource and is rendered as HTML. Every constructor sets
 * outside-touch cancelling from its flag, then loads the layout and wires the close button before
 * centering the window. The view fields are therefore ready once construction ends, and
 * setContentText and setOnClickButtonListener return the dialog so calls can be chained.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 类描述：推广广告弹窗
 */

public class LetaoStorePromotionDescDialog extends Dialog {
	private Context mContext;
	/**
	 * Taken from the constructor and applied only through setCanceledOnTouchOutside, so false
	 * stops taps outside the window from closing the dialog.
	 */
	private boolean isBackAvailable = true;
	private TextView tv_desc;
	private ImageView iv_close;//关闭

	public LetaoStorePromotionDescDialog(Context context) {
		this(context, true);
	}

	public LetaoStorePromotionDescDialog(Context context, int style) {
		this(context, style, true);
	}

	/**
	 * Same as the boolean constructor, but the caller picks the window style. loadLayout must run
	 * before any setter because setContentText writes to the view it looks up.
	 */
	public LetaoStorePromotionDescDialog(Context context, int style, boolean isBackAvailable) {
		super(context, style);
		this.mContext = context;
		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	public LetaoStorePromotionDescDialog(Context context, boolean isBackAvailable) {
		super(context, R.style.common_activity_dialog);
		this.mContext = context;
		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * 加载布局文件
	 */
	private void loadLayout() {
		this.setContentView(R.layout.letao_store_promotion_desc_dialog);
		tv_desc = (TextView) findViewById(R.id.dialog_tv_desc);
		iv_close = (ImageView) findViewById(R.id.iv_dialog_close);
		// The default text is parsed as HTML, so markup in the resource is rendered;
		// setContentText later replaces it with plain, unparsed text.
		tv_desc.setText(Html.fromHtml(mContext.getResources().getString(R.string.letao_my_store_promotion_result_dialog_desc)));
		addListener();
	}
	
	/**
	 * 设置内容文本
	 * 
	 * @param str
	 */
	public LetaoStorePromotionDescDialog setContentText(String str) {
		tv_desc.setText(str);
		return this;
	}

	/**
	 * 按钮监听
	 */
	private void addListener() {
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * 设置按钮监听事件
	 * @param listener
	 */
	public LetaoStorePromotionDescDialog setOnClickButtonListener(OnClickButtonListener listener){
        mOnClickButtonListener = listener;
		return this;
    }

	/**
	 * 点击按钮接口
	 *
	 */
	private OnClickButtonListener mOnClickButtonListener;
	public interface OnClickButtonListener{
	}
}
