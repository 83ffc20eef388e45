/*
 * Builds a full-width list dialog anchored to the bottom of the screen. setItems replaces the list
 * that the inner ItemAdapter reads. A row click dismisses the dialog, then passes the row's
 * position to the ItemClickListener. The setters return the dialog so calls can be chained, and
 * the hint stays hidden until setHintVisible is called.
 */
package cn.cylelia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of choices with an optional hint line above. A tap closes the dialog and reports
 * the index of the item in the list given to setItems.
 */
public class DialogForItems extends Dialog {

    private Context mContext;
    private TextView tv_hint;
    private ListView lv_items;
    private List<String> mItems = new ArrayList<String>();
    private ItemClickListener mItemClickListener;
    /**
     * The adapter reads mItems on every call rather than keeping its own copy, so rows always
     * reflect whatever list setItems stored last.
     */
    private ItemAdapter mAdapter = new ItemAdapter();

    public DialogForItems(Context context) {
        super(context, R.style.common_list_dialog);
        mContext = context;
        setContentView(R.layout.dialog_items);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrapped height makes the dialog span the screen and grow with its rows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tv_hint = (TextView) findViewById(R.id.title);
        // The layout's subtitle view is hidden for good; nothing in this class shows it again.
        findViewById(R.id.subtitle).setVisibility(View.GONE);
        lv_items = (ListView) findViewById(R.id.items);
        // The hint shows only after setHintVisible.
        tv_hint.setVisibility(View.GONE);
        lv_items.setAdapter(mAdapter);
    }

    public DialogForItems setItems(List<String> items) {
        // A null list becomes an empty one, so getCount returns 0. The caller's list is stored as
        // is, not copied, so changes to it appear after the next notify.
        mItems = items == null ? new ArrayList<String>() : items;
        // Tells the ListView to read the count and rows again; this works before or after the
        // dialog is shown.
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public DialogForItems setHintVisible(int visibility) {
        tv_hint.setVisibility(visibility);
        return this;
    }

    public DialogForItems setHint(int resId) {
        // Setting the text alone does not show the hint; setHintVisible is still needed.
        tv_hint.setText(resId);
        return this;
    }

    public DialogForItems setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
        return this;
    }

    public interface ItemClickListener {
        void click(int position);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public String getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The last row has its own layout, so rows are not recycled across the two kinds.
            View view = View.inflate(mContext, position == mItems.size() - 1
                    ? R.layout.listitem_bottom : R.layout.listitem_middle, null);
            ((TextView) view.findViewById(R.id.text)).setText(getItem(position));
            // position is the index into mItems. The dialog is already dismissed when the listener
            // runs, and with no listener a tap only closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.click(position);
                    }
                }
            });
            return view;
        }
    }
}
