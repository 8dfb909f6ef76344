package com.navercorp.android.smartboard.database;

import app.util.CryptoUtil;
import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.SplitTimer;

import android.content.Context;

import com.naver.android.keybox.Keybox;
import com.navercorp.search.mobile.library.dataprovider.DataProviderInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crashlog.CrashLogger;

import app.history.RecentEmojiStore;
import app.history.RecentStickerStore;
import app.history.RecentTexticonStore;
import app.history.RecentZzalStore;
import app.history.SavedAutotextStore;
import app.history.SavedClipboardStore;
import app.history.SavedTextIconStore;

import com.navercorp.android.smartboard.database.record.ImageRecord;
import model.TextItem;

/**
 * smartboard.db에 저장된 기록을 각 스토어로 마이그레이션한다
 *
 * 대상 목록:
 * - Autotext
 * - Clipboard
 * - Emoji(최근사용)
 * - Sticker(최근사용)
 * - Texticon(최근사용)
 * - MyEmoticon
 * - ZZal(최근사용)
 */
public class DBMigrationHelper {
    /**
     * loadRecents puts the constant name into the TYPE filter, so renaming a constant changes
     * which rows match.
     */
    public enum Type {
        EMOJI, AUTOTEXT, STICKER, TEXTICON, CLIPBOARD, MYEMOTICON
    }
    /**
     * Static flag, so migration runs at most once per process for all instances. It is set before
     * any work, so an open failure or load error is not retried.
     */
    private static boolean migrated;
    private static final String TAG = DBMigrationHelper.class.getSimpleName();

    /**
     * Copies rows from smartboard.db into each store, oldest first. Stores are released and the
     * provider is closed whether or not anything was copied.
     */
    public void migrate(final Context context) {
        if(migrated)
            return;

        migrated = true;

        final SplitTimer timer = new SplitTimer("dbMigration", "doMigration");

        // make provider and retain
        final RecentStickerStore recentStickers = RecentStickerStore.getInstance();
        // Each store acquired here is paired with a release in the finally block below.
        recentStickers.acquire(context);
        final RecentEmojiStore recentEmojis = RecentEmojiStore.getInstance();
        recentEmojis.acquire(context);
        final RecentTexticonStore recentTexticons = RecentTexticonStore.getInstance();
        recentTexticons.acquire(context);
        final RecentZzalStore recentZZal = RecentZzalStore.getInstance();
        recentZZal.acquire(context);
        final SavedTextIconStore savedTexticons = SavedTextIconStore.getInstance();
        savedTexticons.acquire(context);
        final SavedClipboardStore savedClipboard = SavedClipboardStore.getInstance();
        savedClipboard.acquire(context);
        final SavedAutotextStore savedAutotext = SavedAutotextStore.getInstance();
        // 키는 acquire 전에 설정한다
        savedAutotext.setKey(Keybox.getCipherPK());
        savedAutotext.acquire(context);
        timer.mark("make provider and retain");

        try {
            timer.mark("delete provider's data");

            // If the file is missing, unreadable or fails to open, nothing is copied, but the
            // stores are still released.
            if(openDatabase(context)) {
                timer.mark("open");

                List<String> recents;

                // A null list means that category failed to load. It is skipped and the other
                // categories still migrate. Rows arrive oldest first, so each store gets the
                // newest item last.
                recents = loadRecents(Type.STICKER);
                if (EmptyCheckUtil.isListNotEmpty(recents)) {
                    for (String text : recents) {
                        recentStickers.addSticker(text);
                    }
                }

                recents = loadRecents(Type.EMOJI);
                if (EmptyCheckUtil.isListNotEmpty(recents)) {
                    for (String text : recents) {
                        recentEmojis.addEmoji(text);
                    }
                }

                recents = loadRecents(Type.TEXTICON);
                if (EmptyCheckUtil.isListNotEmpty(recents)) {
                    for (String text : recents) {
                        recentTexticons.addTexticon(text);
                    }
                }

                List<ImageRecord> recentJJalImages = loadRecentJJals();
                if (EmptyCheckUtil.isListNotEmpty(recentJJalImages)) {
                    for (ImageRecord record : recentJJalImages) {
                        recentZZal.addItem(record);
                    }
                }

                List<TextItem> texticons = loadMyEmoticons();
                if (EmptyCheckUtil.isListNotEmpty(texticons)) {
                    for (TextItem item : texticons) {
                        savedTexticons.insertItem(item);
                    }
                }

                List<TextItem> clipboardItems = loadClipboards();
                if (EmptyCheckUtil.isListNotEmpty(clipboardItems)) {
                    for (TextItem item : clipboardItems) {
                        savedClipboard.insertItem(item);
                    }
                }

                List<TextItem> autotextItems = loadAutotexts();
                if (EmptyCheckUtil.isListNotEmpty(autotextItems)) {
                    for (TextItem item : autotextItems) {
                        savedAutotext.insertItem(item);
                    }
                }

                timer.mark("do migration");
            }
        } finally {
            recentStickers.release();
            recentEmojis.release();
            recentTexticons.release();
            recentZZal.release();
            savedTexticons.release();
            savedClipboard.release();
            savedAutotext.release();
            timer.mark("release provider");
            // Closed after all stores are released; this resets the handle to 0.
            closeProvider();
            timer.mark("close");
            timer.dump();
        }
    }
    
