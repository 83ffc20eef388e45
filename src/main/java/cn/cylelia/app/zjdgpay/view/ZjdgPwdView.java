/*
 * Six-slot password mask: it inflates six text cells and keeps them in display order in a list. On
 * each setPwd call it shows a dot in the first n cells, where n is the size of the entered list.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.ArrayList;

public class ZjdgPwdView extends LinearLayout {

    private LinearLayout ll ;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6;
    /**
     * Order here decides which cell fills first; tv1 is index 0.
     */
    private ArrayList<TextView> tv_lists;
    private Context mContext;

    public ZjdgPwdView(Context context) {
        super(context);
        initialize(context);
    }

    public ZjdgPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context){
        mContext = context;
        View.inflate(mContext, R.layout.layout_zjdg_pwd, this);
        ll = (LinearLayout) findViewById(R.id.zjdgpwd_ll_top);
        tv1 = (TextView) findViewById(R.id.zjdgpwd_tv_1);
        tv2 = (TextView) findViewById(R.id.zjdgpwd_tv_2);
        tv3 = (TextView) findViewById(R.id.zjdgpwd_tv_3);
        tv4 = (TextView) findViewById(R.id.zjdgpwd_tv_4);
        tv5 = (TextView) findViewById(R.id.zjdgpwd_tv_5);
        tv6 = (TextView) findViewById(R.id.zjdgpwd_tv_6);
        tv_lists = new ArrayList<>();

        tv_lists.add(tv1);
        tv_lists.add(tv2);
        tv_lists.add(tv3);
        tv_lists.add(tv4);
        tv_lists.add(tv5);
        tv_lists.add(tv6);
    }

    /**
     * Only the list's size is read, never its contents; for example three entries put dots in
     * cells 1 to 3 and blank cells 4 to 6, and seven or more entries dot all six.
     */
    public void setPwd(ArrayList<String> arrayList){
        int count = tv_lists.size();
        for(int i=0;i<count;i++){
            if(i < arrayList.size()){
                tv_lists.get(i).setText("●");
            }else{
                tv_lists.get(i).setText("");
            }
        }
    }
}
