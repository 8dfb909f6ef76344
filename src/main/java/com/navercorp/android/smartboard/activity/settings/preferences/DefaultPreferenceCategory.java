/*
 * Draws a settings category header from its own layout, with the title always in fake bold. Each
 * constructor sets the layout through readAttributes; the attribute set is passed to it but not
 * read. onClick satisfies the View.OnClickListener contract and does nothing.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;

public class DefaultPreferenceCategory extends PreferenceCategory implements View.OnClickListener {
    
    private boolean collapsible = true;

    /** Icon Button */
    private AppCompatImageButton expandButton = null;

    public DefaultPreferenceCategory(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(final AttributeSet attrs) {
        setLayoutResource(R.layout.default_category_preference);
    }

    @Override 
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView titleView = (TextView)holder.findViewById(R.id.text1); 
        titleView.setText(getTitle());
        // OR-ing keeps the view's other paint flags while adding fake bold on every bind.
        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
    }

    public DefaultPreferenceCategory(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
}
