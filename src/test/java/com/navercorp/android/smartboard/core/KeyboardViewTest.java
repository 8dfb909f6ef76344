package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.PermissionActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.keyboard.KeyboardToolbar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSlot;
import emoji.panel.EmojiFeatureView;
import speech.SpeechPopup;
import suggestion.view.SuggestionPopup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import prefs.PreferenceStore;
import testsupport.Stubs;

/**
 * The keyboard's own view, created by the service on an editor: it draws, and keys pressed on it
 * reach the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {
    private EditorHarness editor;

    @Before
    public void openEditor() {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    /**
     * The keyboard's view follows the app's modes, which are one for the process: it goes away
     * with its window, as the service's view does when the keyboard closes.
     */
    @After
    public void closeKeyboard() {
        editor.hideKeyboard();
    }

    @Test
    public void theInputViewIsCreatedAndDraws() {
        InputContainerView inputView = editor.showKeyboard();
        assertTrue(inputView.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(inputView.getWidth(), inputView.getHeight(), Bitmap.Config.ARGB_8888);
        inputView.draw(new Canvas(bitmap));
    }

    @Test
    public void keysTouchedOnTheKeyboardViewTypeIntoTheEditor() {
        editor.showKeyboard();
        assertEquals("hi", editor.tap("h", "i"));
        assertEquals("h", editor.tap("⌫"));
    }

    @Test
    public void shiftTypesACapital() {
        editor.showKeyboard();
        assertEquals("Ok", editor.tap("⇧", "O", "k"));
    }

    @Test
    public void aLargerKeyboardHeightFromSettingsMakesTheKeysTaller() {
        editor.showKeyboard();
        int defaultHeight = editor.keyboardView().getHeight();
        editor.hideKeyboard();
        // the advanced tab's height bar, tapped at its right end (150%)
        Stubs.server();
        Intent open = new Intent(editor.activity, MainSettingsActivity.class).putExtra("settings_page", 1);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View bar = settings.findViewById(R.id.keyboard_height_portrait_seekbar).findViewById(R.id.seekbar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() - 1, 5, 0));
        try {
            editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
            editor.showKeyboard();
            assertTrue(editor.keyboardView().getHeight() > defaultHeight * 1.3);
        } finally {
            prefs.PreferenceStore.remove("input_area_height_percent");
            prefs.PreferenceStore.remove("input_area_number_percent");
            OptionsManager.createDisplayHelper(editor.activity);
        }
    }

    @Test
    public void aLongPressTypesThePopupCharacter() {
        editor.showKeyboard();
        editor.press("e", 1000);
        assertEquals("3", editor.text());
    }

    /**
     * English and dubulsik enabled, as the Korean layout screen stores them; the globe key turns
     * the shown keyboard to dubulsik.
     */
    private InputContainerView showDubulsik() {
        KeyboardManager languages = KeyboardManager.getInstance();
        languages.loadLanguages(editor.service);
        languages.addLanguage(KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET);
        languages.saveLanguages(editor.service);
        InputContainerView inputView = editor.showKeyboard();
        for (int i = 0; i < 2 && editor.keyboardView().getKeyboard().getLayoutId() != KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET; i++) {
            editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        }
        return inputView;
    }

    @Test
    public void theGlobeKeyGoesRoundTheLayoutsEnabledInSettings() {
        showDubulsik();
        editor.tap("ㅎ", "ㅏ", "ㄴ");
        editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        assertEquals("한a", editor.tap("a"));
    }

    @Test
    public void theNumberRowTypesItsDigitsAlsoAfterASyllableBeingComposed() {
        InputContainerView inputView = showDubulsik();
        editor.tap("ㅎ", "ㅏ");
        for (String digit : new String[] {"1", "2", "0"}) {
            ArrayList<View> labels = new ArrayList<>();
            inputView.findViewsWithText(labels, digit, View.FIND_VIEWS_WITH_TEXT);
            View key = (View) labels.get(0).getParent();
            long down = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        String typed = editor.text();
        // English again for the tests after.
        editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        assertEquals("하120", typed);
    }

    @Test
    public void twoSpacesAfterAWordTypeAPeriodWithTheQuickPeriodSwitchOn() {
        boolean quickPeriod = OptionsManager.autoSpace;
        Stubs.server();
        Intent open = new Intent(editor.activity, MainSettingsActivity.class).putExtra("settings_page", 1);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View toggle = settings.findViewById(R.id.emoji_preview2_switch).findViewById(R.id.toggle);
        editor.showKeyboard();
        try {
            for (String typed : new String[] {"ok  ", "ok  ok. "}) {
                if (OptionsManager.autoSpace != typed.endsWith(". ")) {
                    toggle.performClick();
                }
                editor.tap("o", "k");
                editor.press(editor.key(NaverKeyboardService.KEYCODE_SPACE), 50);
                editor.press(editor.key(NaverKeyboardService.KEYCODE_SPACE), 50);
                assertEquals(typed, editor.text());
            }
        } finally {
            OptionsManager.autoSpace = quickPeriod;
            PreferenceStore.putBoolean(settings.getString(R.string.pref_key_auto_space), quickPeriod);
        }
    }

    /**
     * Touches the key where it shows on the window, held for a number of milliseconds before the
     * finger moves by (dx, dy) and lifts there.
     */
    private void drag(Key key, long heldMillis, float dx, float dy) {
        View view = editor.keyboardView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getPaddingLeft() + key.left + key.width / 2f;
        float y = at[1] + view.getPaddingTop() + key.top + key.height / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(heldMillis, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMillis + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMillis + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private int layout() {
        return editor.keyboardView().getKeyboard().getLayoutId();
    }

    @Test
    public void symbolsAndGlobeKeysStayKeysAndTwelveKeyKanaSwipeOrPickTheirRowsKana() {
        showDubulsik();
        for (int layout : new int[] {KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET, KeyboardManager.KEYBOARD_TYPE_ENGLISH}) {
            assertEquals(layout, layout());
            // !#1 held a second (it has no popup) or touched with the finger moving 6 px: symbols
            editor.press(editor.key(NaverKeyboardService.KEYCODE_SYMBOLS), 1000);
            assertNotEquals(layout, layout());
            editor.press(editor.key(NaverKeyboardService.KEYCODE_SYMBOLS), 50);
            drag(editor.key(NaverKeyboardService.KEYCODE_SYMBOLS), 0, 6, 0);
            assertNotEquals(layout, layout());
            editor.press(editor.key(NaverKeyboardService.KEYCODE_SYMBOLS), 50);
            // the globe held a second opens its list of layouts, lifted there it takes the other;
            // touched with the finger moving 6 px it goes on to the next
            editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 1000);
            assertNotEquals(layout, layout());
            drag(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 0, 6, 0);
            assertEquals(layout, layout());
            editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        }

        // Japanese twelve-key as the Japanese layout screen stores it
        KeyboardManager languages = KeyboardManager.getInstance();
        String japaneseLayout = editor.service.getString(R.string.input_container_view_12);
        languages.loadLanguages(editor.service);
        PreferenceStore.putString(japaneseLayout, languages.getLanguageKey(KeyboardManager.KEYBOARD_TYPE_12KEY));
        languages.addLanguage(KeyboardManager.KEYBOARD_TYPE_12KEY);
        languages.saveLanguages(editor.service);
        try {
            for (int i = 0; i < 3 && layout() != KeyboardManager.KEYBOARD_TYPE_12KEY; i++) {
                editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
            }
            // か swiped up, straight left and exactly down-right types its row's kana for up (く),
            // left (き) and right (け); さ held, then slid left onto し in its picker; な tapped types な
            Key ka = editor.key("か");
            drag(ka, 0, 0, -20);
            drag(ka, 0, -8, 0);
            drag(ka, 0, 8, 8);
            Key sa = editor.key("さ");
            drag(sa, 1000, -sa.width, 0);
            editor.press("な", 50);
            assertEquals("くきけしな", editor.text());
        } finally {
            PreferenceStore.remove(japaneseLayout);
            languages.removeLanguage(2);
            languages.saveLanguages(editor.service);
            for (int i = 0; i < 3 && layout() != KeyboardManager.KEYBOARD_TYPE_ENGLISH; i++) {
                editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
            }
        }
    }

    @Test
    public void theSymbolsKeyShowsTheSymbolPagesAndGoesBackToLetters() {
        editor.showKeyboard();
        editor.tap("!#1", "!");
        int firstPage = editor.keyboardView().getKeyboard().getLayoutId();
        editor.press(editor.key(NaverKeyboardService.KEYCODE_SYMBOL_PAGE), 50);
        assertNotEquals(firstPage, editor.keyboardView().getKeyboard().getLayoutId());
        editor.press(editor.key(NaverKeyboardService.KEYCODE_SYMBOLS), 50);
        assertEquals("!a", editor.tap("a"));
    }

    @Test
    public void theToolbarsEmojiIconOpensTheEmojiPanel() {
        InputContainerView inputView = editor.showKeyboard();
        KeyboardToolbar toolbar = EditorHarness.find(inputView, KeyboardToolbar.class);
        // The emoji icon first on the toolbar (as it is by default), tapped as its icon's click does.
        ToolbarManager slots = ToolbarManager.getInstance();
        slots.setItem(0, 0, new ToolbarSlot(6));
        toolbar.onToolbarItemClick(0, 0);
        // The toolbar back as the user keeps it.
        slots.loadFromPreferences();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        EmojiFeatureView panel = EditorHarness.find(inputView, EmojiFeatureView.class);
        assertTrue(panel != null && panel.isShown());
    }

    /** Whether the keyboard's Hanja popup shows within five seconds. */
    private static boolean hanjaPopupShown(InputContainerView inputView) throws InterruptedException {
        SuggestionPopup popup = null;
        for (int i = 0; i < 500 && popup == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            popup = ReflectionHelpers.getField(inputView, "suggestionPopup");
        }
        return popup != null && popup.isShowing();
    }

    @Test
    public void theHanjaKeyShowsTheHanjaOfTheSyllableTyped() throws InterruptedException {
        InputContainerView inputView = editor.showKeyboard();
        assertEquals("대한", editor.type(102, "ㄷ", "ㅐ", "ㅎ", "ㅏ", "ㄴ"));
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_HANJA);
        assertTrue(hanjaPopupShown(inputView));
    }

    @Test
    public void theFunctionKeyOnDubulsikGivesHanjaOrVoiceAsItsSuffixSays() throws InterruptedException {
        String suffix = OptionsManager.getSpeechSuffix();
        KeyboardMode mode = InputContainerView.keyboardMode;
        KeyboardMode previousMode = InputContainerView.previousKeyboardMode;
        InputContainerView inputView = showDubulsik();
        Key function = editor.key(NaverKeyboardService.KEYCODE_VOICE);
        try {
            // The Hanja face: the key held until its popup opens, then the finger goes up to the
            // Hanja entry above the key.
            View view = editor.keyboardView();
            float x = function.left + function.width / 2f, y = function.top + function.height / 2f;
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y - 2 * function.height, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, x, y - 2 * function.height, 0));
            ShadowLooper.idleMainLooper();
            assertEquals("한국", editor.tap("ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅜ", "ㄱ"));
            editor.press(function, 50);
            assertTrue(hanjaPopupShown(inputView));
            EventBus.getDefault().post(Action.CLOSE_HANJA_POPUP);

            OptionsManager.setSpeechSuffix(editor.service, "_speech");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            editor.press(editor.key(NaverKeyboardService.KEYCODE_VOICE), 50);
            SpeechPopup panel = EditorHarness.find(inputView, SpeechPopup.class);
            assertTrue(panel != null && panel.isShown());
        } finally {
            OptionsManager.setSpeechSuffix(editor.service, suffix);
            InputContainerView.keyboardMode = mode;
            InputContainerView.previousKeyboardMode = previousMode;
            editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        }
    }

    @Test
    public void theVoiceKeyAsksForTheMicrophoneFirst() {
        editor.showKeyboard();
        EventBus.getDefault().post(Action.SHOW_SPEECH_MODE);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
    }
}
