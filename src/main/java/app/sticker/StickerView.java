/*
 * Shows one sticker mode as a grid: mode 0 is recent stickers, mode 1 the user's own stickers plus
 * an add cell, and other modes a bundled pack. The inner adapter fetches its pack from the shared
 * StickerManager and, in mode 1, pads sections with empty cells; each bound cell loads its file
 * with Glide. Tapping a sticker records it as recent, posts a StickerEvent on the default EventBus
 * and logs analytics. After the grid's first global layout, refresh rebuilds the pack and list and
 * redraws.
 */
package app.sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.util.EmptyCheckUtil;
import com.navercorp.android.smartboard.events.StickerEvent;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

public class StickerView extends BaseFeatureView {

    public class StickerAdapter extends BaseAdapter {

        /**
         * Caches the two image views of an inflated cell; it is stored as the cell's tag so
         * recycled views skip findViewById.
         */
        private class StickerViewHolder{
            private ImageView addButton;
            private ImageView stickerImage;

            static ImageView getAddButton(StickerViewHolder holder) {
                return holder.addButton;
            }

            static ImageView getStickerImage(StickerViewHolder holder) {
                return holder.stickerImage;
            }

            static void setAddButton(StickerViewHolder holder, ImageView addButton) {
                holder.addButton = addButton;
            }

            static void setStickerImage(StickerViewHolder holder, ImageView stickerImage) {
                holder.stickerImage = stickerImage;
            }
        }

        /**
         * pack comes from the manager's cache; stickerIds is the padded list used only in mode 1.
         */
        StickerRepository.StickerPack pack;
        List<String> stickerIds;
        /**
         * Shared across getView calls; each call repoints it at the holder of the view it is
         * binding before any use.
         */
        StickerViewHolder holder;

        public StickerAdapter() {
            // The constructor runs before the grid is laid out, so buildItems may return early
            // here; the refresh after first layout builds the list.
            this.pack = StickerView.getManager(StickerView.this).getPack(StickerView.getMode(StickerView.this));

            buildItems();
            updateVisibility(pack.getSize());
        }

        // In "my sticker" mode, pads each section with empty cells so the next section starts on a new row
        private void buildItems() {
            // -1 means the column count is not known yet; returning leaves stickerIds as it was,
            // and the later refresh runs this again.
            int numColumns = stickerGrid.getNumColumns();
            if(numColumns == -1){
                return;
            }

            if (StickerView.getMode(StickerView.this) == 1) {
                if (stickerIds != null) {
                    stickerIds.clear();
                } else {
                    stickerIds = new ArrayList<>();
                }

                int idx = 0;
                // idx walks pack.stickerIds in step with counts, which must sum to its size.
                for (int i = 0; i < pack.counts.size(); i++) {
                    int sectionTotal = pack.counts.get(i);
                    for (int j = 0; j < sectionTotal; j++) {
                        stickerIds.add(pack.stickerIds.get(idx));
                        idx++;
                    }
                    if (i != pack.counts.size() - 1) {
                        // With 4 columns, a section of 6 leaves remainder 2 and gets 2 null cells,
                        // so the next section starts at column 0; a section of 8 gets none. The
                        // last section is never padded.
                        int remainder = sectionTotal % numColumns;
                        int padding = 0;
                        if (remainder != 0) {
                            padding = numColumns - remainder;
                        }
                        for (int k = 0; k < padding; k++) {
                            stickerIds.add(null);
                        }
                    }
                }
            }
        }

