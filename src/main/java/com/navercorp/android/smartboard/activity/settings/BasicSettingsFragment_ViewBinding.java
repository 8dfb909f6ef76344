/*
 * Binds views in a BasicSettingsFragment's view to the fragment's fields and click methods, in
 * Butter Knife's generated style. The constructor passes each view id and a description string to
 * Utils.a or Utils.b. It assigns the CustomSettingsItemView fields on the fragment and wraps each
 * click method in a DebouncingOnClickListener. Every clickable view is also kept in a field here
 * so that unbind can detach its listener. unbind clears the fragment fields and the listeners and
 * may run only once; a second call throws IllegalStateException.
 */
package com.navercorp.android.smartboard.activity.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public class BasicSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private BasicSettingsFragment target;

    /**
     * One field per clickable view, 14 in all. The first six also back a fragment field;
     * languageSelect onward exist only to hold a listener.
     */
    private View labItemView;
    private View locationItemView;
    private View appVersionView;
    private View naverLoginView;
    private View configBackupView;
    private View myEmoticonView;
    private View languageSelectView;
    private View autoTextView;
    private View quickCharacterView;
    private View userGuideView;
    private View noticeView;
    private View customerServiceView;
    private View errorSuggestView;
    private View programInfoView;

    @UiThread
    public BasicSettingsFragment_ViewBinding(final BasicSettingsFragment target, View source) {
        this.target = target;

        View view;
        // These two items get a fragment field but no click handler, so no view field is kept for
        // them.
        target.feedbackSound = Utils.a(source, R.id.item_sound, "field 'feedbackSound'", CustomSettingsItemView.class);
        target.feedbackVib = Utils.a(source, R.id.item_vibration, "field 'feedbackVib'", CustomSettingsItemView.class);
        // The same view serves as the fragment field and as the click source, so Utils.b receives
        // it with the same id.
        view = Utils.a(source, R.id.item_lab, "field 'labItem' and method 'onClickLaboratory'");
        target.labItem = Utils.b(view, R.id.item_lab, "field 'labItem'", CustomSettingsItemView.class);
        labItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's final target, not this.target, so
                // clearing the field does not stop clicks. That is why unbind removes each
                // listener.
                target.onClickLaboratory();
            }
        });
        view = Utils.a(source, R.id.item_location, "field 'locationItem' and method 'onClickLocationAgreement'");
        target.locationItem = Utils.b(view, R.id.item_location, "field 'locationItem'", CustomSettingsItemView.class);
        locationItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLocationAgreement();
            }
        });
        view = Utils.a(source, R.id.item_app_version, "field 'appVersion' and method 'onClickAppVersion'");
        target.appVersion = Utils.b(view, R.id.item_app_version, "field 'appVersion'", CustomSettingsItemView.class);
        appVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppVersion();
            }
        });
        view = Utils.a(source, R.id.item_naver_login, "field 'itemNaverLogin' and method 'onClickNaverLogin'");
        target.itemNaverLogin = Utils.b(view, R.id.item_naver_login, "field 'itemNaverLogin'", CustomSettingsItemView.class);
        naverLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNaverLogin();
            }
        });
        view = Utils.a(source, R.id.item_config_backup, "field 'itemConfigBackup' and method 'onClickConfigBackup'");
        target.itemConfigBackup = Utils.b(view, R.id.item_config_backup, "field 'itemConfigBackup'", CustomSettingsItemView.class);
        configBackupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfigBackup();
            }
        });
        view = Utils.a(source, R.id.item_myemoticon, "field 'itemMyemoticon' and method 'onClickMyEmoticon'");
        target.itemMyemoticon = Utils.b(view, R.id.item_myemoticon, "field 'itemMyemoticon'", CustomSettingsItemView.class);
        myEmoticonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyEmoticon();
            }
        });
        // From here on, views only get click handlers; the fragment has no field for them.
        view = Utils.a(source, R.id.item_language_select, "method 'onClickLanguage'");
        languageSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLanguage();
            }
        });
        view = Utils.a(source, R.id.item_autotext, "method 'onClickAutoText'");
        autoTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAutoText();
            }
        });
        view = Utils.a(source, R.id.item_quick_character, "method 'onClickQuickText'");
        quickCharacterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQuickText();
            }
        });
        view = Utils.a(source, R.id.item_user_guide, "method 'onClickUserGuide'");
        userGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserGuide();
            }
        });
        view = Utils.a(source, R.id.item_notice, "method 'onClickNotice'");
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotice();
            }
        });
        view = Utils.a(source, R.id.item_cs, "method 'onClickCustomerService'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCustomerService();
            }
        });
        view = Utils.a(source, R.id.item_error_suggest, "method 'onClickErrorReport'");
        errorSuggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickErrorReport();
            }
        });
        view = Utils.a(source, R.id.item_program_info, "method 'onClickProgramInfo'");
        programInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProgramInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so a repeated call fails at the check above.
        this.target = null
                ;
        // Drops the fragment's references to the bound items.
        target.feedbackSound = null;
        target.feedbackVib = null;
        target.labItem = null;
        target.locationItem = null;
        target.appVersion = null;
        target.itemNaverLogin = null;
        target.itemConfigBackup = null;
        target.itemMyemoticon = null;

        // Each listener is removed before its view reference is dropped. This relies on the
        // constructor having bound all 14 views, since none is null-checked here.
        labItemView.setOnClickListener(null);
        labItemView = null;
        locationItemView.setOnClickListener(null);
        locationItemView = null;
        appVersionView.setOnClickListener(null);
        appVersionView = null;
        naverLoginView.setOnClickListener(null);
        naverLoginView = null;
        configBackupView.setOnClickListener(null);
        configBackupView = null;
        myEmoticonView.setOnClickListener(null);
        myEmoticonView = null;
        languageSelectView.setOnClickListener(null);
        languageSelectView = null;
        autoTextView.setOnClickListener(null);
        autoTextView = null;
        quickCharacterView.setOnClickListener(null);
        quickCharacterView = null;
        userGuideView.setOnClickListener(null);
        userGuideView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        errorSuggestView.setOnClickListener(null);
        errorSuggestView = null;
        programInfoView.setOnClickListener(null);
        programInfoView = null;
    }
}
