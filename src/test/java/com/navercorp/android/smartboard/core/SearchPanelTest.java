package com.navercorp.android.smartboard.core;

import static com.navercorp.android.smartboard.core.SpellCheckPanelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.text.InputType;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.naver.api.security.client.MACManager;
import com.naver.api.util.Type;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.core.search.SearchFeatureView;
import com.navercorp.android.smartboard.presenter.LocationContact;
import com.navercorp.android.smartboard.presenter.location.LocationPresenter;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Stubs;

/** The search results panel on the editor: result cards from the stand-in, a card sent to the editor. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    private final String server = Stubs.server().url();

    /** Search requests go out only signed: the test hands MACManager a key as the device's keybox would. */
    @Before
    public void setUp() throws Exception {
        MACManager.initialize(Type.KEY, "test-signing-key");
    }

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
        try {
            MACManager.initialize(Type.KEY, null);
        } catch (Exception unsigned) {
            // back to no key, as the keybox stand-in leaves it
        }
    }

    private SearchFeatureView open(EditorHarness harness) {
        LocationPresenter location = new LocationPresenter(harness.service, new LocationContact.LocationView() {
            @Override public void onLocationUpdated(Location l) {}
            @Override public void onLocationFailed(int reason) {}
        });
        SearchFeatureView view = new SearchFeatureView(harness.service, new WhiteTheme(), location);
        view.setConnector(harness.service, harness.service);
        harness.activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        view.onOpen();
        return view;
    }

    private static String page(SearchFeatureView view) {
        SparseArray<View> pages = ReflectionHelpers.getField(view, "pageMap");
        WebView web = (WebView) pages.get(0);
        ShadowWebView.LoadDataWithBaseURL loaded = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    @Test
    public void showsResultCardsAndSendsACardIntoTheEditor() throws Exception {
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        SearchFeatureView view = open(harness);

        view.startSearch("날씨");
        await(() -> page(view).contains("서울 날씨") && page(view).contains("부산 날씨"));

        // The card's send button, as the page runs it: AndroidInterface.copyWebCardData('…')
        Matcher button = Pattern.compile("AndroidInterface\\.copyWebCardData\\('([^']*)'\\)").matcher(page(view));
        assertTrue(button.find());
        SparseArray<View> pages = ReflectionHelpers.getField(view, "pageMap");
        Object page = shadowOf((WebView) pages.get(0)).getJavascriptInterface("AndroidInterface");
        Method send = page.getClass().getDeclaredMethod("copyWebCardData", String.class);
        send.setAccessible(true);
        send.invoke(page, button.group(1));

        await(() -> harness.text().startsWith("서울 날씨 오늘 서울은 맑고"));
    }

    @Test
    public void failedSearchShowsTheErrorView() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        SearchFeatureView view = open(harness);

        view.startSearch("날씨");
        View error = view.findViewById(R.id.error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(harness.service.getString(R.string.network_fail_title),
                ((TextView) error.findViewById(R.id.errorTitle)).getText().toString());
    }
}
