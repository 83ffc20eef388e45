/*
 * A search bar for the rebate screen that inflates its own layout, wires its edit box, clear,
 * speech, column and category views to itself, and reports user actions through OnActionListener.
 * Typing toggles the clear icon, and the keyboard's search action forwards the current text. The
 * category row opens a PopSuperCategory; its selection comes back through
 * superCategoryItemClickListener, which updates the row's label and passes the category on as a
 * filter. setType must run before the category row is clicked, since onClick uses the popup it
 * creates without a null check. Every listener call is skipped while no listener is set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.superrebate.bean.SuperCategory;

public class RebateSearchLayout extends RelativeLayout implements
        View.OnClickListener, TextView.OnEditorActionListener, TextWatcher,
        PopSuperCategory.SuperCategoryListener {

    private EditText et_content;
    private ImageView iv_delete;
    private OnActionListener mOnActionListener;
    private LinearLayout ll_category_all, ll_category_subclass;
    private TextView tv_category_subclass;
    private ImageView iv_category_subclass;
    private RelativeLayout rl_category;
    private Context mContext;
    /**
     * Category popup, created only by setType and null until then.
     */
    private PopSuperCategory category;
    private ImageView tv_btnRight;
    private ImageView iv_speech;

    public RebateSearchLayout(Context context) {
        this(context, null);
    }

    public RebateSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        // Stored after initialize, which uses only its own parameter; setType reads this field
        // later to build the popup.
        mContext = context;
    }

    /**
     * 初始化界面
     */
    private void initialize(Context context) {
        // With this view as root, inflate attaches the layout and returns this view itself, so the
        // match-parent params below are applied to the search bar and not to a child.
        View root = View.inflate(context, R.layout.layout_rebate_search, this);
        root.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        et_content = (EditText) findViewById(R.id.search_et_content);
        iv_delete = (ImageView) findViewById(R.id.search_iv_delete);
        tv_btnRight = (ImageView) findViewById(R.id.search_tv_btnRight);
        iv_speech = (ImageView) findViewById(R.id.search_iv_speech);
        rl_category = (RelativeLayout) findViewById(R.id.rl_superRebate_category);
        ll_category_all = (LinearLayout) findViewById(R.id.ll_superRebate_category_all);
        ll_category_subclass = (LinearLayout) findViewById(R.id.ll_superRebate_category_subclass);
        tv_category_subclass = (TextView) findViewById(R.id.tv_superRebate_category_subclass);
        iv_category_subclass = (ImageView) findViewById(R.id.iv_superRebate_category_subclass);

        // This object is the text watcher, editor action listener and click listener for all the
        // wired views; onClick tells the clicked views apart by id.
        et_content.addTextChangedListener(this);
        et_content.setOnEditorActionListener(this);
        et_content.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_btnRight.setOnClickListener(this);
        iv_speech.setOnClickListener(this);
        rl_category.setOnClickListener(this);
    }

    public void setType(int type) {
        // Each call replaces the popup with a new one for the given type and registers this view
        // as its selection callback, so later picks arrive in superCategoryItemClickListener.
        category = new PopSuperCategory(mContext, type);
        category.setSuperOnItemClickListener(this);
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
     * Only the speech icon's visibility changes here; pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setEdittextVisibility(int type) {
        iv_speech.setVisibility(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_superRebate_category:// 超级返利分类
                // Anchors the popup on the category row; this requires setType to have been called
                // first.
                category.showPopupWindow(rl_category);
                break;
            case R.id.search_et_content:
                if (mOnActionListener != null) {
                    mOnActionListener.onEdittextClick();
                }
                break;
            case R.id.search_iv_speech:// 语音搜索
                if (mOnActionListener != null) {
                    mOnActionListener.onSpeech();
                }
                break;
            case R.id.search_iv_delete:// 清除按钮
                // Clearing the text triggers afterTextChanged, which hides this delete icon again;
                // no listener call is made.
                et_content.setText("");
                break;
            case R.id.search_tv_btnRight:// 换列展示
                if (mOnActionListener != null) {
                    // The icon itself is passed so the listener can update it for the new column
                    // mode.
                    mOnActionListener.onChangeColumns(tv_btnRight);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软键盘搜索事件回调
            if (mOnActionListener != null) {
                mOnActionListener.onSearch(et_content.getText().toString());
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    }

    /**
     * Required by TextWatcher; only afterTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every change, including setContent and the delete button, so the clear icon
        // shows only while there is text.
        if (TextUtils.isEmpty(s.toString())) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks to the host screen; onFilterList is fed by the category popup, and the rest by
     * this view's own click and editor events.
     */
    public interface OnActionListener {
        void onSearch(String text);

        void onFilterList(SuperCategory category);// 过滤

        void onChangeColumns(ImageView view);// 换列

        void onSpeech();

        void onEdittextClick();
    }

    @Override
    public void superCategoryItemClickListener(SuperCategory category) {
        // Key "0" shows ll_category_all and hides ll_category_subclass; any other key does the
        // reverse and shows the category's Value with the down arrow icon.
        if ("0".equals(category.key)) {
            ll_category_all.setVisibility(View.VISIBLE);
            ll_category_subclass.setVisibility(View.GONE);
        } else {
            ll_category_all.setVisibility(View.GONE);
            ll_category_subclass.setVisibility(View.VISIBLE);
            tv_category_subclass.setText(category.Value);
            iv_category_subclass.setImageResource(R.drawable.ic_category_super_down);
        }
        // The listener is told after the labels change, in both branches.
        if (mOnActionListener != null) {
            mOnActionListener.onFilterList(category);// 过滤
        }
    }
}