        /**
         * With stickers present, both the empty view and the first-add layout are hidden; an empty
         * recent list shows the empty view, an empty mode-1 list shows the first-add layout with
         * its add button, and other modes leave visibility unchanged.
         */
        private void updateVisibility(int total) {
            if(total > 0){
                emptyView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }else if(StickerView.getMode(StickerView.this) == 0){
                emptyView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else if(StickerView.getMode(StickerView.this) == 1){
                emptyView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        public void reload(){
            // refreshPack drops the cached pack so this reads current recent or my-sticker data.
            this.pack = StickerView.getManager(StickerView.this).refreshPack(StickerView.getMode(StickerView.this));
            buildItems();
            updateVisibility(pack.getSize());
        }

        @Override
        public int getCount() {
            if(StickerView.getMode(StickerView.this) == 1) {
                if(pack.getSize() > 0) {
                    // The extra last position is the add cell; when the padded list is unbuilt the
                    // grid shows nothing.
                    return stickerIds != null ? stickerIds.size()+1 : 0; // one for add button
                }else{
                    return pack.getSize();
                }
            }else{
                return pack.getSize();
            }
        }

        @Override
        public Object getItem(int i) {
            if(this.pack == null){
                return null;
            }

            if(StickerView.getMode(StickerView.this) == 1) {
                // Padding cells and the add-cell position return null.
                if (stickerIds != null && stickerIds.size() > i)
                    return this.stickerIds.get(i);
                else
                    return null;
            }else{
                List<String> ids = this.pack.getStickerIds();
                if(ids != null && ids.size() > i){
                    return ids.get(i);
                }else{
                    return null;
                }
            }

        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (StickerView.getMode(StickerView.this) == 1) {
                // The last position is the add cell; null padding entries are the empty type.
                if (position == getCount()-1) {
                    return StickerView.getAddType();
                }

                if (TextUtils.isEmpty(stickerIds.get(position))) {
                    return StickerView.getEmptyType();
                }

                return StickerView.getStickerType();
            }
            return StickerView.getStickerType();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if(view == null){
                // Inflated without a parent; the holder is attached as the tag for reuse.
                LayoutInflater inflater = LayoutInflater.from(StickerView.this.context);
                view = inflater.inflate(R.layout.sticker_sticker, null);
                holder = new StickerViewHolder();

                StickerViewHolder.setStickerImage(holder, (ImageView) view.findViewById(R.id.stickerImageView));
                StickerViewHolder.setAddButton(holder, (ImageView) view.findViewById(R.id.buttonAdd));
                view.setTag(holder);
            }else{
                holder = (StickerViewHolder) view.getTag();
            }

            // Every branch sets both views' visibility and listeners because the view may be
            // recycled from a cell of another type.
            if(getItemViewType(position) == StickerView.getAddType()){
                StickerViewHolder.getStickerImage(holder).setVisibility(View.GONE);
                StickerViewHolder.getAddButton(holder).setVisibility(View.VISIBLE);
                StickerViewHolder.getAddButton(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StickerView.this.onAddClick(v);
                    }
                });
            }else if (getItemViewType(position) == StickerView.getEmptyType()) {
                StickerViewHolder.getStickerImage(holder).setVisibility(View.GONE);
                StickerViewHolder.getAddButton(holder).setVisibility(View.GONE);
                // Replaces the recycled add listener so a padding cell does nothing on tap.
                StickerViewHolder.getAddButton(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else{
                StickerViewHolder.getStickerImage(holder).setVisibility(View.VISIBLE);
                StickerViewHolder.getAddButton(holder).setVisibility(View.GONE);

                String name = (String)getItem(position);
                if(name != null) {
                    File file = null;
                    // myStk/ names from my stickers live under the app's external files dir;
                    // others live under filesDir/sticker, prefixed with the pack folder. The
                    // recent pack has a null name, so no prefix is added, and recent entries
                    // already carry their folder because the tap handler below stores the prefixed
                    // name.
                    if (name.startsWith("myStk")) {
                        file = new File(getContext().getExternalFilesDir(null) + "/" + name);
                    } else {
                        String namePrefix = EmptyCheckUtil.isStringNotEmpty(pack.name) ? pack.name + "/" : "";
                        name = namePrefix + name;
                        file = new File(getContext().getFilesDir() + "/sticker/" + name);
                    }
                    // A missing file clears whatever image the recycled view last showed. The
                    // click listeners are still installed.
                    if (file.exists()) {
                        // Recent and my-sticker files are read afresh on each bind, bypassing
                        // Glide's memory and disk caches; bundled pack files use automatic disk
                        // caching.
                        if (StickerView.getMode(StickerView.this) == 1 || StickerView.getMode(StickerView.this) == 0) {
                            Glide.with(getContext())
                                    .load(file)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(StickerViewHolder.getStickerImage(holder));
                        } else {
                            Glide.with(getContext())
                                    .load(file)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(StickerViewHolder.getStickerImage(holder));
                        }
                    } else {
                        Glide.with(getContext()).clear(StickerViewHolder.getStickerImage(holder));
                        StickerViewHolder.getStickerImage(holder).setImageDrawable(null);
                    }

                    // Captured for the listeners; it holds the prefixed path for pack stickers.
                    String finalName = name;
                    StickerViewHolder.getStickerImage(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (EmptyCheckUtil.isStringNotEmpty(finalName)) {
                                if (StickerView.getManager(StickerView.this) != null) {
                                    // Storing finalName, prefix included, is what lets the recent
                                    // pack resolve the file later.
                                    StickerView.getManager(StickerView.this).addRecent(finalName);
                                }
                                EventBus.getDefault().post(new StickerEvent(finalName));

                                String trackName = "v2_use_sticker"
                                        + StickerAdapter.this.pack.getSuffix();

                                // Mode 1 logs a fixed action; other modes log v2_use_sticker plus
                                // the pack suffix, for example v2_use_sticker_penguin.
                                Analytics.trackAction("v2_toolbar_sticker",
                                        (StickerView.getMode(StickerView.this) == 1) ? "mysticker_click" : trackName,
                                        "tap");
                            }
                        }
                    });

                    StickerViewHolder.getStickerImage(holder).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Acts only in recent mode and then consumes the press; elsewhere it
                            // returns false so the press is left unhandled.
                            if (StickerView.getMode(StickerView.this) == 0 && EmptyCheckUtil.isStringNotEmpty(finalName)) {
                                EventBus.getDefault().post(new StickerText(finalName));
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
            return view;
        }
    }

    protected GridView stickerGrid;
    private StickerAdapter adapter;
    protected AppCompatImageView addButton;
    protected EmptyView emptyView;
    protected LinearLayout contentLayout;
    protected TextView hintText;

    /**
     * View type ids returned by getItemViewType and compared in getView.
     */
    private static int typeSticker = 0;
    private static int typeAdd = 1;
    private static int typeEmpty = 2;

    private StickerManager manager;
    // 0: recent stickers, 1: my stickers, otherwise a sticker pack
    private int mode;

    public StickerView(Context context, Theme theme, StickerManager manager, int mode) {
        super(context, R.layout.sticker_view, theme);
        this.manager = manager;
        this.mode = mode;

        // stickerGrid and the other views are assigned in initViewItems, which must have run by
        // this point.
        adapter = new StickerAdapter();
        this.stickerGrid.setAdapter(this.adapter);
        stickerGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so refresh runs once, after the grid knows its column count.
                stickerGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refresh();
            }
        });
    }

