/*
 * Keeps an in-memory history of clipboard text alongside TextRecord rows in the database, and also
 * saves autotext entries. The constructor loads stored clipboard records into clipItems, a
 * LongSparseArray keyed by save time in ms, so index 0 is the oldest and the last index the
 * newest. After startListening, each system clipboard change calls checkPrimaryClip, which
 * throttles, pulls text from the clip, saves it through saveClip and notifies the listeners.
 * saveClip writes to the database and clipItems and trims the history to 10 entries; removals also
 * go to both.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.translate.ReverseTranslateHelper;
import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.TextRecord;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import app.crashlog.CrashLogger;
import com.orm.SugarRecord;

import java.util.Calendar;
import java.util.List;

public class CustomClipboardManager {
  private static final String TAG = "CustomClipboardManager";

  public interface OnDataChangeListener {
    void onDataChanged();
  }

  /**
   * One clipboard entry; recordKey and timestamp both hold its save time, which is also its key in
   * clipItems and the value deleteTextByTimestamp matches.
   */
  public class CustomClipItem {
    private Uri uri;
    private String text;
    private long recordKey;
    private long timestamp;
    private int count = 0;
    int status = -1;

    public CustomClipItem(String text, long recordKey, int count) {
      this.timestamp = recordKey;
      this.text = text;
      this.uri = null;
      this.status = 1;
      this.recordKey = recordKey;
      this.count = count;
    }

    public String getText() {
      return text;
    }

    public long getRecordKey() {
      return recordKey;
    }

    public int getCount() {
      return this.count;
    }

    public void setCount(int count) {
      this.count = count;
    }
  }

  private OnDataChangeListener dataChangeListener;
  private OnDataChangeListener autotextChangeListener;
  /**
   * Created lazily by the first method that writes, so each such method checks it for null first.
   */
  private DBAccessor dbAccessor = null;
  /**
   * Time of the last checkPrimaryClip call that passed the one-second throttle.
   */
  private long lastCheckTime = 0;

  private ClipboardManager clipboardManager;
  /**
   * LongSparseArray keeps keys sorted, so ordering by timestamp is what every index-based method
   * here relies on.
   */
  private LongSparseArray<CustomClipItem> clipItems = new LongSparseArray<>();

  public CustomClipboardManager(Context context) {
    // The methods that use clipboardManager return early when it is null.
    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    loadClipItems();
  }// constructor

  public void startListening() {
    if (null == clipboardManager) {
      return;
    }

    clipboardManager.addPrimaryClipChangedListener(primaryClipListener);
  }

  public void stopListening() {
    if (null == clipboardManager) {
      return;
    }

    clipboardManager.removePrimaryClipChangedListener(primaryClipListener);
  }

  /**
   * Rebuilds clipItems from CLIPBOARD rows whose count is above -1, oldest first. If something
   * throws, the error is logged and the map keeps whatever was added before the failure, which is
   * nothing if the query itself failed. The returned map is clipItems itself, so later changes
   * show through to callers holding it.
   */
  public LongSparseArray<CustomClipItem> loadClipItems() {
    if (clipItems.size() > 0) {
      clipItems.clear();
    }

    try {
      List<TextRecord> textRecordList = SugarRecord.find(TextRecord.class, "type = ? and count > -1  COLLATE NOCASE", new String[]{TextRecord.Type.CLIPBOARD.toString()}, null, "timestamp asc", null);

      for (TextRecord text : textRecordList) {
        if (CheckUtil.isNotEmpty(text.getText())) {
          text.setText(text.getText());
        }
      }

      for (TextRecord text : textRecordList) {
        // The row's timestamp becomes both the map key and the record key; count is narrowed to
        // int.
        clipItems.put(text.getTimestamp(), new CustomClipItem(text.getText(), text.getTimestamp(), (int) text.getCount()));
      }
    } catch (Exception e) {
      CrashLogger.logError("CLIPBOARD", NeloUtil.getStackTraceString(e));
      DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
    }

    return clipItems;
  }

  /**
   * Sets the count to 2 in memory and marks the same record repeated in the database through its
   * record key.
   */
  public void recordClipClose(CustomClipItem clipItem) {
    clipItem.setCount(2);

    if (null == dbAccessor) {
      dbAccessor = new DBAccessor();
    }

    DebugLogger.debugObjects(TAG, "clipboard_close_count", clipItem.getText(), clipItem.getCount());
    dbAccessor.markTextRepeated(clipItem.getRecordKey());
  }

  /**
   * Null or empty text returns false without touching the database.
   */
  public boolean saveAutotext(String text) {
    if (TextUtils.isEmpty(text)) {
      return false;
    }

    if (null == dbAccessor) {
      dbAccessor = new DBAccessor();
    }

    // Ascending order with limit "1" fetches only the oldest autotext row.
    List<TextRecord> textRecordList = SugarRecord.find(TextRecord.class, "type = ? and count > -1  COLLATE NOCASE", new String[]{TextRecord.Type.AUTOTEXT.toString()}, null, "timestamp asc", "1");
    long recentTimestamp = Calendar.getInstance().getTimeInMillis();

    // Place the new entry just before the oldest existing autotext
    if (null != textRecordList && textRecordList.size() > 0) {
      // Example: with the oldest at 5000 the new entry gets 4999; with no autotext rows the
      // current time is used.
      recentTimestamp = textRecordList.get(0).getTimestamp() - 1;
    }

    // saveTextRecordAt returning -1 counts as failure.
    return -1 != dbAccessor.saveTextRecordAt(text, text, TextRecord.Type.AUTOTEXT, recentTimestamp);
  }

  /**
   * Returns true only when a record was written; count is stored as given in both the row and the
   * item.
   */
  private boolean saveClip(String text, ClipDescription clipDescription, boolean hasPriority, int count) {
    boolean isSaved = false;

    if (null == text) {
      return false;
    }

    // Whitespace-only text is rejected: "\n  " becomes empty once line breaks and whitespace are
    // removed.
    if (TextUtils.isEmpty(text.replaceAll("[\\n\\s]", ""))) {
      return false;
    }

    if (null == dbAccessor) {
      dbAccessor = new DBAccessor();
    }

    // The newest item, read before this save, is what the duplicate check compares against.
    CustomClipItem clipItem = getLatestClipItem();
    long currentTimeStamp = Calendar.getInstance().getTimeInMillis();

    // On API 26 and later, the clip is saved only if its description timestamp is within 2 s of
    // now, unless hasPriority is set. A clip copied 1500 ms ago saves; one copied 2500 ms ago does
    // not. Without hasPriority, text equal to the newest clip is not saved again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clipDescription != null) {
      long timestamp = clipDescription.getTimestamp();
      long diff = Math.abs(currentTimeStamp - timestamp);

      DebugLogger.debugObjects(TAG, "clipboard_save try - diff", diff);

      // hasPriority skips both the time window and the duplicate check, so the same text can be
      // saved twice in a row.
      if (hasPriority || (diff < 2000 && (clipItem == null || !clipItem.text.equals(text)))) {
        DebugLogger.debug(TAG, "clipboard_save success o");
        isSaved = true;

        dbAccessor.saveClipboardRecord(null, text, count, currentTimeStamp);
        clipItems.put(currentTimeStamp, new CustomClipItem(text, currentTimeStamp, count));
      }
    } else {
      if (hasPriority || clipItem == null || !clipItem.text.equals(text)) {
        isSaved = true;
        dbAccessor.saveClipboardRecord(null, text, count, currentTimeStamp);
        clipItems.put(currentTimeStamp, new CustomClipItem(text, currentTimeStamp, count));
        DebugLogger.debug(TAG, "clipboard_save success");
      }
    }

    // Keep at most 10 clips, dropping the oldest
    while (clipItems.size() > 10) {
      CustomClipItem deleteItem = clipItems.valueAt(0);
      clipItems.removeAt(0);
      dbAccessor.deleteTextByTimestamp(deleteItem.recordKey);
    }

    return isSaved;
  }

  public void checkPrimaryClip(boolean hasPriority) {
    long currentTime = Calendar.getInstance().getTimeInMillis();

    // Throttle example: last check at 5000, a call at 5800 returns (6000 > 5800) while one at 6000
    // proceeds.
    if (lastCheckTime + 1000 > currentTime) {
      return;
    }

    if (null == clipboardManager) {
      return;
    }

    // Set before the clip is read, so a call that finds no clip still starts a new one-second
    // window.
    lastCheckTime = currentTime;

    if (clipboardManager.getPrimaryClip() == null || clipboardManager.getPrimaryClipDescription() == null) {
      return;
    }

    ClipData clipData = clipboardManager.getPrimaryClip();
    ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();

    if (null == clipDescription) {
      return;
    }

    // Only the first MIME type decides. Plain text and HTML are handled; any other type goes
    // straight to the data listener.
    switch (clipDescription.getMimeType(0)) {
      case ClipDescription.MIMETYPE_TEXT_PLAIN:
      case ClipDescription.MIMETYPE_TEXT_HTML:
        // When the current keyboard type is 165, or the previous one was and the
        // ReverseTranslateHelper instance is not expired, item 0's text goes to that helper. It is
        // then saved with count 2, without notifying autotextChangeListener.
        if (InputContainerView.currentKeyboardType == 165 ||
            (InputContainerView.previousKeyboardType == 165 &&
            !ReverseTranslateHelper.getInstance().isExpired())) {
          CharSequence text = clipData.getItemAt(0).getText();

          if (TextUtils.isEmpty(text)) {
            return;
          }

          String clipText = text.toString();
          ReverseTranslateHelper.getInstance().setText(clipText);
          saveClip(clipText, clipDescription, hasPriority, 2);
        } else {
          String clipText = null;

          // Otherwise the first item with non-null text is used; if no item has text, nothing is
          // saved and neither listener is called.
          for (int i = 0; i < clipData.getItemCount(); ++i) {
            if (clipData.getItemAt(i) != null && clipData.getItemAt(i).getText() != null) {
              clipText = clipData.getItemAt(i).getText().toString();
              break;
            }
          }

          if (null == clipText) {
            return;
          }

          boolean isSaved = saveClip(clipText, clipDescription, hasPriority, 0);
          // autotextChangeListener hears only about successful saves.
          if (null != autotextChangeListener && isSaved) {
            autotextChangeListener.onDataChanged();
          }
        }

        break;
      default:
        break;
    }

    // Reached after any MIME type even when nothing was saved, but not after the early returns
    // above.
    if (null != dataChangeListener) {
      dataChangeListener.onDataChanged();
    }
  }

  public void setDataChangeListener(OnDataChangeListener listener) {
    this.dataChangeListener = listener;
  }

  public void setAutotextChangeListener(OnDataChangeListener listener) {
    this.autotextChangeListener = listener;
  }

  /**
   * index counts back from the newest: with 4 items, 0 gives valueAt(3) and 1 gives valueAt(2),
   * while an index of 4 or more returns null.
   */
  public CustomClipItem getClipItemFromEnd(int index) {
    int size = clipItems.size();

    if (size <= index) {
      return null;
    }

    return clipItems.valueAt(size - index - 1);
  }

  /**
   * Newest item, or null when the history is empty.
   */
  public CustomClipItem getLatestClipItem() {
    int size = clipItems.size();

    if (size > 0) {
      return clipItems.valueAt(size - 1);
    }

    return null;
  }

  public int getClipCount() {
    return clipItems.size();
  }

  /**
   * Uses the same indexing as getClipItemFromEnd; an index of size or more is ignored, otherwise
   * the item is removed from memory and from the database.
   */
  public void removeClipItemFromEnd(int index) {
    int size = clipItems.size();

    if (size <= index) {
      return;
    }

    if (null == dbAccessor) {
      dbAccessor = new DBAccessor();
    }

    int removeIndex = size - index - 1;
    CustomClipItem item = clipItems.valueAt(removeIndex);

    if (null != item) {
      clipItems.removeAt(removeIndex);
      dbAccessor.deleteTextByTimestamp(item.recordKey);
    }
  }

  /**
   * Passes hasPriority true, so saves from clipboard changes skip saveClip's time window and
   * duplicate check, leaving only the one-second throttle.
   */
  private ClipboardManager.OnPrimaryClipChangedListener primaryClipListener =
      new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
          checkPrimaryClip(true);
        }
      };
}// class CustomClipboardManager
