/*
 * Drives a keyboard panel that lists JJalInfo items in a two-column grid, picked through a row of
 * keywords with an optional second row of sub-keywords. All data comes from the JJalPresenter: the
 * view asks it for keyword lists and result pages, and the presenter answers through the
 * JJalEventListener callbacks, which post the matching UI change to this view. Shared state is
 * mCategoryIndex (0 for the recent collection, 2 for keyword results), the loading flag that
 * throttles paging, and the current adapter, which is rebuilt or updated in place. init must run
 * first, because binding, recentIcon and keywordLayout are lateinit and are read by nearly every
 * other method. Afterwards onOpen sets up the grid and chooses a category, and release must be
 * called to stop network callbacks.
 */
package com.navercorp.android.smartboard.core.jjal

import org.greenrobot.eventbus.EventBus

import analytics.Analytics
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.common.Action
import com.navercorp.android.smartboard.components.BaseFeatureView
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import ui.binding.ListStateBinding
import listener.RetryListener
import com.navercorp.android.smartboard.models.jjal.JJalInfo
import com.navercorp.android.smartboard.models.jjal.JJalKeyword
import prefs.PreferenceStore
import app.util.DebugLog
import app.util.NetworkMonitor
import app.util.RequestHeaders
import app.util.ShareUtil
import java.util.ArrayList

/**
 * Receives result and state callbacks from JJalPresenter and connectivity changes from
 * NetworkMonitor. Almost every user action first checks OptionsManager.isExpiredOrOverridden and
 * does nothing once the service is marked expired.
 */
