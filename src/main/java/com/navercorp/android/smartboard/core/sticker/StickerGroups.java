/*
 * Builds and caches sticker lists per group code, where 0 is the recent group, 1 to 7 are folder
 * groups and -1 is unknown. Code 0 reads recent stickers from the database. Codes 1 to 7 read item
 * names from a folder taken from a parallel array. getGroupInfo creates a group's info lazily and
 * keeps it until removeGroup drops it, so the next lookup reloads fresh data.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.content.Context;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.util.SparseArray;

import com.navercorp.android.smartboard.core.ItemController;
import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.TextRecord;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import app.crashlog.CrashLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class StickerGroups {
    private static final String TAG = StickerGroups.class.getSimpleName();

    @IntDef({GroupType.RECENT, GroupType.JUNIS, GroupType.PICK, GroupType.KIN, GroupType.BLOGC,
            GroupType.PHOLAR, GroupType.NEMO, GroupType.HAPPYBEAN, GroupType.UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        int RECENT = 0;
        int JUNIS = 1;
        int PICK = 2;
        int KIN = 3;
        int BLOGC = 4;
        int PHOLAR = 5;
        int NEMO = 6;
        int HAPPYBEAN = 7;

        int UNKNOWN = -1;

        // Indexed by group code minus one, so JUNIS (1) maps to index 0 and HAPPYBEAN (7) to index
        // 6; RECENT has no entry.
        String[] groupFolderNames = {"junis", "pick_manager", "kin", "blogc", "pholar_youngest_orange", "nemo_and_friends", "happybean"};
        int[] values = { RECENT, JUNIS, PICK, KIN, BLOGC, PHOLAR, NEMO, HAPPYBEAN };
    }

    /**
     * Returns 8, because values includes RECENT alongside the seven folder groups.
     */
    public static int getGroupCount() {
        return GroupType.values.length;
    }

    /**
     * Returns the input unchanged when it is a listed code, else UNKNOWN; for example 5 returns 5
     * while 8 returns -1.
     */
    public static int findGroupType(@GroupType int typeValue) {
        for (int i = 0; i < GroupType.values.length; ++i) {
            if (GroupType.values[i] == typeValue)
                return GroupType.values[i];
        }
        return GroupType.UNKNOWN;
    }

    /**
     * Non-static, so it uses the enclosing instance's database accessor and item controller and
     * can only be built through a StickerGroups object.
     */
    public class StickerGroupInfo {
        public int groupType;
        public String folderName; // null if groupType == RECENT

        public StickerGroupInfo(@NonNull int type) {
            groupType = type;
            // In both branches an exception is logged and leaves stickers null, which
            // getStickerCount reports as zero.
            if (groupType == GroupType.RECENT) {
                folderName = null;
                try {
                    stickers = dbAccessor.getRecentTexts(TextRecord.Type.STICKER);
                } catch (Exception e) {
                    CrashLogger.logError("STICKER", NeloUtil.getStackTraceString(e));
                    DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                }
            } else {
                // For example KIN (3) reads index 2, giving the folder kin.
                folderName = GroupType.groupFolderNames[groupType - 1];
                try {
                    stickers = itemController.getItemNames(folderName);
                } catch (Exception e) {
                    CrashLogger.logError("STICKER", NeloUtil.getStackTraceString(e));
                    DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                }
            }
        }

        /**
         * Cuts the folder name at its first underscore: pick_manager gives _pick, kin gives _kin,
         * and the recent group gives _recent.
         */
        public String getFolderTag() {
            if (groupType == GroupType.RECENT) {
                return "_recent";
            } else {
                if (folderName.contains("_")) {
                    return "_" + folderName.substring(0, folderName.indexOf("_"));
                } else {
                    return "_" + folderName;
                }
            }
        }

        public List<String> getStickers() {
            return stickers;
        }
        public int getStickerCount() {
            if (stickers == null) return 0;
            else
                return stickers.size();
        }

        public List<String> stickers; // sticker list
    }

    private ItemController itemController;
    private DBAccessor dbAccessor;
    private SparseArray<StickerGroupInfo> groupInfos;

    public StickerGroups(Context context) {
        itemController = new ItemController(context);
        dbAccessor = new DBAccessor();
        groupInfos = new SparseArray<>();
    }

    // Recent stickers
    public void saveRecentSticker(String sticker) {
        // Stores the sticker under the STICKER text type, the same type the recent group reads
        // back.
        dbAccessor.saveOrIncrementText(sticker, TextRecord.Type.STICKER);
    }

    public void removeGroup(@GroupType final int type) {
        // Absent keys are ignored, so removing an uncached group does nothing.
        if (groupInfos != null && groupInfos.get(type) != null) {
            groupInfos.remove(type);
        }
    }

    public StickerGroupInfo getGroupInfo(@GroupType final int type) {
        StickerGroupInfo stickerGroupInfo = groupInfos.get(type);
        // UNKNOWN is never cached and yields null, so callers must handle null for that code.
        if (stickerGroupInfo == null && type != StickerGroups.GroupType.UNKNOWN) {
            stickerGroupInfo = new StickerGroupInfo(type);
            groupInfos.put(type, stickerGroupInfo);
        }
        return stickerGroupInfo;
    }

    public boolean hasRecentStickers() {
        return dbAccessor.hasRecentTexts(TextRecord.Type.STICKER);
    }
}
