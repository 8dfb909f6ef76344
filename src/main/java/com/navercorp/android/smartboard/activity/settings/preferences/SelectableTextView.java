/*
 * A bold text view that acts as one option in a group: clicking it while it is unselected selects
 * it and reports its tag to an OptionSelectedListener. It never deselects itself, so the listener
 * has to clear the previous option. The overridden setSelected keeps the private flag matching the
 * view's selected state, so a cleared option can be clicked again.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView {
    private boolean selected;
    private OptionSelectedListener listener;

    public SelectableTextView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setupView();
    }

    public SelectableTextView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setupView();
    }

    private void updateAppearance() {
    }

    private void setupView() {
        this.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG | this.getPaintFlags());
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only an unselected option reacts to a click
                if (!SelectableTextView.this.selected) {
                    // Always becomes true here, since this branch only runs while unselected.
                    SelectableTextView.this.selected = !SelectableTextView.this.selected;
                    SelectableTextView.this.setSelected(SelectableTextView.this.selected);
                    SelectableTextView.this.updateAppearance();
                    if (SelectableTextView.this.listener != null) {
                        // The tag is the index given through setTagAndListener, or null if that
                        // was never called.
                        SelectableTextView.this.listener.onOptionSelected(SelectableTextView.this.getTag());
                    }
                }
            }
        });
    }

    /**
     * Stores the index as the view tag, boxed to an Integer, which is what onOptionSelected
     * receives.
     */
    public void setTagAndListener(int index, OptionSelectedListener optionSelectedListener) {
        this.setTag(index);
        this.listener = optionSelectedListener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        this.updateAppearance();
    }

    public static interface OptionSelectedListener {
        void onOptionSelected(Object tag);
    }
}
