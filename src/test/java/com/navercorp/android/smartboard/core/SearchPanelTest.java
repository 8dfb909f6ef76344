package com.navercorp.android.smartboard.core;

import static com.navercorp.android.smartboard.core.SpellCheckPanelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.components.SearchHelperPopup;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.keyboard.SuggestionToolbarView;
import com.navercorp.android.smartboard.core.search.SearchFeatureView;
import com.navercorp.android.smartboard.core.search.SearchHelperListAdapter;
import com.navercorp.android.smartboard.core.search.SearchHistoryKeywords;
import com.navercorp.android.smartboard.core.search.SearchToolbarView;
import com.navercorp.android.smartboard.events.SettingsEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import prefs.PreferenceStore;
import testsupport.Stubs;

/**
 * Search from the keyboard on dubulsik, as the app has it (no signing key): the strip's search
 * button opens search mode, a query typed on the keys is completed by the helper, the result
 * cards come from the stand-in server, and the search toolbar's close button ends search mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    private final String server = Stubs.server().url();
    private EditorHarness editor;
    private InputContainerView inputView;

    @Before
    public void openSearchFromTheStrip() throws Exception {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        KeyboardManager languages = KeyboardManager.getInstance();
        languages.loadLanguages(editor.service);
        languages.addLanguage(KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET);
        languages.saveLanguages(editor.service);
        inputView = editor.showKeyboard();
        for (int i = 0; i < 2 && editor.keyboardView().getKeyboard().getLayoutId() != KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET; i++) {
            editor.press(editor.key(NaverKeyboardService.KEYCODE_LANGUAGE), 50);
        }
        SuggestionToolbarView strip = EditorHarness.find(inputView, SuggestionToolbarView.class);
        await(() -> strip.isShown());
        strip.findViewById(R.id.write_naver).performClick();
        await(() -> helper() != null && helper().isShowing());
        assertTrue(EditorHarness.find(inputView, SearchToolbarView.class).isShown());
    }

    @After
    public void closeKeyboard() {
        editor.hideKeyboard();
        ServerAPIConstants.localServer = server;
        KeyboardManager.getInstance().clearLanguages();
        ReflectionHelpers.setStaticField(SearchHistoryKeywords.class, "sInstance", null);
    }

    private SearchHelperPopup helper() {
        return ReflectionHelpers.getField(inputView, "searchHelperPopup");
    }

    private ListView rows() {
        return helper().getContentView().findViewById(R.id.search_helper_list);
    }

    /** The helper's row of this completion (type 1), or -1. */
    private int completion(String keyword) {
        SearchHelperListAdapter rows = (SearchHelperListAdapter) rows().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getList().get(i).getType() == 1 && rows.getList().get(i).getText().equals(keyword)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the helper's row at this position. */
    private void pick(int position) {
        rows().getAdapter().getView(position, null, rows()).findViewById(R.id.text_keyword).performClick();
    }

    /** The results page of the search tab. */
    private WebView results() {
        SearchFeatureView view = EditorHarness.find(inputView, SearchFeatureView.class);
        return view == null ? null : (WebView) ReflectionHelpers.<SparseArray<View>>getField(view, "pageMap").get(0);
    }

    private String page() {
        WebView web = results();
        ShadowWebView.LoadDataWithBaseURL loaded = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    @Test
    public void aQueryCompletedByTheHelperShowsResultCardsAndACardIsSentToTheEditor() throws Exception {
        editor.tap("ㄴ", "ㅏ", "ㄹ");
        await(() -> completion("날씨") >= 0);
        assertEquals("", editor.text());
        pick(completion("날씨"));

        await(() -> page().contains("서울 날씨") && page().contains("부산 날씨"));
        // The card's send button, as the page runs it: AndroidInterface.copyWebCardData('…')
        Matcher button = Pattern.compile("AndroidInterface\\.copyWebCardData\\('([^']*)'\\)").matcher(page());
        assertTrue(button.find());
        Object card = shadowOf(results()).getJavascriptInterface("AndroidInterface");
        Method send = card.getClass().getDeclaredMethod("copyWebCardData", String.class);
        send.setAccessible(true);
        send.invoke(card, button.group(1));

        await(() -> editor.text().startsWith("서울 날씨 오늘 서울은 맑고"));

        // The search toolbar's close button ends search mode: the letters type into the editor again.
        SearchToolbarView toolbar = EditorHarness.find(inputView, SearchToolbarView.class);
        toolbar.findViewById(R.id.text_cancel).performClick();
        assertFalse(toolbar.isShown() || helper().isShowing());
        assertTrue(editor.tap("ㅎ", "ㅏ").endsWith("seoul하"));
    }

    @Test
    public void aSearchedKeywordWithACommaComesBackWholeAfterAReload() {
        // a history saved by an earlier install
        PreferenceStore.putString("KEY_SEARCH_HISTORY_KEYWORDS", "날씨,뉴스");
        SearchHistoryKeywords history = SearchHistoryKeywords.getInstance();
        history.init();
        assertEquals(Arrays.asList("날씨", "뉴스"), history.getKeywordList());

        history.addKeyword("서울, 부산");
        history.init();
        assertEquals(Arrays.asList("날씨", "뉴스", "서울, 부산"), history.getKeywordList());

        // an earlier install's split keyword left four; the next search keeps three
        PreferenceStore.putString("KEY_SEARCH_HISTORY_KEYWORDS", "날씨,서울, 부산,뉴스");
        history.init();
        history.addKeyword("환율");
        assertEquals(Arrays.asList(" 부산", "뉴스", "환율"), history.getKeywordList());
    }

    @Test
    public void aThemeChosenWhileSearchingBeforeAnyResultReturnsToTheFeatureToolbar() {
        // The theme screen posts its change; no search result view exists yet.
        EventBus.getDefault().post(new SettingsEvent(R.string.theme_manager_theme_type));
        assertFalse(inputView.isInputToolbarMode());
    }

    @Test
    public void aSearchWithTheServerDownShowsTheErrorView() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        pick(0);

        await(() -> EditorHarness.find(inputView, SearchFeatureView.class) != null);
        View error = EditorHarness.find(inputView, SearchFeatureView.class).findViewById(R.id.error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(editor.service.getString(R.string.network_fail_title),
                ((TextView) error.findViewById(R.id.errorTitle)).getText().toString());
    }
}
