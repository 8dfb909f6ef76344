/*
 * Edit text that exposes its content, length and selection through the InternalEdit interface,
 * mostly by passing each call to the standard widget.
 */
package com.navercorp.android.smartboard.core.inputconnect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class InternalEditText extends EditText implements InternalEdit {
    public InternalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
    } 

    @Override
    public void setSelection(int start, int end) {
        super.setSelection(start, end);
    }

    @Override
    public String getString() {
        // Returns the current text as a plain String without spans.
        return getText().toString();
    }

    @Override
    public int length() {
        return super.length();
    }

    @Override
    public int getSelectionStart() {
        return super.getSelectionStart();
    }

    @Override
    public int getSelectionEnd() {
        return super.getSelectionEnd();
    }

    @Override
    public void onClearText() {
        // Empties the field through setText, which also notifies any attached text watchers.
        setText("");
    }

    @Override
    public boolean hasText() {
        // True only when at least one character is present.
        return length() > 0;
    }
}
