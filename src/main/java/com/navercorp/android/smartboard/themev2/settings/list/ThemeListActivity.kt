/*
 * Shows keyboard themes in a paged two-column grid, filtered by tag, search keyword or category.
 * The first filter comes from the launching intent's extras. Later ones come from tag chips, the
 * search box and a category dropdown popup. Each filter change writes the ViewModel's searchType,
 * id or keyword and sortType. It then replaces themeDescJob with a fresh paging flow submitted to
 * ThemePagingAdapter, and that adapter's load states decide which header, loading, empty and error
 * views are visible. Tapping a theme opens DownloadPopupActivity for a result; an OK result
 * reapplies the current theme's colors and selections and shows the keyboard. onCreate must run
 * initViews before applyIntentExtras, because the latter uses the lateinit adapters.
 */
package com.navercorp.android.smartboard.themev2.settings.list

import com.navercorp.android.smartboard.events.SettingsEvent

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.core.NaverKeyboardService
import ui.binding.DetailLoadingBinding
import ui.binding.RecyclerFrameBinding
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity
import com.navercorp.android.smartboard.themev2.settings.ThemeTagsAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.decoration.GridSpacingItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.HttpException
import app.theme.ThemeManager
import app.theme3.ThemeDesc
import app.util.dpToPx
import java.io.IOException
import kotlin.math.min

/**
 * Gets its ViewModel through Hilt and inflates DetailLoadingBinding through the generated base
 * class, which exposes binding and nullableBinding.
 */
@AndroidEntryPoint
class ThemeListActivity : Hilt_ThemeListActivity<DetailLoadingBinding>(DetailLoadingBinding::inflate) {
    /**
     * Holds the filter state read across this class: searchType picks the mode, tagId, keyword or
     * categoryId picks the source, sortType picks the order, and categoryId of -1 means no
     * category is selected.
     */
    private val viewModel by viewModels<ThemeListViewModel>()
    /**
     * Resolved on first use; the current theme is fetched again on each access rather than cached
     * here.
     */
    private val themeManager by lazy { ThemeManager.instance }

    /**
     * Created in initViews; touching any of these three adapters before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themeTagsAdapter: ThemeTagsAdapter
    private lateinit var themeDescListAdapter: ThemePagingAdapter
    private lateinit var themeCategoryDescListAdapter: ThemeCategoryDescListAdapter

    /**
     * Built on the first showCategoryDropdown call and reused afterwards; many interactions
     * dismiss it, and so does onDestroy.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Only one paging collection runs at a time; each observeThemeDescBy* cancels it before
     * starting another, so pages from an earlier filter are never submitted after a change.
     */
    private var themeDescJob: Job? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A disconnected flag from the popup shows a temporary network message and skips
                // the refresh and the keyboard entirely.
                result.data?.let { data ->
                    if (data.getBooleanExtra(DownloadPopupActivity.EXTRA_KEYS.networkDisconnectedKey, false)) {
                        showTemporaryError(getString(R.string.error_network_connection_detail_message_theme))
                        return@registerForActivityResult
                    }
                }

                // The popup may have changed the active theme, so colors, category, tag and grid
                // selection are all re-read from the theme manager.
                themeManager.getCurrentTheme(this).run {
                    applyTheme(this)

                    // current category
                    themeCategoryDescListAdapter.refreshSelection()

                    // current tag
                    themeTagsAdapter.refreshItems()

                    // current theme
                    themeDescListAdapter.setSelectedThemeId(this.id)
                    // setSelectedThemeId only stores the id; updateSelection redraws the visible
                    // items to reflect it.
                    themeDescListAdapter.updateSelection()
                }

