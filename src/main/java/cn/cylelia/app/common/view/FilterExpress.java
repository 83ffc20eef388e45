/*
 * A two-tab header (processing and history) that marks the chosen tab with an orange underline and
 * reports the choice to OnExpressActionListener as 1 or 2. The underline views are not in the
 * layout. About 100 ms after construction, a background thread sends message 10015 to the handler,
 * which runs initLintForLabel on the handler's thread and sizes each line to its label's measured
 * width. Clicks call setLineForLabel, which relies on those underline views, so taps are expected
 * only after they have been added.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 物流自定义标题
 */

public class FilterExpress extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout rl_tabProcessing,rl_tabHistory;
    private TextView express_tv_processing,express_tv_history;
    private OnExpressActionListener mActionListener;
    /**
     * Holds the last tapped tab (EXPRESS_PROCRESSING or EXPRESS_HISTORY). It stays 0 until the
     * first click and is only sent to the listener from a click.
     */
    private int expressType;
    private View viewProcessing,viewHistory;
    private final int EXPRESS_PROCRESSING = 1;
    private final int EXPRESS_HISTORY = 2;

    public FilterExpress(Context context) {
        this(context, null);
    }
    public FilterExpress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_filter_express, this);

        rl_tabProcessing = (RelativeLayout) findViewById(R.id.expressFilter_rl_processing);
        rl_tabHistory = (RelativeLayout) findViewById(R.id.expressFilter_rl_history);
        express_tv_processing= (TextView) findViewById(R.id.expressFilter_tv_processing);
        express_tv_history= (TextView) findViewById(R.id.expressFilter_tv_history);
        rl_tabProcessing.setOnClickListener(this);
        rl_tabHistory.setOnClickListener(this);
        rl_tabProcessing.setSelected(true);

        // 延迟创建下划线，等待标签完成测量后再取宽度
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    handler.sendEmptyMessage(10015);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this view. That lets initLintForLabel touch views even though the timer runs on another
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10015) {
                initLintForLabel();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expressFilter_rl_processing:
                setLineForLabel(EXPRESS_PROCRESSING);

                rl_tabProcessing.setSelected(true);
                rl_tabHistory.setSelected(false);
                expressType = EXPRESS_PROCRESSING;
                selectExpress();
                break;
            case R.id.expressFilter_rl_history:
                setLineForLabel(EXPRESS_HISTORY);

                rl_tabProcessing.setSelected(false);
                rl_tabHistory.setSelected(true);
                expressType = EXPRESS_HISTORY;
                selectExpress();
                break;
        }
    }

    private void setLineForLabel(int labelBy) {
        switch (labelBy) {
            case EXPRESS_PROCRESSING:
                viewProcessing.setVisibility(VISIBLE);
                viewHistory.setVisibility(GONE);
                break;
            case EXPRESS_HISTORY:
                viewProcessing.setVisibility(GONE);
                viewHistory.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Builds one underline per tab, 3 pixels high, anchored to the bottom centre of its tab. Each
     * line's width is its label's width at this moment; if the label has not been laid out yet,
     * getWidth returns 0 and the line has no width.
     */
    private void initLintForLabel() {
        viewProcessing = new View(mContext);
        viewProcessing.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams processingParams = new RelativeLayout.LayoutParams(express_tv_processing.getWidth(), 3);
        processingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        processingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewProcessing.setLayoutParams(processingParams);
        rl_tabProcessing.addView(viewProcessing);

        viewHistory = new View(mContext);
        viewHistory.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams historyParams = new RelativeLayout.LayoutParams(express_tv_history.getWidth(), 3);
        historyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        historyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHistory.setLayoutParams(historyParams);
        rl_tabHistory.addView(viewHistory);
        // Only the history line starts hidden, matching the processing tab being selected in the
        // constructor.
        viewHistory.setVisibility(GONE);
    }


    /**
     * Forwards the current expressType only when a listener is registered; clicks with no listener
     * still update the UI.
     */
    private void selectExpress() {
        if (mActionListener != null) {
            mActionListener.onExpressRulesFilterBy(expressType);
        }
    }

    public void setExpressListener(OnExpressActionListener listener) {
        mActionListener = listener;
    }

    public interface OnExpressActionListener {
        void onExpressRulesFilterBy(int expressType);
    }
}
