/*
 * Keeps a capped history of text copied to the system clipboard and mirrors it to a persistent
 * store. A primary-clip-changed callback, or a direct checkClipboard call, reads the clip, picks
 * its text and type, and passes it through saveClip's filters. saveClip adds the clip to the
 * in-memory map and the store and trims the oldest entries above 40. The map is keyed by store
 * identifier, so index 0 is the oldest entry, and the public position methods reverse that order
 * so position 0 is the newest. Listening begins only after startListening, and every clip that is
 * handled, whether saved or not, ends with a DataChangedListener callback.
 */
package com.navercorp.android.smartboard.core.clipboard;

import app.util.DebugLog;
import app.crashlog.CrashLogger;
import app.history.SavedAutotextStore;
import app.history.SavedClipboardStore;
import model.TextItem;
import app.translate.TranslateCache;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.naver.android.keybox.Keybox;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.core.InputContainerView;

import java.util.Calendar;
import java.util.List;

public class ClipboardHistory {
    private static final String TAG = "h";

    /**
     * Set by saveClip each time a text passes its null, length and blank checks, even if it then
     * turns out to be a duplicate; checkClipboard uses it to ignore calls within one second of
     * that.
     */
    private long lastClipTime = 0;

    private ClipboardManager clipboardManager;

    /**
     * Sorted by key in ascending order, so valueAt(0) is the entry with the smallest store
     * identifier and valueAt(size-1) is the one with the largest.
     */
    private LongSparseArray<ClipItem> clipHistory = new LongSparseArray<>();

    private SavedClipboardStore historyStore;

    private SavedAutotextStore secureStore;

    private DataChangedListener listener;

    /**
     * Kept in one field so that stopListening removes the same instance that startListening
     * registered.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = () -> onPrimaryClipChanged();

    /**
     * Both stores are acquired here and released only in finalize; building the object also fills
     * the map from the saved history.
     */
    public ClipboardHistory(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        historyStore = SavedClipboardStore.getInstance();
        historyStore.acquire(context);

        secureStore = SavedAutotextStore.getInstance();
        secureStore.setKey(Keybox.getCipherPK());
        secureStore.acquire(context);

        loadHistory();
    }

    private void onPrimaryClipChanged() {
        checkClipboard(true);
    }

    /**
     * Reverses the index, so with 3 entries position 0 reads index 2, the newest, and position 2
     * reads index 0; any position at or above the size returns null.
     */
    public ClipItem getItem(int position) {
        int historySize = clipHistory.size();
        if (historySize <= position) {
            return null;
        } else {
            return clipHistory.valueAt(historySize - position - 1);
        }
    }

    public int getCount() {
        return clipHistory.size();
    }

    public ClipItem getLatestItem() {
        int historySize = clipHistory.size();
        if (historySize <= 0) {
            return null;
        } else {
            return clipHistory.valueAt(historySize - 1);
        }
    }

    /**
     * Clears the map before reading, so calling it again replaces the entries instead of adding to
     * them; a null list from the store leaves the map empty.
     */
    public LongSparseArray<ClipItem> loadHistory() {
        if (clipHistory == null) {
            return null;
        }

        if (clipHistory.size() > 0) {
            clipHistory.clear();
        }

        List<TextItem> items = historyStore.getItems();
        if (items == null) {
            return clipHistory;
        }

        for (TextItem item : items) {
            // The store identifier is the key.
            clipHistory.put(item.getIdentifier(), new ClipItem(item.getIdentifier(), item.getText(), item.getCount()));
        }

        return clipHistory;
    }

