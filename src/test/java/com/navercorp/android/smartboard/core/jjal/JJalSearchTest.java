package com.navercorp.android.smartboard.core.jjal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.Stubs;

/**
 * The GIF panel's presenter as the keyboard creates it, against the stand-in: trending keywords,
 * a keyword's GIFs, the recent GIFs once one is sent, and a failed request.
 */
@RunWith(RobolectricTestRunner.class)
public class JJalSearchTest {
    private final String server = Stubs.server().url();
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
    }

    /** Waits for what the presenter tells the panel from its worker thread; the main thread stays idle. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The panel's side: records what the presenter tells it. */
    private JJalPresenter open() {
        JJalPresenter presenter = new JJalPresenter(RuntimeEnvironment.getApplication());
        presenter.setView(new JJalEventListener() {
            @Override public void onLoadStart() {}
            @Override public void onLoadComplete() {}
            @Override public void onSuccessKeywordList() { heard.add("keywords"); }
            @Override public void onRecentUpdated() {}
            @Override public void showKeywords(JJalKeyword keyword, int start, int end, boolean needToShowEmpty) { heard.add("show " + end); }
            @Override public void onLoadError() { heard.add("error"); }
            @Override public void onNetworkError() {}
            @Override public void onRecentIconReset() {}
            @Override public void onKeywordClick() {}
            @Override public void onRequestFailed() { heard.add("failed"); }
            @Override public void onEndOfService() {}
        });
        return presenter;
    }

    @Test
    public void trendingKeywordFindsItsGifsAndASentGifBecomesRecent() throws Exception {
        JJalPresenter presenter = open();
        presenter.requestFavoriteKeywordList();
        await(() -> heard.contains("keywords"));
        // The panel reads the keywords and GIFs on the main thread, so a reply changes them there.
        assertEquals(0, presenter.getKeywordCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presenter.getKeywordCount() > 0);

        JJalKeyword keyword = presenter.getKeywordAt(0);
        presenter.requestJJalInfoList(keyword, true);
        await(() -> heard.stream().anyMatch(h -> h.startsWith("show ")));
        assertEquals(0, presenter.getInfoCount(1, keyword));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<JJalInfo> gifs = presenter.getInfoList(1, keyword);
        assertTrue(gifs.size() > 0);
        assertTrue(gifs.get(0).getThumb().startsWith("https://img.jjal.example/thumb/"));

        presenter.saveRecentJJal(gifs.get(0));
        assertEquals(gifs.get(0).getThumb(), presenter.getInfoList(0, null).get(0).getThumb());
    }

    @Test
    public void failedSearchTellsThePanel() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        JJalPresenter presenter = open();
        presenter.requestJJalInfoList(new JJalKeyword("고양이__"), true);
        await(() -> heard.contains("failed"));
        assertEquals(0, presenter.getInfoCount(1, new JJalKeyword("고양이__")));
    }
}
