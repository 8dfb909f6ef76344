/*
 * Shows one lab setting as a switch. onCreateView inflates the layout, binds the views through
 * ButterKnife, tints the switch track with the current theme color and sets the switch from
 * ClickTracker's stored flag. A tap on the switch writes the new state back through ClickTracker,
 * logs it and posts a SettingsEvent on the default EventBus. onDestroyView unbinds, so the bound
 * switch field is null until the next onCreateView.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.events.SettingsEvent;

import android.content.res.ColorStateList;
import android.os.Bundle;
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

import app.theme.ThemeManager;


import analytics.AnalyticsLogger;

import app.settings.analytics.AnalyticsValues;

import org.greenrobot.eventbus.EventBus;

public class LabFragment1 extends Fragment {

    private int clickCount = 0;

    @BindView(R.id.setting1Switch)
    SwitchCompat setting1Switch;

    private Unbinder unbinder;

    private void updateSwitchState() {
        if (ClickTracker.setting1Enabled) {
            setting1Switch.setChecked(true);
        } else {
            setting1Switch.setChecked(false);
        }
    }

    @OnClick(R.id.imageToken)
    protected void onCilickImage() {
        clickCount++;
        // Fourth tap: 3 becomes 4, which exceeds 3, so the count wraps to 0. The values run 1, 2,
        // 3, 0, 1 and so on.
        if (clickCount > 3) {
            clickCount = 0;
        }
    }

    @OnClick(R.id.setting1Switch)
    protected void onClickSetting1() {
        // The switch toggles itself before its click listener runs, so isChecked already gives the
        // new state that is saved and logged.
        boolean switchChecked = setting1Switch.isChecked();
        ClickTracker.setSetting1Enabled(getContext(), switchChecked);
        AnalyticsLogger.logEventValue("v2_lab", "v2_statistics", "tap", AnalyticsValues.getOnOffValue(switchChecked));
        EventBus.getDefault().post(new SettingsEvent(2131952366));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(2131624124, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Entries match in order, so the checked state takes the theme color. The empty state set
        // matches everything else, so an unchecked switch gets the fixed second color.
        final ColorStateList colorStateList = new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {}
        }, new int[] {
                ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73(),
                0xFFE7E9EE
        });
        setting1Switch.setTrackTintList(colorStateList);
        updateSwitchState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resets the tap count along with the view, so a recreated view starts counting from 0.
        clickCount = 0;
    }
}
