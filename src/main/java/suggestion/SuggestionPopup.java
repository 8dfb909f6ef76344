/*
 * Popup window spanning the screen width at a given height that lists suggestions in wrapped rows
 * and has a close icon. The list is handed over with setSuggestions and only reaches the screen in
 * showAt, which configures the recycler. On first use it creates the adapter, and on later shows
 * it swaps the list into it. applyTheme recolors the container, recycler, divider, close icon and
 * adapter text, and can be called again after a theme change. Item clicks go to the listener given
 * to the constructor.
 */
package suggestion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.ListDividerDecoration;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

import analytics.Analytics;
import ui.binding.RecyclerLayoutBinding;

public class SuggestionPopup extends PopupWindow {

    private SuggestionAdapter adapter;
    private SuggestionAdapter.SuggestionItemClickListener listener;
    private List<SuggestionResult> suggestions;

    private Context context;

    private RecyclerLayoutBinding binding;
    private ListDividerDecoration decoration;

    RecyclerView recyclerView;
    AppCompatImageView closeIcon;
    View container;

    public SuggestionPopup(
        Context context,
        int height,
        Theme theme,
        SuggestionAdapter.SuggestionItemClickListener listener
    ) {

        super(context);

        this.context = context;
        // The binding supplies the container, recycler and close icon views used below.
        this.binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(context));

        container = binding.view;
        recyclerView = binding.recyclerView;
        closeIcon = binding.warningIndicator;

        closeIcon.setOnClickListener((view) -> onCloseClick(view));

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(binding.getRoot());

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // With clipping disabled, the window may extend beyond the screen bounds.
        setClippingEnabled(false);
        setAnimationStyle(R.style.suggestion_popup_anim);

        this.listener = listener;

        // This runs before any adapter exists, so only the views are colored here. The adapter
        // reads its text color from the current theme when it is built.
        applyTheme(theme);
    }

    private void setupRecycler() {

        // A new Flexbox layout manager is set on each show: rows run in a row direction, wrap onto
        // new lines and pack toward the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);

        if (adapter == null) {
            adapter = new SuggestionAdapter(context, suggestions);
            adapter.setOnItemClickListener(listener);
            recyclerView.setAdapter(adapter);
        } else {
            // Later shows reuse the adapter and redraw it with whatever list was last given to
            // setSuggestions.
            adapter.setSuggestions(suggestions);
            adapter.notifyDataSetChanged();
        }

    }

    public void onCloseClick(View view) {
        Analytics.trackAction("v2_main_suggestion", "jp_sug_exit", "tap");
        dismiss();
    }

    public void setSuggestions(List<SuggestionResult> suggestions) {
        this.suggestions = suggestions;
    }

    public void applyTheme(Theme theme) {

        if (recyclerView != null) {
            // The old divider is removed first so repeated theme changes do not stack dividers.
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration);
            }
            decoration = new ListDividerDecoration(context, theme.getColorPattern39Alpha40());
            recyclerView.addItemDecoration(decoration);

            recyclerView.setBackgroundColor(theme.getColorPattern44());
        }

        container.setBackgroundColor(theme.getColorPattern39());

        closeIcon.setColorFilter(
            new PorterDuffColorFilter(
                theme.getColorPattern41(),
                PorterDuff.Mode.SRC_IN
            )
        );

        if (adapter != null) {
            adapter.refreshTextColor();
            adapter.notifyDataSetChanged();
        }
    }

    public void showAt(View parent, int yOffset) {
        // While the popup is showing, nothing happens, so a list set with setSuggestions stays
        // hidden until the popup is dismissed and shown again.
        if (!isShowing()) {
            setupRecycler();
            showAtLocation(parent, Gravity.TOP, 0, yOffset);
        }
    }
}
