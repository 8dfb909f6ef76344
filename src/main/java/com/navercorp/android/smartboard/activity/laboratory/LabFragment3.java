/*
 * Shows the lab emoji setting. onCreateView binds the switch, tints its track with the theme
 * color, sets it from ClickTracker's emoji flag, records the device language and logs a page-show
 * event. A tap on the switch stores the new state through ClickTracker, logs it and posts a
 * SettingsEvent on the default EventBus. A tap on the image opens a web page. Every logged event
 * name depends on the language read at view creation.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.events.SettingsEvent;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.core.ClickTracker;

import java.util.Locale;

import app.theme.ThemeManager;


import analytics.AnalyticsLogger;

import app.settings.analytics.AnalyticsValues;

import org.greenrobot.eventbus.EventBus;

import app.util.ShareUtil;

public class LabFragment3 extends Fragment {

    /**
     * Set only in onCreateView, so it is null before then. TextUtils.equals with null gives false,
     * so the _en event names would be chosen.
     */
    private String language;

    @BindView(R.id.setting1_switch)
    SwitchCompat setting1Switch;

    private Unbinder unbinder;

    private void updateSwitchState() {
        if (ClickTracker.isEmojiEnabled()) {
            setting1Switch.setChecked(true);
        } else {
            setting1Switch.setChecked(false);
        }
    }

    @OnClick(2131427884)
    protected void onClickImage() {
        ShareUtil.openUrl(getContext(), "https://blog.example/lab/emoji");

        // The language ko picks the plain event name. Any other language, or null, picks the name
        // with the _en suffix.
        if (TextUtils.equals(language, "ko")) {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji_link", "tap");
        } else {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji_link_en", "tap");
        }
    }

    @OnClick(R.id.setting1_switch)
    protected void onClickSetting() {
        // The switch has already toggled when its click callback runs, so switchChecked is the new
        // state.
        boolean switchChecked = setting1Switch.isChecked();
        ClickTracker.setEmojiEnabled(switchChecked);

        if (TextUtils.equals(language, "ko")) {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji", switchChecked ? "on" : "off");
        } else {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji_en", switchChecked ? "on" : "off");
        }

        // Each tap logs two events: one chosen by language with on or off as its action, and this
        // one, which is the same for every language and carries the on/off value.
        AnalyticsLogger.logEventValue("v2_lab", "fl_emoji", "tap", AnalyticsValues.getOnOffValue(switchChecked));
        EventBus.getDefault().post(new SettingsEvent(2131952365));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(2131624126, container, false);
        unbinder = ButterKnife.bind(this, view);

        final ColorStateList colorStateList = new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {}
        }, new int[] {
                ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73(),
                0xFFE7E9EE
        });
        setting1Switch.setTrackTintList(colorStateList);
        updateSwitchState();

        // Read after the switch setup and before the page-show log, which needs it. For a Korean
        // default locale this is ko.
        language = Locale.getDefault().getLanguage();

        if (TextUtils.equals(language, "ko")) {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji_page", "show");
        } else {
            AnalyticsLogger.logEvent("v2_lab", "fl_emoji_page_en", "show");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
