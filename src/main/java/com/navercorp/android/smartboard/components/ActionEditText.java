package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.util.AttributeSet;

import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonActionEditText;

/**
 * The settings screens' name for MyEmoticonActionEditText: an edit text that reports the back
 * key to its OnBackPressListener.
 */
public class ActionEditText extends MyEmoticonActionEditText {
    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
