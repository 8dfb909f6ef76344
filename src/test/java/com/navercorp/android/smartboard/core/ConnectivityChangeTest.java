package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import spellcheck.view.SpellCheckView;
import testsupport.Stubs;

/** A change of connectivity, as the system reports it to the app, reaches the open panels. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeTest {
    @Test
    public void aLostConnectionShowsTheSpellCheckPanelsNetworkError() throws Exception {
        Stubs.server();
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        harness.editText.setText("I recieve it");
        harness.editText.setSelection(12);
        SpellCheckView view = new SpellCheckView(harness.service, new WhiteTheme(), harness.service, harness.service.keyCodeSender);
        view.setVisibility(View.VISIBLE);
        view.onOpen();
        SpellCheckPanelTest.await(() -> ((ViewGroup) view.findViewById(R.id.flexbox)).getChildCount() > 0);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }

        TextView message = view.findViewById(R.id.secondary_text);
        SpellCheckPanelTest.await(() -> harness.service.getString(R.string.dlg_spell_check_network).equals(message.getText().toString()));
    }
}
