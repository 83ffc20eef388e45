/*
 * A modal dialog with a title, a content text and either one button or a left/right button pair,
 * set up through chained setters that each return the dialog. The constructors inflate the layout
 * and attach the click handlers at once, so every setter can be called before show(). Button
 * clicks go to whichever listener is stored at the moment of the click. The isBackAvailable flag
 * decides whether the back key and an outside touch can close the dialog.
 */
package cn.cylelia.app.module.cart.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

public class CommonTextButtonDialog extends Dialog {

	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_btnLonely;
	private TextView tv_btnLeft;
	private TextView tv_btnRight;

	private RelativeLayout rela_double_button;

	private OnClickLonelyButtonListener mOnClickLonelyButtonListener;
	private OnClickDoubleButtonListener mOnClickDoubleButtonListener;

	private boolean isBackAvailable = true;

	/**
	 * The flag is used in two places: it is stored for onKeyDown and passed to
	 * setCanceledOnTouchOutside. The layout is loaded here so the view fields are non-null before
	 * any setter runs.
	 */
	public CommonTextButtonDialog(Context context, int theme, boolean isBackAvailable) {
		super(context, theme);
		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * The shorter constructors fall back to the common_dialog style and to a back key that closes
	 * the dialog.
	 */
	public CommonTextButtonDialog(Context context, boolean isBackAvailable) {
		this(context, R.style.common_dialog, isBackAvailable);
	}

	public CommonTextButtonDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public CommonTextButtonDialog(Context context) {
		this(context, true);
	}

	/**
	 * findViewById only finds views after setContentView, so the content view is set first.
	 * Listeners are attached last, once all buttons have been looked up.
	 */
	private void loadLayout() {
		setContentView(R.layout.dialog_common_text_button);
		tv_title = (TextView) findViewById(R.id.dialogCommon_tv_title);
		tv_content = (TextView) findViewById(R.id.dialogCommon_tv_content);
		tv_btnLonely = (TextView) findViewById(R.id.dialog_lonely_tv_button);
		rela_double_button = (RelativeLayout) findViewById(R.id.rela_common_double_button);
		tv_btnLeft = (TextView) findViewById(R.id.dialog_double_tv_button_left);
		tv_btnRight = (TextView) findViewById(R.id.dialog_double_tv_button_right);
		addListener();
	}

	/**
	 * Each handler reads the listener field when the click happens, so a listener set after
	 * construction is still used, and with no listener a click does nothing. None of these
	 * handlers dismisses the dialog.
	 */
	private void addListener() {
		tv_btnLonely.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnClickLonelyButtonListener) {
					mOnClickLonelyButtonListener.onClickButtonLonely();
				}
			}
		});

		tv_btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnClickDoubleButtonListener) {
					mOnClickDoubleButtonListener.onClickButtonLeft();
				}
			}
		});

		tv_btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnClickDoubleButtonListener) {
					mOnClickDoubleButtonListener.onClickButtonRight();
				}
			}
		});
	}

	public CommonTextButtonDialog setTitleText(String title) {
		// Concatenating with an empty string turns a null title into the text "null" instead of
		// passing null to setText.
		tv_title.setText("" + title);
		return this;
	}

	public CommonTextButtonDialog setTitleText(int resId) {
		tv_title.setText(resId);
		return this;
	}

	public CommonTextButtonDialog setTitleVisible(boolean visible) {
		tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public CommonTextButtonDialog setContent(String content) {
		tv_content.setText("" + content);
		return this;
	}

	/**
	 * Clearing and then appending keeps the span styling of the argument in the displayed text.
	 */
	public CommonTextButtonDialog setContent(SpannableString span) {
		tv_content.setText("");
		tv_content.append(span);
		return this;
	}

	public CommonTextButtonDialog setContent(Spanned sp) {
		tv_content.setText("");
		tv_content.append(sp);
		return this;
	}

	public CommonTextButtonDialog setContent(int resId) {
		tv_content.setText(resId);
		return this;
	}

	public CommonTextButtonDialog setContentVisible(boolean visible) {
		tv_content.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public CommonTextButtonDialog setLonelyButtonText(String buttonText) {
		tv_btnLonely.setText(buttonText);
		return this;
	}
	public CommonTextButtonDialog setLonelyButtonTextColor(int resId) {
		tv_btnLonely.setTextColor(resId);
		return this;
	}

	public CommonTextButtonDialog setLonelyButtonText(int resId) {
		tv_btnLonely.setText(resId);
		return this;
	}

	public CommonTextButtonDialog setDoubleButtonText(String leftText, String rightText) {
		tv_btnLeft.setText(leftText);
		tv_btnRight.setText(rightText);
		return this;
	}

	public CommonTextButtonDialog setDoubleButtonText(int leftResId, int rightResId) {
		tv_btnLeft.setText(leftResId);
		tv_btnRight.setText(rightResId);
		return this;
	}

	/**
	 * Mode 1 shows the single button and hides the pair, and mode 2 does the reverse. Any other
	 * value leaves both visibilities as they were.
	 */
	public CommonTextButtonDialog setMode(int mode) {
		if (1 == mode) {
			tv_btnLonely.setVisibility(View.VISIBLE);
			rela_double_button.setVisibility(View.GONE);
		} else if (2 == mode) {
			tv_btnLonely.setVisibility(View.GONE);
			rela_double_button.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * This affects only the back key; the outside-touch cancel setting was fixed in the
	 * constructor.
	 */
	public CommonTextButtonDialog setBackAvailable(boolean isBackAvailable) {
		this.isBackAvailable = isBackAvailable;
		return this;
	}

	public CommonTextButtonDialog setOnClickLonelyButtonListener(OnClickLonelyButtonListener mOnClickLonelyButtonListener) {
		this.mOnClickLonelyButtonListener = mOnClickLonelyButtonListener;
		return this;
	}

	public CommonTextButtonDialog setOnClickDoubleButtonListener(OnClickDoubleButtonListener mOnClickDoubleButtonListener) {
		this.mOnClickDoubleButtonListener = mOnClickDoubleButtonListener;
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the base Dialog never cancels. Other keys,
		// and the back key when it is allowed, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface OnClickLonelyButtonListener {
		void onClickButtonLonely();
	}

	public interface OnClickDoubleButtonListener {
		void onClickButtonLeft();

		void onClickButtonRight();
	}

}
