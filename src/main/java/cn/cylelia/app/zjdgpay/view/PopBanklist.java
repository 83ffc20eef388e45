/*
 * Drop-down popup listing banks under an anchor view. The inner adapter draws each BankMsg from
 * the list passed in, and tapping a row closes the popup before handing that bank to the caller's
 * listener. showPopupWindow toggles: it shows the popup below the anchor when hidden and dismisses
 * it when showing. The constructor keeps a reference to the list rather than a copy, so rows show
 * whatever that list holds when they are drawn.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.zjdgpay.bean.BankMsg;

import java.util.ArrayList;

/**
 * 选择银行：每行显示银行图标 cash_bank_<id> 和名称，选中后关闭并回调
 */
public class PopBanklist extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ArrayList<BankMsg> mBanks;
    /**
     * Must not be null: onItemClick calls it without a check.
     */
    private OnBankListListener mListener;

    public PopBanklist(Context context, ArrayList<BankMsg> banks, OnBankListListener listener) {
        mContext = context;
        mBanks = banks;
        mListener = listener;
        // Inflated with no parent because the popup window, not a view hierarchy, hosts this view.
        View conentView = LayoutInflater.from(context).inflate(R.layout.pop_bank_list, null);
        ListView listView = (ListView) conentView.findViewById(R.id.popBanklist_lv);
        listView.setAdapter(new BankAdapter());
        listView.setOnItemClickListener(this);
        this.setContentView(conentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the list dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popup_window_anim_style);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the popup is already closed when the listener runs.
        dismiss();
        mListener.onClick(mBanks.get(position));
    }

    private class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBanks.size();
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
            // Reuses a recycled row when one is given; icon and name are set on every call, so a
            // reused row never keeps the previous bank.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listitem_banklist, null);
            }
            // The icon is a drawable looked up by name from the bank's _id, e.g. _id 3 gives
            // cash_bank_3.
            BankMsg bank = mBanks.get(position);
            ((ImageView) convertView.findViewById(R.id.popBanklist_iv_bank))
                    .setImageResource(ImageUtil.getIdForName(mContext, "cash_bank_" + bank._id));
            ((TextView) convertView.findViewById(R.id.popBanklist_tv_bankname)).setText(bank._bankname);
            return convertView;
        }
    }

    /**
     * Receives the bank the user picked, after the popup has been dismissed.
     */
    public interface OnBankListListener {
        void onClick(BankMsg bank);
    }
}
