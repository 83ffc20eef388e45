/*
 * Wraps a layout of icon, EditText and clear button, exposing the EditText and a few setters. One
 * check, updateClearIcon, sets the clear button's visibility; it runs on each focus change, each
 * text change, whenever enabling changes and once at construction. setEnabled routes through
 * setEdittextEnable, so the row and the box are enabled together.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylelia.app.R;

/**
 * Input row: an optional icon, the text box and a clear button. The clear button shows while the
 * box has focus and text, and empties it.
 */
public class ClearEditText extends LinearLayout {

    private ImageView iv_icon;
    private EditText et_content;
    private ImageView iv_clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_clear, this);
        iv_icon = (ImageView) findViewById(R.id.clearEditText_iv_icon);
        et_content = (EditText) findViewById(R.id.clearEditText_et_content);
        iv_clear = (ImageView) findViewById(R.id.clearEditText_iv_clear);

        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires afterTextChanged, which then hides the button.
                et_content.setText("");
            }
        });
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Run once so the button's first state matches the box before any event fires.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // All three must hold. Example: a focused, enabled box holding "ab" shows the button;
        // clearing it makes the length 0 and hides it.
        boolean show = et_content.isEnabled() && et_content.hasFocus() && et_content.length() > 0;
        iv_clear.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return et_content;
    }

    public void setIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the icon starts hidden.
     */
    public void setIconVisible(int visibility) {
        iv_icon.setVisibility(visibility);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // The extra watcher runs alongside the internal one, which keeps updating the clear
        // button.
        et_content.addTextChangedListener(watcher);
    }

    /**
     * A disabled box cannot be edited or cleared.
     */
    public void setEdittextEnable(boolean enable) {
        et_content.setEnabled(enable);
        updateClearIcon();
    }

    /**
     * Sets the text and puts the cursor after it.
     */
    public void setEdittextContent(String content) {
        et_content.setText(content);
        // The cursor goes to the text length, so "abc" puts it at 3.
        et_content.setSelection(et_content.length());
    }

    public void setEditTextMaxLength(int maxLength) {
        // setFilters swaps out every filter the box had for this single length filter.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Enables or disables the whole row, the text box included.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super runs first, then the box is enabled or disabled and the clear button rechecked.
        setEdittextEnable(enabled);
    }
}