    /**
     * All loaders follow one pattern. They return null when no database is open, and null on any
     * failure. A null or empty TEXT value in any row also discards the whole category rather than
     * skipping that row. The statement is finalized on both paths.
     */
    private synchronized List<TextItem> loadMyEmoticons() {
        if (getProviderHandle() == 0L)
            return null;
        List<TextItem> list = new ArrayList<TextItem>();
        long stmt = 0L;
        try {
            stmt = DataProviderInterface.prepareProvider(getProviderHandle(), "SELECT `TEXT` FROM MY_EMOTICON_RECORD ORDER BY `TIMESTAMP` ASC");
            
            // Zero means the statement could not be prepared; throwing routes to the shared error
            // handling.
            if (stmt == 0)
                throw new Throwable();
            
            // 1: a row is available
            while (DataProviderInterface.stepProvider(getProviderHandle(), stmt) == 1) {
                String s = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 0);
                if (s == null || s.length() == 0)
                    throw new Throwable();
                
                list.add(new TextItem(s));
            }
        } catch (Throwable e) {
            try {
                DebugLog.error(TAG, "getMyEmoticons:" + DataProviderInterface.obtainProviderError(getProviderHandle()));
            } finally {
                // Runs in finally so the statement is finalized even if logging throws. When
                // prepare failed, stmt is still 0 here.
                DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
            }
            return null;
        }
        DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
        return list;
    }
    
    /**
     * Synchronized like openDatabase and closeProvider, so loaders see the handle they set.
     */
    private synchronized long getProviderHandle() {
        return providerHandle;
    }

    /**
     * Provider Handle
     */
    private long providerHandle = 0;
    
    private synchronized List<TextItem> loadClipboards() {
        if (getProviderHandle() == 0L)
            return null;
        List<TextItem> list = new ArrayList<TextItem>();
        long stmt = 0L;
        try {
            stmt = DataProviderInterface.prepareProvider(getProviderHandle(), "SELECT `TEXT` FROM TEXT_RECORD WHERE `TYPE` = 'CLIPBOARD' ORDER BY `TIMESTAMP` ASC");
            
            if (stmt == 0)
                throw new Throwable();
            
            while (DataProviderInterface.stepProvider(getProviderHandle(), stmt) == 1) {
                String s = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 0);
                if (s == null || s.length() == 0)
                    throw new Throwable();
                
                list.add(new TextItem(s));
            }
        } catch (Throwable e) {
            try {
                DebugLog.error(TAG, "getClipboards:" + DataProviderInterface.obtainProviderError(getProviderHandle()));
            } finally {
                DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
            }
            return null;
        }
        DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
        return list;
    }
    
    private synchronized List<TextItem> loadAutotexts() {
        if (getProviderHandle() == 0L)
            return null;
        List<TextItem> db_result = new ArrayList<TextItem>();
        long stmt = 0L;
        try {
            // Only AUTOTEXT rows with COUNT above -1 are read. The stored text is decrypted before
            // insertion, and a decrypt failure drops every autotext.
            stmt = DataProviderInterface.prepareProvider(getProviderHandle(), "SELECT `TEXT` FROM TEXT_RECORD WHERE `TYPE` = 'AUTOTEXT' AND COUNT > -1 COLLATE NOCASE ORDER BY `TIMESTAMP` ASC");
            
            if (stmt == 0)
                throw new Throwable();
            
            while (DataProviderInterface.stepProvider(getProviderHandle(), stmt) == 1) {
                String s = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 0);
                if (s == null || s.length() == 0)
                    throw new Throwable();
                
                s = CryptoUtil.decryptString(s);
                db_result.add(new TextItem(s));
            }
        } catch (Throwable e) {
            try {
                DebugLog.error(TAG, "getAutotexts:" + DataProviderInterface.obtainProviderError(getProviderHandle()));
            } finally {
                DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
            }
            return null;
        }
        DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
        return db_result;
    }
    
    private synchronized List<String> loadRecents(Type type) {
        if (getProviderHandle() == 0L)
            return null;
        List<String> db_result = new ArrayList<String>();
        long stmt = 0L;
        try {
            // type.toString() yields the constant name, e.g. Type.STICKER gives WHERE `TYPE` =
            // 'STICKER'.
            stmt = DataProviderInterface.prepareProvider(getProviderHandle(), String.format("SELECT `TEXT` FROM TEXT_RECORD WHERE `TYPE` = '%s' ORDER BY `TIMESTAMP` ASC", type.toString()));
            
            if (stmt == 0)
                throw new Throwable();
            
            while (DataProviderInterface.stepProvider(getProviderHandle(), stmt) == 1) {
                String s = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 0);
                
                if (s == null || s.length() == 0)
                    throw new Throwable();
                
                db_result.add(s);
            }
        } catch (Throwable e) {
            try {
                DebugLog.error(TAG, "getRecents:" + DataProviderInterface.obtainProviderError(getProviderHandle()));
            } finally {
                DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
            }
            return null;
        }
        DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
        return db_result;
    }
    
    private synchronized List<ImageRecord> loadRecentJJals() {
        if (getProviderHandle() == 0L)
            return null;
        List<ImageRecord> db_result = new ArrayList<ImageRecord>();
        long stmt = 0L;
        try {
            stmt = DataProviderInterface.prepareProvider(getProviderHandle(), "SELECT `THUMB`, `POPUP_THUMB`, `IS_GIPHY`, `VIEWER_LINK`, `SOURCE_URL` FROM IMAGE_RECORD ORDER BY `TIMESTAMP` ASC");
            
            if (stmt == 0)
                throw new Throwable();
            
            while (DataProviderInterface.stepProvider(getProviderHandle(), stmt) == 1) {
                String thumb = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 0);
                String popupThumb = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 1);
                // IS_GIPHY is passed to ImageRecord as the stored integer.
                int isGiphy = DataProviderInterface.columnProviderInteger(getProviderHandle(), stmt, 2);
                String viewerLink = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 3);
                String sourceUrl = DataProviderInterface.columnProviderText(getProviderHandle(), stmt, 4);
                
                // Only the two thumbnails are required. viewerLink and sourceUrl may be null or
                // empty.
                if (thumb == null || thumb.length() == 0 || popupThumb == null || popupThumb.length() == 0)
                    throw new Throwable();
                
                db_result.add(new ImageRecord(thumb, popupThumb, isGiphy, viewerLink, sourceUrl));
            }
        } catch (Throwable e) {
            try {
                DebugLog.error(TAG, "getRecentJJals:" + DataProviderInterface.obtainProviderError(getProviderHandle()));
            } finally {
                DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
            }
            return null;
        }
        DataProviderInterface.finalizeProvider(getProviderHandle(), stmt);
        return db_result;
    }
    
    /**
     * Returns true without reopening when a handle already exists. It returns false for a null
     * context, a missing or unreadable file, or an open failure.
     */
    private synchronized boolean openDatabase(Context context) {
        if (context == null)
            return false;
        if (providerHandle != 0)
            return true;
        File dbPath = context.getDatabasePath("smartboard.db");
        // The provider is opened with the folder that holds smartboard.db and the name
        // "smartboard" without the .db suffix.
        String workPath = dbPath.getParent();
        if (!dbPath.exists() || !dbPath.canRead()) {
            // A crash log is written only for a missing or unreadable file, not for a failed open.
            CrashLogger.logError("DATABASE", "db migration error : smartboard.db file not exists or can't read!");
            return false;
        }
        long newProvider = DataProviderInterface.openProvider(workPath, "smartboard");
        if (newProvider == 0)
            return false;
        providerHandle = newProvider;
        return true;
    }
    
    /**
     * Safe to call repeatedly; does nothing when no handle is open.
     */
    private synchronized void closeProvider() {
        if (providerHandle == 0)
            return;
        DataProviderInterface.closeProvider(providerHandle);
        providerHandle = 0;
    }
}
