package com.navercorp.android.smartboard.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewsTest {

    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void switchRowShowsItsXmlTextAndReportsToggles() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingTitle, "Key sound")
                .addAttribute(R.attr.settingDescription, "Play a sound on each key")
                .addAttribute(R.attr.showBottomDivider, "true")
                .build();
        BasicSettingsSwitchView row = new BasicSettingsSwitchView(activity(), attrs);
        assertEquals("Key sound", ((TextView) row.findViewById(R.id.text_b_3)).getText().toString());
        TextView description = row.findViewById(R.id.text_a_2);
        assertEquals("Play a sound on each key", description.getText().toString());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_c).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view_a).getVisibility());

        List<Boolean> changes = new ArrayList<>();
        row.setOnCheckedChangeListener(checked -> { changes.add(checked); return kotlin.Unit.INSTANCE; });
        ((SwitchCompat) row.findViewById(R.id.toggle)).performClick();
        assertEquals(List.of(true), changes);
    }

    @Test
    public void sliderSnapsDraggedValuesToItsStepAndToggleDisablesIt() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingTitle, "Key height")
                .build();
        BasicOptionSliderView slider = new BasicOptionSliderView(activity(), attrs);
        List<Integer> values = new ArrayList<>();
        slider.setValueListener(v -> { values.add(v); return kotlin.Unit.INSTANCE; });
        slider.configure(10, 50, 30, 5, "%");
        TextView value = slider.findViewById(R.id.value_text_2);
        assertEquals("30%", value.getText().toString());

        SeekBar bar = slider.findViewById(R.id.seekbar);
        // a drag to 13 above the minimum lands on the nearest step, 25
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 13, true);
        assertEquals(List.of(25), values);
        assertEquals(15, bar.getProgress());
        assertEquals("25%", value.getText().toString());

        slider.setToggleStatus(true);
        slider.setToggleStatus(false);
        assertTrue(!bar.isEnabled());
    }

    @Test
    public void simpleRowAndItemRowTakeTheirXmlOptions() {
        AttributeSet simple = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingTitle, "Language")
                .addAttribute(R.attr.showEndIcon, "false")
                .build();
        SimpleSettingsItemView row = new SimpleSettingsItemView(activity(), simple);
        row.setSettingsValue("Korean");
        assertEquals("Language", ((TextView) row.findViewById(R.id.text_b_3)).getText().toString());
        assertEquals("Korean", ((TextView) row.findViewById(R.id.item_number)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.icon_a_2).getVisibility());

        BasicSettingsItemView item = new BasicSettingsItemView(activity(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingTitle, "Themes").build());
        assertEquals("Themes", ((TextView) item.findViewById(R.id.text_a_2)).getText().toString());
        // no description: the line is hidden
        assertEquals(View.GONE, item.findViewById(R.id.text_b_3).getVisibility());
    }
}
