package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.events.SettingsEvent;

import org.greenrobot.eventbus.EventBus;

import prefs.PreferenceStore;

/**
 * Picks the Korean keyboard layout: the tapped layout replaces the Korean one in the keyboard's
 * language list, and the keyboard is told the languages changed.
 */
public class KoreanInputLayoutActivity extends BaseSettingsActivity {

    TextView explainTextView;

    private Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KoreanInputLayoutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_korean_input_layout);
        unbinder = ButterKnife.bind(this);
        initToolbar(R.string.settings_title_korean_layout, true, true);

        KeyboardManager manager = KeyboardManager.getInstance();
        int current = manager.getLanguageTypeAt(this, 0);
        explainTextView.setText(getString(R.string.korean_layout_current, manager.getLanguageName(getResources(), current)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    void onClickDubulsik() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET);
    }

    void onClickDanmoum() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_DANMOUM);
    }

    void onClickDanmoumPlus() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV);
    }

    void onClickChunjiin() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN);
    }

    void onClickChunjiinPlus() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED);
    }

    void onClickNaratgul() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_NARATGUL);
    }

    void onClickVega() {
        selectLayout(KeyboardManager.KEYBOARD_TYPE_VEGA);
    }

    /**
     * Stored as the intro's layout choice is: the Korean language key, then the language list.
     */
    private void selectLayout(int type) {
        KeyboardManager manager = KeyboardManager.getInstance();
        manager.loadLanguages(this);
        PreferenceStore.putString(getString(R.string.key_default_language), manager.getLanguageKey(type));
        manager.addLanguage(type);
        manager.saveLanguages(this);
        EventBus.getDefault().post(new SettingsEvent(R.string.event_language_changed));
        finish();
    }
}
