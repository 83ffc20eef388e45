/*
 * Adapts a list of Message beans to ListView rows built from the listitem_message layout. getCount
 * treats a null list as empty, while getItem and getView index the list directly by position.
 * getView reuses a recycled row and the ViewHandler cached in its tag, then fills in the title, a
 * month-day date, the content, an icon chosen by MsgImageType and a new-message marker driven by
 * IsRead.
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
import cn.cylelia.app.module.my.bean.Message;
import cn.cylelia.app.utils.TimeUtil;

import java.util.List;

/**
 * 消息的ListView适配器
 */
public class MessageAdapter extends BaseAdapter {
	/**
	 * Used only to obtain the LayoutInflater in getView.
	 */
	private Context mContext;
	/**
	 * Held by reference, not copied; a null list is reported by getCount as zero rows.
	 */
	private List<Message> messageList;

	public MessageAdapter(Context context, List<Message> list) {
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
		// The row id is the position itself, so an id follows the slot and not the message.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_message, parent,
					false);
		}
		// A freshly inflated view has no tag, so the holder is built once for each inflated row
		// and then reused whenever that row is recycled.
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
			handler.imgNewMessage = (ImageView) convertView
					.findViewById(R.id.img_message_new);

			convertView.setTag(handler);
		}

		// Any exception while binding is printed, and the row is returned with only the fields set
		// before the failure.
		try {
			Message message = messageList.get(position);
			handler.tvTitle.setText(message.Title);
			// AddTime is multiplied by 1000 (seconds to milliseconds) and formatted as month-day;
			// the 1000L literal makes the product a long, so an int value such as 1,500,000,000
			// becomes 1,500,000,000,000 without overflowing.
			String messageTime = TimeUtil.formatTime(message.AddTime * 1000L,
					"MM-dd");
			handler.tvTime.setText(messageTime);
			handler.tvContent.setText(message.Content);
			// 根据消息的展示图片类型设置图标
			switch (message.MsgImageType) {
			// Types 1 and 6 map to the same drawable.
			case 1:
				handler.imgIcon.setImageResource(R.drawable.ic_message_zjdg_change);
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
			case 6:
				handler.imgIcon.setImageResource(R.drawable.ic_message_zjdg_change);
				break;
			case 7:
				handler.imgIcon.setImageResource(R.drawable.ic_message_zjdg_special);
				break;
			case 8:
				handler.imgIcon.setImageResource(R.drawable.ic_message_money_change);
				break;
			// Any other type, such as 3, leaves the icon unchanged.
			default:
				break;
			}

			// The constant is written first, so a null IsRead counts as unread and shows the
			// marker.
			if ("1".equals(message.IsRead)) {
				handler.imgNewMessage.setVisibility(View.GONE);
			} else {
				handler.imgNewMessage.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once for each inflated row.
	 */
	private static class ViewHandler {
		private ImageView imgIcon;
		private TextView tvTitle;
		private TextView tvTime;
		private TextView tvContent;
		private ImageView imgNewMessage;
	}

}
