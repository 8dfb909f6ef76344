/*
 * Builds and caches sticker packs by integer id: 0 is the recent list read from
 * RecentStickerStore, 1 is the user's own stickers gathered section by section from
 * MyStickerManager, and any higher id is a bundled pack whose name is StickerPackNames.names at
 * index id-2 and whose files come from StickerFileManager. getPack creates a pack on first request
 * and keeps it in a SparseArray until removePack drops it, so the next getPack rebuilds it from
 * fresh data.
 */
package app.sticker;

import app.util.DebugLog;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.history.RecentStickerStore;

import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.core.StickerFileManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.crashlog.CrashLogger;
import app.sticker.bitmap.MyStickerManager;

public class StickerRepository {
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerPackNames {
        String[] names = {"text", "character", "penguin", "junis", "pick_manager", "kin", "blogc", "pholar_youngest_orange", "nemo_and_friends", "happybean"};
        /**
         * getPackCount and findPackId read this array, not names.
         */
        int[] ids = {0,1,2,3,4,5,6,7,8,9,10,11};
    }

    public class StickerPack {
        public String name;
        public int id;
        public List<String> stickerIds;
        public List<Integer> counts;

        /**
         * Load failures for id 0 and ids above 1 are logged and leave stickerIds null, which
         * getSize reports as 0.
         */
        public StickerPack(@NonNull int stickerId){
            this.id = stickerId;
            if(stickerId == 0) {
                this.name = null;
                try {
                    this.stickerIds = StickerRepository.this.packManager.getRecent(40);
                } catch (Exception e) {
                    CrashLogger.logError("STICKER", CrashLogger.getStackTraceString(e));
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                }
            }else if(stickerId == 1){
                this.name = null;

                int size = MyStickerManager.getInstance().getSelectedCount();
                // A -1 selected count is treated as no sections.
                if (size == -1) {
                    size = 0;
                }

                this.stickerIds = new ArrayList<>();
                this.counts = new ArrayList<>();
                // Null or empty sections are skipped, so each entry in counts matches a run of
                // consecutive stickerIds and the counts sum to stickerIds.size(); StickerView's
                // buildItems relies on this. SparseArray.keyAt walks keys in ascending order.
                for (int i=0; i<size; i++) {
                    SparseArray<MyStickerInfo> stickerList = MyStickerManager.getInstance().getStickerList2(i);
                    if (stickerList != null && stickerList.size() > 0) {
                        this.counts.add(stickerList.size());
                        for (int j=0; j<stickerList.size(); j++) {
                            int key = stickerList.keyAt(j);
                            MyStickerInfo info = stickerList.get(key);
                            // The myStk/ prefix lets StickerView resolve these files under
                            // external storage.
                            this.stickerIds.add("myStk/" + info.getFileName());
                        }
                    }
                }
            }else{
                // Id 2 maps to names[0], "text"; id 3 to names[1], "character".
                this.name = StickerPackNames.names[stickerId-2];
                try {
                    this.stickerIds = store.listStickerFiles(this.name);
                } catch (Exception e) {
                    CrashLogger.logError("STICKER", CrashLogger.getStackTraceString(e));
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                }
            }
        }

        /**
         * Builds the analytics suffix: id 0 gives "_recent", id 1 gives "_my", and a named pack
         * uses the text before its first underscore, so "pholar_youngest_orange" gives "_pholar"
         * and "penguin" gives "_penguin".
         */
        public String getSuffix(){
            String suffix = "";
            if(this.id == 0){
                suffix = "_recent";
            }else if(this.id == 1){
                suffix = "_my";
            }else{
                if(this.name.contains("_")){
                    suffix = "_" + this.name.substring(0, this.name.indexOf("_"));
                }else{
                    suffix = "_" + this.name;
                }
            }
            return suffix;
        }

        public int getSize(){
            return stickerIds == null ? 0 : stickerIds.size();
        }

        public List<String> getStickerIds() {
            return stickerIds;
        }
    }

    private SparseArray<StickerPack> packs;
    private StickerFileManager store;
    private RecentStickerStore packManager;
    private static final String TAG = "i";

    public StickerRepository(Context context, RecentStickerStore packManager){
        this.store = new StickerFileManager(context);
        this.packManager = packManager;
        this.packs = new SparseArray<>();
    }

    public static int getPackCount(){
        return StickerPackNames.ids.length;
    }

    /**
     * Returns packId itself when it appears in ids, or -1; getPack treats -1 as no pack.
     */
    public static int findPackId(int packId){
        for(int i=0; i<StickerPackNames.ids.length; i++){
            int id = StickerPackNames.ids[i];
            if(id == packId){
                return id;
            }
        }
        return -1;
    }

    public void removePack(int packId){
        if(packs != null && packs.get(packId) != null) {
            packs.remove(packId);
        }
    }

    public void deleteSticker(String id){
        packManager.removeText(id);
    }

    /**
     * A cache hit returns the stored pack; otherwise the pack is built and stored, except for -1,
     * which yields null.
     */
    public StickerPack getPack(int packId){
        StickerPack pack = packs.get(packId);
        if(pack == null && packId != -1){
            pack = new StickerPack(packId);
            packs.put(packId, pack);
        }
        return pack;
    }

    /**
     * Counts the recent store only, not the user's own stickers.
     */
    public boolean hasStickers(){
        return packManager.count() > 0;
    }
}
