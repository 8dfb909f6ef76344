/*
 * Adapter that shows suggestion keywords in one text color taken from the current theme and
 * forwards row clicks with the row's position. The color is read into a field at construction and
 * again on each refreshTextColor call. A theme change therefore shows only after refreshTextColor
 * and a rebind of the rows.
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

import app.theme.ThemeManager;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    private List<SuggestionResult> suggestions;
    private @Nullable SuggestionItemClickListener listener;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Placeholder until the constructor calls refreshTextColor.
     */
    private int textColor = Color.TRANSPARENT;

    public SuggestionAdapter(@NonNull Context context, List<SuggestionResult> suggestions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;

        refreshTextColor();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        String candidate = suggestions.get(position).getKeyword();
        // An empty or null keyword clears the recycled view's earlier text.
        if (!TextUtils.isEmpty(candidate)) {
            // The color is set on every bind because a recycled row may carry a color from an
            // earlier binding.
            holder.textView.setTextColor(textColor);
            holder.textView.setText(candidate);
        } else {
            holder.textView.setText("");
        }
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.suggestion_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    public void setOnItemClickListener(SuggestionItemClickListener listener) {
        this.listener = listener;
    }

    public void setSuggestions(List<SuggestionResult> suggestions) {
        // Only swaps the list; the caller must notify the adapter for the rows to change.
        this.suggestions = suggestions;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public void refreshTextColor() {
        // Uses the context passed to the constructor, and the value only reaches rows on their
        // next bind.
        textColor = ThemeManager.getInstance()
            .getCurrentTheme(context).getColorPattern42();
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.suggestion_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips the callback when the row has no adapter position, such as after removal.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface SuggestionItemClickListener {
        void onItemClick(View v, int position);
    }
}
