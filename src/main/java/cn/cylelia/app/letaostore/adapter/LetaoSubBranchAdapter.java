/*
 * Lists bank branch names in a ListView from LetaoBankCardInfoVO entries and reports which one was
 * tapped. Rows are inflated once, their TextView is cached in a ViewHolder kept as the view's tag,
 * and the text is refilled on each getView call.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoBankCardInfoVO;

import java.util.List;

public class LetaoSubBranchAdapter extends BaseAdapter{
    private Context mContext;

    private List<LetaoBankCardInfoVO> mBeans;

    public LetaoSubBranchAdapter(Context context, List<LetaoBankCardInfoVO> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public int getCount() {
        // A null list gives zero rows rather than an error.
        return mBeans == null ? 0 : mBeans.size();
    }

    public Object getItem(int position) {
        return mBeans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private TextView tv_branch_name;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final LetaoBankCardInfoVO item;
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_sub_branch, null);
            holder.tv_branch_name = (TextView) view.findViewById(R.id.tv_listitem_sub_branch);

            // The tag lets later calls reuse the cached TextView instead of searching the view
            // again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            item = mBeans.get(position);
            // Concatenating with "" converts BankName to a String before it is set.
            holder.tv_branch_name.setText("" + item.BankName);

            // Only the name TextView takes the tap. The listener is replaced on each bind so a
            // reused row reports the branch it now shows, and a tap before setOnAdapterListener is
            // called is ignored.
            holder.tv_branch_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemListener!=null){
                        mOnItemListener.onItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    private OnAdapterListener mOnItemListener;

    public void setOnAdapterListener(OnAdapterListener l) {
        this.mOnItemListener = l;
    }

    public interface OnAdapterListener {
        void onItemClick(LetaoBankCardInfoVO bean);
    }
}
