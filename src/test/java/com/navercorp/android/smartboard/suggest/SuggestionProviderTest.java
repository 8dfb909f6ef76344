package com.navercorp.android.smartboard.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.navercorp.search.mobile.library.suggestion.SuggestionInterface;
import com.navercorp.search.mobile.library.suggestion.SuggestionProvider;

import cydevik.CydeVikTagger;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionProviderTest {

    static class Listener implements SuggestionProvider.SuggestionProviderListener {
        String text;
        ArrayList<HashMap<String, String>> terms;
        Boolean initialized;
        List<? extends SuggestionResult> results;
        boolean answered;
        boolean destroyed;

        public String onSuggestionProviderListenerObtainText() { return text; }
        public ArrayList<HashMap<String, String>> onSuggestionProviderListenerObtainTerms() { return terms; }
        public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessText(String t, ArrayList<SuggestionResult> r) { return r; }
        public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessTerms(ArrayList<HashMap<String, String>> t, ArrayList<SuggestionResult> r) { return r; }
        public void onSuggestionProviderListenerRecommendedText(String t, ArrayList<? extends SuggestionResult> r) { results = r; answered = true; }
        public void onSuggestionProviderListenerRecommendedTerms(ArrayList<HashMap<String, String>> t, ArrayList<? extends SuggestionResult> r) { results = r; answered = true; }
        public void onSuggestionProviderListenerRecommendedHanja(String t, ArrayList<SuggestionResult> r) { results = r; answered = true; }
        public void onSuggestionProviderListenerRemoved(SuggestionResult r, boolean s) { answered = true; }
        public void onSuggestionProviderListenerReduced(boolean s) { answered = true; }
        public void onSuggestionProviderListenerInitialized(boolean s) { initialized = s; }
        public void onSuggestionProviderListenerReset(boolean s) { }
        public void onSuggestionProviderListenerDestroyed() { destroyed = true; }
    }

    private final Listener listener = new Listener();
    private SuggestionProvider provider;

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> korean(String text) throws InterruptedException {
        listener.text = text;
        listener.answered = false;
        provider.requestRecommendedKorean();
        await(() -> listener.answered);
        List<String> words = new ArrayList<>();
        if (listener.results != null) {
            for (SuggestionResult r : listener.results) words.add(r.getKeyword());
        }
        return words;
    }

    @Before
    public void setUp() throws InterruptedException {
        // The engine is one per process: the keyboards of earlier tests in this JVM let go of it.
        for (int database = 0; database <= 8; database++) {
            SuggestionInterface.freeDatabase(database);
        }
        provider = new SuggestionProvider(listener);
        provider.initialize(RuntimeEnvironment.getApplication());
        await(() -> listener.initialized != null);
        assertTrue(listener.initialized);
    }

    @After
    public void tearDown() throws InterruptedException {
        provider.release();
        await(() -> listener.destroyed);
    }

    @Test
    public void completesTheKoreanWordBeingComposed() throws InterruptedException {
        List<String> words = korean("오늘 안녀");
        assertTrue(words.toString(), words.contains("안녕"));
        SuggestionResult first = listener.results.get(0);
        assertEquals(3, first.getPfrom());
        assertEquals(5, first.getPto());
    }

    @Test
    public void learnsTypedWords() throws InterruptedException {
        assertTrue(korean("밥먹").isEmpty());
        korean("점심 밥먹고 ");
        assertEquals("밥먹고", korean("밥먹").get(0));
        assertEquals("밥먹고", korean("점심 ").get(0));
    }

    @Test
    public void hanjaForTheLastSyllable() throws InterruptedException {
        listener.text = "대한";
        provider.requestRecommendedHanja();
        await(() -> listener.answered);
        assertEquals("韓 나라 한", listener.results.get(0).getKeyword());
    }

    @Test
    public void kanaBecomesKanjiCandidates() throws InterruptedException {
        CydeVikTagger tagger = new CydeVikTagger();
        assertTrue(tagger.open(RuntimeEnvironment.getApplication()));
        listener.terms = tagger.tokenize("きょうはあめ");
        for (HashMap<String, String> term : listener.terms) term.put("selected", "0");
        provider.requestRecommendedTerms();
        await(() -> listener.answered);
        List<String> words = new ArrayList<>();
        for (SuggestionResult r : listener.results) words.add(r.getKeyword() + "/" + r.getPto());
        assertEquals(words.toString(), "今日は雨/6", words.get(0));
        assertTrue(words.toString(), words.contains("今日/3"));
        tagger.close();
    }
}
