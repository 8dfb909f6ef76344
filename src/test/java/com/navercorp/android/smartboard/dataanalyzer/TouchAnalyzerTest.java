package com.navercorp.android.smartboard.dataanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.navercorp.search.mobile.library.dataanalyzer.TouchAnalyzerManager;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TouchAnalyzerTest {
    private final TouchAnalyzerManager manager = TouchAnalyzerManager.getInstance();

    @After
    public void release() {
        while (manager.getRefCount() > 0) manager.release();
    }

    @Test
    public void guessesTheKeyThatUsuallyFollows() {
        assertTrue(manager.acquire(RuntimeEnvironment.getApplication(), "101"));
        for (int key : new int[]{3, 17, 3, 17, 3, 9}) {
            manager.recordTouchEvent(1080, 600, 10, 10, key, 0);
        }
        ArrayList<TouchAnalyzerResult> next = manager.guessNextButtons(3, 0);
        assertEquals(17, next.get(0).getX());
        assertEquals(9, next.get(1).getX());

        // The counts are kept in the analyzer's file across a close and a new open.
        manager.release();
        assertTrue(manager.acquire(RuntimeEnvironment.getApplication(), "101"));
        assertEquals(17, manager.guessNextButtons(3, 1).get(0).getX());
    }

    @Test
    public void nextCharactersOfTheCandidatesBeingTyped() {
        ArrayList<ArrayList<String>> flows = new ArrayList<>();
        flows.add(manager.removeCommonPrefix("가", "각"));
        flows.add(manager.removeCommonPrefix("가", "간다"));
        flows.add(manager.removeCommonPrefix("가", "가게"));
        assertEquals(Arrays.asList("ㄱ"), flows.get(0));

        ArrayList<TouchAnalyzerTextFlowResult> next = manager.guessNextTextFlows(flows);
        assertEquals("ㄱ", next.get(0).getCharacter());
        assertEquals(2.0 / 3, next.get(0).getWeight(), 1e-9);
        assertEquals("ㄴ", next.get(1).getCharacter());
        assertNull(manager.guessNextTextFlows(new ArrayList<>()));
    }
}
