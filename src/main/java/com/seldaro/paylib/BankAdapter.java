/*
 * List adapter for a bank picker. Each row shows a BankCard's name, its icon loaded by Universal
 * Image Loader from the card's icon address, and a mark that is visible only on a card flagged as
 * selected. Rows are recycled through a ViewHolder kept in the view's tag, so the findViewById
 * lookups run once per row view.
 */
package com.seldaro.paylib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.library.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldaro.paylib.ui.CardListFragment.BankCard;

import java.util.ArrayList;

/**
 * The banks of one card type: icon, name, and a mark on the selected one.
 */
public class BankAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BankCard> mBanks;

	public BankAdapter(Context context, ArrayList<BankCard> banks) {
		mContext = context;
		mBanks = banks;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing; getItem and
		// getView are only asked for positions below this count.
		return mBanks == null ? 0 : mBanks.size();
	}

	@Override
	public Object getItem(int position) {
		return mBanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.bank_list_item, null);
			holder = new ViewHolder();
			holder.bank_icon = (ImageView) convertView.findViewById(R.id.bank_icon);
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.selected_view = convertView.findViewById(R.id.selected_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BankCard bank = mBanks.get(position);
		holder.bank_name.setText(bank.getBankName());
		ImageLoader.getInstance().displayImage(bank.getBankIcon(), holder.bank_icon);
		// INVISIBLE rather than GONE keeps the mark's space, so the name does not shift when the
		// selection changes.
		holder.selected_view.setVisibility(bank.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView bank_icon;
		TextView bank_name;
		View selected_view;
	}
}
