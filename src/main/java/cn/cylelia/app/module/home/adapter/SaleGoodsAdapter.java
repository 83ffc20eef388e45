/*
 * Fills item views with hot-selling goods taken from HeadNew items: an image from body, a title,
 * the current price and a struck-through market price that is hidden when absent. Views are
 * inflated once and reused through a ViewHolder in the view tag. Every field is bound again on
 * each getView call.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.HeadNew;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热销商品适配器
 */
public class SaleGoodsAdapter extends BaseAdapter {

	/** 界面上下文 */
	private Context mContext;
	/** 商品集合 */
	private List<HeadNew> mBeans;

	public SaleGoodsAdapter(Context context, List<HeadNew> beans) {
		this.mContext = context;
		this.mBeans = beans;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem and getView only ever receive positions below
		// this count.
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/* 设置 View */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View home_item_sale_goods;
		// A view is inflated only when none is offered for reuse. Otherwise its four children come
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			home_item_sale_goods = View.inflate(mContext, R.layout.griditem_home_sale, null);
			holder.iv_image = (ImageView) home_item_sale_goods.findViewById(R.id.saleGoodItem_iv_image);// 图片
			holder.tv_title = (TextView) home_item_sale_goods.findViewById(R.id.saleGoodItem_tv_title);// 标题
			holder.tv_price = (TextView) home_item_sale_goods.findViewById(R.id.saleGoodItem_tv_price);// 价格
			holder.tv_oldprice = (TextView) home_item_sale_goods.findViewById(R.id.saleGoodItem_tv_oldprice);// 原价
			home_item_sale_goods.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			home_item_sale_goods = convertView;
		}

		HeadNew hn = mBeans.get(position);
		ImageLoader.getInstance().displayImage(hn.body, holder.iv_image, Constants.options);
		// Appending "" shows a null title as the text "null".
		holder.tv_title.setText(hn.title + "");
		// A non-empty prices value must parse as a float. An empty or null one is written back
		// into the bean as "0" before being formatted, so the item shows a zero price and later
		// binds of the same object take the first branch.
		if (!TextUtils.isEmpty(hn.prices)) {
			holder.tv_price.setText(mContext.getString(R.string.search_good_item_price, Float.parseFloat(hn.prices)));
		} else {
            hn.prices = "0";
			holder.tv_price.setText(mContext.getString(R.string.search_good_item_price, Float.parseFloat(hn.prices)));
		}
		// Visibility is set in both branches because a reused view may still show the previous
		// item's old price.
		if (!TextUtils.isEmpty(hn.marketprice)) {
			holder.tv_oldprice.setVisibility(View.VISIBLE);
			holder.tv_oldprice.setText(mContext.getString(R.string.search_good_item_price, Float.parseFloat(hn.marketprice)));
			// setFlags replaces every paint flag, so anti-aliasing is combined with the
			// strike-through to keep the text smooth.
			holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
		} else {
			holder.tv_oldprice.setVisibility(View.GONE);
		}

		return home_item_sale_goods;
	}

	/** viewholder */
	private static class ViewHolder {
		private ImageView iv_image;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_oldprice;
	}

}
