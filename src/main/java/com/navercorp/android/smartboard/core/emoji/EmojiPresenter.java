/*
 * Owns one EmojiGroupData per group index in a SparseArray built when the presenter is
 * constructed. Index 0 holds recent emojis read from the database, and the other indices hold the
 * built-in categories. addRecentEmoji records a use, rebuilds group 0 and notifies the view if one
 * is set. The lookup methods return null or 0 for missing groups or empty lists.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.os.Build;
import android.util.SparseArray;

import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.TextRecord;

import java.util.List;

public class EmojiPresenter {

    private SparseArray<EmojiGroupData> groups = new SparseArray<>();
    private EmojiFeatureView view;
    private DBAccessor dbAccessor;

    public EmojiPresenter() {
        this.dbAccessor = new DBAccessor();
        initGroups();
    }

    public void setFeatureView(EmojiFeatureView view) {
        this.view = view;
    }

    private void initGroups() {
        groups.clear();
        // The loop index doubles as the GroupType value because the values run consecutively from
        // 0. Below Android M the count is 8, so the Flags group (8) is never built.
        for (int i = 0; i < getGroupCount(); i++) {
            EmojiGroupData group = null;
            if (i == 0) { // Recent group
                List<String> recentEmojis = dbAccessor.getRecentTexts(TextRecord.Type.EMOJI);
                group = new EmojiGroupData(recentEmojis, i);
            } else if (EmojiGroupData.validateGroupType(i) != EmojiGroupData.GroupType.UNKNOWN) {
                group = new EmojiGroupData(EmojiGroupData.validateGroupType(i));
            }
            if (group != null) {
                groups.put(i, group);
            }
        }

    }

    /**
     * 최근사용 그룹에서의 리스트 업데이트는 이 메소드를 이용한다.
     */
    public void reloadRecentGroup() {
        List<String> recentEmojis = dbAccessor.getRecentTexts(TextRecord.Type.EMOJI);
        // The recent group is replaced with a new object rather than updated in place.
        EmojiGroupData group = new EmojiGroupData(recentEmojis, 0);
        groups.put(0, group);
    }

    public void addRecentEmoji(String emoji) {
        dbAccessor.saveOrIncrementText(emoji, TextRecord.Type.EMOJI);
        // Saving first means the reload reads the record just written.
        reloadRecentGroup();
        if (view != null) {
            view.onRecentEmojiUpdated();
        }
    }

    public int getGroupCount() {
        // On older platforms the last entry in the values array, Flags, is left out of the count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EmojiGroupData.getGroupCount();
        }

        return EmojiGroupData.getGroupCount() - 1;
    }

    public boolean hasRecentEmojis() {
        if (dbAccessor != null) {
            return dbAccessor.hasRecentTexts(TextRecord.Type.EMOJI);
        }
        return false;
    }

    public List<String> getGroupEmojis(int group) {
        EmojiGroupData groupData = groups.get(group);
        if (groupData != null) {
            return groupData.getEmojis();
        }
        return null;
    }

    public int getGroupEmojiCount(int group) {
        if (groups == null) {
            return 0;
        }
        EmojiGroupData groupData = groups.get(group);
        // The list is null when a category yielded nothing or failed to load, so that case counts
        // as 0.
        if(groupData == null || groupData.getEmojis() == null) {
            return 0;
        }

        return groupData.getEmojis().size();
    }
}
