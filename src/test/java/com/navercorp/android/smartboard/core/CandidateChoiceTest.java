package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.core.composer.Composer2;
import com.navercorp.android.smartboard.suggest.CandidateConnector;
import com.navercorp.android.smartboard.suggest.SuggestUtil;
import com.navercorp.search.mobile.library.dataanalyzer.DataAnalyzerInterface;
import com.navercorp.search.mobile.library.dataanalyzer.result.TextAnalyzerResult;
import com.navercorp.search.mobile.library.suggestion.SuggestionInterface;
import com.navercorp.search.mobile.library.suggestion.SuggestionProvider;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme.ThemeManager;
import app.util.TextUtil;
import cydevik.CydeVikTagger;
import suggestion.view.SuggestionPopup;

/**
 * Candidates of the native-backed engines (stand-in libraries loaded by the real bridges) chosen
 * for text typed into an editor through the keyboard service: the Hanja popup's pick, a Japanese
 * conversion and a text analyzer result each end up in the editor's text. The listener below
 * hands the engine's answers on as SuggestionProviderController does for the service.
 */
@RunWith(RobolectricTestRunner.class)
public class CandidateChoiceTest {
    private EditorHarness editor;
    private SuggestionProvider provider;
    private String hanjaText;
    private List<SuggestionResult> answer;
    private boolean initialized;
    private boolean destroyed;
    private ArrayList<HashMap<String, String>> terms;

    private final SuggestionProvider.SuggestionProviderListener listener = new SuggestionProvider.SuggestionProviderListener() {
        public String onSuggestionProviderListenerObtainText() { return editor.service.getTextBeforeCursor(); }
        public ArrayList<HashMap<String, String>> onSuggestionProviderListenerObtainTerms() { return terms; }
        public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessText(String t, ArrayList<SuggestionResult> r) { return r; }
        public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessTerms(ArrayList<HashMap<String, String>> t, ArrayList<SuggestionResult> r) { return r; }
        public void onSuggestionProviderListenerRecommendedText(String t, ArrayList<? extends SuggestionResult> r) { }
        public void onSuggestionProviderListenerRecommendedTerms(ArrayList<HashMap<String, String>> t, ArrayList<? extends SuggestionResult> r) { answer = new ArrayList<>(r); }
        public void onSuggestionProviderListenerRecommendedHanja(String t, ArrayList<SuggestionResult> r) { hanjaText = t; answer = r; }
        public void onSuggestionProviderListenerRemoved(SuggestionResult r, boolean s) { }
        public void onSuggestionProviderListenerReduced(boolean s) { }
        public void onSuggestionProviderListenerInitialized(boolean s) { initialized = s; }
        public void onSuggestionProviderListenerReset(boolean s) { }
        public void onSuggestionProviderListenerDestroyed() { destroyed = true; }
    };

    /**
     * What the service hands the candidate connector: its composer, and nothing to refresh here.
     */
    private final CandidateConnector.NKSConnectInterface connect = new CandidateConnector.NKSConnectInterface() {
        public Composer2 getComposer() { return ReflectionHelpers.getField(editor.service, "composer"); }
        public void setJpnCandidateState(boolean state) { }
        public void updateCandidate() { }
        public void setByRecomm(boolean state) { }
        public void removeSuggestionWord(SuggestionResult result) { }
    };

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

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void startKeyboard() throws InterruptedException {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // The engine is one per process: the keyboards of earlier tests in this JVM let go of it.
        for (int database = 0; database <= 8; database++) {
            SuggestionInterface.freeDatabase(database);
        }
        provider = new SuggestionProvider(listener);
        provider.initialize(editor.service);
        await(() -> initialized);
    }

    @After
    public void stopKeyboard() throws InterruptedException {
        provider.release();
        await(() -> destroyed);
    }

    @Test
    public void hanjaTappedInThePopupReplacesTheComposedSyllable() throws InterruptedException {
        assertEquals("대한", editor.type(102, "ㄷ", "ㅐ", "ㅎ", "ㅏ", "ㄴ"));
        provider.requestRecommendedHanja();
        await(() -> answer != null);

        // As InputContainerView.showSuggestionPopup shows it: a page per 8 candidates.
        SuggestionPopup popup = new SuggestionPopup(editor.activity,
                ThemeManager.getInstance().getCurrentTheme(editor.activity), hanjaText, answer);
        popup.showAtLocation(editor.editText, 17, 0, 0);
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
        assertEquals("きょう", editor.type(141, "k", "y", "o", "u"));
        CydeVikTagger tagger = new CydeVikTagger();
        assertTrue(tagger.open(editor.service));
        // The composing kana, tokenized as SuggestionProviderController hands them on.
        terms = tagger.tokenize("きょう");
        for (HashMap<String, String> term : terms) {
            term.put("selected", "0");
        }
        tagger.close();
        provider.requestRecommendedTerms();
        await(() -> answer != null);
        assertEquals("今日", answer.get(0).getKeyword());

        new CandidateConnector(connect, editor.service).onJpnCandidate(answer.get(0));
        assertEquals("今日", editor.text());
    }

    @Test
    public void calculationAnalyzedInTheTextIsAppendedToIt() {
        assertEquals("3*4", editor.type(43, "3", "*", "4"));
        long analyzer = DataAnalyzerInterface.openTextAnalyzer();
        ArrayList<TextAnalyzerResult> analyzed = DataAnalyzerInterface.parseTextAnalyzer(analyzer, editor.service.getTextBeforeCursor(), 11);
        DataAnalyzerInterface.closeTextAnalyzer(analyzer);
        // As SuggestionProviderController puts a calculation among the candidates.
        SuggestionResult result = new SuggestionResult();
        result.setCategory(SuggestUtil.SUGGEST_MATH_OR_UNIT);
        result.setKeyword(TextUtil.formatResult(analyzed.get(0)));

        new CandidateConnector(connect, editor.service).onCandidate(result, false);
        assertEquals("3*4=12", editor.text());
    }
}
