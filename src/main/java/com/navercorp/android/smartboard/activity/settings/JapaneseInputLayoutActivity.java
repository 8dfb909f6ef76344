package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.CustomSettingsImageButtonView;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.events.SettingsEvent;

import org.greenrobot.eventbus.EventBus;

import prefs.PreferenceStore;

/**
 * Picks the Japanese keyboard layout, 12-key or romaji (QWERTY). The choice is stored where the
 * keyboard's language list reads it (KeyboardManager.getStoredLanguageType), then the list is
 * saved and the keyboard told.
 */
public class JapaneseInputLayoutActivity extends BaseSettingsActivity {

    TextView explainTextView;
    CustomSettingsImageButtonView layoutType12Key;
    CustomSettingsImageButtonView layoutTypeRomaji;

    private Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, JapaneseInputLayoutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_japanese_input_layout);
        unbinder = ButterKnife.bind(this);
        initToolbar(R.string.settings_title_japanese_layout, true, true);
        showSelection(KeyboardManager.getStoredLanguageType(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    void onClick12Key() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_12KEY);
    }

    void onClickRomaji() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_ROMAJI);
    }

    private void showSelection(int type) {
        layoutType12Key.setSelect(type == KeyboardManager.KEYBOARD_TYPE_12KEY);
        layoutTypeRomaji.setSelect(type == KeyboardManager.KEYBOARD_TYPE_ROMAJI);
    }

    private void selectLayout(int type) {
        KeyboardManager manager = KeyboardManager.getInstance();
        manager.loadLanguages(this);
        String stored = type == KeyboardManager.KEYBOARD_TYPE_ROMAJI
                ? getString(R.string.keyboard_manager_11) : manager.getLanguageKey(type);
        PreferenceStore.putString(getString(R.string.input_container_view_12), stored);
        manager.addLanguage(type);
        manager.saveLanguages(this);
        EventBus.getDefault().post(new SettingsEvent(R.string.event_language_changed));
        showSelection(type);
    }
}
