package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.TimeUnit;

import app.sticker.StickerFeatureView;
import app.toolbar.StickerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyboard's own panels (part C) opened from the shown keyboard by their toolbar items, as
 * the toolbar runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPanelsTest {
    private EditorHarness editor;

    @Before
    public void openEditor() {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @After
    public void closeKeyboard() {
        editor.hideKeyboard();
    }

    /** The sticker item opens the sticker panel. */
    @Test
    public void stickerItemOpensTheStickerPanel() {
        InputContainerView inputView = editor.showKeyboard();
        new StickerItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StickerFeatureView panel = find(inputView, StickerFeatureView.class);
        assertTrue(panel != null && panel.isShown());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
