/*
 * Shows a centered dialog that displays only a title. The main constructor stores the title, sets
 * the layout, writes the title into its text view and then centers the window. The two-argument
 * constructor passes true, so a touch outside the dialog closes it.
 */
package cn.cylelia.app.module.activetask.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;

public class ActiveTaskCommonDialog extends Dialog {

	private Context mContext;

	private TextView tv_title;
	private String mTitle = "";


	private ImageView iv_code;

	public ActiveTaskCommonDialog(Context context, boolean canceled,String title) {
		super(context, R.style.common_dialog);
		mContext = context;
		// Must be set before loadLayout runs, because loadLayout copies mTitle into the text view.
		mTitle = title;
		this.setCanceledOnTouchOutside(canceled);
		loadLayout();
		this.getWindow().setGravity(Gravity.CENTER);
	}

	public ActiveTaskCommonDialog(Context context,String title) {
		this(context, true,title);
	}

	private void loadLayout() {
		this.setContentView(R.layout.dialog_active_task_common);
		tv_title = (TextView)findViewById(R.id.tv_dialog_active_task_common_title);


		tv_title.setText(mTitle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
