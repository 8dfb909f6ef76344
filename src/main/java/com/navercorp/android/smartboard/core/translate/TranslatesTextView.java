package com.navercorp.android.smartboard.core.translate;

import app.util.FontLoader;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TranslatesTextView extends AppCompatTextView {
    public TranslatesTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TranslatesTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * Selected text is bold and underlined. Only the underline bit of the paint flags is toggled,
     * so any other flags set on this view are kept.
     */
    public void setSelection(boolean isSelected) {
        Typeface defaultFont = FontLoader.getDefaultFont();
        if (isSelected) {
            setTypeface(defaultFont, Typeface.BOLD);
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            setTypeface(defaultFont, Typeface.NORMAL);
            setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        invalidate();
    }
}