class JJalFeatureView(
    context: Context, themeItem: Theme,
    private val jJalViewPresenter: JJalPresenter
) :
    BaseFeatureView(context, themeItem), JJalEventListener,
    NetworkMonitor.NetworkListener {
    /**
     * Assigned only in init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListStateBinding
    /**
     * Set in compositeBottomMenu to the history icon inside the inflated menu. updateKeywordList
     * keeps it as child 0 of keywordLayout.
     */
    private lateinit var recentIcon: AppCompatImageView
    /**
     * Root of the inflated keyword menu. It holds the history icon followed by one JJalTextView
     * per keyword.
     */
    private lateinit var keywordLayout: LinearLayout
    /**
     * Set from outside and may stay null. In that case onSecondDepthExpand only records analytics.
     */
    private var jjalPopupViewPresenter: JJalMenuSwitcher? = null
    private var adapter: JJalAdapter? = null
    /**
     * Key passed with the keyword to presenter lookups. 0 (COLLECTION_RECENT) selects recent items
     * and 2 selects keyword results. It is saved under last_jjal_search_category_index so later
     * opens restore it.
     */
    private var mCategoryIndex = 0
    /**
     * Both filters are built in setTheme and stay null until it runs. Passing null to
     * setColorFilter clears any tint.
     */
    private var selectedDrawable: PorterDuffColorFilter? = null
    private var normalDrawable: PorterDuffColorFilter? = null
    /**
     * Stops the scroll listener from asking for another page while one is in flight.
     * onLoadComplete, onLoadError and onEndOfService reset it to false.
     */
    private var loading = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The highlighted tab in the second-depth bar. It is unset when the tab bar is rebuilt, so no
     * stale view is deselected.
     */
    private var selectedKeywordView: JJalTextView? = null
    private var pageOffset = 0

    private var clickable: Boolean = true
    /**
     * Views indexed by keyword position. updateKeywordList clears it on every call, so each
     * rebuild creates new JJalTextViews.
     */
    private val keywordViews = ArrayList<View>()

    private val retryListener: RetryListener = object : RetryListener {
        // 네트워크 에러시 갱신 or 새로고침 버튼 클릭시
        override fun retry() {
            // Retrying is pointless once the service is expired or overridden.
            if (OptionsManager.isExpiredOrOverridden()) {
                return
            }
            // When offline, this goes straight to the retry view instead of firing a request that
            // would fail.
            if (!RequestHeaders.isNetworkConnected(context, true)) {
                onRequestFailed()
                return
            }
            // Shows the grid again and asks for the next page of the current category and keyword.
            // Any results then arrive through showKeywords.
            binding.recyclerView.visibility = VISIBLE
            binding.errorView.visibility = GONE
            val keyword: JJalKeyword? = jJalViewPresenter.getCurrentKeyword()
            jJalViewPresenter.requestNextPage(mCategoryIndex, keyword)
        }
    }
    /**
     * Go action of the end-service view. It opens the settings screen with the fixed argument 3.
     */
    private val mGoListener = Runnable { MainSettingsActivity.start(getContext(), 3) }
    private val onItemClickListener: JJalAdapter.JJalItemClickListener =
        object : JJalAdapter.JJalItemClickListener {
            // A tap first stores the current keyword as recent. It then looks up the item by
            // adapter position within the current category and keyword, saves the item as a recent
            // one, and posts the JJalInfo on EventBus for its subscribers. If no keyword is
            // current, the analytics label is "recent".
            override fun onItemClick(view: View, position: Int) {
                val keyword: JJalKeyword? = jJalViewPresenter.getCurrentKeyword()
                if (keyword != null) {
                    jJalViewPresenter.addRecentKeyword(keyword)
                }
                val info: JJalInfo? =
                    jJalViewPresenter.getJJalInfo(position, mCategoryIndex, keyword)
                if (info != null) {
                    jJalViewPresenter.saveRecentJJal(info)
                    EventBus.getDefault().post(info)
                }
                Analytics.trackAction("v2_toolbar_gif", "v2_use_gif", if (keyword != null) keyword.query else "recent")
            }

            // Opens the item's sourceUrl. It uses the same position lookup as a tap but records
            // nothing.
            override fun onSourceClick(view: View, position: Int) {
                val keyword: JJalKeyword? = jJalViewPresenter.getCurrentKeyword()
                val info: JJalInfo? =
                    jJalViewPresenter.getJJalInfo(position, mCategoryIndex, keyword)
                if (info != null) {
                    ShareUtil.openUrl(context, info.sourceUrl)
                }
            }
        }
    private val onItemLongClickListener: JJalAdapter.JJalItemLongClickListener =
        object : JJalAdapter.JJalItemLongClickListener {
            // Posts the item wrapped in JJalInfoHolder. EventBus dispatches by event type, so
            // subscribers can tell a long press apart from the raw JJalInfo posted on tap.
            override fun onItemLongClick(view: View, position: Int) {
                val keyword: JJalKeyword? = jJalViewPresenter.getCurrentKeyword()
                val info: JJalInfo? =
                    jJalViewPresenter.getJJalInfo(position, mCategoryIndex, keyword)
                if (info != null) {
                    EventBus.getDefault().post(JJalInfoHolder(info))
                }
            }
        }
    private val keywordClickListener: KeywordClickListener =
        object : KeywordClickListener {
            // Order matters here. onKeywordClick clears the grid and switches mCategoryIndex to 2
            // before the keyword is selected, and any second-depth selection is cleared before the
            // branch below runs.
            override fun onKeywordSelected(keywordIndex: Int) {
                clickable = true
                onKeywordClick()
                onRecentIconReset()
                val keyword: JJalKeyword? = jJalViewPresenter.getKeywordAt(keywordIndex)
                jJalViewPresenter.setSelectedKeyword(keyword)
                jJalViewPresenter.setSelectedSecondDepthKeyword(null)
                // A keyword with sub-items opens the second-depth bar and requests no results yet.
                // The analytics label depends on whether the keyword is a recent one.
                if (keyword != null && keyword.subItemCount > 0) {
                    if (jJalViewPresenter.isRecentKeyword(keyword)) {
                        Analytics.trackAction("v2_toolbar_gif", "v2_keyword_used", "tap")
                    } else {
                        Analytics.trackAction("v2_toolbar_gif", "v2_keyword_category", "tap")
                    }
                    showSecondDepth(keyword.subItems)
                    return
                }
                Analytics.trackAction("v2_toolbar_gif", "v2_keyword_general", "tap")
                // A plain keyword requests its results at once, and category 2 is saved as the
                // last used one.
                jJalViewPresenter.requestJJalInfoList(keyword, true)
                PreferenceStore.putInt("last_jjal_search_category_index", mCategoryIndex)
            }
        }

    init {
        // Registers this instance with the presenter so its callbacks reach this view.
        jJalViewPresenter.setView(this)
    }

    fun getJJalViewPresenter(): JJalPresenter {
        return jJalViewPresenter
    }

    /**
     * Builds a new adapter from the presenter's list for the current category and keyword. On the
     * first call it is simply attached. On later calls swapAdapter with true recycles the old item
     * views, and the whole new range is marked changed. A null list still produces an adapter, but
     * nothing is notified.
     */
    private fun createJJalAdapter() {
        DebugLog.debugObjects(TAG, "createJJalAdapter", jJalViewPresenter.getCurrentKeyword()?.query)
        val list = jJalViewPresenter.getInfoList(mCategoryIndex, jJalViewPresenter.getCurrentKeyword())
        val newAdapter =
            JJalAdapter(this.context, list, this.mCategoryIndex)
        newAdapter.setItemClickListener(onItemClickListener)
        newAdapter.setItemLongClickListener(onItemLongClickListener)
        val oldAdapter = adapter
        if (oldAdapter != null) {
            DebugLog.debugObjects(TAG, "update jjal adapter", oldAdapter.itemCount, "to", newAdapter.itemCount)
            binding.recyclerView.swapAdapter(newAdapter, true)

            if (list != null) {
                newAdapter.notifyItemRangeChanged(0, list.size)
            }
        } else {
            binding.recyclerView.adapter = newAdapter
        }
        adapter = newAdapter
    }

    private fun setupGoButton() {
        binding.endServiceView.setMessages(
            getContext().getString(R.string.chatting_update_keyboard_title),
            getContext().getString(R.string.chatting_update_keyboard_message)
        )
        binding.endServiceView.setGoListener(mGoListener)
        // Only a true expiry shows the end-service view here. A bare override
        // (isExpiredOrOverridden) hides the grid in setupRecyclerView but leaves this view as it
        // is.
        binding.endServiceView.visibility = if (OptionsManager.isExpired()) VISIBLE else GONE
    }

    /**
     * Sets up a two-column grid with an empty view pool. If the service is expired or overridden,
     * the grid is hidden and neither the adapter nor the paging listener is attached.
     */
    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(getContext(), 2)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.recycledViewPool.clear()
        if (OptionsManager.isExpiredOrOverridden()) {
            binding.recyclerView.visibility = GONE
            return
        }
        createJJalAdapter()
        // Removes the listener from an earlier open before adding a new one, so repeated onOpen
        // calls do not stack paging listeners.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        val newScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requests a page only when the grid can scroll up but not down, meaning the user
                // has scrolled to the bottom. A list short enough to fit without scrolling never
                // triggers paging.
                if (!loading && !OptionsManager.isExpiredOrOverridden() &&
                    recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)
                ) {
                    loading = true
                    val keyword: JJalKeyword? = jJalViewPresenter.getCurrentKeyword()
                    jJalViewPresenter.requestNextPage(mCategoryIndex, keyword)
                }
            }
        }
        scrollListener = newScrollListener
        binding.recyclerView.addOnScrollListener(newScrollListener)
        binding.recyclerView.visibility = VISIBLE
    }

    /**
     * Chooses the starting category. If recent items exist, it uses 0 and refreshes that list.
     * Otherwise it restores the saved index, defaulting to 2. Example: saved 0 with no recent
     * items becomes 2.
     */
    private fun loadCategory() {
        if (OptionsManager.isExpiredOrOverridden()) {
            return
        }
        var selectCategory: Int
        if (jJalViewPresenter.hasRecentJJals()) {
            selectCategory = 0
            jJalViewPresenter.refreshJJalList(true)
            PreferenceStore.putInt("last_jjal_search_category_index", selectCategory)
            recentIcon.setImageResource(R.drawable.sb_v2_gifhistory_off)
            recentIcon.setColorFilter(normalDrawable)
        } else {
            selectCategory = PreferenceStore.getInt("last_jjal_search_category_index", 2)
            // Inside this branch hasRecentJJals is already false, so any saved 0 is forced to 2.
            if (selectCategory == 0 && !jJalViewPresenter.hasRecentJJals()) {
                selectCategory = 2
            }
            mCategoryIndex = selectCategory
            onRecentIconReset()
        }
        mCategoryIndex = selectCategory
        // In the recent category the empty view starts visible with the recommendation text.
        // updateKeywordResults hides it once a non-empty list arrives.
        if (selectCategory == 0) {
            binding.emptyView.visibility = VISIBLE
            binding.emptyView.setText(getContext().getString(R.string.jjal_recommend_content_error))
        }
        binding.recyclerView.visibility = VISIBLE
        binding.errorView.setRetryListener(retryListener)
        binding.errorView.visibility = GONE

        // With no keywords loaded yet, the favorite list is requested. The bar is then built later
        // through onSuccessKeywordList → onKeywordListLoaded.
        if (jJalViewPresenter.getKeywordCount() <= 0) {
            DebugLog.debug(TAG, "-->> initiallize requestKeywordList")
            jJalViewPresenter.requestFavoriteKeywordList()
            return
        }
        showKeywordList()
    }

    /**
     * Switches to the recent collection, leaving second-depth mode and clearing both keyword
     * selections. It then rebuilds the adapter and keyword bar for category 0 and saves that
     * choice. Only a view with id recent changes the category; for any other view the current
     * index is kept.
     */
    private fun onRecentCategoryClick(view: View) {
        if (OptionsManager.isExpiredOrOverridden()) {
            return
        }
        if (view.id == R.id.recent) {
            mCategoryIndex = COLLECTION_RECENT
            jJalViewPresenter.setSecondDepthMode(false)
            jJalViewPresenter.setSelectedKeyword(null)
        }
        DebugLog.debugObjects(TAG, "onClickRecentCategory", mCategoryIndex)
        createJJalAdapter()
        binding.recyclerView.swapAdapter(adapter, true)

        recentIcon.setImageResource(R.drawable.sb_v2_gifhistory_off)
        recentIcon.setColorFilter(normalDrawable)
        jJalViewPresenter.refreshJJalList(true)
        jJalViewPresenter.setSelectedKeyword(null)
        jJalViewPresenter.setSelectedSecondDepthKeyword(null)
        updateKeywordList(false)
        PreferenceStore.putInt("last_jjal_search_category_index", mCategoryIndex)
        // Offline, the grid is replaced by the network error message. The other state views are
        // hidden so only that message shows.
        if (!RequestHeaders.isNetworkConnected(context, true)) {
            binding.endServiceView.visibility = GONE
            binding.emptyView.visibility = INVISIBLE
            binding.recyclerView.visibility = INVISIBLE
            binding.errorView.visibility = VISIBLE
            binding.errorView.showMessages(
                null,
                getContext().getString(R.string.error_message_view_jjal_network)
            )
        }
        Analytics.trackAction("v2_toolbar_gif", "v2_recent", "tap")
    }

    /**
     * Brings back the top keyword bar and clears the second-depth state. It then picks the
     * category like loadCategory does, except that a saved 0 is not forced to 2 when there are no
     * recent items.
     */
    private fun onSecondDepthExit() {
        keywordLayout.visibility = VISIBLE
        binding.itemBar.panel.visibility = GONE
        jJalViewPresenter.setSecondDepthMode(false)
        jJalViewPresenter.setSelectedKeyword(null)
        jJalViewPresenter.setSelectedSecondDepthKeyword(null)

        var selectCategory: Int
        if (jJalViewPresenter.hasRecentJJals()) {
            selectCategory = 0
            mCategoryIndex = selectCategory
            jJalViewPresenter.refreshJJalList(true)
            PreferenceStore.putInt("last_jjal_search_category_index", selectCategory)
        } else {
            selectCategory = PreferenceStore.getInt("last_jjal_search_category_index", 2)
        }
        mCategoryIndex = selectCategory
        // Back in the recent category, this shows the recommendation text and calls
        // resetKeywordList(true), which refreshes the recent list.
        if (mCategoryIndex == 0) {
            binding.emptyView.visibility = VISIBLE
            binding.emptyView.setText(getContext().getString(R.string.jjal_recommend_content_error))
            resetKeywordList(true)
        }
        // Scrolls the header back to its start before rebuilding the keyword bar.
        binding.headerInclude.scrollView.smoothScrollTo(0, 0)
        updateKeywordList(false)
        Analytics.trackAction("v2_toolbar_gif", "v2_2nd_exit", "tap")
    }

    /**
     * Copies the selected keyword's sub-items into a new list for the popup menu. It does nothing
     * if no keyword is selected, no popup is set, or the keyword has no sub-items. Analytics is
     * recorded in every case.
     */
    private fun onSecondDepthExpand() {
        val secondDepthKeyword: JJalKeyword? = jJalViewPresenter.getSelectedKeyword()
        if (secondDepthKeyword != null && jjalPopupViewPresenter != null) {
            if (secondDepthKeyword.subItemCount <= 0) {
                return
            }

            val secondDepthKeywordList = ArrayList<JJalKeyword>()
            for (info in secondDepthKeyword.subItems) {
                secondDepthKeywordList.add(info)
            }
            jjalPopupViewPresenter!!.setMoreItems(secondDepthKeywordList)
        }
        Analytics.trackAction("v2_toolbar_gif", "v2_2nd_expand", "tap")
    }

    /**
     * Called from onEndOfService. It hides the spinner, error view and grid, and shows the
     * end-service view.
     */
    private fun showNetworkErrorView() {
        binding.scrollTopButton.visibility = GONE
        binding.errorView.visibility = GONE
        binding.recyclerView.visibility = GONE
        binding.endServiceView.visibility = VISIBLE
    }

    private fun showEmptyKeywordMessage() {
        binding.scrollTopButton.visibility = GONE
        binding.endServiceView.visibility = GONE
        // If category 2 already holds items for the current keyword, they are kept on screen and
        // no error message is shown.
        if (jJalViewPresenter.getInfoCount(2, jJalViewPresenter.getCurrentKeyword()) > 0) {
            return
        }
        binding.errorView.showMessages(getContext().getString(R.string.error_message_please_check_network), null)
        binding.errorView.visibility = VISIBLE
    }

    /**
     * The grid is made INVISIBLE, not GONE, so it keeps its layout space behind the error view.
     * The message depends on connectivity: offline shows the network text in the second slot,
     * otherwise the check-network text goes in the first.
     */
    private fun showRetryView() {
        binding.recyclerView.visibility = INVISIBLE
        binding.emptyView.visibility = GONE
        binding.endServiceView.visibility = GONE
        binding.errorView.visibility = VISIBLE
        if (!RequestHeaders.isNetworkConnected(context, true)) {
            binding.errorView.showMessages(
                null,
                getContext().getString(R.string.error_message_view_jjal_network)
            )
            return
        }
        binding.errorView.showMessages(getContext().getString(R.string.error_message_please_check_network), null)
    }

    private fun hideLoadingAnimation() {
        binding.scrollTopButton.visibility = GONE
        (binding.scrollTopButton.background as AnimationDrawable).stop()
    }

    private fun showLoadingAnimation() {
        binding.scrollTopButton.visibility = VISIBLE
        (binding.scrollTopButton.background as AnimationDrawable).start()
    }

    private fun showRetryMessage() {
        // In the recent category a network error leaves the view unchanged.
        if (mCategoryIndex != COLLECTION_RECENT) {
            binding.errorView.showMessages(
                null,
                getContext().getString(R.string.error_message_view_jjal_network)
            )
            binding.errorView.visibility = VISIBLE
        }
    }

    /**
     * Puts the presenter's list for the current category into the existing adapter. The change is
     * reported as the smallest range update based on the count before setItems. Example: 20 old
     * and 40 new inserts 20 items at position 20 and marks 0–19 changed. 40 old and 10 new removes
     * 30 items from position 10 and marks 0–9 changed.
     */
    private fun updateKeywordResults(needToShowEmpty: Boolean, keyword: JJalKeyword?) {
        // needToShowEmpty also decides below whether an empty result makes the empty view visible.
        // If it is false, only the empty view's text is updated.
        if (needToShowEmpty) {
            binding.scrollTopButton.visibility = GONE
            binding.recyclerView.visibility = VISIBLE
            binding.errorView.visibility = GONE
            binding.endServiceView.visibility = GONE
        }
        val list: ArrayList<JJalInfo?>? = jJalViewPresenter.getInfoList(mCategoryIndex, keyword)
        val previousItemCount = adapter?.itemCount ?: 0
        adapter?.setItems(list)
        adapter?.setSelectedKeyword(keyword)
        // If no adapter exists, the list is not stored anywhere and only the empty view is
        // updated.
        if (list != null && !list.isEmpty()) {
            if (adapter != null) {
                val newItemCount = list.size
                DebugLog.debugObjects(TAG, "jjal-update", previousItemCount, newItemCount)
                if (previousItemCount < newItemCount) {
                    adapter?.notifyItemRangeInserted(previousItemCount, newItemCount - previousItemCount)
                    adapter?.notifyItemRangeChanged(0, previousItemCount)
                } else if (previousItemCount > newItemCount) {
                    adapter?.notifyItemRangeRemoved(newItemCount, previousItemCount - newItemCount)
                    adapter?.notifyItemRangeChanged(0, newItemCount)
                } else {
                    adapter?.notifyItemRangeChanged(0, newItemCount)
                }
            }
            binding.emptyView.setText("")
            binding.emptyView.visibility = GONE
            return
        }
        if (needToShowEmpty) {
            binding.emptyView.visibility = VISIBLE
        }
        // The empty text differs by category: the recommendation text for recent items, and the
        // default error text for keyword results.
        if (mCategoryIndex == COLLECTION_RECENT) {
            binding.emptyView.setText(getContext().getString(R.string.jjal_recommend_content_error))
        } else {
            binding.emptyView.setText(getContext().getString(R.string.error_message_view_jjal_default))
        }
        DebugLog.debug(TAG, "jjal-non")
    }

    private fun onKeywordListLoaded() {
        DebugLog.debug(TAG, "--> onSuccessKeywordList")
        showKeywordList()
    }

    /**
     * Shows the grid with every overlay hidden and redraws all items. In the recent category it
     * also brings back the keyword bar, sets the history icon to its off state, refreshes the
     * recent list, clears the selected keyword, and saves category 0.
     */
    private fun resetKeywordList(needToShowEmpty: Boolean) {
        binding.recyclerView.recycledViewPool.clear()
        binding.recyclerView.visibility = VISIBLE
        binding.emptyView.visibility = GONE
        binding.errorView.visibility = GONE
        binding.endServiceView.visibility = GONE
        adapter?.notifyDataSetChanged()
        if (mCategoryIndex == 0) {
            keywordLayout.visibility = VISIBLE
            recentIcon.setImageResource(R.drawable.sb_v2_gifhistory_off)
            recentIcon.setColorFilter(normalDrawable)
            jJalViewPresenter.refreshJJalList(needToShowEmpty)
            jJalViewPresenter.setSelectedKeyword(null)
            PreferenceStore.putInt("last_jjal_search_category_index", mCategoryIndex)
        }
    }

    /**
     * Undoes the listener registration made in init. Without it, this view keeps receiving
     * onNetworkStateChanged.
     */
    fun release() {
        NetworkMonitor.getInstance(context).removeListener(this)
    }

    /**
     * Resets the state views. The end-service view shows whenever the service is expired or
     * overridden. The recent category is refreshed without forcing the empty view.
     */
    fun initialize() {
        binding.emptyView.visibility = INVISIBLE
        binding.errorView.visibility = INVISIBLE
        binding.endServiceView.visibility = if (OptionsManager.isExpiredOrOverridden()) VISIBLE else GONE

        keywordLayout.visibility = VISIBLE
        if (!OptionsManager.isExpiredOrOverridden() && mCategoryIndex == 0) {
            resetKeywordList(false)
        }
    }

    /**
     * Selects a sub-keyword and requests its results. It then resets the grid, which in category 0
     * also refreshes recent items and clears the selection.
     */
    fun selectSecondDepthKeyword(keyword: JJalKeyword?) {
        jJalViewPresenter.setSelectedKeyword(keyword)
        jJalViewPresenter.requestJJalInfoList(keyword, false)
        resetKeywordList(true)
    }

    /**
     * Enters second-depth mode. The top bar is made INVISIBLE, so it keeps its height, and the
     * sub-keyword panel is shown. A null list leaves the tab bar's previous contents in place.
     */
    fun showSecondDepth(keywords: ArrayList<JJalKeyword>?) {
        jJalViewPresenter.setSecondDepthMode(true)
        DebugLog.debug(TAG, "--> updateJJalSecondDepthKeywordList : menuLayout invisible")
        keywordLayout.visibility = INVISIBLE
        binding.itemBar.panel.visibility = VISIBLE
        binding.itemBar.panel.setBackgroundColor(themeItem.colorPattern36)
        if (keywords != null) {
            if (binding.itemBar.tabBar.childCount > 0) {
                binding.itemBar.tabBar.removeAllViewsInLayout()
                selectedKeywordView = null
            }
            val padding: Float = resources.getDimension(R.dimen.sb_v2_pico_default_margin)
            var index = 0
            var accumulatedWidth = 0
            for (keyword in keywords) {
                val textView = JJalTextView(context)
                // If no keyword is current yet, the first sub-keyword becomes current, so it is
                // the one highlighted below.
                if (index == 0 && jJalViewPresenter.getCurrentKeyword() == null) {
                    jJalViewPresenter.setCurrentKeyword(keyword)
                }
                textView.bindKeywordInfo(keyword, true)
                textView.setTheme(themeItem)
                binding.itemBar.tabBar.addView(textView)
                textView.visibility = VISIBLE
                // Only the tab matching the current keyword's uniqueId is highlighted, and the bar
                // scrolls to the width summed from the tabs before it.
                if (jJalViewPresenter.getCurrentKeyword() != null &&
                    jJalViewPresenter.getCurrentKeyword()!!.uniqueId == keyword.uniqueId
                ) {
                    jJalViewPresenter.setCurrentKeyword(keyword)
                    binding.itemBar.tabScroll.smoothScrollTo(accumulatedWidth, 0)
                    textView.setSelection(true)
                    selectedKeywordView = textView
                } else {
                    // A new view has width 0 until it is laid out, so the width is estimated as
                    // query length times the margin dimension. Example: a 4-character query with
                    // an 8px margin adds 32.
                    accumulatedWidth += if (textView.width <= 0) (keyword.query.length * padding).toInt() else textView.width
                    textView.setSelection(false)
                }
                textView.invalidate()
                val finalKeywords: ArrayList<JJalKeyword> = keywords
                // Captures the index as a local so each click handler keeps its own position.
                val keywordIndex = index
                textView.setOnClickListener {
                    onSecondDepthKeywordClick(
                        textView,
                        finalKeywords,
                        keywordIndex
                    )
                }
                index++
            }
        }
    }

    /**
     * Moves the highlight to the tapped tab and makes its keyword current. No result request is
     * made in this method.
     */
    private fun onSecondDepthKeywordClick(
        jjalTextView: JJalTextView,
        keywords: ArrayList<JJalKeyword>,
        keywordIndex: Int
    ) {
        Analytics.trackAction("v2_toolbar_gif", "v2_2nd_keyword", "tap")
        selectedKeywordView?.setSelection(false)
        jjalTextView.setSelection(true)
        selectedKeywordView = jjalTextView
        jJalViewPresenter.setCurrentKeyword(keywords[keywordIndex])
    }

    fun setJjalPopupViewPresenter(jjalPopupViewPresenter: JJalMenuSwitcher?) {
        this.jjalPopupViewPresenter = jjalPopupViewPresenter
    }

    /**
     * Builds the selected and normal tints, with a different selected colour for custom themes. It
     * then applies the theme to the adapter, header, state views and both keyword bars. It reads
     * binding, recentIcon and keywordLayout, so it must run after init has inflated them.
     */
    override fun setTheme(themeItem: Theme) {
        super.setTheme(themeItem)
        val selectedTint: Int =
            if (ThemeType.isCustomTheme(themeItem.id)) themeItem.colorPattern50Alpha60 else themeItem.colorPattern50
        val normalTint: Int = themeItem.colorPattern52
        selectedDrawable = PorterDuffColorFilter(selectedTint, PorterDuff.Mode.SRC_IN)
        normalDrawable = PorterDuffColorFilter(normalTint, PorterDuff.Mode.SRC_IN)
        adapter?.setTheme(context, themeItem)
        binding.headerInclude.headerDivider.setBackgroundColor(themeItem.colorPattern47)
        binding.headerInclude.footerDivider.setBackgroundColor(themeItem.colorPattern47)
        binding.headerInclude.shadow.setBackgroundColor(themeItem.colorPattern47)
        binding.headerInclude.titleDeleteButton.setBackgroundColor(themeItem.colorPattern47)
        // Recent category 0 takes the normal tint. Every other category takes the selected tint.
        if (mCategoryIndex == 0) {
            recentIcon.setColorFilter(normalDrawable)
        } else {
            recentIcon.setColorFilter(selectedDrawable)
        }
        binding.headerInclude.container.setBackgroundColor(themeItem.colorPattern46)
        binding.headerInclude.closeIcon.setColorFilter(themeItem.colorPattern50, PorterDuff.Mode.SRC_IN)
        binding.errorView.setTheme(themeItem)
        binding.emptyView.setTheme(themeItem)
        binding.endServiceView.setTheme(themeItem)
        // Sets the animated background that showLoadingAnimation and hideLoadingAnimation cast to
        // AnimationDrawable.
        binding.scrollTopButton.setBackgroundResource(themeItem.loadingDrawable)
        adapter?.applyThemePlaceholder(getContext(), themeItem)
        var index = 0
        // Re-tinting starts at the second child, so the history icon at child 0 is left as it is.
        while (keywordLayout.childCount > index + 1) {
            val view = keywordLayout.getChildAt(index + 1)
            if (view is JJalTextView) {
                val talkTextView = view
                talkTextView.setTheme(themeItem)
            }
            index++
        }
        binding.itemBar.panel.setBackgroundColor(themeItem.colorPattern36)
        binding.itemBar.leftIcon
            .setColorFilter(
                themeItem.colorPattern74Alpha50,
                PorterDuff.Mode.SRC_IN
            )
        // Second-depth tabs are re-themed only while their panel is visible. Hidden tabs are
        // rebuilt with the current theme in showSecondDepth.
        if (binding.itemBar.panel.visibility == VISIBLE) {
            index = 0
            while (binding.itemBar.tabBar.childCount > index) {
                val view = binding.itemBar.tabBar.getChildAt(index)
                if (view is JJalTextView) {
                    val talkTextView = view
                    talkTextView.setTheme(themeItem)
                }
                index++
            }
        }
    }

    /**
     * Wrapper type that marks a long-press post on EventBus.
     */
    class JJalInfoHolder(private val info: JJalInfo) {
        fun getInfo(): JJalInfo {
            return info
        }
    }

    private interface KeywordClickListener {
        fun onKeywordSelected(keywordIndex: Int)
    }

    /**
     * The presenter callbacks below reset loading directly but post every UI change through post.
     * The views are therefore changed only on this view's UI thread, whatever thread the presenter
     * calls from.
     */
    override fun onLoadComplete() {
        loading = false
        post { hideLoadingAnimation() }
    }

    override fun onLoadError() {
        loading = false
        post { showEmptyKeywordMessage() }
    }

    override fun onNetworkError() {
        post { showRetryMessage() }
    }

    override fun onLoadStart() {
        post { showLoadingAnimation() }
    }

    /**
     * Sets the override for good. From then on every isExpiredOrOverridden check blocks keyword,
     * retry and paging actions.
     */
    override fun onEndOfService() {
        OptionsManager.setExpiredOverride(true)
        loading = false
        post { showNetworkErrorView() }
    }

    /**
     * Reloads the adapter for its own selected keyword, clearing the pool first so recycled views
     * do not show old items. Unlike the other callbacks, it runs without post.
     */
    override fun onRecentUpdated() {
        binding.recyclerView.recycledViewPool.clear()
        val currentAdapter = adapter
        if (currentAdapter != null) {
            currentAdapter.updateItems(jJalViewPresenter.getInfoList(mCategoryIndex, currentAdapter.getSelectedKeyword()))
        }
        // The empty message appears only in the recent category when no recent items remain.
        if (!jJalViewPresenter.hasRecentJJals() && mCategoryIndex == 0) {
            binding.emptyView.visibility = VISIBLE
            binding.emptyView.setText(getContext().getString(R.string.jjal_recommend_content_error))
            return
        }
        binding.emptyView.visibility = GONE
    }

    /**
     * Sets the history icon to its on image with the selected tint.
     */
    override fun onRecentIconReset() {
        recentIcon.setImageResource(R.drawable.sb_v2_gifhistory_on)
        recentIcon.setColorFilter(selectedDrawable)
    }

    override fun onRequestFailed() {
        post { showRetryView() }
    }

    override fun showKeywords(
        keyword: JJalKeyword?,
        startIndex: Int,
        endIndex: Int,
        needToShowEmpty: Boolean
    ) {
        DebugLog.debugObjects(TAG, "onSuccessData", keyword?.query)
        // Only keyword and needToShowEmpty are used. The list itself is fetched again from the
        // presenter in updateKeywordResults.
        post { updateKeywordResults(needToShowEmpty, keyword) }
    }

    override fun onSuccessKeywordList() {
        pageOffset = 0
        post { onKeywordListLoaded() }
    }

    /**
     * Setup order matters. The binding is inflated and attached, the header and panel listeners
     * are wired, and the menu stub is inflated, which sets recentIcon and keywordLayout. setTheme
     * can only run after that. Finally network updates are subscribed.
     */
    override fun init(context: Context?, themeItem: Theme) {
        this.context = context
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ListStateBinding.inflate(inflater)
        this.rootView = binding.root
        addView(this.rootView)
        initViewItems(this.rootView)
        compositeBottomMenu()
        setTheme(themeItem)
        NetworkMonitor.getInstance(context).addListener(this)
        // A long toast is shown when the network type code is 2, the same code checked in
        // onNetworkStateChanged.
        if (RequestHeaders.getNetworkType(context) == 2) {
            Toast.makeText(context, R.string.network_gif_change_3g, Toast.LENGTH_LONG).show()
        }
    }

    override fun initViewItems(container: ViewGroup) {
        binding.headerInclude.closeIcon.setOnClickListener { onKeyboard() }
        binding.itemBar.rightIcon.setOnClickListener { onSecondDepthExpand() }
        binding.itemBar.leftIcon.setOnClickListener { onSecondDepthExit() }
        // The second-depth panel starts hidden until showSecondDepth opens it.
        binding.itemBar.panel.visibility = GONE
    }

    /**
     * Inflates the keyword menu from the header stub. A ViewStub can be inflated only once, so a
     * second call throws. The !! throws if the layout has no view with id recent.
     */
    override fun compositeBottomMenu() {
        binding.headerInclude.firstStub.setLayoutResource(R.layout.panel_jjal_menu_keyword)
        val view: View = binding.headerInclude.firstStub.inflate()
        recentIcon = view.findViewById<AppCompatImageView>(R.id.recent)!!
        recentIcon.setOnClickListener { v -> onRecentCategoryClick(v) }
        keywordLayout = view as LinearLayout
    }

    fun onKeyboard() {
        // Posts SHOW_LETTERS on EventBus so the letter keyboard is shown again.
        EventBus.getDefault().post(Action.SHOW_LETTERS)
        Analytics.trackAction("v2_toolbar_gif", "v2_gif_exit_keyboard", "tap")
    }

    /**
     * The recycler and adapter are set up before loadCategory, so results requested there land in
     * an existing adapter. The retry listener is then attached and the error view hidden.
     */
    override fun onOpen() {
        super.onOpen()
        setupGoButton()
        setupRecyclerView()
        loadCategory()
        binding.errorView.setRetryListener(retryListener)
        binding.errorView.visibility = GONE
    }

    override fun onNetworkStateChanged(connectivityStatus: Int) {
        if (connectivityStatus == 2) {
            Toast.makeText(getContext(), R.string.network_gif_change_3g, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Closes the popup menu if one is set.
     */
    override fun onClose() {
        jjalPopupViewPresenter?.dismissContainer()
    }

    // 카테고리 클릭시 뷰 overwrite
    override fun onKeywordClick() {
        // Prepares for a new keyword's results. It scrolls to the top, hides the grid and every
        // overlay, shows the loading button, and switches to keyword category 2.
        DebugLog.debug(TAG, "onKeywordClick")

        binding.recyclerView.layoutManager?.scrollToPosition(0)
        binding.recyclerView.visibility = GONE
        binding.scrollTopButton.visibility = VISIBLE
        binding.emptyView.visibility = GONE
        binding.errorView.visibility = GONE
        binding.endServiceView.visibility = GONE

        mCategoryIndex = 2
    }

    /**
     * Rebuilds the top keyword bar from the presenter's keywords. When the service is expired or
     * overridden, the bar is emptied, history icon included, and the end-service view is shown.
     */
    private fun updateKeywordList(changeVisibility2Depth: Boolean) {
        DebugLog.debug(TAG, "--> updateKeywordList")

        binding.errorView.visibility = INVISIBLE
        binding.emptyView.visibility = INVISIBLE
        if (OptionsManager.isExpiredOrOverridden()) {
            binding.endServiceView.visibility = VISIBLE
            keywordViews.clear()
            keywordLayout.removeAllViews()
            return
        }

        binding.endServiceView.visibility = GONE
        // Only showKeywordList passes true, bringing the top bar back and hiding the second-depth
        // panel.
        if (changeVisibility2Depth) {
            DebugLog.debug(TAG, "--> updateKeywordList : menuLayout visible")
            keywordLayout.visibility = VISIBLE
            binding.itemBar.panel.visibility = GONE
        }
        // Outside the recent category with nothing selected, the first keyword becomes the default
        // and its results are requested.
        if (mCategoryIndex != COLLECTION_RECENT && jJalViewPresenter.getSelectedKeyword() == null) {
            val firstKeyword: JJalKeyword? = jJalViewPresenter.getKeywordAt(0)
            jJalViewPresenter.setDefaultKeyword(firstKeyword)
            jJalViewPresenter.requestJJalInfoList(firstKeyword, false)
        }

        keywordViews.clear()
        // The history icon is taken before removeAllViews and added back first, so it always stays
        // at child 0.
        val historyView = findViewById<View>(R.id.recent)
        keywordLayout.removeAllViews()

        keywordLayout.addView(historyView)
        val keywordCount: Int = jJalViewPresenter.getKeywordTotalCount()

        for (index in 0 until keywordCount) {
            val keyword = jJalViewPresenter.getKeywordAt(index)
            val jJalTextView: JJalTextView
            if (keywordViews.size <= index) {
                jJalTextView = JJalTextView(context)
                keywordViews.add(index, jJalTextView)
                keywordLayout.addView(jJalTextView)
            } else {
                jJalTextView = keywordViews[index] as JJalTextView
            }
            jJalTextView.setTheme(themeItem)
            jJalTextView.setJJalKeywordInfo(keyword)
            // Past the first getRecentCount entries, keywords that are also recent are hidden so
            // each shows only once. Example: with 2 recent entries, a recent keyword at index 5 is
            // GONE.
            if (index >= jJalViewPresenter.getRecentCount() && jJalViewPresenter.isRecentKeyword(keyword)) {
                jJalTextView.visibility = GONE
            } else {
                jJalTextView.visibility = VISIBLE
            }
            // Selection is compared by identity (===), so only the exact object the presenter
            // holds as selected gets highlighted.
            if (jJalViewPresenter.getSelectedKeyword() === keyword) {
                jJalTextView.setSelection(true)
            } else {
                jJalTextView.setSelection(false)
            }
            jJalTextView.invalidate()
            val i = index
            jJalTextView.setOnClickListener { onKeywordItemClick(i) }
        }
    }

    /**
     * After a selection the whole bar is rebuilt so the highlight follows the new selected
     * keyword.
     */
    private fun onKeywordItemClick(i: Int) {
        if (!OptionsManager.isExpiredOrOverridden()) {
            keywordClickListener.onKeywordSelected(i)
            updateKeywordList(false)
        }
    }

    private fun showKeywordList() {
        updateKeywordList(true)
    }

    companion object {
        /**
         * Same value as the literal 0 used for the recent category throughout the class.
         */
        private const val COLLECTION_RECENT = 0
        private val TAG = JJalFeatureView::class.java.simpleName
    }
}
