/*
 * Drives the theme settings screen: a two-item list of the current theme and one other recent
 * theme, a tag grid with a search field, a paged list of theme categories, and a dark-mode switch.
 * onViewCreated gets the view model, reads the current theme and registers the activity-result
 * launcher, then builds adapters and views before starting the flow observers and the network
 * listener. Theme picks go through intentLauncher to DownloadPopupActivity, with the network
 * listener removed first and added back in onThemeResult. onThemeResult (on RESULT_OK) and
 * onResume re-read the current theme and refresh the recent list, the switch and the tags.
 */
package com.navercorp.android.smartboard.themev2.settings

import com.navercorp.android.smartboard.events.SettingsEvent

import org.greenrobot.eventbus.EventBus

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.core.OptionsManager
import ui.binding.ToolbarListBinding
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.settings.list.ThemeListActivity
import com.navercorp.android.smartboard.themev2.settings.my.MyThemeActivity
import dagger.hilt.android.AndroidEntryPoint
import app.decoration.GridSpacingItemDecoration
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.settings.analytics.AnalyticsValues
import app.theme.ThemeManager
import app.util.NetworkMonitor
import app.util.dpToPx
import app.util.showKeyboard

/**
 * The binding inflater is handed to the base class, which supplies the binding and nullableBinding
 * used throughout; flows and coroutines are launched on the fragment itself as the scope.
 */
