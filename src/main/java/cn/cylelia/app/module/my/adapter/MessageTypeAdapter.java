/*
 * Adapts a list of MessageType categories to rows, using the same listitem_message layout as the
 * single-message list. Each row shows the category title, the month-day date and content of its
 * first message, an unread-count badge, and an icon chosen by the category Id. Rows and their
 * cached ViewHandler are recycled through the view tag, and a null list gives zero rows.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.MessageType;
import cn.cylelia.app.utils.TimeUtil;

import java.util.List;

/**
 * 消息分类界面的ListView适配器
 */
public class MessageTypeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; getItem and getView index it directly.
	 */
	private List<MessageType> messageList;

	public MessageTypeAdapter(Context context, List<MessageType> list) {
		mContext = context;
		messageList = list;
	}

	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_message, parent,
					false);
		}
		// The holder is built once for each inflated row and kept in the tag for reuse when the
		// row is recycled.
		ViewHandler handler = (ViewHandler) convertView.getTag();
		if (handler == null) {
			handler = new ViewHandler();
			handler.imgIcon = (ImageView) convertView
					.findViewById(R.id.img_message_icon);
			handler.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_message_title);
			handler.tvTime = (TextView) convertView
					.findViewById(R.id.tv_message_time);
			handler.tvContent = (TextView) convertView
					.findViewById(R.id.tv_message_content);
			// The count badge is looked up in the same layout that the single-message list
			// inflates.
			handler.tvCount = (TextView) convertView
					.findViewById(R.id.tv_message_count);

			convertView.setTag(handler);
		}

		try {
			MessageType message = messageList.get(position);
			handler.tvTitle.setText(message.TypeTitle);
			// FirstAddTime is multiplied by 1000L, so the product is a long, and then formatted as
			// MM-dd.
			String messageTime = TimeUtil.formatTime(
					message.FirstAddTime * 1000L, "MM-dd");
			handler.tvTime.setText(messageTime);
			handler.tvContent.setText(message.FirstContent);

			// The badge is shown only for a positive count, so 3 shows "3", and zero or a negative
			// count hides it.
			if (message.UnReadNum > 0) {
				handler.tvCount.setVisibility(View.VISIBLE);
				handler.tvCount.setText(String.valueOf(message.UnReadNum));
			} else {
				handler.tvCount.setVisibility(View.GONE);
			}

			// 根据消息分类设置图标
			switch (message.Id) {
			case 1:
				handler.imgIcon.setImageResource(R.drawable.ic_message_order_change);
				break;
			case 2:
				handler.imgIcon.setImageResource(R.drawable.ic_message_account_money);
				break;
			case 4:
				handler.imgIcon.setImageResource(R.drawable.ic_message_zjdg_sale);
				break;
			case 5:
				handler.imgIcon.setImageResource(R.drawable.ic_message_nearby_common);
				break;
			// Id 10 and every Id without its own case, such as 3, get the same general icon, so
			// every row is given an icon.
			case 10:
				handler.imgIcon.setImageResource(R.drawable.ic_message_notify_all);
				break;
			default:
				handler.imgIcon.setImageResource(R.drawable.ic_message_notify_all);
				break;
			}

		} catch (Exception e) {
			// A binding error is printed, and the row keeps whatever was set before the error.
			e.printStackTrace();
		}

		return convertView;
	}

	private static class ViewHandler {
		private ImageView imgIcon;
		private TextView tvTitle;
		private TextView tvTime;
		private TextView tvContent;
		private TextView tvCount;
	}

}
