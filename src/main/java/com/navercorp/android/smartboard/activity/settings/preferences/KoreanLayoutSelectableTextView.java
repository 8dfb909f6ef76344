/*
 * Text view that acts as one option in a single-choice row. A click on an unselected view marks it
 * selected, restyles it and passes the tag set by bindSelectListener to the listener. A click
 * never deselects the view, so the owner must call setSelected(false) on the previous choice. When
 * selected, it uses the theme's action-bar color and the bold Nanum font; otherwise it uses a
 * fixed grey and the regular Nanum font.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.FontCache;

public class KoreanLayoutSelectableTextView extends TextView {

    private boolean selected;
    private OnSelectListener selectListener;

    public KoreanLayoutSelectableTextView(Context context) {
        super(context);
        setupListeners();
    }

    public KoreanLayoutSelectableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public KoreanLayoutSelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    @TargetApi(21)
    public KoreanLayoutSelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupListeners();
    }

    /**
     * The index is stored as the view tag, so onSelect receives it as a boxed Integer. A view with
     * no listener still restyles itself on click.
     */
    public void bindSelectListener(int index, OnSelectListener listener) {
        this.setTag(index);
        selectListener = listener;
    }

    private void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a view that is already selected are ignored, so the listener fires
                // once per change and never reports the current choice again.
                if (!selected) {
                    selected = !selected;
                    setSelected(selected);
                    updateStyle();
                    if (selectListener != null) {
                        selectListener.onSelect(getTag());
                    }
                }
            }
        });
        setTypeface(FontCache.getNanumTypeface());
    }

    private void updateStyle() {
        // The theme is looked up on every call, so a theme change takes effect at the next
        // selection change.
        Theme theme = ThemeManager.getInstance().getCurrentTheme(getContext());

        if (selected) {
            setTextColor(theme.getCommonActionbarColor());
            setTypeface(FontCache.getNanumBoldTypeface(), Typeface.BOLD);
        } else {
            setTypeface(FontCache.getNanumTypeface(), Typeface.NORMAL);
            setTextColor(Color.parseColor("#525659"));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateStyle();
    }

    interface OnSelectListener {

        void onSelect(Object tag);
    }

}