    public void onAddClick(View view) {
        // The first-add button in the empty layout and the grid's add cell log different actions;
        // both open MyStickerSettingsActivity.
        if (view.getId() == R.id.my_sticker_first_add_button) {
            Analytics.trackAction("v2_toolbar_sticker", "mysticker_1st_add", "tap");
        } else {
            Analytics.trackAction("v2_toolbar_sticker", "mysticker_add", "tap");
        }
        MyStickerSettingsActivity.start(context);
    }

    public void refresh() {
        // reload swaps the pack and rebuilds the list; notifyDataSetChanged makes the grid rebind.
        adapter.reload();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewItems(ViewGroup viewGroup) {
        // These lookups feed the adapter, updateVisibility and setTheme.
        this.stickerGrid = (GridView) viewGroup.findViewById(R.id.stickerGrid);
        this.emptyView =(EmptyView) viewGroup.findViewById(R.id.empty_sticker_holder);
        this.contentLayout =(LinearLayout) viewGroup.findViewById(R.id.my_sticker_content_layout);
        this.addButton = (AppCompatImageView) viewGroup.findViewById(R.id.my_sticker_first_add_button);
        this.addButton.setOnClickListener(this::onAddClick);
        this.hintText = viewGroup.findViewById(R.id.my_sticker_first_add_hint);
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        emptyView.setTheme(theme);
        emptyView.setText(getResources().getString(R.string.empty_sticker_title));
        this.addButton.setColorFilter(theme.getColorPattern70(), PorterDuff.Mode.SRC_IN);
        this.hintText.setTextColor(theme.getColorPattern69());
    }

    /**
     * Static accessors the inner adapter uses to read this view's state.
     */
    static int getMode(StickerView stickerView) {
        return stickerView.mode;
    }

    static StickerManager getManager(StickerView stickerView) {
        return stickerView.manager;
    }

    static int getAddType() {
        return typeAdd;
    }

    static int getEmptyType() {
        return typeEmpty;
    }

    static int getStickerType() {
        return typeSticker;
    }
}
