/*
 * Wraps a single-line EditText, created in code, inside a horizontal LinearLayout. Layouts set
 * text, hint, maxLength and inputType on the wrapper, and callers read the content as a String.
 * The constructor applies those attributes once. From then on, the inner field's watcher forwards
 * every change to the optional callback given to setInputCallBack, and setEnabled keeps the
 * wrapper and the inner field in step.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sysarel.yxz.comprehensive.TextWatcherAfter;
import com.sysarel.yxz.interface_.CommCallBack;

/**
 * 通用输入框：内部的 EditText 由代码创建，读取布局里的 android:text / hint / maxLength / inputType；
 * getText() 直接返回 String。
 */
public class Comm_EditView extends LinearLayout {
    // 必须按属性 id 升序排列
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};
    private EditText editText;
    private CommCallBack inputCallBack;

    public Comm_EditView(Context context) {
        this(context, null);
    }

    public Comm_EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(15);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setHintTextColor(Color.parseColor("#999999"));
        if (attrs != null) {
            // Indexes 0 to 3 below follow the order of ATTRS: text, hint, maxLength, inputType.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence text = a.getText(0);
            CharSequence hint = a.getText(1);
            // -1 stands for "not set". An inputType of -1 keeps the EditText default, and a
            // maxLength of 0 or less adds no length filter.
            int maxLength = a.getInt(2, -1);
            int inputType = a.getInt(3, -1);
            a.recycle();
            if (inputType != -1) editText.setInputType(inputType);
            // setFilters replaces every existing filter with this single limit; for example,
            // maxLength 11 caps input at 11 characters.
            if (maxLength > 0) editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            if (hint != null) editText.setHint(hint);
            // The text is set after the length filter, so a layout text longer than maxLength is
            // cut by the filter.
            if (text != null) editText.setText(text);
        }
        // The watcher is registered after the initial setText, so the layout's text does not reach
        // the callback; later setText calls do.
        editText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (inputCallBack != null) inputCallBack.onResult(s.toString());
            }
        });
        // Width 0 with weight 1 lets the field take all the remaining space in the row.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * 密码框换输入类型后仍保持密文显示
     */
    public void setInputType(int type) {
        // The masked state is read before setInputType, which may swap the transformation method
        // for the new type.
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setInputType(type);
        if (hidden) editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /**
     * 每次输入变化时回调，参数为当前文本
     */
    public void setInputCallBack(CommCallBack callBack) {
        this.inputCallBack = callBack;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
