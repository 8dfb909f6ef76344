/*
 * Candidate view that lists suggestions in wrapped rows with one highlighted entry.
 * showSuggestions takes the result list, adds three entries derived from the raw input and
 * installs the list in a selectable adapter with the highlight on the first entry. Navigation
 * moves the highlight within the visible rows and scrolls by a fixed step at the edges.
 * selectCurrent or a tap hands the chosen SuggestionResult to the candidates listener. The view
 * and its adapter share one list, which is emptied when the view is detached.
 */
package suggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

import ui.binding.RecyclerBinding;
import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import com.navercorp.android.smartboard.suggest.SuggestUtil;
import app.util.EmptyCheckUtil;
import app.util.GraphicUtil;
import app.util.KanaWidthConverter;

public class SuggestionView extends RelativeLayout
    implements SelectableSuggestionAdapter.SelectableItemClickListener {

    private Context context;
    /**
     * Holds pixels: 55 dp converted once at construction.
     */
    private int scrollStep = GraphicUtil.dpToPxInt(55); // dp

    private RecyclerBinding binding;
    private FlexboxLayoutManager layoutManager;

    OnCandidatesListener listener;

    List<SuggestionResult> suggestions;

    RecyclerView recyclerView;

    private SelectableSuggestionAdapter adapter;


    public SuggestionView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.binding = RecyclerBinding.inflate(inflater, this, true);

        recyclerView = this.binding.recyclerView;

        layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setListener(OnCandidatesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (listener != null) {
            // The position comes from the adapter, which holds the same list as this view.
            listener.onJpnCandidate(suggestions.get(position));
        }
    }

    public void clearSuggestions() {

        if (suggestions != null) {
            suggestions.clear();
        }

        if (adapter != null) {
            adapter.cleanup();
        }
    }

    public void selectCurrent() {
        if (listener != null) {
            // Needs showSuggestions to have run, since the adapter and the list are created there.
            listener.onJpnCandidate(suggestions.get(adapter.getSelectedIndex()));
        }
    }

    public void selectNext() {

        // When the highlight is on the last visible item, the list scrolls instead of moving the
        // highlight out of the visible area.
        if (layoutManager.findLastVisibleItemPosition() == adapter.getSelectedIndex()) {
            // 마지막이면 수행하지 않는다.
            if (adapter.getSelectedIndex() == adapter.getItemCount() - 2) {
                return;
            }
            scrollDown();
        } else {
            adapter.selectNext();
        }

    }

    public void selectPrevious() {

        // At the first visible item the list scrolls up instead. scrollUp moves the highlight to
        // the new first visible item when the scroll changes it.
        if (layoutManager.findFirstVisibleItemPosition() == adapter.getSelectedIndex()) {
            scrollUp();
        } else {
            adapter.selectPrevious();
        }

    }

    public void scrollDown() {
        if (!layoutManager.canScrollVertically()) {
            return;
        }

        // Comparing the first visible position before and after the scroll tells whether a new row
        // came to the top. If the scroll moved nothing, the highlight stays where it is.
        int beforeScroll = layoutManager.findFirstVisibleItemPosition();
        recyclerView.scrollBy(0, scrollStep);

        int position = layoutManager.findFirstVisibleItemPosition();

        if (beforeScroll != position) {
            adapter.setSelectedIndex(position);
        }

    }

    public void scrollUp() {
        if (!layoutManager.canScrollVertically()) {
            return;
        }

        int beforeScroll = layoutManager.findFirstVisibleItemPosition();
        recyclerView.scrollBy(0, -scrollStep);

        int position = layoutManager.findFirstVisibleItemPosition();

        if (beforeScroll != position) {
            adapter.setSelectedIndex(position);
        }
    }

    /**
     * Suggestion list 를 표시한다.
     */
    public void showSuggestions(List<SuggestionResult> result, String raw) {

        // Empties the previous list in place, and the adapter still references that list until
        // setSuggestions below.
        if (suggestions != null) {
            suggestions.clear();
        }

        this.suggestions = result;
        // A null or empty result is replaced with a new list, so the inserts below work on a list
        // this view owns. A non-empty result is changed in place.
        if (!EmptyCheckUtil.isListNotEmpty(suggestions)) {
            suggestions = new ArrayList<>();
        }

        // Each generated entry spans the whole raw input, from 0 to its length in chars.
        int span = raw.length();

        // raw query
        SuggestionResult rawSugg = new SuggestionResult();
        rawSugg.setPfrom(0);
        rawSugg.setPto(span);
        rawSugg.setKeyword(raw);
        rawSugg.setCategory(SuggestUtil.SUGGEST_JPN_HIRAGANA);

        SuggestionResult fullKatakanaSugg = new SuggestionResult();
        fullKatakanaSugg.setPfrom(0);
        fullKatakanaSugg.setPto(span);
        fullKatakanaSugg.setKeyword(KanaWidthConverter.convert(raw, 65536));

        fullKatakanaSugg.setCategory(SuggestUtil.SUGGEST_JPN_KATAFULL);

        SuggestionResult halfKatakanaSugg = new SuggestionResult();
        halfKatakanaSugg.setPfrom(0);
        halfKatakanaSugg.setPto(span);
        halfKatakanaSugg.setKeyword(KanaWidthConverter.convert(raw, 8192));

        halfKatakanaSugg.setCategory(SuggestUtil.SUGGEST_JPN_KATAHALF);

        // raw query 는 맨 앞에 붙인다.
        suggestions.add(0, fullKatakanaSugg);
        // Two inserts at index 0 leave rawSugg at index 0 and fullKatakanaSugg at index 1.
        suggestions.add(0, rawSugg);

        // 카테고리 7 인 첫 항목 앞에 삽입한다.
        int accIndex = 2;
        // Example: result [A, B] with B in the sound category becomes [raw, full, A, B]. The loop
        // stops at i = 3, so the half entry goes to index 3, giving [raw, full, A, half, B]. With
        // no such item the half entry is appended, and an empty result ends as [raw, full, half].
        for (int i=2; i < suggestions.size(); i++) {
            if (suggestions.get(i).getCategory() == SuggestUtil.SUGGEST_JPN_SOUND_RECOM) {
                break;
            }
            accIndex++;
        }
        suggestions.add(accIndex, halfKatakanaSugg);

        if (adapter == null) {
            adapter = new SelectableSuggestionAdapter(context, suggestions);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            // Scrolling to the top matches the adapter's highlight, which starts at the first
            // entry.
            recyclerView.scrollToPosition(0);
        } else {
            adapter.setSuggestions(suggestions);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearSuggestions();
        super.onDetachedFromWindow();
    }
}
