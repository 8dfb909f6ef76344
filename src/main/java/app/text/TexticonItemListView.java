/*
 * Shows one page of the texticon picker: a wrapping flex RecyclerView of texticon chips, an
 * empty-state message, an add area and an edit button that opens the saved-emoticon list screen.
 * The owner supplies strings with setItems and the page kind with setType: -1 is the recent list,
 * -2 the user's own list, and other values a built-in category id. populateAdapter creates or
 * reuses a TexticonAdapter, passing it the type current at that moment. A tap records the text as
 * recent through the TexticonContract, posts a TexticonSelectedEvent on the default EventBus and
 * logs analytics by type. A long press on the recent page posts a RemoveEvent.
 */
package app.text;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListActivity;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;

import analytics.Analytics;
import app.util.DebugLog;

public class TexticonItemListView extends BaseFeatureView {
    private static final String TAG = "g";
    protected RecyclerView recyclerView;
    protected LinearLayout addContainer;
    protected EmptyView emptyView;
    protected AppCompatImageView editButton;
    protected TextView titleText;

    private TexticonContract listener;
    private TexticonAdapter adapter;

    /**
     * Starts as -1, the recent-list kind, until setType is called.
     */
    private int type = -1;

    public TexticonItemListView(Context context, Theme theme, TexticonContract listener) {
        super(context, R.layout.texticon_item_list_view, theme);
        this.listener = listener;
    }

    /**
     * Installs a fresh flex layout manager (row direction, wrapping, left-aligned) on every call.
     * The click handler captures this call's items, so taps index into the list passed most
     * recently.
     */
    private void populateAdapter(ArrayList<String> items) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        // A single adapter is kept per page and refilled, and the type current at this moment
        // decides whether it adds the trailing add cell.
        if (adapter == null) {
            adapter = new TexticonAdapter(getContext(), items, this.type);
        } else {
            adapter.clear();
            adapter.setItems(items, this.type);
        }


        adapter.setOnItemClickListener(new TexticonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions inside the list are texticons. On the -2 page, position items.size()
                // is the add cell and opens the saved-emoticon list instead.
                if (items.size() > position && position >= 0) {
                    listener.addRecent(items.get(position));
                    EventBus.getDefault().post(new TexticonSelectedEvent(items.get(position)));
                    if (type == -1) {
                        Analytics.trackAction("v2_texticon", "v2_use_texticon_recent", "tap");
                    } else if (type == -2){
                        Analytics.trackAction("v2_texticon", "v2_use_texticon_my", "tap");
                    } else {
                        // Built-in categories log an action name made of the prefix plus
                        // StringTable's resolved name for the type.
                        Analytics.trackAction("v2_texticon", "v2_use_texticon" + StringTable.getResolvedName(type), "tap");
                    }
                } else if (type == -2 && items.size() == position) {
                    Analytics.trackAction("v2_texticon", "v2_add_my", "tap");
                    openMyEmoticonList();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the recent page (-1) reacts to long presses. Removal is left to whoever
                // subscribes to RemoveEvent.
                if (type == -1 && items.size() > position && position >= 0) {
                    EventBus.getDefault().post(new TexticonPresenter.RemoveEvent(items.get(position)));
                }
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the adapter to zero rows and reloads its colors. The pager calls this when a page is
     * destroyed, and updatePage then sees a count of 0 and reloads the page.
     */
    public void refresh() {
        if (adapter != null) {
            DebugLog.debug(TAG, "clear");
            adapter.clear();
            adapter.loadColors();
            adapter.notifyDataSetChanged();
        }

    }

    public void openMyEmoticonList() {
        Intent intent = new Intent(context, MyEmoticonListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns 0 before the first populateAdapter, which lets the pager treat the page as unloaded.
     */
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    @Override
    protected void initViewItems(ViewGroup view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        addContainer = (LinearLayout) view.findViewById(R.id.add_container);
        editButton = (AppCompatImageView) view.findViewById(R.id.edit_btn);
        // The edit button opens the same saved-emoticon screen as the add cell.
        editButton.setOnClickListener(view1 -> openMyEmoticonList());
        titleText = (TextView) view.findViewById(R.id.title_text);
    }

    /**
     * Copies the array into a new list and leaves the empty-state and add-area visibility as it
     * was.
     */
    public void setItems(String[] items) {
        ArrayList<String> textItems = new ArrayList<>();

        for (String item : items) {
            textItems.add(item);
        }

        populateAdapter(textItems);
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        if (adapter != null) {
            adapter.loadColors();
            adapter.notifyDataSetChanged();
        }

        // The empty message and the button and title colors are re-applied on each theme change,
        // along with the adapter's cached colors.
        emptyView.setText(getResources().getString(R.string.textIcon_recent_empty));
        emptyView.setTheme(theme);
        editButton.setColorFilter(theme.getColorPattern70(), PorterDuff.Mode.SRC_IN);
        titleText.setTextColor(theme.getColorPattern69());
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Non-empty lists hide both the empty message and the add area. An empty list shows the
     * message on the recent page (-1) and the add area on the -2 page, and other types leave both
     * unchanged. The type checked is the one set before this call.
     */
    public void setItems(ArrayList<String> items) {
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            addContainer.setVisibility(View.GONE);
        } else {
            if (type == -1) {
                emptyView.setVisibility(View.VISIBLE);
                addContainer.setVisibility(View.GONE);
            } else if (type == -2) {
                emptyView.setVisibility(View.GONE);
                addContainer.setVisibility(View.VISIBLE);
            }
        }

        populateAdapter(items);
    }
}
