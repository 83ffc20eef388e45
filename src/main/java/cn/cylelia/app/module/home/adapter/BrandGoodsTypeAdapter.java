/*
 * Shows brand goods categories as rows in a RecyclerView. Each row takes its text from CatName. A
 * CatStatus of 1 marks the selected category, drawn with the b60000 background and bold text; any
 * other value gets the e33333 background and normal text. Tapping the row passes the bound item to
 * the listener given through setOnItemClickListener, so that listener has to be set before rows
 * are tapped.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.BrandGoodsTpyeVO;

import java.util.List;

/**
 * 品牌商品分类适配器
 */
public class BrandGoodsTypeAdapter extends RecyclerView.Adapter<BrandGoodsTypeAdapter.ViewHolder>{
	private Context mContext;
	private List<BrandGoodsTpyeVO> mDatas;
	private OnItemClickListener mListener;
	public BrandGoodsTypeAdapter(Context context, List<BrandGoodsTpyeVO> datas){
		mContext=context;
		mDatas=datas;
	}
	@Override
	public int getItemCount() {
		return mDatas==null ? 0 : mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent and false keeps the parent's layout params without attaching
		// the view, since RecyclerView attaches it itself.
		View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item_brand_goods_type,parent,false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final BrandGoodsTpyeVO item=mDatas.get(position);
		holder.tv_type.setText(item.CatName);
		// Both branches set background and typeface because a recycled holder otherwise keeps the
		// style of the row it showed before.
		if (1==item.CatStatus){
			holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_b60000));
			holder.tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//选中的分类加粗显示
		}else{
			holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_e33333));
			holder.tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		holder.ll_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.OnBrandGoodsTypeItemClick(item);
			}
		});
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_type;
		LinearLayout ll_bg;

		public ViewHolder(View view) {
			super(view);
			tv_type = (TextView) view.findViewById(R.id.tv_item_brand_goods_type);
			ll_bg=(LinearLayout)view.findViewById(R.id.liear_item_brand_goods_type_content);
		}
	}





	public void setOnItemClickListener(OnItemClickListener l) {
		this.mListener = l;
	}

	public interface OnItemClickListener {
		public void OnBrandGoodsTypeItemClick(BrandGoodsTpyeVO bean);
	}
	
}
