/*
 * A non-cancelable dialog showing an optional title, an optional subtitle and a list of text
 * items, where tapping an item dismisses the dialog and reports its position. The constructors and
 * setters only store title, subtitle, items and listener. onCreate reads these when the dialog is
 * first created, so they need to be set before the first show. Each row uses a bottom-style layout
 * for the last item and a middle-style layout for the rest.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;

public class CommonListDialog extends Dialog {

    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String ITEMS = "items";

    private OnItemClickListener itemClickListener;
    private String[] itemStrings;

    private ListView mListView;
    private TextView mTitleView, mSubTitleView;
    private String title;
    private String subtitle;

    private Context mContext;

    /**
     * Fallback used when no listener has been set by onCreate time; it only dismisses.
     */
    public OnItemClickListener defaultListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            dismiss();
        }
    };

    public CommonListDialog(Context context) {
        super(context, R.style.common_list_dialog);
        mContext = context;
    }

    public CommonListDialog(Context context, int titleId, int subtitleId) {
        super(context, R.style.common_list_dialog);
        mContext = context;
        // Resource ids are resolved to strings at once, so the stored fields hold text.
        title = mContext.getString(titleId);
        subtitle = mContext.getString(subtitleId);
    }

    public CommonListDialog(Context context, String title, String subtitle) {
        super(context, R.style.common_list_dialog);
        this.mContext = context;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_items);

        mTitleView = (TextView) findViewById(R.id.title);
        mSubTitleView = (TextView) findViewById(R.id.subtitle);
        mListView = (ListView) findViewById(R.id.items);

        // Back presses therefore do not close the dialog; within this class only an item tap
        // dismisses it.
        setCancelable(false);

        // Empty or null text hides the view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }

        if (TextUtils.isEmpty(subtitle)) {
            mSubTitleView.setVisibility(View.GONE);
        } else {
            mSubTitleView.setVisibility(View.VISIBLE);
            mSubTitleView.setText(subtitle);
        }

        // With no items, no adapter is set and the listener fallback below is skipped as well.
        if (itemStrings == null || itemStrings.length == 0) {
            return;
        }

        if (itemClickListener == null) {
            itemClickListener = defaultListener;
        }

        mListView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(final int position, View view, ViewGroup arg2) {

                // A fresh row is inflated on every call, ignoring the recycled view, so each row's
                // style follows its position; with three items, positions 0 and 1 use the middle
                // layout and position 2 the bottom one.
                if (position == itemStrings.length - 1) {
                    view = View.inflate(mContext, R.layout.listitem_bottom, null);
                } else {
                    view = View.inflate(mContext, R.layout.listitem_middle, null);
                }

                ((TextView) view.findViewById(R.id.text)).setText(getItem(position));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the listener runs, so the callback sees
                        // it already closed.
                        dismiss();
                        itemClickListener.onItemClick(position);
                    }
                });
                return view;
            }

            @Override
            public String getItem(int position) {
                return itemStrings[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return itemStrings.length;
            }
        });
    }


    public CommonListDialog setDialogTitle(int titleId) {
        this.title = mContext.getString(titleId);
        return this;
    }

    public CommonListDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CommonListDialog setItemStrings(String[] itemStrings) {
        this.itemStrings = itemStrings;
        return this;
    }

    public String[] getItemStrings() {
        return itemStrings;
    }

    /**
     * Each id is resolved through the context into a new array of the same length, replacing any
     * earlier items.
     */
    public CommonListDialog setItemStrings(int[] itmeIds) {
        this.itemStrings = new String[itmeIds.length];
        for (int i = 0; i < itemStrings.length; i++) {
            itemStrings[i] = this.mContext.getString(itmeIds[i]);
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only stores the title for onCreate; it does not touch a title view that has already been
     * created.
     */
    public CommonListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public CommonListDialog setSubtitle(int subtitleId) {
        this.subtitle = mContext.getString(subtitleId);
        return this;
    }

    public CommonListDialog setOnItemClickListener(OnItemClickListener itemSelectListener) {
        this.itemClickListener = itemSelectListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
