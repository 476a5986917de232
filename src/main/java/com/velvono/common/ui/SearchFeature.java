/*
 * Builds a search bar from the ui_search layout, an edit field plus a button label, and controls
 * its visibility and the soft keyboard. The bar is created one of three ways. The two plain
 * constructors followed by initView put it inside this LinearLayout. The (Context, hint, key)
 * constructor leaves it unattached for the caller to place via getView. The Activity constructors
 * add it to another parent found by id and hide it at once. show and hide pair visibility with the
 * keyboard, and check guards against an empty query.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

public class SearchFeature extends LinearLayout {
    private EditText editTxt;
    private TextView btnTxt;
    /**
     * The inflated bar; editTxt and btnTxt stay null until initView or a constructor taking hint
     * and key fills them, so the plain constructors need initView before any other method.
     */
    private View view;


    public SearchFeature(Context context) {
        super(context);
    }

    public SearchFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(Context context, String hint, String key) {
        initView(context, hint, key, true);
    }

    public void initView(Context context, String hint, String key, boolean showKeyboard) {
        // Each call inflates and adds another bar, so call it once per instance.
        view = inflate(context, R.layout.ui_search, null);
        editTxt = (EditText) view.findViewById(R.id.edit_search);
        btnTxt = (TextView) view.findViewById(R.id.btn_search);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editTxt.setHint(hint);
        btnTxt.setText(key);
        view.setVisibility(View.VISIBLE);
        if (!showKeyboard) {// 不弹出软键盘
            // TYPE_NULL keeps the keyboard from opening on focus. The first touch restores plain
            // text input, and returning false lets the EditText still handle that touch for focus
            // and cursor.
            editTxt.setInputType(InputType.TYPE_NULL);
            editTxt.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (editTxt.getInputType() == InputType.TYPE_NULL)
                        editTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    return false;
                }
            });
        }
        this.addView(view);
    }

    public void setSearhDefault(String text) {
        editTxt.setText(text);
    }

    public void setSingleLine() {
        editTxt.setSingleLine();
    }

    public SearchFeature(Context context, String hint, String key) {
        super(context);
        view = inflate(context, R.layout.ui_search, null);
        editTxt = (EditText) view.findViewById(R.id.edit_search);
        btnTxt = (TextView) view.findViewById(R.id.btn_search);
        editTxt.setHint(hint);
        btnTxt.setText(key);
    }

    public SearchFeature(Activity context, String hint, String key, int parentid) {
        super(context);
        view = inflate(context, R.layout.ui_search, null);
        editTxt = (EditText) view.findViewById(R.id.edit_search);
        btnTxt = (TextView) view.findViewById(R.id.btn_search);
        editTxt.setHint(hint);
        btnTxt.setText(key);
        // The bar goes into the activity's view with that id, not into this LinearLayout, so this
        // object only controls it.
        ViewGroup vGroup = (ViewGroup) context.findViewById(parentid);
        vGroup.addView(view);
        hide();// default
    }

    public SearchFeature(Activity context, String hint, String key, int parentid, int index) {
        super(context);
        view = inflate(context, R.layout.ui_search, null);
        editTxt = (EditText) view.findViewById(R.id.edit_search);
        btnTxt = (TextView) view.findViewById(R.id.btn_search);
        editTxt.setHint(hint);
        btnTxt.setText(key);
        ViewGroup vGroup = (ViewGroup) context.findViewById(parentid);
        // Same as the four-argument form, but inserted at the given child position of the parent.
        vGroup.addView(view, index);
        hide();// default
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Focus comes first because showSoftInput works on the view that holds focus.
            editTxt.requestFocus();
            // 显示键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTxt, 0);
        }
    }

    public void showNoKeyboard() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public boolean hide() {
        boolean hidden = false;
        // Returns true only when the bar was visible and is now hidden, so a second call reports
        // false; hiding also empties the query.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            hidden = true;
            view.setVisibility(View.GONE);
            editTxt.setText("");
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(editTxt.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return hidden;
    }

    public void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setOnClick(View.OnClickListener onClick) {
        btnTxt.setOnClickListener(onClick);
    }

    public String getContent() {
        return editTxt.getText().toString();
    }

    /**
     * Shows a toast through Utils and returns false when the query is empty; whitespace-only text
     * still counts as valid.
     */
    public boolean check(Context context) {
        boolean valid = true;
        if (getContent().length() == 0) {
            Utils.ToastShow(context, "输入不能为空");
            valid = false;
        }
        return valid;
    }

}
