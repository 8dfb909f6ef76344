/*
 * Connects LangSelectionView's annotated fields and click handler. For each of the four clickable
 * ids it looks up the required view, casts it to TextView, stores it on the target and attaches a
 * debouncing listener that forwards to target.onClick; the selection panel is bound without a
 * listener. A missing id makes construction fail, and unbind reverses the wiring and can run only
 * once.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class LangSelectionView_ViewBinding implements Unbinder {
    private LangSelectionView target;

    /**
     * Kept apart from the target's fields so unbind can still remove the listeners after those
     * fields are cleared.
     */
    private View selectedLangView;
    private View selectedLangDropdownView;
    private View koEnView;
    private View jpEnView;

    @UiThread
    public LangSelectionView_ViewBinding(final LangSelectionView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.selected_lang, "field 'selectedLang' and method 'onClick'");
        target.selectedLang = Utils.findRequiredViewAsType(view, R.id.selected_lang, "field 'selectedLang'", TextView.class);
        selectedLangView = view;
        // The debouncing listener ignores further clicks until the first one has been handled on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selected_lang_dropdown, "field 'selectedLangDropdown' and method 'onClick'");
        target.selectedLangDropdown = Utils.findRequiredViewAsType(view, R.id.selected_lang_dropdown, "field 'selectedLangDropdown'", TextView.class);
        selectedLangDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ko_en, "field 'koEn' and method 'onClick'");
        target.koEn = Utils.findRequiredViewAsType(view, R.id.ko_en, "field 'koEn'", TextView.class);
        koEnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.jp_en, "field 'jpEn' and method 'onClick'");
        target.jpEn = Utils.findRequiredViewAsType(view, R.id.jp_en, "field 'jpEn'", TextView.class);
        jpEnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound as a plain View with no click handling, since only its visibility is toggled.
        target.layoutLangSelection = Utils.findRequiredView(source, R.id.layout_lang_selection, "field 'layoutLangSelection'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LangSelectionView target = this.target;
        // A second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.selectedLang = null;
        target.selectedLangDropdown = null;
        target.koEn = null;
        target.jpEn = null;
        target.layoutLangSelection = null;

        // Removing the listeners drops the anonymous classes' references to the target view.
        selectedLangView.setOnClickListener(null);
        selectedLangView = null;

        selectedLangDropdownView.setOnClickListener(null);
        selectedLangDropdownView = null;

        koEnView.setOnClickListener(null);
        koEnView = null;

        jpEnView.setOnClickListener(null);
        jpEnView = null;
    }
}
