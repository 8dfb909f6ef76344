/*
 * Shows the texticons of one category in a left-aligned flexbox grid that wraps onto new rows,
 * using TexticonItemListAdapter. setType should come before setItems because the type decides
 * which empty-state view appears, whether the adapter adds an add cell, and which analytics label
 * a tap sends. A tapped texticon goes to the SelectionListener and is also posted on EventBus. The
 * trailing add cell and the empty "my" icon both open MyEmoticonListActivity.
 */
package com.navercorp.android.smartboard.core.texticon;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

import analytics.AnalyticsLogger;
import logging.Logger;
import selection.ItemSelectedEvent;
import selection.SelectionListener;

public class TexticonItemListView extends BaseFeatureView {

    private static final String TAG = "TexticonItemListView";

    private TexticonItemListAdapter adapter;
    private SelectionListener selectionListener;
    /**
     * -1 is the recent list and -2 is the "my" list; any other value is a category passed to
     * TexticonCategory.getAnalyticsSuffix.
     */
    private int type = -1;

    @BindView(R.id.texticon_list)
    protected RecyclerView texticonList;

    @BindView(R.id.empty_area)
    protected EmptyView emptyArea;

    @BindView(R.id.empty_my_emotion_area)
    protected LinearLayout emptyMyEmotionArea;

    @BindView(R.id.empty_my_emoticon_icon)
    protected AppCompatImageView emptMyEmoticonIcon;

    @BindView(R.id.empty_my_emoticon_text)
    protected TextView emptyMyEmoticonText;

    public TexticonItemListView(Context context, Theme theme, SelectionListener selectionListener) {
        super(context, R.layout.textioin_list_view, theme);
        this.selectionListener = selectionListener;
    }

    private void populateAdapter(ArrayList<String> texticonList) {
        // A new layout manager is installed on every call, so layout state does not carry over
        // between lists.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        this.texticonList.setLayoutManager(layoutManager);
        this.texticonList.setHasFixedSize(false);
        // The adapter is created once and then reused with the new list and type.
        if (this.adapter == null) {
            this.adapter = new TexticonItemListAdapter(getContext(), texticonList, this.type);
        } else {
            this.adapter.clearItems();
            this.adapter.updateItems(texticonList, this.type);
        }

        // The listener reads this same list that the adapter shows, so a position maps straight to
        // its string. Each call installs a new listener that captures the new list.
        final ArrayList<String> items = texticonList;
        this.adapter.setOnItemClickListener(new TexticonItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With 3 items and type -2, positions 0 to 2 select a texticon and position 3 is
                // the add cell handled below.
                if (items.size() > position && position >= 0) {
                    selectionListener.onSelected(items.get(position));
                    EventBus.getDefault().post(new ItemSelectedEvent(items.get(position)));

                    if (type == -1) {
                        AnalyticsLogger.sendEvent("v2_texticon", "v2_use_texticon_recent", "tap");
                    } else if (type == -2) {
                        AnalyticsLogger.sendEvent("v2_texticon", "v2_use_texticon_my", "tap");
                    } else {
                        String categoryCount = TexticonCategory.getAnalyticsSuffix(type);
                        AnalyticsLogger.sendEvent("v2_texticon", "v2_use_texticon" + categoryCount, "tap");
                    }
                } else if (type == -2 && items.size() == position) {
                    // Extra item at the end of the "my" list opens the adding screen
                    AnalyticsLogger.sendEvent("v2_texticon", "v2_add_my", "tap");
                    onClickMyEmoticonAdding();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // Long press does something only in the recent list, where it posts an event for
                // that entry.
                if (type == -1) {
                    if (items.size() > position && position >= 0) {
                        EventBus.getDefault().post(new TexticonEvents.RecentTexticonEvent(items.get(position)));
                    }
                }
            }
        });

        this.texticonList.setAdapter(this.adapter);
        // Needed because updateItems does not notify the RecyclerView itself.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The list stays empty until the next setItems, because the items are cleared here and not
     * reloaded.
     */
    public void refresh() {
        if (this.adapter != null) {
            Logger.debug(TAG, "clear");
            this.adapter.clearItems();
            this.adapter.reloadColors();
            this.adapter.notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        if (this.adapter != null) {
            return this.adapter.getItemCount();
        } else {
            return 0;
        }
    }

    @OnClick
    public void onClickMyEmoticonAdding() {
        Intent intent = new Intent(this.context, MyEmoticonListActivity.class);
        // Required for starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * A null array throws in the loop. Unlike the list overload, this one does not change the
     * empty-state views.
     */
    public void setItems(String[] texticons) {
        ArrayList<String> items = new ArrayList<>();
        for (String emoticon : texticons) {
            items.add(emoticon);
        }
        populateAdapter(items);
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        if (this.adapter != null) {
            this.adapter.reloadColors();
            this.adapter.notifyDataSetChanged();
        }

        // The empty text is set again here, so a theme change also refreshes the string.
        this.emptyArea.setText(getResources().getString(R.string.empty_popup));
        this.emptyArea.setTheme(theme);

        this.emptMyEmoticonIcon.setColorFilter(theme.getColorPattern70(), PorterDuff.Mode.SRC_IN);
        this.emptyMyEmoticonText.setTextColor(theme.getColorPattern69());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(ArrayList<String> texticons) {
        // When the list is empty and the type is neither -1 nor -2, both empty-state views keep
        // their current visibility.
        if (texticons != null && texticons.size() > 0) {
            this.emptyArea.setVisibility(GONE);
            this.emptyMyEmotionArea.setVisibility(GONE);
        } else {
            if (this.type == -1) {
                this.emptyArea.setVisibility(View.VISIBLE);
                this.emptyMyEmotionArea.setVisibility(GONE);
            } else if (this.type == -2) {
                this.emptyArea.setVisibility(GONE);
                this.emptyMyEmotionArea.setVisibility(View.VISIBLE);
            }
        }

        populateAdapter(texticons);
    }
}