    /**
     * When bNotifyChanges is true it is also passed as ignoreClipTakerString, which lets saveClip
     * skip the two-second freshness check.
     */
    public void checkClipboard(boolean bNotifyChanges) {
        long now = Calendar.getInstance().getTimeInMillis();

        // Example: a clip saved at lastClipTime 5000 and a call at 5800 gives 6000 > 5800, so the
        // call is dropped; a call at 6000 goes through.
        if (lastClipTime + 1000 > now) {
            // we have had a clip and the primary clip changed call...ignore
            DebugLog.debug(TAG, "duplicate primary clip");
            return;
        }

        if (clipboardManager == null) {
            DebugLog.debug(TAG, "clipboard create fail");
            return;
        }

        ClipData mClipData = null;
        // getPrimaryClip can throw, for instance when clipboard access is refused; the error is
        // logged and nothing is stored.
        try {
            mClipData = clipboardManager.getPrimaryClip();
        } catch (Exception ex) {
            CrashLogger.logError(TAG, "fail on get the current primary clip on the clipboard");
            return;
        }

        handleClipData(mClipData, clipboardManager.getPrimaryClipDescription(), bNotifyChanges, now);
    }

    @Override
    protected void finalize() throws Throwable {
        // Balances the acquire calls made in the constructor.
        historyStore.release();
        secureStore.release();

        super.finalize();
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        if (clipboardManager == null) {
            return;
        }

        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    public void stopListening() {
        if (clipboardManager == null) {
            return;
        }

        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
    }

    private void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Returns true only when a new item was put into the map and the store; null text, text over
     * 20000 characters and text that is only whitespace or newlines are rejected before
     * lastClipTime is updated.
     */
    private boolean saveClip(String sCopyText, ClipDescription desc, boolean ignoreClipTakerString, int nType, long now) {
        if (sCopyText == null) {
            return false;
        }

        if (sCopyText.length() > 20000) {
            return false;
        }

        if (TextUtils.isEmpty(sCopyText.replaceAll("[\\n\\s]", ""))) {
            return false;
        }

        lastClipTime = now;

        ClipItem last = getLatestItem();
        // Only the newest entry is compared, so a text that matches an older entry is still stored
        // again.
        if (last != null && last.getText().equals(sCopyText)) {
            return false;
        }

        long currentTime = Calendar.getInstance().getTimeInMillis();

        boolean bAddedItem = false;

        if (desc != null) {
            // The difference is in milliseconds between now and the clip description's timestamp;
            // without the override, only clips described within the last 2000 ms are saved.
            long secondsBetween = Math.abs(currentTime - desc.getTimestamp());

            DebugLog.debugObjects(TAG, "clipboard_save try - diff", secondsBetween);

            if (ignoreClipTakerString || secondsBetween < 2000) {
                DebugLog.debug(TAG, "clipboard_save success o");

                TextItem textItem = new TextItem(sCopyText, nType);
                historyStore.insertItem(textItem);

                // If the insert fails, the identifier stays 0 and the item goes to key 0, where it sorts as the
                // oldest entry.
                int debugID = textItem.getIdentifier();
                clipHistory.put(debugID, new ClipItem(debugID, textItem.getText(), textItem.getCount(), Calendar.getInstance().getTimeInMillis()));

                bAddedItem = true;
            }
        } else if (ignoreClipTakerString) {
            TextItem textItem = new TextItem(sCopyText, nType);
            historyStore.insertItem(textItem);

            int debugID = textItem.getIdentifier();
            clipHistory.put(debugID, new ClipItem(debugID, textItem.getText(), textItem.getCount(), Calendar.getInstance().getTimeInMillis()));

            bAddedItem = true;

            DebugLog.debug(TAG, "clipboard_save success");
        }

        // Trims down to 40 entries by removing index 0, the smallest key, from both the map and
        // the store; this runs even when nothing was added.
        while (clipHistory.size() > 40) {
            ClipItem extra = clipHistory.valueAt(0);
            clipHistory.removeAt(0);
            historyStore.deleteItem(new TextItem(extra.getId(), extra.getText(), null, extra.getType()));
        }

        return bAddedItem;
    }

    /**
     * The clip is skipped only when the data or description is null; non-text clips store nothing
     * but still trigger notifyDataChanged.
     */
    private void handleClipData(ClipData mClipData, ClipDescription desc, boolean ignoreClipTakerString, long now) {
        if (mClipData == null || desc == null) {
            return;
        }

        if (desc.hasMimeType("text/*")) {
            // Translate mode, whether it is active now or was active before and its cache has not
            // expired, takes the first item's text, puts it in the translation cache and stores it
            // with type 2.
            if (InputContainerView.keyboardMode.isControlMode(KeyboardMode.ControlMode.TRANSLATE) ||
                (InputContainerView.previousKeyboardMode.isControlMode(KeyboardMode.ControlMode.TRANSLATE) && !TranslateCache.getInstance().isExpired())) {
                CharSequence text = mClipData.getItemAt(0).getText();

                if (TextUtils.isEmpty(text)) {
                    return;
                }

                String sClipData = text.toString();
                TranslateCache.getInstance().setText(sClipData);
                // type 2: copied while translating
                saveClip(sClipData, desc, ignoreClipTakerString, 2, now);
            } else {
                String copyText = null;
                // Outside translate mode, the first item with non-null text is used and the rest
                // are ignored.
                for (int i = 0; i < mClipData.getItemCount(); i++) {
                    if (mClipData.getItemAt(i) != null && mClipData.getItemAt(i).getText() != null) {
                        copyText = mClipData.getItemAt(i).getText().toString();
                        break;
                    }
                }

                // Neither branch saves a clip with no text, and both return before
                // notifyDataChanged.
                if (copyText == null) {
                    DebugLog.debug(TAG, "copyText null");
                    return;
                } else {
                    saveClip(copyText, desc, ignoreClipTakerString, 0, now);
                }
            }

        }

        notifyDataChanged();
    }

    /**
     * Takes a display position like getItem and maps it to a map index the same way; the entry is
     * removed from both the map and the store, and an out-of-range position does nothing.
     */
    public void removeItem(int position) {
        int size = this.clipHistory.size();
        if (size <= position) {
            return;
        }

        position = (size - position - 1);

        ClipItem item = this.clipHistory.valueAt(position);
        if (item != null) {
            this.clipHistory.removeAt(position);

            historyStore.deleteItem(new TextItem(item.getId(), item.getText(), null, item.getType()));
        }
    }

    /**
     * Copies the text into the encrypted autotext store and moves it to the first slot only if the
     * insert succeeded; the clipboard history itself is not changed.
     */
    public boolean saveToSecureStore(String sText) {
        if (TextUtils.isEmpty(sText)) {
            return false;
        }

        TextItem itemToAdd = new TextItem(sText);

        boolean bResult = secureStore.insertItem(itemToAdd);
        if (bResult) {
            secureStore.moveItem(itemToAdd, 0);
        }

        return bResult;
    }

    /**
     * Sets the item's type to 2 in memory and writes that type back to the history store under the
     * same identifier.
     */
    public void closeItem(ClipItem item) {
        item.setType(2);
        DebugLog.debugObjects(TAG, "clipboard_close_count", item.getText(), item.getType());
        historyStore.updateItem(new TextItem(item.getId(), item.getText(), "", item.getType()));
    }

    /**
     * One history entry; uri is always null and flag is always 1 in both constructors.
     */
    public class ClipItem {
        private int id;
        private String text;
        private Uri uri;
        private int type;
        int flag;
        private long timestamp = 0;

        public ClipItem(int nId, String sText, int nType) {
            id = nId;
            text = sText;
            uri = null;
            flag = 1;
            type = nType;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setType(int nType) {
            type = nType;
        }

        public ClipItem(int nId, String sText, int nType, long nTimestamp) {
            id = nId;
            text = sText;
            uri = null;
            flag = 1;
            type = nType;
            timestamp = nTimestamp;
        }
    }

    /**
     * Called once for each clip handled by handleClipData, including clips that were not saved.
     */
    public interface DataChangedListener {
        void onDataChanged();
    }
}
