/*
 * Adapter for suggestion keywords with one selected row, colored from the current theme: the
 * selected row uses pattern 43 and the others use pattern 42. The theme is looked up on every
 * bind, so after a theme change a rebind of the rows is enough to recolor them. The selection only
 * moves forward through selectNext or is set directly, and each change rebinds every row. Row
 * clicks reach the listener with the row's adapter position.
 */
package suggestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

import app.theme.ThemeManager;

public class ThemedSuggestionAdapter extends RecyclerView.Adapter<ThemedSuggestionAdapter.ThemedViewHolder> {

    private List<SuggestionResult> suggestions;
    private @Nullable ThemedItemClickListener listener;
    private LayoutInflater inflater;

    private Context context;
    /**
     * selectNext keeps this below the row count, while setSelectedIndex stores its value
     * unchecked.
     */
    private int selectedIndex = 0;

    public ThemedSuggestionAdapter(@NonNull Context context, List<SuggestionResult> suggestions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
        resetSelection();
    }

    private void resetSelection() {
        selectedIndex = 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean selectNext() {
        // Returns false on the last row. Otherwise it advances and rebinds all rows, so both the
        // old and the new row change color.
        if (selectedIndex < getItemCount() - 1) {
            selectedIndex += 1;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(ThemedViewHolder holder, int position) {
        String candidate = suggestions.get(position).getKeyword();
        if (!TextUtils.isEmpty(candidate)) {
            holder.textView.setText(candidate);

            Theme theme = ThemeManager
                .getInstance()
                .getCurrentTheme(context);

            if (selectedIndex == position) {
                holder.textView.setTextColor(theme.getColorPattern43());
            } else {
                holder.textView.setTextColor(theme.getColorPattern42());
            }
        } else {
            // Empty rows get the unselected color, so a recycled row does not keep a selected
            // color.
            holder.textView.setText("");
            holder.textView.setTextColor(ThemeManager.getInstance().getCurrentTheme(context).getColorPattern42());
        }
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public ThemedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.suggestion_item2, parent, false);
        return new ThemedViewHolder(view);
    }

    public void setOnItemClickListener(ThemedItemClickListener listener) {
        this.listener = listener;
    }

    public void setSuggestions(List<SuggestionResult> suggestions) {
        this.suggestions = suggestions;
        // A new list starts with the first row selected, and the caller must notify the adapter.
        resetSelection();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public class ThemedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public ThemedViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.suggestion_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No callback is made while the row has no adapter position.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface ThemedItemClickListener {
        void onItemClick(View v, int position);
    }
}
