/*
 * Modal consent dialog that walks the user through up to three screens about the privacy
 * agreement. setStep fills the title, body and button labels for a step, and onClick moves between
 * steps according to which button was tapped. Accepting on step 1 dismisses the dialog and
 * notifies the listener. Refusing on step 3 dismisses it and finishes the host activity. The
 * step-one body contains two tappable spans that open WebsiteActivity on agreement pages.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

public class PrivacyAgreTipsDialog extends Dialog implements OnClickListener {
    /**
     * When false, onKeyDown swallows back presses and outside touches do not cancel the dialog.
     */
    private boolean isBackAvailable=false;
    private OnDialogListener mOnDialogListener;
    private Activity mActivity;
    /**
     * The current step of the consent flow, 1 to 3, changed only through setStep.
     */
    private int mStep=1;
	private TextView tv_title,tv_content,tv_cancel,tv_confirm;
	private LinearLayout ll_content;

	/**
	 * canBack controls both the back key and outside-touch cancelling. With false, as in the
	 * one-argument constructor, the user must press a button.
	 */
	public PrivacyAgreTipsDialog(Activity context,boolean canBack) {
		super(context, R.style.common_dialog);
		this.mActivity=context;
		this.isBackAvailable=canBack;
		this.setCanceledOnTouchOutside(canBack);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}
	public PrivacyAgreTipsDialog(Activity context) {
		this(context,false);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_privacy_agreement_tips);
		tv_title=(TextView)findViewById(R.id.tv_privacy_agreement_title);
		ll_content=(LinearLayout)findViewById(R.id.ll_privacy_agreement_content);
		tv_content=(TextView)findViewById(R.id.tv_privacy_agreement_content);
		tv_cancel=(TextView)findViewById(R.id.tv_privacy_agreement_btn_cancel);
		tv_cancel.setOnClickListener(this);
		tv_confirm=(TextView)findViewById(R.id.tv_privacy_agreement_btn_confirm);
		tv_confirm.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Cancel moves forward 1→2→3, and on step 3 it closes the dialog and finishes the
		// activity. Confirm on step 1 accepts; on steps 2 and 3 it returns to step 1 so the
		// agreement text is shown again.
		switch (v.getId()) {
			case R.id.tv_privacy_agreement_btn_cancel:
				if(1==mStep){
				    setStep(2);
				}else if(2==mStep){
					setStep(3);
				}else if(3==mStep){
					dismiss();
					//关闭app
					mActivity.finish();
				}
				break;
			case R.id.tv_privacy_agreement_btn_confirm:
				if(1==mStep){
					dismiss();
					// This expects setOnDialogListener to have been called beforehand. The
					// listener runs after the dialog is dismissed.
					mOnDialogListener.onPrivacyAgreConfirm();
				}else if(2==mStep){
					setStep(1);
				}else if(3==mStep){
					setStep(1);
				}
				break;
			default:
				break;
		} 
	}
	/**
	 * Rewrites the screen for the given step and returns this for chaining; values other than 1–3
	 * only store the step. The constructor never calls it, so the first screen is filled only when
	 * a caller sets step 1.
	 */
	public PrivacyAgreTipsDialog setStep(int step){
		mStep=step;
		if(1==mStep){
			tv_title.setText(R.string.privacy_agreement_steps_title_one);
			setFirstStepContent(mActivity.getString(R.string.privacy_agreement_steps_content_one),tv_content);
			ll_content.setVisibility(View.VISIBLE);
			tv_cancel.setText("不同意");
			tv_confirm.setText("同意");
		}else if (2==mStep){
			tv_title.setText(R.string.privacy_agreement_steps_title_two);
			tv_content.setText(R.string.privacy_agreement_steps_content_two);
			ll_content.setVisibility(View.VISIBLE);
			tv_cancel.setText("仍不同意");
			tv_confirm.setText("查看协议");
		}else if (3==mStep){
			tv_title.setText(R.string.privacy_agreement_steps_title_three);
			// Step 3 hides the whole content block and leaves only the title and the two buttons.
			ll_content.setVisibility(View.GONE);
			tv_cancel.setText("退出应用");
			tv_confirm.setText("再次查看");
		}
		return this;
	}

	/**
	 * 设置字体颜色
	 * @param textView
	 */
	public void setFirstStepContent(String content,TextView textView) {
		// The two links sit at fixed character offsets in the step-one string, 32–37 and 39–44
		// (end exclusive), so they must follow any change to that resource text. A string shorter
		// than 45 chars makes setSpan throw.
		SpannableStringBuilder builder=new SpannableStringBuilder(content);
		ClickableSpan clickableSpanZJDG=new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				// Opens WebsiteActivity on a fixed page address passed as the "url" extra; the
				// second span does the same with another page.
				mActivity.startActivity(new Intent(mActivity,WebsiteActivity.class).putExtra("url","http://p.app.example/hd/xy/regedit.html"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Link text is drawn in the c_fd4b0f color with the underline turned off.
				ds.setColor(mActivity.getResources().getColor(R.color.c_fd4b0f));
				ds.setUnderlineText(false);
			}
		};
		ClickableSpan clickableSpanLT=new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				mActivity.startActivity(new Intent(mActivity,WebsiteActivity.class).putExtra("url","http://p.app.example/hd/lt/xieyi.html"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(mActivity.getResources().getColor(R.color.c_fd4b0f));
				ds.setUnderlineText(false);
			}
		};
		builder.setSpan(clickableSpanZJDG,32,38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(clickableSpanLT,39,45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
		// LinkMovementMethod is what lets the spans receive taps. The highlight color replaces the
		// default tap highlight.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setHighlightColor(mActivity.getResources().getColor(R.color.color_no));
	}

	public PrivacyAgreTipsDialog setOnDialogListener(
			OnDialogListener onDialogListener) {
		this.mOnDialogListener = onDialogListener;
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When back is disabled this returns true, so the key is consumed and the dialog stays.
		// Otherwise it returns false without passing the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return !isBackAvailable;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public interface OnDialogListener {
		public void onPrivacyAgreConfirm();
	}


}
