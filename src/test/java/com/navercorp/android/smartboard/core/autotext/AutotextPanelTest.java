package com.navercorp.android.smartboard.core.autotext;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.keybox.Keybox;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.capture.PanelHarness;
import app.history.SavedAutotextStore;
import model.TextItem;

@RunWith(RobolectricTestRunner.class)
public class AutotextPanelTest {

    /** A saved phrase is listed in the panel and inserted on tap; a swipe right goes back to the keys. */
    @Test
    public void savedPhraseIsInsertedOnTapAndSwipeGoesBack() {
        ReflectionHelpers.setStaticField(SavedAutotextStore.class, "instance", null);
        PanelHarness harness = new PanelHarness();
        // A phrase saved in settings (AutoTextListActivity), in the same store and key.
        SavedAutotextStore store = SavedAutotextStore.getInstance();
        store.setKey(Keybox.getCipherPK());
        store.acquire(harness.service);
        store.insertItem(new TextItem("See you at eight"));
        List<String> swipes = new ArrayList<>();
        KeyboardActionListener keys = (KeyboardActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{KeyboardActionListener.class}, (proxy, method, args) -> swipes.add(method.getName()));

        AutotextFeatureView panel = new AutotextFeatureView(harness.service, harness.theme);
        panel.setOnKeyboardActionListener(harness.service, keys, null);
        harness.show(panel);
        panel.onOpen();
        harness.layout();

        RecyclerView list = ReflectionHelpers.getField(panel, "recyclerView");
        // The phrase is listed after the ones the keyboard saves at its first start.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            AutotextViewHolder holder = (AutotextViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if ("See you at eight".contentEquals(holder.autotextTextView.getText())) {
                row = list.getChildAt(i);
            }
        }
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y, 0));
        assertEquals("See you at eight", harness.text());

        now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 700, y, 0));
        assertEquals("[onSwipeRight]", swipes.toString());
    }
}
