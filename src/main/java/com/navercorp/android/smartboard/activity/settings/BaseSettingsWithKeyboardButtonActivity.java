package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.events.SettingsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings screen with a keyboard button in its toolbar (menu_setting): it shows or hides the
 * keyboard so that changed settings can be tried at once. Its icon follows whether the keyboard's
 * input view is up, re-read on every settings change.
 */
public class BaseSettingsWithKeyboardButtonActivity extends BaseSettingsActivity {

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SettingsEvent event) {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        MenuItem keyboardItem = menu.findItem(R.id.action_show_keyboard);
        keyboardItem.setIcon(ContextCompat.getDrawable(this, NaverKeyboardService.isInputViewActive
                ? R.drawable.icon_btn_toolbar_key_on : R.drawable.icon_btn_toolbar_key_off));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_keyboard) {
            if (NaverKeyboardService.isInputViewActive) {
                hideKeyboard();
                Analytics.trackEvent("v2_setting_shared", "v2_show_keyboard", "tap", "tap_off");
            } else {
                showSettingsKeyboard();
                Analytics.trackEvent("v2_setting_shared", "v2_show_keyboard", "tap", "tap_on");
            }
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Brings the keyboard up again so that it is rebuilt with the current settings.
     */
    public void refreshKeyboard() {
        if (NaverKeyboardService.isInputViewActive) {
            hideKeyboard();
            showSettingsKeyboard();
        }
    }

    /**
     * The settings screens have no text field, so the content view takes the focus that the
     * keyboard is shown for.
     */
    private void showSettingsKeyboard() {
        View content = findViewById(android.R.id.content);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
    }
}
