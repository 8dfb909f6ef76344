/*
 * Shows a gallery of Unsplash photos in a two-column staggered grid. Photos are found either by
 * tapping one of the colored tag chips or by typing a query, and tapping a photo opens a crop
 * screen for it. A UnsplashPresenter holds the results and is driven through search, loadMore and
 * clear. The presenter reports back through the load, search and network listener callbacks, which
 * post to the UI thread to switch between the loading, error, empty and result views. The current
 * query, lastQuery, sortType, tagSelected and the loading flag that gates paging are shared across
 * this flow. onCreate must set up the views, theme and presenter before initView, which builds the
 * adapter and starts the first search by selecting the first tag.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonActionEditText;
import com.navercorp.android.smartboard.activity.settings.theme.CropActivity;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.UnsplashErrorView;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.UnsplashLoadListener;

import com.navercorp.android.smartboard.core.unsplash.UnsplashAdapter;
import unsplash.UnsplashPresenter;
import unsplash.UnsplashSearchListener;

import databinding.ActivityUnsplashGalleryBinding;

import model.UnsplashPhoto;

import analytics.Analytics;

import tags.UnsplashTag;

import app.theme.ThemeManager;

import app.util.FontLoader;
import app.util.GraphicUtil;
import app.util.NetworkMonitor;
import app.util.RequestHeaders;

public class UnsplashGalleryActivity extends BaseSettingsWithKeyboardButtonActivity implements
        UnsplashLoadListener,
        UnsplashSearchListener,
        NetworkMonitor.NetworkListener,
        MyEmoticonActionEditText.OnBackPressListener {

    // Global UI components
    View headerView;
    AppCompatImageView loadingView;
    UnsplashErrorView errorView;
    EmptyView emptyView;
    RecyclerView recyclerView;
    HorizontalScrollView scrollView;

    // Tag-related views and data
    String[] tagNames;
    /**
     * Parallel to tagNames and tagDescriptions: entry i of each array describes the same tag, so
     * all three must be at least as long as tagNames.
     */
    int[] tagColors;
    String[] tagDescriptions;
    /**
     * Tags in display order, where index i styles tagViews[i]; it must hold at least as many
     * entries as tagViews (15).
     */
    List<UnsplashTag> tagItems;
    TextView[] tagViews;

    // Search-related views and data
    RelativeLayout searchContainer;
    AppCompatImageView searchIcon;
    MyEmoticonActionEditText searchEditText;
    TextView resultCountView;
    View filterContainer;
    View latestSortButton;
    View latestSortView;
    View searchScreen;
    AppCompatImageView relevanceIcon;
    AppCompatImageView latestIcon;

    // Presenter & adapter
    private UnsplashPresenter presenter;
    private UnsplashAdapter adapter;

    private ActivityUnsplashGalleryBinding binding;

    /**
     * The sort order passed to the presenter; the filter buttons switch between the two values.
     */
    public enum SortType {
        LATEST,
        RELEVANCE
    }

    // View & layout properties
    private int backgroundColor;
    private int accentColor;
    private int borderColor;
    /**
     * Static, so it is shared by all instances and replaced each time initView runs; it tints the
     * search icon with the theme's accent color.
     */
    private static PorterDuffColorFilter colorFilter;
    /**
     * One density-independent pixel converted to pixels, used as the border width of both the
     * search box and the tag chips.
     */
    private final int strokeWidth = GraphicUtil.dpToPx(1);

    // State variables
    private boolean loading;
    private String query = "";
    /**
     * The query of the most recent search call; when a new query differs from it, the sort is
     * forced back to RELEVANCE.
     */
    private String lastQuery = "";
    /**
     * Null until initView sets it to RELEVANCE.
     */
    private SortType sortType;
    private boolean tagSelected = false;
    int themeId;
    private Context context;
    private Theme theme;
    ActivityResultLauncher<Intent> resultLauncher;

    public UnsplashGalleryActivity() {
        // Registered in the constructor because registerForActivityResult has to be called before
        // the activity is started; the launcher is later used to open the crop screen.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onSortResult);
    }

    /**
     * Opens the crop screen for the tapped image.
     */
    private UnsplashAdapter.OnItemClickListener tagClickListener = new UnsplashAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The presenter resolves the position against the current query and sort. When it
            // returns null, no screen is opened, but the tap is still tracked.
            UnsplashPhoto item = presenter.getPhoto(position, query, sortType);
            if (item != null) {
                presenter.selectPhoto(item.getId());
                Intent intent = new Intent(UnsplashGalleryActivity.this, CropActivity.class);
                // The theme being edited is passed through so the crop screen works on the same
                // theme.
                intent.putExtra("EDIT_THEME_ID", themeId);
                intent.putExtra("isCallByUnsplash", true);
                intent.putExtra("imageUrl", item.getImageUrl());
                intent.putExtra("sourceName", item.getSourceName());
                intent.putExtra("sourceLink", item.getSourceLink());
                resultLauncher.launch(intent);
            }
            Analytics.trackAction("custom_SBgallery", "img_select", "tap");
        }
    };

    /**
     * Handles the crop screen's result. Codes 0 and 11 are passed on as this activity's own result
     * and close the gallery, which returns the user past it. Code 12 and any other code keep the
     * gallery open.
     */
    private void onSortResult(ActivityResult result) {
        switch (result.getResultCode()) {
            case 12:
            default:
                break;
            case 0:
                //quit activity
                setResult(0);
                finish();
                break;
            case 11:
                setResult(11);
                finish();
                break;
        }
    }

    /**
     * Unstyles only the chips currently marked selected. It relies on tagItems sharing indices
     * with tagViews.
     */
    private void clearTagSelection() {
        for (int i = 0; i < tagViews.length; i++) {
            if (tagViews[i].isSelected()) {
                setTagStyle(tagViews[i], false, tagItems.get(i));
            }
        }
    }

    /**
     * Rebuilds tagItems on each call. The first resource entry always stays first; entries 1 to
     * n-1 are shuffled behind it. For example, with 20 names the first stays at index 0, and 19
     * shuffled tags follow, of which only the first 14 reach a chip. Every chip is then drawn
     * unselected.
     */
    private void populateTags() {
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        } else {
            tagItems.clear();
        }
        for (int i = 1; i < tagNames.length; i++) {
            tagItems.add(new UnsplashTag(tagNames[i], tagDescriptions[i], tagColors[i]));
        }
        Collections.shuffle(tagItems);
        tagItems.add(0, new UnsplashTag(tagNames[0], tagDescriptions[0], tagColors[0]));

        for (int i = 0; i < tagViews.length; i++) {
            setTagStyle(tagViews[i], false, tagItems.get(i));
        }
    }

    private void onLatestClicked(View view) {
        sortByLatest();
    }

    private void onRelevanceClicked(View view) {
        sortByRelevance();
    }

    private void onSearchButtonClicked(View view) {
        onSearchTapped();
    }

    /**
     * Only the keyboard's Done action submits a search and consumes the event; other actions
     * return false so default handling continues.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Analytics.trackAction("custom_SBgallery", "search_result", "enter");
            submitSearch();
            return true;
        }
        return false;
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            Analytics.trackAction("custom_SBgallery", "search_input", "tap");
            setSearchBoxStyle(searchContainer, true);
        } else {
            setSearchBoxStyle(searchContainer, false);
        }
    }

    /**
    * Search Result Callbacks. 
    **/
    private void showNoResults() {
        // Callbacks can arrive after the views are released; a null errorView stops the update.
        if (errorView == null) {
            return;
        }
        // A message with no second line; the result count and sort filter are hidden, since there
        // is nothing to count or sort.
        errorView.setMessage(context.getString(2132017364), null);
        errorView.setVisibility(View.VISIBLE);
        resultCountView.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
    }

    private void hideLoadingOnError() {
        hideLoading();
    }

    private void showLoadingIndicator() {
        showLoading();
    }

    private void showNetworkError() {
        if (errorView == null) {
            return;
        }
        // Same layout as the no-result error, but with a second line of text.
        errorView.setMessage(context.getString(2132017360), context.getString(2132017355));
        errorView.setVisibility(View.VISIBLE);
        resultCountView.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
    }

    /**
     * The loading indicator is hidden before the null check, so it is stopped even if the views
     * are gone.
     */
    private void onSearchFinished() {
        hideLoading();
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
        // The presenter holds the data, so the adapter is told to redraw before its item count is
        // read.
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getString(2132018395));
            resultCountView.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
        } else {
            // Builds the result count line from the quote mark and the query, followed by the
            // suffix string, shortening the query part if it does not fit.
            setEllipsizedText("'" + query, getString(2132018398), resultCountView);
            resultCountView.setVisibility(View.VISIBLE);
            // Results from a tag hide the sort filter; only typed queries can be re-sorted.
            if (tagSelected) {
                filterContainer.setVisibility(View.GONE);
            } else {
                filterContainer.setVisibility(View.VISIBLE);
                // latestSortView is the view wired to onRelevanceClicked, so under RELEVANCE it is
                // marked selected and latestIcon is shown. The selected flags also make a second
                // tap on the active sort do nothing.
                if (sortType == SortType.RELEVANCE) {
                    relevanceIcon.setVisibility(View.GONE);
                    latestIcon.setVisibility(View.VISIBLE);
                    latestSortButton.setSelected(false);
                    latestSortView.setSelected(true);
                } else {
                    relevanceIcon.setVisibility(View.VISIBLE);
                    latestIcon.setVisibility(View.GONE);
                    latestSortButton.setSelected(true);
                    latestSortView.setSelected(false);
                }
            }
            emptyView.setText("");
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        accentColor = theme.getColorPattern73();
        // SRC_IN replaces the icon's color with the accent color while keeping its alpha.
        colorFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        backgroundColor = Color.parseColor("#fefefe");
        borderColor = Color.parseColor("#dbdbdb");

        searchIcon.setColorFilter(colorFilter);
        setSearchBoxStyle(searchContainer, false);
        // The search box and chips are styled only after the colors above are set, because both
        // style methods read them.
        populateTags();

        // Reset horizontal scroll position to start from left
        scrollView.smoothScrollTo(0, 0);
        sortType = SortType.RELEVANCE;

        // Two columns; the positions array in the scroll listener has one slot per column to
        // match.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // Item animations are turned off so that whole-list refreshes after each search redraw
        // without animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Clears any recycled item views before the new adapter is attached.
        recyclerView.getRecycledViewPool().clear();
        adapter = new UnsplashAdapter(context, presenter, theme);
        adapter.setItemClickListener(tagClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] positions = {0, 0};
                layoutManager.findFirstVisibleItemPositions(positions);
                if (positions[0] < 0) {
                    // no visible item position yet
                } else {
                    if (dy <= 0) {
                        // not scrolling down
                    } else if (layoutManager.getChildCount() + positions[0] >= layoutManager.getItemCount()) {
                        // reached the end: load the next page once
                        if (!loading) {
                            // The flag blocks further loadMore calls; onLoadComplete, onLoadError
                            // and onNoResults clear it.
                            loading = true;
                            presenter.loadMore(query, sortType);
                        }
                    }
                }
            }
        });
        // Must be an AnimationDrawable, because showLoading and hideLoading cast the background to
        // one.
        loadingView.setBackgroundResource(2131231784);
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setRetryListener(this);
        errorView.setVisibility(View.GONE);
        // Registered here and removed in onDestroy.
        NetworkMonitor.getInstance(context).addListener(this);
        // Shows the same toast as onNetworkStateChanged does for code 2, at startup.
        if (RequestHeaders.getNetworkType(context) == 2) {
            Toast.makeText(context, 2132018251, Toast.LENGTH_LONG).show();
        }
        // Selecting the first chip runs the initial search. This needs the adapter and tag styles
        // set up above.
        onClickTag(tagViews[0]);
    }

    private void initViews() {
        headerView = binding.headerView;
        loadingView = binding.loadingView;
        errorView = binding.errorView;
        emptyView = binding.emptyView;
        recyclerView = binding.recyclerView;
        scrollView = binding.scrollView;
        searchContainer = binding.searchContainer;
        searchIcon = binding.searchIcon;
        searchEditText = binding.searchEditText;
        resultCountView = binding.resultCountView;
        filterContainer = binding.filterContainer;
        latestSortButton = binding.latestSortButton;
        latestSortView = binding.latestSortView;
        relevanceIcon = binding.relevanceIcon;
        latestIcon = binding.latestIcon;
        // Exactly 15 chips; populateTags and onClickTag index tagItems by these positions.
        tagViews = new TextView[] {
                binding.tag0.getRoot(),
                binding.tag1.getRoot(),
                binding.tag2.getRoot(),
                binding.tag3.getRoot(),
                binding.tag4.getRoot(),
                binding.tag5.getRoot(),
                binding.tag6.getRoot(),
                binding.tag7.getRoot(),
                binding.tag8.getRoot(),
                binding.tag9.getRoot(),
                binding.tag10.getRoot(),
                binding.tag11.getRoot(),
                binding.tag12.getRoot(),
                binding.tag13.getRoot(),
                binding.tag14.getRoot()
        };
        for (TextView view : tagViews) view.setOnClickListener(this::onClickTag);
        // Tag names, colors and descriptions come from three parallel resource arrays.
        tagNames = getResources().getStringArray(2130903231);
        tagColors = getResources().getIntArray(2130903229);
        tagDescriptions = getResources().getStringArray(2130903230);
        binding.latestSortButton.setOnClickListener(this::onLatestClicked);
        binding.latestSortView.setOnClickListener(this::onRelevanceClicked);
        binding.searchIcon.setOnClickListener(this::onSearchButtonClicked);
    }

    private void setEllipsizedText(String prefix, String suffix, TextView target) {
        target.setText(prefix + suffix);
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the adjustment runs only for the first layout pass.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    int end = target.getLayout().getEllipsisStart(0);
                    if (end > 0) {
                        // Keeps the text up to ellipsis start minus the suffix length minus 5
                        // characters. For example, with ellipsis start 30 and an 8-character
                        // suffix, the first 17 characters are kept, then "..." and the suffix.
                        String result = target.getText().subSequence(0, end - suffix.length() - 5) + "...";
                        target.setText(result + suffix);
                    }
                } catch (Exception e) {
                    // keep the text as it is
                }
            }
        });
    }

    private void submitSearch() {
        // Focus is cleared and the chip selection removed before the empty check, so both happen
        // even when no search follows.
        searchEditText.clearFocus();
        clearTagSelection();

        // An empty entry leaves every tag unselected, but keeps the current query and starts no
        // search.
        String text = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        query = text;

        // Reset default sort to Relevance when the query changes
        if (!TextUtils.equals(lastQuery, query)) {
            sortType = SortType.RELEVANCE;
        }

        // A typed search allows the sort filter to be shown for its results.
        tagSelected = false;
        search(query, sortType);
    }

    /**
     * Puts the current query back into the search box before a re-sort. For example, if "sea" was
     * searched and the box now reads "sky", sorting searches "sea" again and the box reads "sea".
     */
    private void syncSearchText() {
        if (!TextUtils.equals(searchEditText.getText().toString(), query)) {
            searchEditText.setText(query);
        }
    }

    /**
     * The background is reset from the resource and then cast; it must be a GradientDrawable.
     * Focused means a wider box with an accent-colored border. Unfocused means a narrower box with
     * a gray border.
     */
    private void setSearchBoxStyle(RelativeLayout container, boolean selected) {
        container.setBackgroundResource(2131230925);
        if (selected) {
            container.getLayoutParams().width = getResources().getDimensionPixelSize(2131166129);
            GradientDrawable drawable = (GradientDrawable) container.getBackground();
            drawable.setColor(backgroundColor);
            drawable.setStroke(strokeWidth, accentColor);
            container.setBackground(drawable);
            container.setSelected(true);
        } else {
            container.getLayoutParams().width = getResources().getDimensionPixelSize(2131166128);
            GradientDrawable drawable = (GradientDrawable) container.getBackground();
            drawable.setColor(backgroundColor);
            drawable.setStroke(strokeWidth, borderColor);
            container.setBackground(drawable);
            container.setSelected(false);
        }

        container.invalidate();
    }

    /**
     * Selected chips use a white fill with a border and text in the tag's color, bold text and a
     * check mark before the keyword. Unselected chips use the tag's color as the fill, white text
     * and a '#' prefix. The selected flag set here is what onClickTag and clearTagSelection read.
     */
    private void setTagStyle(TextView view, boolean selected, UnsplashTag tag) {
        view.setBackgroundResource(2131230926);
        if (selected) {
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(Color.WHITE);
            drawable.setStroke(strokeWidth, tag.getColor());
            view.setBackground(drawable);
            view.setTextColor(tag.getColor());
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setText("\u2713 " + tag.getKeyword());
            view.setSelected(true);
        } else {
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(tag.getColor());
            // A stroke color of 0 is fully transparent, so the unselected chip shows no visible
            // border.
            drawable.setStroke(strokeWidth, 0);
            view.setBackground(drawable);
            view.setTextColor(Color.WHITE);
            view.setTypeface(Typeface.DEFAULT);
            view.setText("#" + tag.getKeyword());
            view.setSelected(false);
        }
        view.invalidate();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
        drawable.start();
    }

    private void hideLoading() {
        // Posted callbacks may run after the views are gone, so a null view is ignored.
        if (loadingView == null) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
        drawable.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, because initView, the presenter callbacks and the error views
        // all use this field.
        this.context = this;
        super.onCreate(savedInstanceState);
        binding = ActivityUnsplashGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        initToolbar(2132018417, true, true);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 11 when the intent has no theme id.
            this.themeId = intent.getIntExtra("EDIT_THEME_ID", 11);
        }
        if (savedInstanceState != null) {
            // A saved id replaces the intent's value only when it is non-zero; getInt returns 0
            // when the key is missing.
            int restoredThemeId = savedInstanceState.getInt("EDIT_THEME_ID");
            if (restoredThemeId != 0){
                this.themeId = restoredThemeId;
            }
        }
        this.theme = ThemeManager.getInstance().getCurrentTheme(this);
        presenter = new UnsplashPresenter(this);
        presenter.setSearchListener(this);
        searchEditText.setTypeface(FontLoader.getDefaultFont());
        searchEditText.setOnBackPressListener(this);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setOnFocusChangeListener(this::onSearchFocusChanged);
        // Runs last, because it needs the theme, the presenter and the bound views.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkMonitor.getInstance(context).removeListener(this);
    }

    @Override
    public void setupToolbar() {
        // Without the toolbar view, the existing toolbar field and action bar stay as they are.
        if (findViewById(2131428955) == null) return;
        toolbar = findViewById(2131428955);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Analytics.trackTap("custom_SBgallery", "quit");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Loading state handling & callbacks.
    @Override
    public void onLoadStart() {
        // Presenter callbacks may come from any thread, so each view update is posted to the UI
        // thread.
        runOnUiThread(this::showLoadingIndicator);
    }

    @Override
    public void onLoadComplete() {
        // The paging flag is cleared right away, on the calling thread, before the UI update is
        // posted.
        loading = false;
        runOnUiThread(this::onSearchFinished);
    }

    @Override
    public void onLoadError() {
        loading = false;
        runOnUiThread(this::hideLoadingOnError);
    }

    // IME state callbacks.
    @Override
    public void onBackPress() {
        if (NaverKeyboardService.isKeyboardShown) {
            hideKeyboard();
        }
    }

    @Override
    public void onNoResults() {
        loading = false;
        runOnUiThread(this::showNoResults);
    }

    @Override
    public void onNetworkFailure() {
        runOnUiThread(this::showNetworkError);
    }

    @Override
    public void onNetworkStateChanged(int code) {
        // The same code that triggers the toast in initView.
        if (code == 2) {
            Toast.makeText(context, 2132018251, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the search box while the search field has focus, focus is
        // dropped and the keyboard hidden. The event is still passed on afterward.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            View view = getCurrentFocus();
            if (view instanceof MyEmoticonActionEditText) {
                Rect rect = new Rect();
                searchContainer.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    if (NaverKeyboardService.isKeyboardShown) {
                        hideKeyboard();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onSearchTapped() {
        Analytics.trackAction("custom_SBgallery", "search_result", "tap");
        submitSearch();
    }

    // "최신순" 버튼 클릭
    protected void sortByLatest() {
        // Tapping the sort that is already active does nothing; the selected flag is set in
        // onSearchFinished.
        if (latestSortButton.isSelected()) return;
        sortType = SortType.LATEST;
        tagSelected = false;
        syncSearchText();
        // The query is usually unchanged from lastQuery, so search keeps LATEST instead of
        // resetting it.
        search(query, sortType);
        Analytics.trackAction("custom_SBgallery", "result_newest", "tap");
    }

    // "관련순" 버튼 클릭
    protected void sortByRelevance() {
        if (latestSortView.isSelected()) return;
        sortType = SortType.RELEVANCE;
        tagSelected = false;
        syncSearchText();
        search(query, sortType);
        Analytics.trackAction("custom_SBgallery", "result_relevance", "tap");
    }

    public void showRetryError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides both the grid and the empty view. It shows the network message when there
                // is no connection and the no-result message otherwise.
                if (errorView != null) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if (!RequestHeaders.isNetworkConnected(context, true)) {
                        errorView.setMessage(context.getString(2132017360), context.getString(2132017355));
                    } else {
                        errorView.setMessage(context.getString(2132017364), null);
                    }
                }
            }
        });
    }

    public void onClickTag(View view) {
        int position = 0;
        // Maps each listed chip id to its position in tagViews; any id not listed maps to position
        // 0.
        switch (view.getId()) {
            case 2131428836:
                position = 9;
                break;
            case 2131428837:
                position = 10;
                break;
            case 2131428838:
                position = 11;
                break;
            case 2131428839:
                position = 12;
                break;
            case 2131428840:
                position = 13;
                break;
            case 2131428841:
                position = 14;
                break;
            case 2131428842:
                position = 1;
                break;
            case 2131428843:
                position = 2;
                break;
            case 2131428844:
                position = 3;
                break;
            case 2131428845:
                position = 4;
                break;
            case 2131428846:
                position = 5;
                break;
            case 2131428847:
                position = 6;
                break;
            case 2131428848:
                position = 7;
                break;
            case 2131428849:
                position = 8;
                break;
            default:
                position = 0;
                break;
        }
        // Tapping the chip that is already selected starts no new search.
        if (tagViews[position].isSelected()) {
            // Already selected.
            return;
        }

        for (int i = 0; i < tagViews.length; i++) {
            if (i == position) {
                if (!tagViews[i].isSelected()) {
                    setTagStyle(tagViews[i], true, tagItems.get(i));
                }
            } else {
                if (tagViews[i].isSelected()) {
                    setTagStyle(tagViews[i], false, tagItems.get(i));
                }
            }
        }
        // Clears the typed text, since a tag search replaces any typed query with the tag's
        // keyword.
        searchEditText.setText("");
        query = tagItems.get(position).getKeyword();
        sortType = SortType.RELEVANCE;
        // Hides the sort filter for these results.
        tagSelected = true;

        search(query, sortType);

        Analytics.trackTap("custom_SBgallery", tagItems.get(position).getStatsLabel());
    }

    @Override
    public void retry() {
        // Without a connection the error is shown again; otherwise the next page of the current
        // query and sort is requested, and the loaded results are kept.
        if (!RequestHeaders.isNetworkConnected(this, true)) {
            showRetryError();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            presenter.loadMore(query, sortType);
        }
    }

    /**
     * Starts a new search from scratch. The keyboard is hidden, the presenter's results and
     * recycled views are cleared, and the grid is redrawn empty before the request. The sort
     * argument is replaced by RELEVANCE whenever the query differs from lastQuery. For example,
     * "sea" with LATEST after a search for "sky" is sent with RELEVANCE.
     */
    public void search(String query, SortType sortType) {
        if (NaverKeyboardService.isKeyboardShown) {
            hideKeyboard();
        }

        recyclerView.getRecycledViewPool().clear();
        // The presenter's data is cleared before the adapter is notified, so the grid shows no
        // stale photos while the new search loads.
        presenter.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (!query.equals(lastQuery)) {
            sortType = SortType.RELEVANCE;
        }
        // Recorded before the request, so the next call compares against this query.
        lastQuery = query;

        presenter.search(query, sortType, false);
    }
}
