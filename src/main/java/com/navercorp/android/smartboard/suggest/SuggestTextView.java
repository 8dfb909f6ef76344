/*
 * A text view that shows one suggestion candidate and switches between a normal and a selected
 * text color taken from the theme. setTheme stores both colors. setSelection then applies one of
 * them, together with the candidate typeface and the selected state.
 */
package com.navercorp.android.smartboard.suggest;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.utils.FontCache;

public class SuggestTextView extends AppCompatTextView {

    private int textColor;
    private int selectedTextColor;

    /**
     * Only this constructor runs init, so the text size, padding, centering and layout params
     * apply only to views created in code. The other two constructors only set the default
     * typeface.
     */
    public SuggestTextView(Context context) {
        super(context);
        init();
    }


    public SuggestTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getDefaultTypeface());
    }

    public SuggestTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontCache.getDefaultTypeface());
    }

    private void init() {
        float textSize = 17.0f;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        // Converts 15 dp to pixels for the current screen density; for example, density 2.0 gives
        // 30 px.
        int dp15px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  15.0f, getResources().getDisplayMetrics());
        setPadding(dp15px, 0, dp15px, 0);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTextColor(textColor);
    }


    public void setSuggestInfo(Result result) {
        if(result == null) {
            return;
        }

        // A null or empty text leaves whatever text the view already shows.
        if(!TextUtils.isEmpty(result.getText())) {
            setText(result.getText());
        }
    }

    public void setTheme(Theme theme) {
        if(theme == null){
            return;
        }

        textColor = theme.getJpnCandidateNormalTextColor();
        selectedTextColor = theme.getJpnCandidateFocusTextColor();

        setBackgroundColor(0);
        // The color is applied again right away, so a view that is already selected keeps the
        // focus color after a theme change.
        setTextColor((isSelected()) ? selectedTextColor : textColor);
    }

    public void setSelection(boolean isSelected){
        setTypeface(FontCache.getCandidateTypeface(), Typeface.NORMAL);

        if(isSelected){
            setTextColor(selectedTextColor);
            setSelected(true);

        }else{
            setTextColor(textColor);
            setSelected(false);

        }

    }

}
