/*
 * Provides an edit text that reports the back key to an optional listener before the input method
 * handles the key.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEmoticonActionEditText extends AppCompatEditText {
    private OnBackPressListener backPressListener;

    public MyEmoticonActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEmoticonActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnBackPressListener {
        void onBackPress();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if ( backPressListener != null ) {
            // Only the key-down half of a back press notifies the listener, so one press calls it
            // once. The event still goes on to the superclass, so default handling continues.
            if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                backPressListener.onBackPress();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null turns the notification off.
     */
    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }
}
