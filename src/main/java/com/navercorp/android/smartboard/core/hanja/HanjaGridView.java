/*
 * Displays one page of hanja candidates as a grid, one cell per suggestion, each cell showing a
 * character and its reading split out of the suggestion's keyword. The constructor passes a
 * non-empty list to updateAdapter, which wraps it in the inner SuggestionAdapter and attaches it
 * to the bound grid. The adapter reads the outer view's color fields each time it binds a cell, so
 * setTheme must have set them before cells are drawn. Tapping a cell posts a
 * CandidateSelectedEvent carrying the source string and that suggestion on the default EventBus,
 * and logs an analytics event.
 */
package com.navercorp.android.smartboard.core.hanja;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b3.CandidateSelectionListener;

import butterknife.BindView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

import p3.CandidateSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import x4.ColorUtils;
import x4.FontManager;
import x4.ListUtils;
import analytics.AnalyticsLogger;

public class HanjaGridView extends BaseFeatureView {

    /**
     * Passed unchanged into every CandidateSelectedEvent posted from this grid.
     */
    String source;
    List<SuggestionResult> suggestions;
    SuggestionAdapter adapter;
    CandidateSelectionListener listener;
    @BindView(R.id.grid_candidate) GridView gridView;

    public int hanjaColor;
    public int readingColor;
    public int backgroundColor;

    public HanjaGridView(Context context, Theme theme, String source, List<SuggestionResult> suggestionResults) {
        super(context, R.layout.view_hanja_grid, theme);

        this.source = source;
        // With a null or empty list no adapter is attached, so the grid shows nothing and getCount
        // reports zero.
        if(ListUtils.isNotEmpty(suggestionResults)) {
            updateAdapter(suggestionResults);
        }
    }

    /**
     * gridView must already be bound when the constructor reaches this call, or setAdapter fails
     * with a NullPointerException.
     */
    private void updateAdapter(List<SuggestionResult> suggestions) {
        if (ListUtils.isNotEmpty(suggestions)) {
            this.suggestions = suggestions;
            adapter = new SuggestionAdapter(context, R.layout.candidate_item, this.suggestions);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Counts the items in the grid's adapter, not the cells currently visible on screen.
     */
    public int getCount() {
        return this.gridView.getCount();
    }

    public void setListener(CandidateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        // fixed colors, independent of the theme
        this.hanjaColor = -16777216;
        this.readingColor = -12499897;
        this.backgroundColor = -11431710;
    }

    public class SuggestionAdapter extends ArrayAdapter<SuggestionResult> {
        /**
         * Shared by all getView calls and reassigned on each one, so it is only meaningful within
         * the call that set it.
         */
        ViewHolder holder;

        public SuggestionAdapter(Context context, int resource, List<SuggestionResult> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell inflates the item layout and caches its three views in a ViewHolder
            // stored as the tag; a recycled cell reuses that tag instead of looking the views up
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.candidate_item, parent, false);
                holder = new ViewHolder();
                holder.hanjaView = (TextView) convertView.findViewById(R.id.txt_word);
                holder.hanjaView.setTypeface(FontManager.getTypeface());
                holder.readingView = (TextView) convertView.findViewById(R.id.txt_reading);
                holder.readingView.setTypeface(FontManager.getTypeface());
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SuggestionResult result = getItem(position);
            // A null item leaves a recycled cell showing its previous text and click handler.
            if(result != null) {
                // keyword holds the hanja character first and its reading from index 2 on
                final String hanja = result.getKeyword().substring(0, 1).trim();
                final String reading = result.getKeyword().substring(2).trim();

                holder.hanjaView.setText(hanja);
                holder.readingView.setText(reading);
                holder.hanjaView.setTextColor(ColorUtils.createPressedColors(hanjaColor, backgroundColor));
                holder.readingView.setTextColor(ColorUtils.createPressedColors(readingColor, backgroundColor));
                // A new listener is set on every bind, replacing the one from the cell's previous
                // item, so a tap reports the suggestion the cell now shows.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CandidateSelectedEvent(source, result));
                        AnalyticsLogger.sendEvent("v2_chinese_convert", "v2_use_candidates", "tap");
                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView hanjaView;
            private RelativeLayout itemLayout;
            private TextView readingView;
        }
    }
}
