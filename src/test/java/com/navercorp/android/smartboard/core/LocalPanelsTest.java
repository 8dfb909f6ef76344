package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import android.graphics.Rect;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.navercorp.android.smartboard.components.EmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.history.RecentEmojiStore;
import app.history.SavedAutotextStore;
import app.history.SavedClipboardStore;
import app.sticker.StickerFeatureView;
import app.capture.ContentImageInserter;
import app.text.TextIconView;
import app.text.TexticonTabAdapter;
import app.toolbar.ClipboardItem;
import app.toolbar.DrawItem;
import app.toolbar.EmojiItem;
import app.toolbar.TextIconItem;
import app.toolbar.MemoItem;
import app.toolbar.StickerItem;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextData;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel;
import com.navercorp.android.smartboard.core.autotext.AutotextFeatureView;
import com.navercorp.android.smartboard.core.clipboard.ClipboardQuickPastePopup;
import com.navercorp.android.smartboard.core.draw.DrawingFeatureView;
import app.capture.ScreenshotSaver;
import com.navercorp.android.smartboard.core.clipboard.ClipboardView;

import emoji.panel.EmojiFontPaint;
import emoji.panel.EmojiSearchToolbar;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import model.TextItem;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyboard's own panels opened from the shown keyboard by their toolbar items, as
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
        ReflectionHelpers.setStaticField(SavedAutotextStore.class, "instance", null);
        ReflectionHelpers.setStaticField(SavedClipboardStore.class, "instance", null);
        ReflectionHelpers.setStaticField(RecentEmojiStore.class, "instance", null);
        ContentImageInserter.clearInstance();
        ReflectionHelpers.setStaticField(ScreenshotSaver.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The sticker item opens the sticker panel on the first pack, whose stickers show in 80dp cells. */
    @Test
    public void stickerItemShowsTheFirstPacksStickers() throws Exception {
        Glide.tearDown();
        new StickerFileManager(editor.service).unzip("sticker/stickers.zip", new File(editor.service.getFilesDir(), "sticker"));
        InputContainerView inputView = editor.showKeyboard();
        new StickerItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StickerFeatureView panel = EditorHarness.find(inputView, StickerFeatureView.class);
        assertTrue(panel != null && panel.isShown());
        ViewPager pager = ReflectionHelpers.getField(panel, "pager");
        SparseArray<View> pages = ReflectionHelpers.getField(panel, "pages");
        ImageView sticker = EditorHarness.find(pages.get(pager.getCurrentItem()), GridView.class).getChildAt(0).findViewById(R.id.stickerImageView);
        SpellCheckPanelTest.await(() -> sticker.getDrawable() != null);
        assertEquals(Math.round(80 * editor.service.getResources().getDisplayMetrics().density), sticker.getHeight());
    }

    /**
     * The emoji panel's search tab: a tag typed on the keys finds emojis in the results row, all
     * of which shows, and the one tapped goes into the editor, not into the search box.
     */
    @Test
    @Config(shadows = EmojiFontPaint.class)
    public void emojiSearchPutsThePickIntoTheEditor() throws InterruptedException {
        InputContainerView inputView = editor.showKeyboard();
        new EmojiItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        inputView.findViewById(R.id.iv_footer_emj_ctg_search).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EmojiSearchToolbar toolbar = EditorHarness.find(inputView, EmojiSearchToolbar.class);
        editor.type(101, "a", "b", "a", "c", "u", "s");
        // the search runs on its own thread and posts its results
        SpellCheckPanelTest.await(() -> "\uD83E\uDDEE".equals(toolbar.resultAreaAdapter.getEmoji(0)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView results = toolbar.resultArea;
        Rect shown = new Rect();
        assertTrue(results.getGlobalVisibleRect(shown) && shown.height() == results.getHeight());
        results.getChildAt(0).performClick();
        assertEquals("\uD83E\uDDEE", editor.text());
        assertEquals("abacus", ((TextView) toolbar.findViewById(R.id.search_text)).getText().toString());
    }

    /** With nothing copied, the clipboard item's panel says so, and shows no other text. */
    @Test
    public void clipboardItemWithNothingCopiedSaysSo() {
        InputContainerView inputView = editor.showKeyboard();
        editor.service.onWindowShown();
        new ClipboardItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EmptyView empty = EditorHarness.find(EditorHarness.find(inputView, ClipboardView.class), EmptyView.class);
        assertEquals(Collections.singletonList(editor.service.getString(R.string.empty_clipboard)), shownTexts(empty, new ArrayList<>()));
    }

    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * A text copied while the keyboard is hidden is offered for quick paste when it shows, listed in
     * the clipboard panel, and pasted by a tap on its row.
     */
    @Test
    public void clipboardItemListsACopyAndPastesIt() {
        ClipboardManager clipboard = (ClipboardManager) editor.service.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "Meet at the station"));
        InputContainerView inputView = editor.showKeyboard();
        editor.service.onWindowShown();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClipboardQuickPastePopup quickPaste = (ClipboardQuickPastePopup) Shadows.shadowOf(editor.activity.getApplication()).getLatestPopupWindow();
        assertTrue(quickPaste.isShowing());
        assertEquals("Meet at the station", ((TextView) ReflectionHelpers.getField(quickPaste, "previewText")).getText().toString());
        quickPaste.dismiss();
        new ClipboardItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = EditorHarness.find(EditorHarness.find(inputView, ClipboardView.class), RecyclerView.class);
        TextView row = list.getChildAt(0).findViewById(R.id.label);
        assertEquals("Meet at the station", row.getText().toString());
        row.performClick();
        assertEquals("Meet at the station", editor.text());
    }

    /** A phrase saved in the settings' autotext list shows in the memo item's panel and is inserted on tap. */
    @Test
    public void memoItemListsAPhraseSavedInSettings() throws InterruptedException {
        AutoTextListViewModel settings = new AutoTextListViewModel(editor.activity);
        settings.setCurrentEditingAutoTextItem(new AutoTextData(new TextItem("See you at eight")));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> settings.saveAutoTextItem(done));
        InputContainerView inputView = editor.showKeyboard();
        new MemoItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = EditorHarness.find(EditorHarness.find(inputView, AutotextFeatureView.class), RecyclerView.class);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.autotext_text_view);
            if ("See you at eight".contentEquals(text.getText())) {
                row = list.getChildAt(i);
            }
        }
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y, 0));
        assertEquals("See you at eight", editor.text());
    }

    /** The texticon item opens the texticon panel, and a texticon tapped on a category page is committed. */
    @Test
    public void texticonItemCommitsThePickedTexticon() {
        InputContainerView inputView = editor.showKeyboard();
        new TextIconItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextIconView panel = EditorHarness.find(inputView, TextIconView.class);
        // Tab 2 is the first category.
        ((TexticonTabAdapter) ReflectionHelpers.getField(panel, "iconAdapter")).getView(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager pager = ReflectionHelpers.getField(panel, "pager");
        SparseArray<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "views");
        EditorHarness.find(pages.get(pager.getCurrentItem()), RecyclerView.class).getChildAt(1).performClick();
        assertEquals("(*^▽^*)", editor.text());
    }

    /** The draw item opens the canvas; a drawing sent to an editor that takes no images is shared as an image. */
    @Test
    public void drawItemSharesTheDrawingWhereTheEditorTakesNoImages() {
        InputContainerView inputView = editor.showKeyboard();
        new DrawItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DrawingFeatureView panel = EditorHarness.find(inputView, DrawingFeatureView.class);
        View canvas = panel.getCanvasView().getChildAt(1);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 30, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 250, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 250, 90, 0));
        // The save runs on the calling thread instead of the task pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        panel.findViewById(R.id.button_send).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent chooser = Shadows.shadowOf(editor.activity.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".jpg"));
    }
}
