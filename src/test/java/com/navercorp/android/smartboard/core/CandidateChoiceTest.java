package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.core.keyboard.SuggestionBarView;
import com.navercorp.search.mobile.library.suggestion.SuggestionInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

import suggestion.view.SuggestionPopup;

/**
 * Candidates of the native-backed engines (stand-in libraries loaded by the real bridges) for text
 * typed into an editor through the keyboard started on it: the word on the suggestion bar, the next
 * word it shows after a word and a space, the
 * Hanja popup's pick, a Japanese conversion and a text analyzer result, each tapped, end up in the
 * editor's text.
 */
@RunWith(RobolectricTestRunner.class)
public class CandidateChoiceTest {
    private EditorHarness editor;
    private InputContainerView inputView;

    /**
     * The actions the keyboard view would receive.
     */
    public static class ActionsSeen {
        final List<Action> actions = new ArrayList<>();

        @Subscribe
        public void onEvent(Action action) {
            actions.add(action);
        }
    }

    @Before
    public void startKeyboard() {
        // The engine is one per process: the keyboards of earlier tests in this JVM let go of it.
        for (int database = 0; database <= 8; database++) {
            SuggestionInterface.freeDatabase(database);
        }
        // Japanese is among the user's languages, as JapaneseInputLayoutActivity stores it.
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putString(context.getString(R.string.input_container_view_12), context.getString(R.string.keyboard_manager_11));
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        inputView = editor.showKeyboard();
    }

    @After
    public void stopKeyboard() {
        editor.hideKeyboard();
        editor.service.onDestroy();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && (text == null ? ((TextView) view).length() > 0 : text.contentEquals(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the engine's answer to show on the keyboard, then taps it as a finger does.
     */
    private String tap(View in, String text) throws InterruptedException {
        TextView shown = find(in, text);
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = find(in, text);
        }
        assertTrue(text + " shown", shown != null);
        View item = shown;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown.getText().toString();
    }

    @Test
    public void aWordTappedOnTheSuggestionBarReplacesTheComposingWord() throws InterruptedException {
        assertEquals("안녀", editor.type(102, "ㅇ", "ㅏ", "ㄴ", "ㄴ", "ㅕ"));
        String word = tap(inputView.findViewById(R.id.suggestion_item0), null);
        assertTrue(word, word.startsWith("안녕"));
        assertEquals(word, editor.text().trim());
    }

    @Test
    public void aNextWordShownAfterAWordAndASpaceIsTappedIntoTheEditor() throws InterruptedException {
        assertEquals("오늘", editor.type(102, "ㅇ", "ㅗ", "ㄴ", "ㅡ", "ㄹ"));
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_SPACE);
        tap(inputView.findViewById(R.id.suggestion_item0), "날씨");
        assertEquals("오늘 날씨", editor.text());
    }

    @Test
    public void hanjaTappedInThePopupReplacesTheComposedSyllable() throws InterruptedException {
        assertEquals("대한", editor.type(102, "ㄷ", "ㅐ", "ㅎ", "ㅏ", "ㄴ"));
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_HANJA);
        SuggestionPopup popup = null;
        for (int i = 0; i < 500 && popup == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            popup = ReflectionHelpers.getField(inputView, "suggestionPopup");
        }
        ViewPager pager = popup.getContentView().findViewById(R.id.recyclerView_2);
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        GridView grid = page.findViewById(R.id.hanja_list_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        ActionsSeen keyboardView = new ActionsSeen();
        EventBus.getDefault().register(keyboardView);
        cell.findViewById(R.id.item_container).performClick();
        EventBus.getDefault().unregister(keyboardView);

        assertEquals("대韓", editor.text());
        assertTrue(keyboardView.actions.contains(Action.CLOSE_HANJA_POPUP));
    }

    @Test
    public void kanaConvertedToTheChosenKanji() throws InterruptedException {
        // The engine's tokenizer opens once the engine has loaded.
        for (int i = 0; i < 500 && !editor.service.getCydeVikTagger().isOpen(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("きょう", editor.type(141, "k", "y", "o", "u"));
        tap(inputView, "今日");
        assertEquals("今日", editor.text());
    }

    @Test
    public void theExpandedCandidatesShowNothingOldOnceTheWordIsConverted() throws InterruptedException {
        for (int i = 0; i < 500 && !editor.service.getCydeVikTagger().isOpen(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("きょう", editor.type(141, "k", "y", "o", "u"));
        for (int i = 0; i < 500 && find(inputView, "今日") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View bar = EditorHarness.find(inputView, SuggestionBarView.class);
        bar.findViewById(R.id.suggestion_expand).performClick();
        PopupWindow expanded = ReflectionHelpers.getField(bar, "expandedPopup");
        tap(expanded.getContentView(), "今日");
        assertEquals("今日", editor.text());

        // Nothing is composing now: the bar holds only the empty conversions of the empty word.
        for (int i = 0; i < 500 && find(bar, null) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bar.findViewById(R.id.suggestion_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(expanded.isShowing());
        TextView shown = find(expanded.getContentView(), null);
        assertEquals(null, shown == null ? null : shown.getText().toString());
    }

    @Test
    public void calculationAnalyzedInTheTextIsAppendedToIt() throws InterruptedException {
        assertEquals("3*4", editor.type(43, "3", "*", "4"));
        tap(inputView, "= 12");
        assertEquals("3*4=12", editor.text());
    }
}
