/*
 * Full-screen, focusable notice popup that shows text. A close action dismisses it, and a "see"
 * action opens WebsiteActivity with the stored URL. The constructor configures the popup and shows
 * it at once, anchored to its own content view, then wires clicks in init. setPopData supplies the
 * text and URL afterward.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

public class PopHomeNotice extends PopupWindow implements View.OnClickListener {
    private TextView tv_content;
    private Context mContext;
    private View conentView;
    private String mUrl;
    public PopHomeNotice(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_home_notice, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);//点击外部区域，弹框自动消失
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A non-null background lets outside taps dismiss the popup on older platform versions. A
        // transparent one keeps it invisible.
        setBackgroundDrawable(dw);
        //注意 ，是 DropDown
        showAsDropDown(conentView);
        // init runs after the popup is already showing. The listeners and tv_content are ready
        // once the constructor returns.
        init();
    }

    private void init() {
        conentView.findViewById(R.id.tv_pop_home_notice_close).setOnClickListener(this);
        conentView.findViewById(R.id.tv_pop_home_notice_see).setOnClickListener(this);
        tv_content= (TextView) conentView.findViewById(R.id.tv_pop_home_notice_content);
    }

    /**
     * Call this before the user can tap see; otherwise mUrl is null and the "url" extra carries
     * null.
     */
    public void setPopData(String url,String content){
        tv_content.setText(content);
        mUrl=url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pop_home_notice_close:
                dismiss();
                break;
            case R.id.tv_pop_home_notice_see:
                // Starts the activity with the "url" extra first, then dismisses.
                mContext.startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url",mUrl));
                dismiss();
                break;
        }
    }


}
