/*
 * Centered version-update dialog with a title, content, a close icon and a commit button,
 * reporting taps through OnClickButtonListener. Every constructor ends in one of the two that
 * store isBackAvailable before loadLayout, which lets loadLayout hide the close icon for dialogs
 * that cannot be dismissed. The setters return the dialog for chaining. Commit only notifies the
 * listener and leaves the dialog open, while close dismisses the dialog and then notifies.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;

public class VersionUpdateDialog extends Dialog{

	/**
	 * Read by loadLayout to hide the close icon and by onKeyDown to swallow the back key; the
	 * constructors also use it to set outside-touch cancelling.
	 */
	private boolean isBackAvailable = true;
	
	private TextView tv_title;
	private TextView tv_content;
	private ImageView iv_close;
	private TextView tv_commit;
	private OnClickButtonListener mOnClickButtonListener;
	
	public VersionUpdateDialog(Context context, int theme, boolean isBackAvailable) {
		super(context, theme);
		
		// Must be set before loadLayout, which reads it.
		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		
		getWindow().setGravity(Gravity.CENTER);
	}
	
	public VersionUpdateDialog(Context context, boolean isBackAvailable){
		super(context, R.style.common_dialog);

		this.isBackAvailable = isBackAvailable;
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		
		getWindow().setGravity(Gravity.CENTER);
	}
	
	public VersionUpdateDialog(Context context){
		this(context, true);
	}
	
	public VersionUpdateDialog(Context context, int theme) {
		this(context, theme, true);
	}
	
	private void loadLayout(){
		setContentView(R.layout.dialog_version_update);
		
		tv_title = (TextView) findViewById(R.id.tv_pop_version_update_title);
		tv_content = (TextView) findViewById(R.id.tv_pop_version_update_content);
		iv_close = (ImageView) findViewById(R.id.iv_pop_version_update_close);
		tv_commit = (TextView) findViewById(R.id.tv_pop_version_update_commit);
		
		// INVISIBLE rather than GONE keeps the icon's space in the layout.
		if(!isBackAvailable){
			iv_close.setVisibility(View.INVISIBLE);
		}
		
		addListener();
	}
	
	private void addListener(){
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Without a listener, the close icon does nothing, not even dismiss.
				if(mOnClickButtonListener!=null){
					dismiss();
					mOnClickButtonListener.toClose();
				}
			}
		});
		
		tv_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(mOnClickButtonListener!=null){
					mOnClickButtonListener.toVersionUpdate();
				}
			}
		});
		
	}
	
	public VersionUpdateDialog setTitleText(String titleText){
		tv_title.setText(""+titleText);
		return this;
	}
	
	public VersionUpdateDialog setTitleText(int resid){
		tv_title.setText(resid);
		return this;
	}
	
	public VersionUpdateDialog setTitleVisible(boolean isVisible){
		tv_title.setVisibility(isVisible==true?View.VISIBLE:View.GONE);
		return this;
	}
	
	
	public VersionUpdateDialog setContent(String content){
		tv_content.setText(""+content);
		return this;
	}
	
	public VersionUpdateDialog setContent(SpannableString span){
		// Clearing and then appending keeps the spans of the given SpannableString in the text
		// view.
		tv_content.setText("");
		tv_content.append(span);
		return this;
	}
	
	public VersionUpdateDialog setContent(int resid){
		tv_content.setText(resid);
		return this;
	}
	
	public VersionUpdateDialog setContentVisible(boolean isVisible){
		tv_content.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}
	
	public VersionUpdateDialog setBackAvailable(boolean isBackAvailable){
		// Only later back-key presses follow this value; the close icon's visibility and the
		// outside-touch setting stay as the constructor set them.
		this.isBackAvailable = isBackAvailable;
		return this;
	}
	
	public VersionUpdateDialog setOnClickButtonListener(OnClickButtonListener onClickButtonListener){
		this.mOnClickButtonListener = onClickButtonListener;
		return this;
	}
	
	public interface OnClickButtonListener{
		public void toClose();
		public void toVersionUpdate();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&!isBackAvailable){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
