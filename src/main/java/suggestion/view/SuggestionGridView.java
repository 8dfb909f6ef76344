/*
 * Shows one page of suggestion results as a grid. Each cell splits a result's keyword into its
 * first character and the text from index 2 onward. Tapping a cell posts a
 * SuggestionSelectedEvent, carrying this view's keyword and the tapped result, on the default
 * EventBus, and records an analytics action. The colors set in setTheme are read each time a cell
 * is bound.
 */
package suggestion.view;

import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.GraphicUtil;

import analytics.Analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import org.greenrobot.eventbus.EventBus;

import events.SuggestionSelectedEvent;

import com.navercorp.android.smartboard.core.interfaces.InputHandler;

import java.util.List;

public class SuggestionGridView extends BaseFeatureView {

    GridView gridView;

    InputHandler listener;

    public int primaryColor;
    public int secondaryColor;
    public int highlightColor;
    SuggestionAdapter adapter;
    List<SuggestionResult> suggestions;
    String keyword;

    public SuggestionGridView(Context context, Theme theme, String keyword, List<SuggestionResult> suggestions) {
        // gridView must already have been assigned by initViewItems before updateSuggestions runs,
        // because it is used directly there.
        super(context, R.layout.layout_hanja_grid, theme);
        this.keyword = keyword;
        if (EmptyCheckUtil.isListNotEmpty(suggestions)) {
            updateSuggestions(suggestions);
        }
    }

    /**
     * A list that fails the non-empty check leaves the current list and adapter unchanged.
     */
    private void updateSuggestions(List<SuggestionResult> suggestions) {
        if (EmptyCheckUtil.isListNotEmpty(suggestions)) {
            this.suggestions = suggestions;
            adapter = new SuggestionAdapter(context, R.layout.layout_hanja_item, this.suggestions);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * This returns the grid's item count, which is zero until an adapter has been set.
     */
    public int getCount() {
        return gridView.getCount();
    }

    @Override
    protected void initViewItems(ViewGroup keyboardView) {
        gridView = (GridView) keyboardView.findViewById(R.id.hanja_list_grid);
    }

    public void setListener(InputHandler listener) {
        this.listener = listener;
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        // The colors are fixed ARGB values. The theme argument is passed only to the base class
        // and is not read for them.
        primaryColor = 0xFF000000;
        secondaryColor = 0xFF414447;
        highlightColor = 0xFF5190E2;
    }

    public class SuggestionAdapter extends ArrayAdapter<SuggestionResult> {

        /**
         * A single holder field is shared across all cells and reassigned on each getView call.
         */
        ViewHolder holder;

        public SuggestionAdapter(Context context, int resource, List<SuggestionResult> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are inflated once and their child views cached in the tag. Recycled cells
            // read that tag back instead of repeating the findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.layout_hanja_item, parent, false);
                holder = new ViewHolder();
                holder.primaryText = (TextView) convertView.findViewById(R.id.hanja_main);
                holder.primaryText.setTypeface(FontLoader.getRobotoFont());
                holder.secondaryText = (TextView) convertView.findViewById(R.id.hanja_sub);
                holder.secondaryText.setTypeface(FontLoader.getRobotoFont());
                holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SuggestionResult suggestion = getItem(position);
            if (suggestion != null) {
                // The character at index 1 is dropped. For keyword "A|BC", the primary text is "A"
                // and the secondary text is "BC". A keyword shorter than two characters makes
                // substring(2) throw.
                String korean = suggestion.getKeyword().substring(0, 1).trim();
                String chinese = suggestion.getKeyword().substring(2).trim();
                holder.primaryText.setText(korean);
                holder.secondaryText.setText(chinese);
                // Colors are read at bind time, so a cell shows the values from the most recent
                // setTheme call.
                holder.primaryText.setTextColor(GraphicUtil.createColorStateList(primaryColor, highlightColor));
                holder.secondaryText.setTextColor(GraphicUtil.createColorStateList(secondaryColor, highlightColor));
                // A new listener is attached on every bind. This way a recycled cell posts the
                // suggestion it shows now, not the one it held before.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new SuggestionSelectedEvent(keyword, suggestion));
                        Analytics.trackAction("v2_chinese_convert", "v2_use_candidates", "tap");
                    }
                });
            }
            return convertView;
        }


        private class ViewHolder {
            private TextView primaryText;
            private TextView secondaryText;
            private RelativeLayout container;

            public ViewHolder() {
            }
        }
    }
}
