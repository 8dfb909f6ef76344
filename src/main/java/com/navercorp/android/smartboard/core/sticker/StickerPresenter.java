/*
 * Owns a StickerGroups instance and forwards group lookups and recent-sticker saves to it,
 * refreshing the attached view after each save.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.content.Context;

public class StickerPresenter {

    private StickerFeatureView view;
    private StickerGroups groups;
    private Context context;

    public StickerPresenter(final Context c) {
        context = c;
        initGroups();
    }

    public void attachView(StickerFeatureView v) {
        view = v;
    }

    public void initGroups() {
        groups = new StickerGroups(context);
    }

    /**
     * Drops the cached group and rebuilds it, so the returned info holds freshly loaded stickers.
     */
    public StickerGroups.StickerGroupInfo clearAndGetGroup(final int groupType) {
        if (groups != null) {
            groups.removeGroup(groupType);
            return groups.getGroupInfo(groupType);
        } else {
            return null;
        }
    }

    public StickerGroups.StickerGroupInfo getGroupInfo(final int groupType) {
        if (groups != null) {
            return groups.getGroupInfo(groupType);
        } else {
            return null;
        }
    }

    public int getGroupCount() {
        return StickerGroups.getGroupCount();
    }

    public String[] getGroupFolderNames() {
        return StickerGroups.GroupType.groupFolderNames;
    }

    /**
     * attachView must be called first, because the view is refreshed even when groups is null.
     */
    public void saveRecentSticker(String sticker) {
        if (groups != null) {
            groups.saveRecentSticker(sticker);
        }
        view.refreshView();
    }

    /**
     * Queries the database on each call rather than reading any cached group.
     */
    public boolean hasRecentStickers() {
        return groups.hasRecentStickers();
    }

}
