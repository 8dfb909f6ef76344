/*
 * Reads and writes text, image and emoticon records through Sugar ORM: TextRecord rows keyed by
 * type and text, ImageRecord rows keyed by thumbnail, and MyEmoticonRecord rows. Save methods
 * either update the first matching row, changing its count or timestamp, or insert a new one;
 * further matches beyond the first are left as they are. Query methods sort by the timestamp
 * column, newest first for recent lists capped at 40 rows and oldest first for emoticon and
 * clipboard lists. The class holds no state of its own, and every call goes straight to the
 * database.
 */
package com.navercorp.android.smartboard.database;

import com.navercorp.android.smartboard.database.record.ImageRecord;
import com.navercorp.android.smartboard.database.record.MyEmoticonRecord;
import com.navercorp.android.smartboard.database.record.TextRecord;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.CipherUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import app.crashlog.CrashLogger;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBAccessor {
    private static final String TAG = DBAccessor.class.getSimpleName();

    /**
     * Looks up rows by type string and exact text. The first match has its count raised by one;
     * otherwise a new row starts at count 1. Example: saving the same emoji three times leaves one
     * row with count 3.
     */
    public void saveOrIncrementText(String text, TextRecord.Type type) {
        List<TextRecord> textRecords = TextRecord.find(TextRecord.class, "type = ? and text = ?", type.toString(), text);
        if (!textRecords.isEmpty()) {
            TextRecord textRecord = textRecords.get(0);
            textRecord.setCount(textRecord.getCount() + 1);
            textRecord.save();
            SugarRecord.update(textRecord);
        } else {
            SugarRecord.save(new TextRecord(text, type, 1L));
        }
    }

    /**
     * Sets the count of the first row at that exact timestamp to 2, not count + 1; nothing is
     * created when no row matches.
     */
    public void markTextRepeated(long timestamp) {
        List<TextRecord> textRecords = TextRecord.find(TextRecord.class, "timestamp = ?", Long.toString(timestamp));
        if (!textRecords.isEmpty()) {
            TextRecord textRecord = textRecords.get(0);
            textRecord.setCount(2);
            textRecord.save();
            SugarRecord.update(textRecord);
        }
    }

    /**
     * Deduplicates by thumbnail: an image already stored is updated through updateTimeStamp() and
     * saved again rather than inserted a second time.
     */
    public void saveImageRecord(JJalInfo image){
        List<ImageRecord> imageRecords = ImageRecord.find(ImageRecord.class, "thumb = ?", image.getThumb());
        if(!imageRecords.isEmpty())
        {
            ImageRecord imageRecord = imageRecords.get(0);
            imageRecord.updateTimeStamp();
            imageRecord.save();
            SugarRecord.update(imageRecord);
        }
        else
        {
            SugarRecord.save(new ImageRecord(image));
        }
    }

    /**
     * Same as the overload above, but the caller's timestamp is applied both to an existing row
     * and to a new row before it is saved.
     */
    public void saveImageRecord(JJalInfo image, long timestamp){
        List<ImageRecord> imageRecords = ImageRecord.find(ImageRecord.class, "thumb = ?", image.getThumb());
        if(!imageRecords.isEmpty())
        {
            ImageRecord imageRecord = imageRecords.get(0);
            imageRecord.updateTimeStamp(timestamp);
            imageRecord.save();
            SugarRecord.update(imageRecord);
        }
        else
        {
            ImageRecord imageRecord = new ImageRecord(image);
            imageRecord.updateTimeStamp(timestamp);
            SugarRecord.save(imageRecord);
        }
    }

    /**
     * Stamps the record with the current wall-clock time in milliseconds.
     */
    public long saveTextRecord(String text, String encryptedText, TextRecord.Type type) {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        return saveTextRecordAt(text, encryptedText, type, timestamp);
    }

    /**
     * Returns the timestamp the row was saved under. It returns -1 when encrypting an AUTOTEXT
     * value throws, and in that case nothing is written.
     */
    public long saveTextRecordAt(String text, String encryptedText, TextRecord.Type type, long timestamp) {
        long count = 1L;

        // For AUTOTEXT, both strings go through CipherUtil.encrypt unless they are empty, so the
        // lookup below compares the encrypted text.
        if (type == TextRecord.Type.AUTOTEXT) {
            try {
                text = (CheckUtil.isNotEmpty(text)) ? CipherUtil.encrypt(text) : text;
                encryptedText = (CheckUtil.isNotEmpty(encryptedText)) ? CipherUtil.encrypt(encryptedText) : encryptedText;
            } catch (Exception e) {
                CrashLogger.logError("AUTOTEXT", NeloUtil.getStackTraceString(e));
                DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                return -1;
            }
        }

        // A row with the same text and the same timestamp is deleted and its count is carried
        // over, so saving it again replaces that row instead of adding a second one. The lookup
        // matches the text argument, while the row written below stores encryptedText.
        if(text != null){
            List<TextRecord> textRecords = TextRecord.find(TextRecord.class, "text = ? and timestamp = ?", text, String.valueOf(timestamp));
            if (!textRecords.isEmpty()) {
                timestamp = textRecords.get(0).getTimestamp();
                count = textRecords.get(0).getCount();
                textRecords.get(0).delete();
            }
        }

        SugarRecord.save(new TextRecord(encryptedText, type, count, timestamp));

        return timestamp;
    }

    /**
     * Inserts a clipboard row as given, with no lookup for an existing one.
     */
    public long saveClipboardRecord(String text, String encryptedText, int count, long timestamp) {
        SugarRecord.save(new TextRecord(encryptedText, TextRecord.Type.CLIPBOARD, count, timestamp));
        return timestamp;
    }

    public void saveMyEmoticon(String text) {
        SugarRecord.save(new MyEmoticonRecord(text));
    }

    public long saveMyEmoticonAt(String text, long timestamp) {
        SugarRecord.save(new MyEmoticonRecord(timestamp, text));
        return timestamp;
    }

    /**
     * Removes every row matching type and text in one transaction; unlike the save methods, this
     * acts on all matches, not only the first.
     */
    public void deleteText(TextRecord.Type type, String text) {
        List<TextRecord> textRecords = TextRecord.find(TextRecord.class, "type = ? and text = ?", type.toString(), text);
        if (!textRecords.isEmpty()) {
            TextRecord.deleteInTx(textRecords);
        }
    }

    public void deleteTextByTimestamp(long timestamp){
        List<TextRecord> textRecords = TextRecord.find(TextRecord.class, "timestamp = ?", Long.toString(timestamp));
        if (!textRecords.isEmpty()) {
            TextRecord.deleteInTx(textRecords);
        }
    }

    public void deleteImageRecord(JJalInfo image) {
        List<ImageRecord> imageRecords = ImageRecord.find(ImageRecord.class, "thumb = ?", image.getThumb());
        if (!imageRecords.isEmpty()) {
            ImageRecord.deleteInTx(imageRecords);
        }
    }

    /**
     * Only TEXTICON, EMOJI and STICKER have recent lists, each returning up to 40 texts newest
     * first; every other type gets an empty list.
     */
    public List<String> getRecentTexts(TextRecord.Type type) {
        List<String> texts = new ArrayList<>();
        switch (type) {
            case TEXTICON:
            case EMOJI:
            case STICKER:
                List<TextRecord> textRecords = SugarRecord.find(TextRecord.class, "type = ?", new String[]{type.toString()}, null, "timestamp desc", "40");
                for (int i = 0; i < textRecords.size(); i++) {
                    texts.add(textRecords.get(i).getText());
                }
                break;
        }
        return texts;
    }

    /**
     * Same type rule as getRecentTexts: false for any type outside those three, otherwise the
     * result of CheckUtil.isNotEmpty on the same 40-row query.
     */
    public boolean hasRecentTexts(TextRecord.Type type) {
        boolean result = false;
        List<TextRecord> textRecords;
        switch (type) {
            case TEXTICON:
            case EMOJI:
            case STICKER:
                textRecords = SugarRecord.find(TextRecord.class, "type = ?", new String[]{type.toString()}, null, "timestamp desc", "40");
                result = (CheckUtil.isNotEmpty(textRecords));
                break;
        }
        return result;
    }

    /**
     * Returns all rows of the given type, newest first, with no row limit and no restriction on
     * which types are allowed.
     */
    public List<TextRecord> getTextRecords(TextRecord.Type type) {
        return SugarRecord.find(TextRecord.class, "type = ?", new String[]{type.toString()}, null, "timestamp desc", null);
    }

    /**
     * Fetches at most one row, the oldest, only to test whether any emoticon exists.
     */
    public Boolean hasMyEmoticon() {
        List<MyEmoticonRecord> records = SugarRecord.find(MyEmoticonRecord.class, null, null, null, "timestamp asc", "1");
        return CheckUtil.isNotEmpty(records);
    }

    /**
     * Returns the texts of all emoticon rows in timestamp order, oldest first.
     */
    public List<String> getMyEmoticonTexts() {
        List<String> texts = new ArrayList<>();
        List<MyEmoticonRecord> records = SugarRecord.find(MyEmoticonRecord.class, null, null, null, "timestamp asc", null);
        for (int i = 0; i < records.size(); i++) {
            texts.add(records.get(i).getText());
        }
        return texts;
    }

    public List<MyEmoticonRecord> getMyEmoticonRecords() {
        return SugarRecord.find(MyEmoticonRecord.class, null, null, null, "timestamp asc", null);
    }

    /**
     * Reads TextRecord rows of type MYEMOTICON, which Sugar keeps in a table separate from
     * MyEmoticonRecord.
     */
    public List<TextRecord> getMyEmoticonTextRecords() {
        return SugarRecord.find(TextRecord.class, "type = ?", new String[]{TextRecord.Type.MYEMOTICON.toString()}, null, "timestamp asc", null);
    }

    public List<ImageRecord> getRecentImageRecords() {
        List<ImageRecord> records = SugarRecord.find(ImageRecord.class, null, null, null, "timestamp desc", "40");
        return records;
    }

    public List<TextRecord> getClipboardRecords() {
        return SugarRecord.find(TextRecord.class, "type = ?", new String[]{TextRecord.Type.CLIPBOARD.toString()},
                null, "timestamp asc", null);
    }

    /**
     * Like getClipboardRecords, but it returns only the texts and skips rows whose count is -1 or
     * lower, keeping count >= 0.
     */
    public List<String> getClipboardTexts() {
        List<String> texts = new ArrayList<>();
        List<TextRecord> records = SugarRecord.find(TextRecord.class, "type = ? and count > -1  COLLATE NOCASE", new String[]{TextRecord.Type.CLIPBOARD.toString()},
                null, "timestamp asc", null);
        for (int i = 0; i < records.size(); i++) {
            texts.add(records.get(i).getText());
        }
        return texts;
    }
}