@AndroidEntryPoint
class ThemeSettingsFragment :
    Hilt_ThemeSettingsFragment<ToolbarListBinding>(ToolbarListBinding::inflate) {

    private lateinit var viewModel: ThemeSettingsViewModel
    private lateinit var recentMyThemeAdapter: ThemeListAdapter
    private lateinit var themeCategoryAdapter: ThemeCategoryAdapter
    private lateinit var themeTagsAdapter: ThemeTagsAdapter
    /**
     * Current theme, re-read in onViewCreated, onResume, onThemeResult and toggleDarkMode, and
     * used to tint the dark-mode switch.
     */
    private lateinit var theme: Theme
    /**
     * Second entry of the recent list, picked by updateRecentThemes.
     */
    private lateinit var lastTheme: Theme
    private val themeRepository = ThemeManager.instance

    /**
     * Registered in onViewCreated; every result from the download popup is routed to
     * onThemeResult.
     */
    private lateinit var intentLauncher: ActivityResultLauncher<Intent>
    /**
     * Held in a field so removeListener gets the same instance that addListener received.
     */
    private val statusListener = NetworkMonitor.NetworkListener { status -> onStatusChanged(status) }

    private fun refreshThemeList() {
        updateRecentThemes()
    }

    /**
     * Must run after initViews, because observeLoadStates and both collectors use the lateinit
     * adapters; collection runs only while the lifecycle is at least STARTED.
     */
    private fun initObservers() {
        observeLoadStates()

        viewModel.pagingData
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { data -> themeCategoryAdapter.submitData(data) }
            .launchIn(this)

        viewModel.tagList
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { list -> themeTagsAdapter.submitTags(list, binding.gridView) }
            .launchIn(this)

        // The tags arrive later through the tagList flow collected above.
        viewModel.loadThemeTags()
    }

    /**
     * Adapters are created first because refreshThemeList, a few lines below, submits to
     * recentMyThemeAdapter.
     */
    private fun initViews() {
        // A tag tap sends its id and name, a search sends the keyword; both hide the keyboard
        // before opening ThemeListActivity, and focusing the search area collapses the app bar.
        themeTagsAdapter = ThemeTagsAdapter(itemClickListener = { tag ->
            hideKeyboard()
            val args = bundleOf(
                "THEME_TAG_ID" to tag.tagId,
                "THEME_TAG_NAME" to tag.tagName
            )
            launchActivity(ThemeListActivity::class.java, extras = args)
        }, onSearchListener = { query ->
            hideKeyboard()
            val args = bundleOf("THEME_KEYWORD" to query)
            launchActivity(ThemeListActivity::class.java, extras = args)
        }, onSearchAreaFocusedListener = { focused ->
            if (focused) binding.appBar.setExpanded(false)
        }).apply { setSelectable(true) }

        // Taps on a category's more button are logged under one of two event names depending on
        // the category id, then open ThemeListActivity filtered by that id.
        themeCategoryAdapter = ThemeCategoryAdapter(itemMoreClickListener = { categoryId ->
            hideKeyboard()

            // 애널리틱스. 카테고리 전체보기 클릭
            if (categoryId == 102) {
                Analytics.trackEvent(
                    "setting_design",
                    "category_new_more",
                    "tap",
                    categoryId.toString()
                )
            } else {
                Analytics.trackEvent(
                    "setting_design",
                    "category_more",
                    "tap",
                    categoryId.toString()
                )
            }

            val args = bundleOf("THEME_CATEGORY_ID" to categoryId)
            launchActivity(ThemeListActivity::class.java, extras = args)
        }, childItemClickListener = { themeDesc ->

            // 애널리틱스. 카테고리 테마 선택
            if (themeDesc.category.descId == 102) {
                Analytics.trackEvent(
                    "setting_design",
                    "categorylist_new_theme_select",
                    "tap",
                    themeDesc.themeId.toString()
                )
            } else {
                Analytics.trackEvent(
                    "setting_design",
                    "categorylist_theme_select",
                    "tap",
                    themeDesc.themeId.toString()
                )
            }

            val curContext = this.context
            if (isNetworkConnected(curContext)) {
                val intent = Intent(context, DownloadPopupActivity::class.java).apply {
                    putExtra(DownloadPopupActivity.themeIdKey, themeDesc.themeId)
                    putExtra(DownloadPopupActivity.downloadSizeKey, themeDesc.downloadCount)
                    val shouldDownload = !themeRepository.isThemeAvailable(themeDesc.themeId)
                    if (shouldDownload) {
                        putExtra(DownloadPopupActivity.themeNameKey, themeDesc.themeName)
                        putExtra(DownloadPopupActivity.thumbnailKey, themeDesc.thumbnailForDownload)
                    }
                }

                // Status changes are not reported here while the popup is open; onThemeResult
                // registers the listener again for every result code.
                unregisterSettingsListener()
                intentLauncher.launch(intent)

            } else {
                // Offline, no popup opens and only the message strip is shown.
                showMessage(context!!.getString(R.string.error_network_connection_detail_message_theme))
            }
        })

        // Picks from the recent list pass only the theme type id and open the popup without a
        // network check.
        recentMyThemeAdapter = ThemeListAdapter(clickListener = { selected ->
            val intent = Intent(context, DownloadPopupActivity::class.java).apply {
                putExtra(DownloadPopupActivity.themeIdKey, selected.themeTypeId)
            }

            // 애널리틱스. 내 테마 선택
            Analytics.trackAction(
                "setting_design",
                "mythemelist_theme_select",
                "tap"
            )

            unregisterSettingsListener()
            intentLauncher.launch(intent)
        })

        refreshThemeList()
        bindDarkModeSwitch()

        // Two-column grid with 8 dp spacing between items.
        binding.recyclerView.apply {
            adapter = recentMyThemeAdapter
            itemAnimator = null
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_translate_x)
            hasFixedSize()
            addItemDecoration(GridSpacingItemDecoration(2, 8.dpToPx(), false))
        }

        binding.gridView.apply {
            adapter = themeTagsAdapter
            itemAnimator = null
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_translate_x)
        }

        binding.listView.apply {
            this.itemAnimator = null
            this.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_translate_x)
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The default divider is replaced only if the drawable resolves.
            ContextCompat.getDrawable(context, R.drawable.ssb_divider)
                ?.run { dividerItemDecoration.setDrawable(this) }
            this.addItemDecoration(dividerItemDecoration)
        }

        binding.listView.adapter = themeCategoryAdapter

        binding.footer.setOnClickListener(::openMyThemeList)

        resetNestedScrollPosition()
    }

    private fun openMyThemeList(view: View) {
        // 애널리틱스. 내 테마 전체보기 클릭
        Analytics.trackAction(
            "setting_design",
            "mytheme_more",
            "tap"
        )
        launchActivity(MyThemeActivity::class.java)
    }

    /**
     * A null context counts as offline. On API 31 and later the active network must report Wi-Fi,
     * cellular, Ethernet or Bluetooth transport; older versions use the deprecated
     * activeNetworkInfo connected flag.
     */
    private fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) return false

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val capabilities =
                connectivityManager.activeNetwork?.let {
                    connectivityManager.getNetworkCapabilities(it)
                } ?: return false
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            @Suppress("DEPRECATION")
            val network = connectivityManager.activeNetworkInfo
            network != null && network.isConnected
        }
    }

    /**
     * Only status 0 acts. Posting to the main looper keeps the UI work on the main thread
     * whichever thread calls the listener.
     */
    private fun onStatusChanged(status: Int) {
        if (status == 0 && context != null) {
            Handler(Looper.getMainLooper()).post {
                // The view may be gone by the time the post runs.
                if (nullableBinding != null && context != null) {
                    showThemeErrorMessage()
                }
            }
        }
    }

    private fun showThemeErrorMessage() {
        val message = context!!.getString(R.string.error_network_connection_detail_message_theme)
        showMessage(message)
    }

    /**
     * A refresh in progress shows the spinner and hides the error and empty views; the list is
     * shown, and the app bar made scrollable, once the adapter holds any items.
     */
    private fun observeLoadStates() {
        themeCategoryAdapter.loadStateFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { states ->
                if (states.refresh is LoadState.Loading) {
                    binding.listLoading.show()
                    binding.errorView.isGone = true
                    binding.emptyText.isGone = true
                } else {
                    binding.listLoading.hide()
                }

                if (themeCategoryAdapter.itemCount > 0) {
                    binding.listView.isGone = false
                    setAppBarScrollable(true)
                }

                // The first error in the order prepend, append, refresh is used; for example, an
                // append error with a refresh that has not failed still reaches the branches
                // below.
                val errorState = states.prepend as? LoadState.Error
                    ?: states.append as? LoadState.Error
                    ?: states.refresh as? LoadState.Error

                when (val ex = errorState?.error) {
                    is IOException -> {
                        val title = getString(R.string.error_network_connection_title_message)
                        val msg = getString(R.string.error_network_connection_detail_message_theme)
                        showErrorView(title, msg)

                        binding.listView.isGone = true
                        binding.errorView.isVisible = true
                        setAppBarScrollable(false)
                    }
                    is HttpException -> {
                        when (ex.code()) {
                            in 400..499 -> {
                            }
                        }

                        // HTTP failures of any code show the empty text.
                        binding.emptyText.isVisible = true
                    }
                }
            }
            .launchIn(this)
    }

    /**
     * Does nothing below API 28 or while the switch is disabled. Flips the stored option, applies
     * the UI mode to the current configuration, then syncs the switch to the stored value.
     */
    private fun toggleDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && binding.toggle.isEnabled) {
            val darkTheme = !OptionsManager.useDarkTheme
            OptionsManager.setDarkTheme(context, darkTheme)
            context?.apply {
                OptionsManager.applyUiMode(this, resources.configuration)
            }

            // 애널리틱스. 다크 모드 설정
            Analytics.trackEvent(
                "setting_design",
                "darkmode",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.useDarkTheme)
            )

            binding.toggle.isChecked = OptionsManager.useDarkTheme
            // Current theme is read again after the change, before the activity re-applies its
            // theme and the recent list and switch tint are rebuilt.
            theme = themeRepository.getCurrentTheme(context)
            (activity as MainSettingsActivity).applyTheme()
            binding.root.showKeyboard()

            updateRecentThemes()

            binding.toggle.setThemeTint(theme)

            // The header is shown only when both the system dark-mode flag and the dark-theme
            // option are on.
            if (OptionsManager.systemDarkMode && OptionsManager.useDarkTheme) {
                binding.header.isVisible = true
            } else {
                binding.header.isGone = true
            }

            // Other components learn about the change through the EventBus SettingsEvent.
            EventBus.getDefault().post(SettingsEvent(R.string.themes_manager_settings_changed))
        }
    }

    /**
     * The listener is re-registered for every result, but the screen is refreshed only on
     * RESULT_OK.
     */
    private fun onThemeResult(result: ActivityResult) {
        registerSettingsListener()

        if (result.resultCode == Activity.RESULT_OK) {
            theme = themeRepository.getCurrentTheme(context)

            updateRecentThemes()
            bindDarkModeSwitch()
            themeTagsAdapter.refreshItems()
            (activity as MainSettingsActivity).applyTheme()
            binding.root.showKeyboard()

            // The network-disconnected message wins over the download-cancel message; the
            // dark-mode message can follow and replaces the text.
            if (result.data?.getBooleanExtra(DownloadPopupActivity.networkDisconnectedKey, false) == true) {
                context?.resources?.let {
                    showMessage(it.getString(R.string.error_network_connection_detail_message_theme))
                }
            } else if (result.data?.getBooleanExtra(DownloadPopupActivity.downloadCancelKey, false) == true) {
                context?.resources?.let {
                    showMessage(it.getString(R.string.theme_download_fail))
                }
            }

            if (result.data?.getBooleanExtra(DownloadPopupActivity.darkModeChangedKey, false) == true) {
                context?.resources?.let {
                    showMessage(it.getString(R.string.theme_download_darkmode_result))
                }
            }
        }
    }

    /**
     * Starts a non-touch vertical nested scroll, waits 100 ms, then jumps to item 0.
     */
    private fun resetNestedScrollPosition(): Job {
        return launch {
            binding.listView.run {
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                delay(100)
                scrollToPosition(0)
            }
        }
    }

    private fun showErrorView(title: String, description: String) {
        binding.errorView.run {
            setMessage(title)
            setDetailMessage(description)
        }
    }

    /**
     * Scrollable means scroll and exit-until-collapsed; otherwise no scrolling. Reassigning
     * layoutParams makes the new flags take effect.
     */
    private fun setAppBarScrollable(isScrollable: Boolean) {
        val params = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        if (isScrollable) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else if (!isScrollable) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        binding.collapsingToolbar.layoutParams = params
    }

    /**
     * Registration goes through the NetworkMonitor instance returned for this context, the same
     * lookup unregisterSettingsListener uses.
     */
    private fun registerSettingsListener() {
        NetworkMonitor.getInstance(context).addListener(statusListener)
    }

    /**
     * Shows the strip for 3000 ms; the delayed hide goes through hideMessage, which does nothing
     * if the view is gone by then.
     */
    private fun showMessage(message: String) {
        binding.summaryText.apply {
            isVisible = true
            text = message
        }

        Handler(Looper.getMainLooper()).postDelayed({
            hideMessage()
        }, 3000)
    }

    private fun hideMessage() {
        nullableBinding?.summaryText?.isGone = true
    }

    private fun unregisterSettingsListener() {
        NetworkMonitor.getInstance(context).removeListener(statusListener)
    }

    /**
     * The listener is cleared first so that setting isChecked does not call toggleDarkMode; it is
     * attached again only on API 28 and later.
     */
    private fun bindDarkModeSwitch() {
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.setThemeTint(theme)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.toggle.isEnabled = true
            binding.toggle.setThemeTint(theme)
            binding.toggle.isChecked = OptionsManager.useDarkTheme
            binding.toggle.setOnCheckedChangeListener(::onDarkModeChecked)

            if (OptionsManager.systemDarkMode && OptionsManager.useDarkTheme) {
                binding.header.isVisible = true
            } else {
                binding.header.isGone = true
            }
        } else {
            // Below API 28 the whole switch container and the header stay hidden.
            binding.container.isGone = true
            binding.header.isGone = true
        }
    }

    private fun onDarkModeChecked(button: CompoundButton, isChecked: Boolean) {
        toggleDarkMode()
    }

    /**
     * Reloads custom theme indexes before reading the themes, so newly saved themes are included.
     */
    private fun updateRecentThemes() {
        val currentTheme = themeRepository.getCurrentTheme(context)
        themeRepository.reloadCustomThemeIndexes()

        val themes = themeRepository.getThemesByModifiedTime()
        // Reads the last entry, so a non-empty result is expected, plus a second-to-last one
        // whenever the last matches the current theme.
        val last = themes.valueAt(themes.size() - 1)
        // Show the most recent theme other than the current one
        lastTheme = if (last.themeTypeId == currentTheme.themeTypeId) {
            // With five entries, if index 4 is the current theme, index 3 becomes lastTheme.
            themes.valueAt(themes.size() - 2)
        } else {
            themes.valueAt(themes.size() - 1)
        }

        recentMyThemeAdapter.submitList(listOf(currentTheme, lastTheme))
        // Marks the current theme as checked in the two-item list.
        recentMyThemeAdapter.setCheckedTheme(currentTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated registers the listener again when the view is rebuilt.
        unregisterSettingsListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener here as well, in case the fragment is destroyed without a view
        // teardown.
        unregisterSettingsListener()
    }

    /**
     * Refreshes after any other screen, including those opened without the result launcher, so
     * changes made there show up on return.
     */
    override fun onResume() {
        super.onResume()
        theme = themeRepository.getCurrentTheme(context)

        updateRecentThemes()
        bindDarkModeSwitch()
        themeTagsAdapter.refreshItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ThemeSettingsViewModel::class.java]
        // Must be set before initViews, since bindDarkModeSwitch tints the switch with this theme.
        theme = themeRepository.getCurrentTheme(context)
        intentLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onThemeResult)

        initViews()
        initObservers()
        // Registered last, after the views it posts messages to exist.
        registerSettingsListener()
    }

    companion object
}
