/*
 * Fills the language layout activity's three language setting rows from the inflated view and
 * clears them again on unbind.
 */
package com.navercorp.android.smartboard.activity.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public class LanguageLayoutActivity_ViewBinding implements Unbinder {
    private LanguageLayoutActivity target;

    /**
     * Each row must exist under its id and be a CustomSettingsItemView, or the lookup throws.
     */
    @UiThread
    public LanguageLayoutActivity_ViewBinding(LanguageLayoutActivity target, View source) {
        this.target = target;

        target.koreanSetting = Utils.findRequiredViewAsType(source, R.id.korean_setting, "field 'koreanSetting'", CustomSettingsItemView.class);
        target.englishSetting = Utils.findRequiredViewAsType(source, R.id.english_setting, "field 'englishSetting'", CustomSettingsItemView.class);
        target.japaneseSetting = Utils.findRequiredViewAsType(source, R.id.japanese_setting, "field 'japaneseSetting'", CustomSettingsItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageLayoutActivity target = this.target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.koreanSetting = null;
        target.englishSetting = null;
        target.japaneseSetting = null;
    }
}
