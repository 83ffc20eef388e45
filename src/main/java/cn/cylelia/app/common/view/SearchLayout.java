/*
 * A search title bar that inflates its own layout and reports back, search, speech, delete,
 * text-change, column and search-type events through OnActionListener. The right side holds a text
 * button and an icon button that take turns: tapping the edit box shows the text button, and
 * setTitleBarRightBtnVisib shows the icon again. Every search path (the text button, the keyboard
 * search action and getSearchData) passes the current text plus both right buttons to onSearch.
 * The delete icon only notifies the listener, and each text change is forwarded after the clear
 * icon is updated.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

public class SearchLayout extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    private ImageView iv_back;
    private EditText et_content;
    private ImageView iv_delete, iv_speech;
    private TextView tv_keyword, tv_btnRight;
    private OnActionListener mOnActionListener;
    private ImageView iv_btnRight;
    /**
     * Set after initialize; it is read when the keyword view is clicked, to build the type popup.
     */
    private Context mContext;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        mContext = context;
    }

    /**
     * 初始化界面
     */
    private void initialize(Context context) {
        // Passing this as root attaches the layout and returns this view, so the match-parent
        // params land on the title bar itself.
        View root = View.inflate(context, R.layout.titlebar_search_good, this);
        root.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv_back = (ImageView) findViewById(R.id.search_iv_back);
        et_content = (EditText) findViewById(R.id.search_et_content);
        iv_delete = (ImageView) findViewById(R.id.search_iv_delete);
        tv_btnRight = (TextView) findViewById(R.id.search_tv_btnRight);
        iv_btnRight = (ImageView) findViewById(R.id.search_iv_btnRight);
        tv_keyword = (TextView) findViewById(R.id.search_tv_keyword);
        iv_speech = (ImageView) findViewById(R.id.search_iv_speech);

        // All the wired views share this object as their click listener; onClick dispatches by id.
        iv_back.setOnClickListener(this);
        et_content.addTextChangedListener(this);
        et_content.setOnEditorActionListener(this);
        et_content.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_btnRight.setOnClickListener(this);
        tv_keyword.setOnClickListener(this);
        iv_speech.setOnClickListener(this);
        iv_btnRight.setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    public void setContent(String text) {
        et_content.setText(text);
    }

    public void setHint(int resid) {
        et_content.setHint(resid);
    }

    public void setHint(String hint) {
        et_content.setHint(hint);
    }

    public void setImeOptions(int imeOptions) {
        et_content.setImeOptions(imeOptions);
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    public View getEditText() {
        return et_content;
    }

    /**
     * Hides the search type entry, so its popup can no longer be opened.
     */
    public void hiddenKeyWord() {
        tv_keyword.setVisibility(View.GONE);
    }

    /**
     * Makes the same onSearch call as the keyboard search action, for callers that start a search
     * in code.
     */
    public void getSearchData() {
        if (mOnActionListener != null) {
            mOnActionListener.onSearch(et_content.getText().toString(), tv_btnRight, iv_btnRight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv_back:
                if (mOnActionListener != null) {
                    mOnActionListener.onClickBack();
                }
                break;
            case R.id.search_et_content:
                // Switching to edit mode hides the icon button and shows the text search button.
                iv_btnRight.setVisibility(View.GONE);
                tv_btnRight.setVisibility(View.VISIBLE);
                if (mOnActionListener != null) {
                    mOnActionListener.onEdittextClick();
                }
                break;
            case R.id.search_iv_speech:
                if (mOnActionListener != null) {
                    mOnActionListener.onSpeech();
                }
                break;
            case R.id.search_iv_delete:
                // The text is not cleared here; it stays unless the listener changes it.
                if (mOnActionListener != null) {
                    mOnActionListener.onDeleteClick();
                }
                break;
            case R.id.search_tv_btnRight:
                // 点击搜索
                if (mOnActionListener != null) {
                    mOnActionListener.onSearch(et_content.getText().toString(), tv_btnRight, iv_btnRight);
                }
                break;
            case R.id.search_iv_btnRight:
                // 显示列表/表格
                if (mOnActionListener != null) {
                    mOnActionListener.onChangeColumns(iv_btnRight);
                }
                break;
            case R.id.search_tv_keyword:
                // A new popup is built on every tap, and its type listener forwards the chosen
                // type string to onTypeChanged.
                SearchTypePop pop = new SearchTypePop(mContext);
                pop.showPopupWindow(tv_keyword);
                pop.setTypeListener(new SearchTypePop.SearchTypeListener() {

                    @Override
                    public void typeContent(String type) {
                        if (mOnActionListener != null) {
                            mOnActionListener.onTypeChanged(type);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软键盘搜索事件回调
            if (mOnActionListener != null) {
                mOnActionListener.onSearch(et_content.getText().toString(), tv_btnRight, iv_btnRight);
            }
        }
        // Returning false keeps the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also fires on setContent, so the listener hears programmatic changes as well as typing.
        if (TextUtils.isEmpty(s.toString())) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        if (mOnActionListener != null) {
            mOnActionListener.onAfterTextChanged(s.toString());
        }
    }

    /**
     * onSearch receives both right-side buttons so the listener can set their visibility or images
     * after a search.
     */
    public interface OnActionListener {
        void onTypeChanged(String type);

        void onAfterTextChanged(String text);

        void onDeleteClick();

        void onSearch(String text, TextView tv_btnRight, ImageView iv_btnRight);

        void onChangeColumns(ImageView view);// 换列

        void onSpeech();

        void onClickBack();

        void onEdittextClick();
    }

    /**
     * Reverses the edit-box click: hides the text button and shows the icon button.
     */
    public void setTitleBarRightBtnVisib() {
        tv_btnRight.setVisibility(View.GONE);
        iv_btnRight.setVisibility(View.VISIBLE);
    }
}
