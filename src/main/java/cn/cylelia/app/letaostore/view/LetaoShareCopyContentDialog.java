/*
 * Centred dialog that shows a piece of share text in an editable box, with a close icon and a
 * button that hands control back to the caller for the next step. The constructors differ only in
 * theme and whether back and outside taps may cancel it; the setters return the dialog so they can
 * be chained. Both buttons act only once a button listener has been set.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;

public class LetaoShareCopyContentDialog extends Dialog {

	private Context mContext;
	private ImageView iv_close;
	private EditText et_content;
	private TextView tv_to_wx;
	
	private OnClickButtonListener mOnClickButtonListener;
	private boolean isBackAvailable = true;

	public LetaoShareCopyContentDialog(Context context) {
		// Defaults to the common_dialog style with cancelling allowed.
		this(context, true);
	}
	public LetaoShareCopyContentDialog(Context context, int theme) {
		this(context, theme, true);
	}
	public LetaoShareCopyContentDialog(Context context, boolean isBackAvailable) {
		super(context, R.style.common_dialog);
		mContext = context;
		this.isBackAvailable = isBackAvailable;
		// Outside-tap cancelling is fixed here at construction; setBackAvailable later changes
		// only the back-key handling in onKeyDown.
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}
	
	public LetaoShareCopyContentDialog(Context context, int theme, boolean isBackAvailable) {
		super(context, theme);
		mContext = context;
		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}
	
	private void loadLayout() {
		setContentView(R.layout.dialog_letao_copy_content);
		iv_close = (ImageView) findViewById(R.id.dialogCommon_iv_close);
		et_content = (EditText) findViewById(R.id.et_common_share_content);
		tv_to_wx = (TextView) findViewById(R.id.tv_paste_to_wx);
		addListener();
	}
	private void addListener() {
		iv_close.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close icon dismisses only if a listener is registered; otherwise the tap
				// does nothing.
				if (mOnClickButtonListener != null) {
					dismiss();
				}
			}
		});
		tv_to_wx.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickButtonListener != null) {
					// Dismissing first means the dialog is already closing when onClickToWx runs.
					dismiss();
					mOnClickButtonListener.onClickToWx();
				}
			}
		});
	}
	public LetaoShareCopyContentDialog setContent(String content) {
		// The text stays editable in the EditText; nothing in this class reads it back.
		et_content.setText(content);
		return this;
	}
	public LetaoShareCopyContentDialog setBackAvailable(boolean isBackAvailable) {
		this.isBackAvailable = isBackAvailable;
		return this;
	}
	public LetaoShareCopyContentDialog setOnClickButtonListener(OnClickButtonListener listener) {
		mOnClickButtonListener = listener;
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When back is not allowed this returns true, consuming the key so the dialog stays
			// open; otherwise the default handling cancels as usual.
			return !isBackAvailable || super.onKeyDown(keyCode, event);
		} else 
			return super.onKeyDown(keyCode, event);
	}
	
	public interface OnClickButtonListener {
		public void onClickToWx();
	}
}
