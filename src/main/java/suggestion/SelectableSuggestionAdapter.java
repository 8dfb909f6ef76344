/*
 * Adapter for a list of suggestion keywords in which one row, the selected index, is drawn in a
 * second text color. Callers move the selection step by step or set it directly. Each change
 * redraws every row, because the color is applied only during binding. Row clicks are passed to
 * the listener with the row's adapter position. The suggestion list is held by reference and must
 * be non-null before the list is laid out.
 */
package suggestion;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

/**
 * 선택 가능한 SuggestionAdapter
 * 선택된 항목은 다른 색상으로 표시된다.
 */
public class SelectableSuggestionAdapter extends RecyclerView.Adapter<SelectableSuggestionAdapter.SelectableViewHolder> {

    private List<SuggestionResult> suggestions;
    private @Nullable SelectableItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * selectNext and selectPrevious keep this between 0 and the last row, but setSelectedIndex
     * stores whatever it is given.
     */
    private int selectedIndex = 0;

    private final int defaultTextColor = Color.parseColor("#565f6a");
    private final int selectedTextColor = Color.parseColor("#5190e2");

    public SelectableSuggestionAdapter(@NonNull Context context, List<SuggestionResult> suggestions) {
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
        resetSelection();
    }

    private void resetSelection() {
        selectedIndex = 0;
    }

    public void cleanup() {
        // Empties the held list in place, so the caller that supplied the list sees it emptied as
        // well.
        if (suggestions != null)
            suggestions.clear();
    }

    /**
     * Moves the highlight up one row and returns false when it is already on the first row.
     */
    public boolean selectPrevious() {
        if (selectedIndex > 0) {
            selectedIndex -= 1;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns false at the last row. Otherwise advances the highlight and
     * redraws all rows.
     */
    public boolean selectNext() {
        if (selectedIndex < getItemCount() - 1) {
            selectedIndex += 1;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }


    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        String candidate = suggestions.get(position).getKeyword();
        // A null or empty keyword blanks the recycled row's text.
        if (!TextUtils.isEmpty(candidate)) {
            holder.textView.setText(candidate);
            // Only one position gets the selected color. Both the old and the new row need
            // rebinding when the index changes, which is why the selection methods notify for the
            // whole list.
            if (selectedIndex == position) {
                holder.textView.setTextColor(selectedTextColor);
            } else {
                holder.textView.setTextColor(defaultTextColor);
            }
        } else {
            holder.textView.setText("");
        }
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.suggestion_item2, parent, false);
        return new SelectableViewHolder(view);
    }

    public void setOnItemClickListener(SelectableItemClickListener listener) {
        this.listener = listener;
    }

    public void setSuggestions(List<SuggestionResult> suggestions) {
        // The selection goes back to the first row for the new list, and the caller is left to
        // notify the adapter.
        this.suggestions = suggestions;
        resetSelection();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.suggestion_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row that was removed or is awaiting layout reports NO_POSITION and produces no
            // callback.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface SelectableItemClickListener {
        void onItemClick(View v, int position);
    }
}
