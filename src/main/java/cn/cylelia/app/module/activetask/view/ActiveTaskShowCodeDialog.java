/*
 * Shows a centered dialog that holds a single image. The constructor sets the layout and finds the
 * image view. Either setImage overload then fills it from a resource id or a bitmap, before or
 * after show.
 */
package cn.cylelia.app.module.activetask.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.cylelia.app.R;

public class ActiveTaskShowCodeDialog extends Dialog {

	private Context mContext;

	private ImageView iv_code;

	public ActiveTaskShowCodeDialog(Context context) {
		super(context, R.style.common_dialog);
		mContext = context;

		// Must run before either setImage call, because iv_code stays null until the layout is set
		// and searched.
		loadLayout();
		this.getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		this.setContentView(R.layout.dialog_active_task_show_code);
		iv_code = (ImageView)findViewById(R.id.iv_active_task_show_code);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	public void setImage(int ResourceId){
		iv_code.setImageResource(ResourceId);
	}

	public void setImage(Bitmap bitmap){
		iv_code.setImageBitmap(bitmap);

	}

}
