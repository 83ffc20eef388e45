/*
 * Shows up to eight channel entries from the home header data in a grid, each cell with a picture
 * and a name. Rows are recycled through ViewHolder tags, and each bind loads the picture with the
 * shared image loader. Each bind also sets a click handler that passes the bound entry to the
 * listener registered through setOnTaobaoChannelClickListener. The listener can be set after the
 * adapter is built; taps made before then are ignored.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO.ChannelTypesBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoHomeHeadTaobaoChannelGVAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<ChannelTypesBean> mBean;
	private OnTaobaoChannelItemClickListener mChannelListener;
	
	public LetaoHomeHeadTaobaoChannelGVAdapter(Context context, List<ChannelTypesBean> bean){
		mContext = context;
		mBean = bean;
	}
	

	@Override
	public int getCount() {
        if(mBean==null){
        	return 0;
        }
        // Caps the visible count at eight: a list of 12 entries reports 8 and a list of 5 reports
        // 5, so the grid only asks getItem for positions 0 to 7.
        return mBean.size()>8 ? 8 : mBean.size();
	}

	@Override
	public ChannelTypesBean getItem(int position) {
		return mBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {          
			viewHolder = new ViewHolder();  
			// Passing parent with attachToRoot false applies the row layout's own layout params to
			// the grid cell without adding the view to the grid twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_home_head_taobao_channel, parent,false);
			viewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.letao_home_head_taobao_item_iv_pic);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.letao_home_head_taobao_item_tv_name);
			convertView.setTag(viewHolder);                      
		} else {
			viewHolder = (ViewHolder) convertView.getTag();  
		}
		try {
			// The entry is final so the click handler below captures the entry from this bind. A
			// recycled cell gets a new handler on every bind, which replaces the one for its
			// previous entry.
			final ChannelTypesBean item = getItem(position);  
			ImageLoader.getInstance().displayImage(item.pic_url, viewHolder.iv_goods, Constants.options);
			viewHolder.tv_name.setText(item.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mChannelListener != null){
						mChannelListener.OnChannelItemClick(item);
					}
				}
			});
		} catch (Exception e) {

		}

		return convertView;
	}
	
	
    public class ViewHolder{
    	private ImageView iv_goods;
    	private TextView tv_name;
    }
    
    
    // 点击监听事件接口
    public interface OnTaobaoChannelItemClickListener{
    	void OnChannelItemClick(ChannelTypesBean bean);
    }
    
    public void setOnTaobaoChannelClickListener(OnTaobaoChannelItemClickListener listener){
    	this.mChannelListener = listener;
    }
	

	
}
