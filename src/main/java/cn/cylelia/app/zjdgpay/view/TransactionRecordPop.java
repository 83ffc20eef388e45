/*
 * Drop-down menu for choosing which transaction records to list, offering six options. Each option
 * closes the menu, stores its type code and passes that code to the SearchTypeListener. Because of
 * this, setTypeListener must be called before the menu is shown.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/** 选择交易记录的类型 */
public class TransactionRecordPop extends PopupWindow implements View.OnClickListener {
	private View conentView;
	/** 0-全部；1-收入；2-支出；3-收益；4-消费；5-退款;*/
	private int type;
	private SearchTypeListener typeListener;

	public TransactionRecordPop(Context context) {
		conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_transaction_record, null);
		setContentView(conentView);

		// Both sizes wrap the content, so the menu is only as large as its six options.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);

		conentView.findViewById(R.id.ll_transaction_record_all).setOnClickListener(this);
		conentView.findViewById(R.id.ll_transaction_record_income).setOnClickListener(this);
		conentView.findViewById(R.id.ll_transaction_record_outcome).setOnClickListener(this);
		conentView.findViewById(R.id.ll_transaction_record_profit).setOnClickListener(this);
		conentView.findViewById(R.id.ll_transaction_record_consume).setOnClickListener(this);
		conentView.findViewById(R.id.ll_transaction_record_refund).setOnClickListener(this);
	}

	/**
	 * Toggles like the other popups, but anchors below parent, shifted right by half the anchor's
	 * layout width and 4 pixels down. A 200-pixel anchor gives an x offset of 100; MATCH_PARENT or
	 * WRAP_CONTENT widths give 0 or -1 instead.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 4);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The menu is dismissed before the callback, so the listener runs after the menu has
			// been asked to close.
			case R.id.ll_transaction_record_all:
				dismiss();
				type = 0;
				typeListener.typeContent(type);
				break;
			case R.id.ll_transaction_record_income:
				dismiss();
				type = 1;
				typeListener.typeContent(type);
				break;
			case R.id.ll_transaction_record_outcome:
				dismiss();
				type = 2;
				typeListener.typeContent(type);
				break;
			case R.id.ll_transaction_record_profit:
				dismiss();
				type = 3;
				typeListener.typeContent(type);
				break;
			case R.id.ll_transaction_record_consume:
				dismiss();
				type = 4;
				typeListener.typeContent(type);
				break;
			case R.id.ll_transaction_record_refund:
				dismiss();
				type = 5;
				typeListener.typeContent(type);
				break;
			default:
				break;
		}

	}

	/** 选择交易记录类型的监听 */
	public interface SearchTypeListener {
		void typeContent(int type);
	}

	public void setTypeListener(SearchTypeListener typeListener) {
		this.typeListener = typeListener;
	}

}
