/*
 * RecyclerView adapter for brand special-event products held as ProductOptimizationVO entries.
 * onCreateViewHolder inflates listitem_brand_product, and CandyViewHolder looks up the content,
 * image, title, price, after-reduction price and direct-money views once per holder.
 * onBindViewHolder stores the adapter position in the holder. A listener of type
 * OnBrandProductAdapterListener is stored through the method of the same name.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import java.util.List;

/**
 * @Name 品牌专场商品Adapter
 */
public class BrandProductAdapter extends RecyclerView.Adapter {
	
	private List<ProductOptimizationVO> list;
	private Context context;
	
	public BrandProductAdapter(Context context,List<ProductOptimizationVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout is inflated with a null root, so the item gets no layout params from the
		// parent at inflate time.
		View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_brand_product,null);
		return new CandyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((CandyViewHolder) holder).position = position;
	}

	@Override
	public int getItemCount() {
		// The count comes straight from the list, so the list passed to the constructor must not
		// be null.
		return list.size();
	}

	public void OnBrandProductAdapterListener(OnBrandProductAdapterListener listener){
		this.mListener =listener;
	}

	class CandyViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Position from the latest bind, written in onBindViewHolder.
		 */
		public int position;
		public View rootView;
		public LinearLayout ll_item;
		public ImageView iv_head;
		public TextView tv_title,
				tv_price,
				tv_after_reduce_price,
				tv_dir_money;
		public RelativeLayout rela_dir_money;

		public CandyViewHolder(View itemView) {
			super(itemView);
			ll_item = (LinearLayout) itemView.findViewById(R.id.ll_listitem_brand_product_content);
			iv_head = (ImageView) itemView.findViewById(R.id.iv_listitem_brand_product_head);
			tv_title = (TextView) itemView.findViewById(R.id.tv_listitem_brand_product_title);
			tv_price = (TextView) itemView.findViewById(R.id.tv_listitem_brand_product_price);
			tv_after_reduce_price = (TextView) itemView.findViewById(R.id.tv_listitem_brand_product_after_reduce_price);

			tv_dir_money=(TextView)itemView.findViewById(R.id.listitem_brand_product_tv_dir_money);
			rela_dir_money=(RelativeLayout)itemView.findViewById(R.id.listitem_brand_product_rela_dir_money);
		}
	}

	/**
	 * 品牌专场商品点击事件
	 */
	private OnBrandProductAdapterListener mListener;

	/**
	 * Receives the product of a tapped item.
	 */
	public interface OnBrandProductAdapterListener{
		void onBrandProductAdapterItemClick(ProductOptimizationVO goods);
	}
}
