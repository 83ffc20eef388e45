/*
 * Binds a list of card beans to list rows, each showing a checkbox labelled with the bean's
 * simpleAccount, a tappable text and an image. Rows are inflated once and reused through a
 * ViewHolder kept in the row's tag. Every getView call rebinds the text, check state and click
 * handlers for the current position. Taps go to the listener set by setOnAdapterListener: the
 * checkbox reports a check click, while the text and the image both report an edit click for the
 * same bean.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;

import java.util.List;

public class LetaoGetCashCardsAdapter extends BaseAdapter {
    private List<LetaoGetCashNeedVO.CardBean> mBean;
    private Context mContext;
    private OnAdapterListener mListener;
    /**
     * Built once in the constructor and shared by every row, so all rows with an empty Account
     * show the same styled text object.
     */
    private SpannableString mAddSpan;

    public LetaoGetCashCardsAdapter(Context context, List<LetaoGetCashNeedVO.CardBean> bean) {
        this.mContext = context;
        this.mBean = bean;
        this.mAddSpan = new SpannableString("（去添加）");
        // Colours the characters at indices 1 to 3 (the end index 4 is exclusive), so the first
        // and last of the five characters keep the default colour.
        mAddSpan.setSpan(
                new ForegroundColorSpan(Color.parseColor("#fc9200")),
                1, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is requested from getView.
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public Object getItem(int i) {
        return mBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_get_cash_cards, viewGroup, false);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_listitem_get_cash_choose);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_listitem_get_cash_edit);
            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_listitem_get_cash_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final LetaoGetCashNeedVO.CardBean bean = mBean.get(i);
            holder.cb_select.setText(bean.simpleAccount);
            // Only the exact string "1" checks the box; null or any other value unchecks it. Both
            // branches are needed because a reused row keeps the previous row's check state.
            if ("1".equals(bean.IsCheck)) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            // The add text shows only when Account is null or empty, and is hidden otherwise so a
            // recycled row does not keep it.
            if (TextUtils.isEmpty(bean.Account)) {
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_edit.setText(mAddSpan);
            } else {
                holder.tv_edit.setVisibility(View.GONE);
            }

            // Handlers are replaced on every bind so that each one captures the bean at this row's
            // current position, not the bean the row showed before.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemCheckClick(bean);
                }
            });

            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemEditClick(bean);
                }
            });

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemEditClick(bean);
                }
            });
        } catch (Exception e) {

        }

        return convertView;
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterListener {
        void onItemCheckClick(LetaoGetCashNeedVO.CardBean bean);
        void onItemEditClick(LetaoGetCashNeedVO.CardBean bean);
    }

    private class ViewHolder {
        CheckBox cb_select;
        ImageView iv_edit;
        TextView tv_edit;
    }
}
