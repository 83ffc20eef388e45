/*
 * Header search bar that inflates back, text field, clear, search, type and voice controls and
 * turns their events into calls on one OnActionListener. Typing goes through afterTextChanged,
 * which shows the clear icon only for non-empty text and forwards each change. The search button
 * and the keyboard's search action both send the current text to onSearch. Tapping the type label
 * opens a four-option popup whose choice rewrites the label and is reported through onTypeChanged.
 * Most events check for a null listener, but the back icon calls it unconditionally, so a listener
 * should be set before the bar is shown.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 头部搜索框
 */
public class SearchVipLayout extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    private ImageView iv_back;
    private EditText et_content;
    private ImageView iv_delete;
    private TextView tv_btnRight;
    private TextView tv_keyword;
    private ImageView iv_speech;
    /**
     * Receives every action. It is set through setOnActionListener and may stay null for every
     * event except the back tap.
     */
    private OnActionListener mOnActionListener;
    private Context mContext;

    public SearchVipLayout(Context context) {
        this(context, null);
    }

    /**
     * initialize runs before mContext is stored. That order works because mContext is only read
     * later, when the type label is tapped.
     */
    public SearchVipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        mContext = context;
    }

    private void initialize(Context context) {
        View.inflate(context, R.layout.titlebar_search_good_vip, this).setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iv_back = (ImageView) findViewById(R.id.search_iv_back);
        et_content = (EditText) findViewById(R.id.search_et_content);
        iv_delete = (ImageView) findViewById(R.id.search_iv_delete);//删除搜索关键词
        tv_btnRight = (TextView) findViewById(R.id.search_tv_btnRight);//搜索
        tv_keyword = (TextView) findViewById(R.id.search_tv_keyword);//选择类型
        iv_speech = (ImageView) findViewById(R.id.search_iv_speech);//语音

        iv_back.setOnClickListener(this);
        et_content.addTextChangedListener(this);
        et_content.setOnEditorActionListener(this);
        iv_delete.setOnClickListener(this);
        tv_btnRight.setOnClickListener(this);
        tv_keyword.setOnClickListener(this);
        iv_speech.setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    /**
     * Setting text fires afterTextChanged, so the clear icon updates and the listener's
     * onAfterTextChanged receives the new text.
     */
    public void setContent(String content) {
        et_content.setText(content);
    }

    public void setHint(int hintResId) {
        et_content.setHint(hintResId);
    }

    public void setHint(String hintStr) {
        et_content.setHint(hintStr);
    }

    /**
     * The keyboard search action reaches onSearch only while the option is IME_ACTION_SEARCH; with
     * any other option, onEditorAction forwards nothing.
     */
    public void setImeOptions(int option) {
        et_content.setImeOptions(option);
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    public View getEditText() {
        return et_content;
    }

    /**
     * GONE also removes the type selector's space from the layout.
     */
    public void hiddenKeyWord() {
        tv_keyword.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv_back:
                mOnActionListener.onClickBack();
                break;
            case R.id.search_iv_delete:
                // Clearing fires afterTextChanged, which hides this clear icon and reports an
                // empty string to the listener.
                et_content.setText("");
                break;
            case R.id.search_tv_btnRight:
                if (mOnActionListener != null) {
                    mOnActionListener.onSearch(et_content.getText().toString());
                }
                break;
            case R.id.search_tv_keyword:
                // A fresh popup is built on every tap, so its toggle always takes the show branch.
                // The listener is attached after showing, which still comes before any row tap,
                // because taps arrive later on the UI thread.
                SearchTypeVipPop typePop = new SearchTypeVipPop(mContext);
                typePop.showPopupWindow(tv_keyword);
                typePop.setTypeListener(new SearchTypeVipPop.SearchTypeListener() {
                    @Override
                    public void typeContent(String type) {
                        tv_keyword.setText(type);
                        if (mOnActionListener != null) {
                            mOnActionListener.onTypeChanged(type);
                        }
                    }
                });
                break;
            case R.id.search_iv_speech:
                if (mOnActionListener != null) {
                    mOnActionListener.onSpeech();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false lets the editor continue its default
        // handling for every action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mOnActionListener != null) {
                mOnActionListener.onSearch(et_content.getText().toString());
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text after the edit, so typing, clearing and setContent all keep the clear
        // icon in step.
        if (TextUtils.isEmpty(s.toString())) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        if (mOnActionListener != null) {
            mOnActionListener.onAfterTextChanged(s.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public interface OnActionListener {
        public void onClickBack();

        public void onTypeChanged(String type);

        public void onAfterTextChanged(String content);

        public void onSearch(String content);

        public void onSpeech();
    }

}