                // Runs only for RESULT_OK, and only when the disconnected flag was absent.
                showKeyboard()
            }
        }

    companion object

    /**
     * Checks the three extras independently. If several are present, each later block overwrites
     * searchType and sortType, and the last observe call wins because each one cancels
     * themeDescJob. For example, a tag id plus a keyword leaves keyword mode sorted by Popularity.
     */
    private fun applyIntentExtras() {
        // THEME_TAG_ID
        val themeTagId = intent.extras?.get("THEME_TAG_ID") as Int?
        val themeTagName = intent.extras?.getString("THEME_TAG_NAME") ?: ""
        // The extra must be an Int or absent; the as Int? cast turns absence into null, which
        // skips this block.
        themeTagId?.let {
            binding.labelA.text = themeTagName
            binding.listLayoutA.visibility = View.VISIBLE
            // Content is the value refreshThemeList maps back to tag mode.
            viewModel.searchType = ThemeListItem.Content
            // The sort is set and the tabs restyled before the list is requested.
            applySortType(ThemeSortOrder.Popularity())
            viewModel.tagId = themeTagId
            observeThemeDescByTagId(themeTagId)
        }

        // THEME_CATEGORY_ID
        val themeCategoryId = intent.extras?.get("THEME_CATEGORY_ID") as Int?
        themeCategoryId?.let {
            binding.listLayoutB.visibility = View.VISIBLE
            // Loading is the value refreshThemeList maps back to category mode; category mode
            // starts sorted by Recency, unlike the other two.
            viewModel.searchType = ThemeListItem.Loading
            applySortType(ThemeSortOrder.Recency())
            viewModel.categoryId = themeCategoryId
            // The collector is attached before getThemeCategoryList asks for the data, so the
            // header label and dropdown receive the result.
            observeThemeCategoryDesc()
            observeThemeDescByCategoryId(themeCategoryId)
            viewModel.getThemeCategoryList()
        }

        // THEME_KEYWORD
        val themeKeyword = intent.extras?.get("THEME_KEYWORD") as String?
        themeKeyword?.let {
            // Empty is the value refreshThemeList maps back to keyword mode.
            viewModel.searchType = ThemeListItem.Empty
            viewModel.keyword = themeKeyword
            applySortType(ThemeSortOrder.Popularity())
            binding.labelA.text = themeKeyword
            binding.listLayoutA.visibility = View.VISIBLE
            // Pre-fills the tag adapter's search field with the launching keyword.
            themeTagsAdapter.setKeyword(themeKeyword)
            observeThemeDescByKeyword(themeKeyword)
        }

        // These three observers start whatever extras were present, so tags, total count and
        // load-state handling are always active.
        observeThemeTags()
        observeTotalCount()
        observeLoadStates()
    }

    /**
     * Only Up and the keyboard toggle are handled here; the toggle's icon is kept current by
     * onCreateMenu, which is rebuilt on each SettingsEvent.
     */
    private fun handleMenuItem(menuItem: MenuItem) {
        when (menuItem.itemId) {
            android.R.id.home -> {
                Analytics.trackAction("setting_themecat", "search_back", "tap")
                finish()
            }

            R.id.action_show_keyboard -> {
                // The keyboard service's flag decides the direction; the dropdown is dismissed
                // only when the keyboard is being shown.
                if (NaverKeyboardService.isInputViewActive) {
                    hideKeyboard()
                } else {
                    showKeyboard()
                    popupWindow?.dismiss()
                }
            }
        }
    }

    /**
     * Vertical list for the category popup; if the divider drawable can't be loaded,
     * DividerItemDecoration keeps its default divider.
     */
    private fun setupCategoryList(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(list.context).apply { orientation = RecyclerView.VERTICAL }
        list.adapter = themeCategoryDescListAdapter
        list.addItemDecoration(
            DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(
                    list.context, R.drawable.divider_theme_list_category,
                )?.let {
                    this.setDrawable(it)
                }
            },
        )
    }

    /**
     * Each load-state emission sets visibilities in sequence, and later writes win. Example: in
     * tag mode, a finished load with zero items and append at end of pagination shows the
     * no-result error and hides both header layouts. An IOException then overrides this with the
     * network message.
     */
    private fun observeLoadStates() {
        themeDescListAdapter.loadStateFlow.flowWithLifecycle(
            lifecycle = lifecycle,
            minActiveState = Lifecycle.State.STARTED,
        ).onEach { state ->
            val isCategorySelection = viewModel.categoryId != -1
            // Read at emission time, so the count reflects what the adapter holds when the new
            // state arrives.
            val isEmptyList: Boolean = themeDescListAdapter.itemCount == 0

            binding.loadingView.run {
                // A new refresh hides any earlier error and subtitle so stale failures disappear
                // while loading.
                if (state.refresh is LoadState.Loading) {
                    show()
                    binding.errorView.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                } else {
                    hide()
                }
            }
            // Provisional value; it is recomputed below once emptiness is also known.
            binding.listLayoutA.visibility = if (isCategorySelection) View.GONE else View.VISIBLE
            when {
                state.append.endOfPaginationReached -> {
                    setErrorMessage(
                        getString(R.string.error_no_search_result_message_theme),
                        getString(R.string.error_no_search_result_detail_message_theme),
                    )
                    // The no-result message is set whenever pagination ends, but errorView is
                    // shown only if nothing was loaded.
                    binding.errorView.visibility = if (isEmptyList) View.VISIBLE else View.GONE
                }
                else -> Unit
            }

            binding.recyclerB.visibility = View.VISIBLE
            binding.listLayoutA.visibility =
                if (!isEmptyList && !isCategorySelection) View.VISIBLE else View.GONE
            binding.listLayoutB.visibility =
                if (!isEmptyList && isCategorySelection) View.VISIBLE else View.GONE
            // Re-marks the selected theme, since newly loaded pages may contain it.
            themeDescListAdapter.updateSelection()

            // When several parts of the load failed, prepend takes priority, then append, then
            // refresh.
            val error = when {
                state.prepend is LoadState.Error -> state.prepend as LoadState.Error
                state.append is LoadState.Error -> state.append as LoadState.Error
                state.refresh is LoadState.Error -> state.refresh as LoadState.Error
                else -> null
            }?.error
            when (error) {
                is IOException -> {
                    setErrorMessage(
                        getString(R.string.error_network_connection_title_message),
                        getString(R.string.error_network_connection_detail_message_theme),
                    )
                    binding.listLayoutA.visibility = View.GONE
                    binding.listLayoutB.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                }
                is HttpException -> {
                    if (error.code() < 400) {
                        error.code()
                    }
                    // HTTP failures hide both headers and show subtitleText but leave errorView's
                    // visibility as it was.
                    binding.listLayoutA.visibility = View.GONE
                    binding.listLayoutB.visibility = View.GONE
                    binding.subtitleText.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }.launchIn(this)
    }

    /**
     * The header text is updated only when a category with the current categoryId is found; the
     * whole list goes to the dropdown adapter either way.
     */
    private fun observeThemeCategoryDesc() {
        viewModel.categories.onEach {
            val categoryDesc = it.find { desc -> desc.descId == viewModel.categoryId }
            if (categoryDesc != null) {
                binding.textB.text = categoryDesc.descName
                binding.textA.text = categoryDesc.descCount.toString()
            }
            themeCategoryDescListAdapter.submitList(it)
        }.launchIn(this)
    }

    /**
     * Both headers stay hidden until observeLoadStates decides from the new results; the earlier
     * job is cancelled first so its data can't overwrite the new filter's.
     */
    private fun observeThemeDescByCategoryId(categoryId: Int) {
        binding.listLayoutA.visibility = View.GONE
        binding.listLayoutB.visibility = View.GONE
        themeDescJob?.cancel()
        themeDescJob = viewModel.getThemeDescListByCategoryId(categoryId)
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                themeDescListAdapter.submitData(it)
            }
            .launchIn(this)
    }

    /**
     * Same sequence as the category variant, fed by the keyword query.
     */
    private fun observeThemeDescByKeyword(keyword: String) {
        binding.listLayoutA.visibility = View.GONE
        binding.listLayoutB.visibility = View.GONE
        themeDescJob?.cancel()
        themeDescJob = viewModel.getThemeDescListByKeyword(keyword)
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                themeDescListAdapter.submitData(it)
            }
            .launchIn(this)
    }

    /**
     * Same sequence as the category variant, fed by the tag query.
     */
    private fun observeThemeDescByTagId(tagId: Int) {
        binding.listLayoutA.visibility = View.GONE
        binding.listLayoutB.visibility = View.GONE
        themeDescJob?.cancel()
        themeDescJob = viewModel.getThemeDescListByTagId(tagId)
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                themeDescListAdapter.submitData(it)
            }
            .launchIn(this)
    }

    /**
     * Collector first, then the request; after each tag list arrives, the ViewModel's tagId is
     * re-selected so the highlight matches the current tag mode.
     */
    private fun observeThemeTags() {
        viewModel.tags.flowWithLifecycle(
            lifecycle = lifecycle,
            minActiveState = Lifecycle.State.STARTED,
        ).onEach {
            themeTagsAdapter.submitTags(it, binding.recyclerB)
            // Runs after submitTags so the selection applies to the new list.
            themeTagsAdapter.selectTag(viewModel.tagId)
        }.launchIn(this)
        viewModel.getThemeTagList()
    }

    private fun observeTotalCount() {
        viewModel.totalCount.onEach {
            // Shown in labelB as a plain number.
            binding.labelB.text = it.toString()
        }.launchIn(this)
    }

    /**
     * Reruns the active mode with the ViewModel's current sortType, used when a sort tab changes;
     * any searchType other than the three handled throws IllegalStateException through error().
     */
    private fun refreshThemeList() {
        when (viewModel.searchType) {
            ThemeListItem.Content -> observeThemeDescByTagId(viewModel.tagId)
            ThemeListItem.Empty -> observeThemeDescByKeyword(viewModel.keyword)
            ThemeListItem.Loading -> observeThemeDescByCategoryId(viewModel.categoryId)
            else -> error("Invalid type")
        }
    }

    // Sizes the dropdown list to show at most 8 items, waiting for a layout pass if needed.
    private fun adjustCategoryListHeight(recyclerView: RecyclerView) {
        // Before the first layout, or while one is pending, item views and width aren't final, so
        // the same calculation waits for a one-shot listener that removes itself on its first
        // call.
        if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
            recyclerView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The first fully visible row is measured at the list's exact width and
                        // its height is used for every row; if no row is found, the height is left
                        // unchanged.
                        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        val maxVisibleItems = min(8, themeCategoryDescListAdapter.itemCount)
                        val spacing = 1.dpToPx()
                        recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)?.let { viewHolder ->
                            viewHolder.itemView.measure(
                                View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            )
                            val lp = recyclerView.layoutParams
                            // Example: rows of 48 px with 1 dp = 2 px. Five categories give 48×5 +
                            // 2×4 = 248 px, and twelve are capped at 8, giving 48×8 + 2×7 = 398
                            // px.
                            lp.height = viewHolder.itemView.measuredHeight * maxVisibleItems + spacing * (maxVisibleItems - 1)
                            // Applied in a post so the new size is requested after the current
                            // layout callback has finished.
                            recyclerView.post { recyclerView.layoutParams = lp }
                        }
                    }
                },
            )
        } else {
            // Already laid out, so the row can be measured immediately.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val maxVisibleItems = min(8, themeCategoryDescListAdapter.itemCount)
            val spacing = 1.dpToPx()
            recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition)?.let { viewHolder ->
                viewHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                val lp = recyclerView.layoutParams
                lp.height = viewHolder.itemView.measuredHeight * maxVisibleItems + spacing * (maxVisibleItems - 1)
                recyclerView.post { recyclerView.layoutParams = lp }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initToolbar()
        applyIntentExtras()
    }

    /**
     * Dismissed first so the popup's window isn't left attached to a finishing activity.
     */
    override fun onDestroy() {
        popupWindow?.dismiss()
        super.onDestroy()
    }

    /**
     * Any SettingsEvent rebuilds the menu, which re-reads the keyboard state for the toggle icon.
     */
    @Subscribe
    fun onEvent(event: SettingsEvent) {
        invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()
        // The subscription is active only between onStart and onStop; events posted while the
        // activity is stopped don't reach onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun applySortType(sortType: ThemeSortOrder) {
        // Stores the order and restyles the tabs; it does not reload the list itself.
        viewModel.sortType = sortType
        updateSortTabs()
    }

    /**
     * Tints the status bar, toolbar and header labels with colorPattern73; updateSortTabs fetches
     * the same color again for the active tab.
     */
    private fun applyTheme(theme: Theme) {
        setStatusBarColor(theme.colorPattern73)
        binding.toolbar.setBackgroundColor(theme.colorPattern73)
        binding.textA.setTextColor(theme.colorPattern73)
        binding.labelA.setTextColor(theme.colorPattern73)
        binding.labelB.setTextColor(theme.colorPattern73)
        updateSortTabs()
    }

    /**
     * Shows the message for 3000 ms; the delayed hide goes through nullableBinding, so it does
     * nothing if the views are gone by then.
     */
    private fun showTemporaryError(message: String) {
        binding?.run {
            titleText.visibility = View.VISIBLE
            titleText.text = message
            Handler(Looper.getMainLooper()).postDelayed({
                nullableBinding?.let {
                    it.titleText.visibility = View.GONE
                }
            }, 3000)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // onCreateMenu runs again on each invalidateOptionsMenu, so the toggle icon follows the
        // keyboard service's current state.
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) {
                    menuInflater.inflate(R.menu.activity_theme_list, menu)
                    val toggleKeyboard = menu.findItem(R.id.action_show_keyboard)
                    if (NaverKeyboardService.isInputViewActive) {
                        toggleKeyboard.icon = ContextCompat.getDrawable(this@ThemeListActivity, R.drawable.ic_keyboard_hide_selector)
                    } else {
                        toggleKeyboard.icon = ContextCompat.getDrawable(this@ThemeListActivity, R.drawable.ic_keyboard_show_selector)
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    handleMenuItem(menuItem)
                    // Reports every selected item as handled, including ones handleMenuItem
                    // ignores.
                    return true
                }
            },
        )
        binding.footerText.setText(R.string.msgi_settings_themelist_notice02)
    }

    private fun initViews() {
        // Tag chips carry three callbacks: selecting a tag, submitting a search and focusing the
        // search field, and each one closes the dropdown.
        themeTagsAdapter = ThemeTagsAdapter(
            itemClickListener = { themeTag ->
                when (themeTag.tagId) {
                    // Only the analytics label differs by tagId (1, 100 or any other); the filter
                    // change below is the same for all.
                    1 -> {
                        Analytics.trackEvent(
                            "setting_themecat",
                            "popular_all",
                            "tap",
                            themeTag.tagId.toString(),
                        )
                    }
                    100 -> {
                        Analytics.trackEvent(
                            "setting_themecat",
                            "popular_best",
                            "tap",
                            themeTag.tagId.toString(),
                        )
                    }
                    else -> {
                        Analytics.trackEvent(
                            "setting_themecat",
                            "popular",
                            "tap",
                            themeTag.tagId.toString(),
                        )
                    }
                }

                viewModel.searchType = ThemeListItem.Content
                viewModel.tagId = themeTag.tagId
                viewModel.categoryId = -1

                applySortType(ThemeSortOrder.Popularity())
                binding.labelA.text = themeTag.tagName
                observeThemeDescByTagId(themeTag.tagId)

                popupWindow?.dismiss()
                hideKeyboard()
            },
            onSearchListener = { keyword ->
                viewModel.searchType = ThemeListItem.Empty
                viewModel.keyword = keyword
                viewModel.categoryId = -1
                binding.labelA.text = keyword
                observeThemeDescByKeyword(keyword)
                popupWindow?.dismiss()
                hideKeyboard()
            },
            onSearchAreaFocusedListener = {
                popupWindow?.dismiss()
            },
        ).apply {
            // Lets the adapter mark a chosen chip as selected.
            this.setSelectable(true)
        }

        // The analytics label depends on which header is showing: listLayoutB means category mode.
        themeDescListAdapter = ThemePagingAdapter { themeDesc ->
            if (binding.listLayoutB.visibility == View.VISIBLE) {
                Analytics.trackEvent(
                    "setting_themecat",
                    "categorylist_filter_theme_select",
                    "tap",
                    themeDesc.themeId.toString(),
                )
            } else {
                Analytics.trackEvent(
                    "setting_themecat",
                    "search_theme_select",
                    "tap",
                    themeDesc.themeId.toString(),
                )
            }
            openDownloadPopup(themeDesc)
        }

        // Picking a category switches to category mode without changing sortType, and writes the
        // header text directly instead of waiting for the categories flow.
        themeCategoryDescListAdapter = ThemeCategoryDescListAdapter { item ->
            when (item.descId) {
                // Only the analytics call differs for descId 1, 102 or any other.
                1 -> {
                    Analytics.trackAction("setting_themecat", "category_all_filter", "tap")
                }
                102 -> {
                    Analytics.trackAction("setting_themecat", "category_new_filter", "tap")
                }
                else -> {
                    Analytics.trackEvent(
                        "setting_themecat",
                        "category_filter",
                        "tap",
                        item.descId.toString(),
                    )
                }
            }
            popupWindow?.dismiss()
            viewModel.searchType = ThemeListItem.Loading
            viewModel.categoryId = item.descId
            observeThemeDescByCategoryId(item.descId)
            binding.textB.text = item.descName
            binding.textA.text = item.descCount.toString()
            popupWindow?.dismiss()
            hideKeyboard()
        }

        binding.recyclerB.apply {
            this.adapter = themeTagsAdapter
            // Animations are disabled on both lists; the chips get a layout animation instead.
            itemAnimator = null
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_tag_chip)
        }

        binding.listLayoutB.setOnClickListener { view ->
            Analytics.trackAction("setting_themecat", "category_selectbox", "tap")
            // Highlights the ViewModel's current category before the dropdown opens.
            themeCategoryDescListAdapter.selectCategory(viewModel.categoryId)
            // A second tap on the box closes the popup, because showCategoryDropdown toggles.
            showCategoryDropdown(view)
            hideKeyboard()
        }

        binding.recyclerA.apply {
            this.adapter = themeDescListAdapter
            itemAnimator = null
            // Two columns with 8 dp gaps.
            this.addItemDecoration(GridSpacingItemDecoration(2, 8.dpToPx(), false))
        }

        binding.textC.setOnClickListener {
            // Tapping the tab that is already active only dismisses the popup; no reload happens.
            if (viewModel.sortType is ThemeSortOrder.Popularity) {
                Analytics.trackAction("setting_themecat", "category_newest", "tap")
                viewModel.sortType = ThemeSortOrder.Recency()
                refreshThemeList()
                updateSortTabs()
            }
            popupWindow?.dismiss()
        }

        binding.textD.setOnClickListener {
            if (viewModel.sortType is ThemeSortOrder.Recency) {
                Analytics.trackAction("setting_themecat", "category_popular", "tap")
                viewModel.sortType = ThemeSortOrder.Popularity()
                refreshThemeList()
                updateSortTabs()
            }
            popupWindow?.dismiss()
        }

        // The popup is anchored to a header inside this scroll view, so any scroll closes it.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            popupWindow?.dismiss()
        }

        updateSortTabs()

        // The grid starts with the current theme preselected, before any data loads.
        themeManager.getCurrentTheme(this).run {
            applyTheme(this)

            // current theme
            themeDescListAdapter.setSelectedThemeId(this.id)
        }
    }

    /**
     * Does nothing but show a temporary message when isOnline reports no connection.
     */
    private fun openDownloadPopup(themeDesc: ThemeDesc) {
        if (!isOnline(this)) {
            showTemporaryError(getString(R.string.error_network_connection_detail_message_theme))
            return
        }

        val intent = Intent(this, DownloadPopupActivity::class.java)
        intent.putExtra(DownloadPopupActivity.EXTRA_KEYS.themeIdKey, themeDesc.themeId)
        // The download size extra is sent only for themes that aren't default types.
        if (!ThemeType.isDefaultThemeType(themeDesc.themeId)) {
            intent.putExtra(
                DownloadPopupActivity.EXTRA_KEYS.downloadSizeKey,
                themeDesc.downloadCount,
            )
        }
        // The name and thumbnail are sent only when the theme manager reports the theme as not yet
        // available.
        if (!themeManager.isThemeAvailable(themeDesc.themeId)) {
            intent.putExtra(
                DownloadPopupActivity.EXTRA_KEYS.themeNameKey,
                themeDesc.themeName,
            )
            intent.putExtra(
                DownloadPopupActivity.EXTRA_KEYS.thumbnailKey,
                themeDesc.thumbnailForDownload,
            )
        }
        popupWindow?.dismiss()
        // The result comes back in activityResultLauncher's callback.
        activityResultLauncher.launch(intent)
    }

    /**
     * Works as a toggle: it closes the popup if it is showing, and otherwise sizes the list and
     * opens it.
     */
    private fun showCategoryDropdown(anchorView: View) {
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // INPUT_METHOD_NEEDED lets the popup show while the on-screen keyboard is up.
                this.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
            val binding = RecyclerFrameBinding.inflate(layoutInflater, null, false)
            setupCategoryList(binding.recyclerView)
            popupWindow?.contentView = binding.root
        }
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }

            // The list is found by id in the content view; the !! throws if
            // R.id.frame_recycler_view isn't the RecyclerFrameBinding list.
            val list = it.contentView.findViewById<RecyclerView>(R.id.frame_recycler_view)
            adjustCategoryListHeight(list!!)

            // Drops 12 dp below the anchor with no horizontal shift.
            it.showAsDropDown(anchorView, 0, 12.dpToPx())
        }
    }

    /**
     * The active tab is bold in the theme's color, and the other is normal weight in a fixed
     * color.
     */
    private fun updateSortTabs() {
        val colorPrimary = themeManager.getCurrentTheme(this).colorPattern73

        when (viewModel.sortType) {
            is ThemeSortOrder.Recency -> {
                binding.textC.setTypeface(binding.textC.typeface, Typeface.BOLD)
                binding.textC.setTextColor(colorPrimary)

                // A NORMAL variant is created from the current typeface to clear the bold that the
                // other branch may have applied.
                binding.textD.setTypeface(
                    Typeface.create(binding.textD.typeface, Typeface.NORMAL),
                    Typeface.NORMAL,
                )
                binding.textD.setTextColor(Color.parseColor("#888888"))
            }
            is ThemeSortOrder.Popularity -> {
                binding.textC.setTypeface(
                    Typeface.create(binding.textC.typeface, Typeface.NORMAL),
                    Typeface.NORMAL,
                )
                binding.textC.setTextColor(Color.parseColor("#888888"))

                binding.textD.setTypeface(binding.textD.typeface, Typeface.BOLD)
                binding.textD.setTextColor(colorPrimary)
            }
        }
    }

    private fun setErrorMessage(message: String, subMessage: String) {
        // Sets text only; the callers decide whether errorView is visible.
        binding.errorView.let {
            it.setMessage(message)
            it.setDetailMessage(subMessage)
        }
    }

    /**
     * When a finger lifts outside the focused EditText and outside the toolbar, focus is cleared
     * and the keyboard hidden. Taps on the toolbar, such as the keyboard toggle, keep focus. The
     * event is always passed on to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            currentFocus?.let { focused ->
                if (focused is EditText) {
                    val rect = Rect()
                    val anchorRect = Rect()
                    val x = ev.rawX.toInt()
                    val y = ev.rawY.toInt()
                    // The toolbar and field rects are global and compared with the event's raw
                    // coordinates.
                    binding.toolbar.getGlobalVisibleRect(rect)
                    focused.getGlobalVisibleRect(anchorRect)
                    if (!anchorRect.contains(x, y) && !rect.contains(x, y)) {
                        focused.clearFocus()
                        hideKeyboard()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
