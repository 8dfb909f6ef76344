/*
 * Wraps a StickerRepository and the shared RecentStickerStore for sticker pages. It acquires the
 * store on creation and releases it in finalize, builds the repository over it, and forwards pack
 * lookups, recent-sticker additions and deletions. After a deletion it asks the registered
 * StickerFeatureView to refresh its current page.
 */
package app.sticker;

import android.content.Context;

import app.history.RecentStickerStore;

public class StickerManager {
    private Context context;
    private RecentStickerStore packManager;
    private StickerRepository repository;
    private StickerFeatureView listener;

    public StickerManager(Context context){
        this.context = context;
        packManager = RecentStickerStore.getInstance();
        // Paired with the release in finalize; the repository built next shares this same store.
        packManager.acquire(context);
        this.createRepository();
    }

    public String[] getPackNames(){
        return StickerRepository.StickerPackNames.names;
    }

    public int getPackCount(){
        return StickerRepository.getPackCount();
    }

    public StickerRepository.StickerPack getPack(int packId){
        return this.repository != null ? this.repository.getPack(packId) : null;
    }

    public boolean hasStickers(){
        return this.repository.hasStickers();
    }

    public void createRepository(){
        repository = new StickerRepository(context, packManager);
    }

    public void addRecent(String stickerName){
        packManager.addText(stickerName);
    }

    /**
     * Drops the cached pack so getPack rebuilds it from current data; returns null when there is
     * no repository.
     */
    public StickerRepository.StickerPack refreshPack(int stickerId){
        if (this.repository != null) {
            this.repository.removePack(stickerId);
            return this.repository.getPack(stickerId);
        }
        return null;
    }

    public void deleteSticker(String name){
        if (this.repository != null) {
            this.repository.deleteSticker(name);
        }
        // Runs even without a repository, so setListener must have been called first.
        this.listener.refreshCurrentPage();
    }

    @Override
    protected void finalize() throws Throwable {
        this.packManager.release();
        super.finalize();
    }

    public void setListener(StickerFeatureView listener) {
        this.listener = listener;
    }
}
