/*
 * Sets up a settings screen where toolbar icons are dragged from a grid of available icons into
 * paged preview slots, and keeps the grid, the preview pager, the page dots and the hosting
 * activity in step. onViewCreated loads the current theme and then runs setupViews, which builds
 * both adapters and wires their listeners so that a change in one adapter refreshes the other.
 * setupViews also picks the starting page from where certain icons sit. Edit mode lives in one
 * field and is pushed to both adapters and to MainSettingsActivity. onStop turns edit mode off,
 * reloads the icon layout from preferences and refreshes every preview slot.
 */
package com.navercorp.android.smartboard.activity.settings.toolbaredit

import org.greenrobot.eventbus.EventBus

import analytics.Analytics
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.common.Action
import com.navercorp.android.smartboard.components.BaseViewBindingFragment
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.nid.login.NidLoginManager
import ui.binding.MainScreenBinding
import app.ui.ConfirmDialog
import prefs.PreferenceStore
import app.theme.ThemeManager
import app.toolbar.ToolbarManager
import app.util.DebugLog
import app.util.GraphicUtil
import java.util.Calendar

class ToolbarSettingsFragment :
    BaseViewBindingFragment<MainScreenBinding>(MainScreenBinding::inflate) {

    companion object {
        private val TAG: String = ToolbarSettingsFragment::class.java.simpleName
    }

    /**
     * One dot per preview page, filled with 26 views in setupViews; dots past the adapter's page
     * count are hidden by updateIndicators.
     */
    private lateinit var indicators: Array<AppCompatImageView>
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var availableToolbarIconAdapter: ToolbarEditAdapter
    private lateinit var previewToolbarIconsAdapter: ToolbarPreviewAdapter
    /**
     * Index of the preview page on screen, kept current by page selection, by scrollToPage and,
     * during setup, by the positions of the Type8 and Type27 icons.
     */
    private var currentPage: Int = 0
    /**
     * Set in onViewCreated before setupViews runs, because the dot and icon27 tints read
     * colorPattern73 from it.
     */
    private lateinit var themeItem: Theme
    private var editMode: Boolean = false
    private val toolbarIconManager by lazy { ToolbarManager.getInstance() }
    /**
     * Stays -1 until a drag starts in the available grid; it then holds the index handed to the
     * preview adapter.
     */
    private var selectedIndex: Int = -1


    /**
     * Does nothing unless the host is MainSettingsActivity.
     */
    private fun notifyActivityEditMode() {
        val activity = activity
        if (activity is MainSettingsActivity) {
            activity.setEditMode(editMode)
        }
    }

    /*
     * Optiona Dialog 띄우기 : "짤방" 아이콘이 슬롯에 담긴 경우
     */
    private fun showJjalDialog(jjalPosition: Pair<Int, Int>) {
        // The dialog can't be cancelled, so the user must pick "later" or move. Moving drops the
        // item at the (page, slot) pair, saves it and posts UPDATE_FEATURE_TOOLBAR so subscribers
        // can rebuild the toolbar.
        ConfirmDialog.ConfirmDialogBuilder(requireContext())
            .setTitleRes(R.string.toolbar_dialog_message_jjal_title)
            .setMessageRes(R.string.toolbar_dialog_message_jjal_description)
            .setCancelable(false)
            .setNegativeTextRes(R.string.later)
            .setPositiveButton(R.string.toolbar_dialog_message_jjal_move) { _, _ ->
                previewToolbarIconsAdapter.dropItem(jjalPosition.first, jjalPosition.second)
                toolbarIconManager.saveToPreferences(false)
                EventBus.getDefault().post(Action.UPDATE_FEATURE_TOOLBAR)
            }
            .show()
    }

    /*
     * 마이박스 안내 팝업
     */
    private fun showMyboxNotice() {
        val prefKey = "pref_key_show_mybox_notice"
        // The flag defaults to true, so the notice shows until the user ticks the check box.
        if (PreferenceStore.getBoolean(prefKey, true)) {
            var message: String? = null
            val naverLoginManager = NidLoginManager
            // When not logged in, message stays null and only the title is set.
            if (naverLoginManager.isLoggedIn()) {
                message = "(" + getString(R.string.toolbar_dialog_message_mybox_logged_in) + " " +
                        naverLoginManager.getNaverFullId() + ")"
            }
            ConfirmDialog.ConfirmDialogBuilder(requireContext())
                .setTitleRes(R.string.toolbar_dialog_message_mybox_title)
                .setMessage(message)
                .setCancelable(false)
                .setCheckListener { checked ->
                    if (checked) {
                        // Ticking turns the notice off for good. Unticking in the same dialog only
                        // logs tap_off and does not set the flag back.
                        PreferenceStore.putBoolean(prefKey, false)
                        Analytics.trackAction(
                            "v2_toolbar_mybox",
                            "v2_guide_nomoresee",
                            "tap_on"
                        )
                    } else {
                        Analytics.trackAction(
                            "v2_toolbar_mybox",
                            "v2_guide_nomoresee",
                            "tap_off"
                        )
                    }
                }
                .setPositiveButton(R.string.cancel) { _, _ ->
                    Analytics.trackAction(
                        "v2_toolbar_mybox",
                        "v2_guide_close",
                        "tap_on"
                    )
                }

                .show()
        }
    }


    /*
     * Optiona Dialog 추가 : "문자인식" 아이콘이 슬롯에 담긴 경우
     */
    private fun showOcrDialog(ocrPosition: Pair<Int, Int>) {
        // Same flow as showJjalDialog: the user must choose, and a move drops, saves and posts the
        // toolbar update.
        ConfirmDialog.ConfirmDialogBuilder(requireContext())
            .setTitle(getString(R.string.toolbar_dialog_message_ocr_title))
            .setMessage(getString(R.string.toolbar_dialog_message_ocr_description))
            .setCancelable(false)
            .setNegativeTextRes(R.string.later)
            .setPositiveButton(R.string.toolbar_dialog_message_ocr_move) { _, _ ->
                previewToolbarIconsAdapter.dropItem(ocrPosition.first, ocrPosition.second)
                toolbarIconManager.saveToPreferences(false)
                EventBus.getDefault().post(Action.UPDATE_FEATURE_TOOLBAR)
            }
            .show()
    }

    /**
     * For each dot i, it is visible when i is below the page count and tinted with the theme
     * colour when it is the selected index. Otherwise it gets a fixed colour. For example, with 3
     * pages and selectedIdx 1, dots 0–2 show, dot 1 is themed, and dots 3–25 are gone.
     */
    private fun updateIndicators(selectedIdx: Int) {
        val count = previewToolbarIconsAdapter.count
        for (i in indicators.indices) {
            if (count > i) {
                indicators[i].visibility = View.VISIBLE
            } else {
                indicators[i].visibility = View.GONE
            }
            if (selectedIdx == i) {
                indicators[i].setColorFilter(themeItem.colorPattern73, PorterDuff.Mode.SRC_IN)
            } else {
                indicators[i].setColorFilter(
                    -2171170,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    private fun scrollToPage(page: Int) {
        // Out-of-range pages are ignored, so hovering while on page 0 (which asks for page -1)
        // does nothing.
        if (page < 0 || page >= previewToolbarIconsAdapter.count) {
            return
        }

        DebugLog.debugObjects(TAG, "request update Page", page)
        // The fields, dots and adapter page are also set here directly, so they stay in step even
        // when the pager is already on that page.
        binding.pager.currentItem = page
        currentPage = page
        updateIndicators(page)
        previewToolbarIconsAdapter.setCurrentPage(page)
    }

    private fun calculateColumnCount(context: Context, columnWidthPixel: Float): Int {
        // Screen width minus 20dp, divided by the button width and rounded to the nearest whole
        // number. For example, 1080px minus 60px gives 1020, divided by 132 is 7.73, plus 0.5 is
        // 8.23, so 8 columns.
        return ((context.resources.displayMetrics.widthPixels - GraphicUtil.dpToPxInt(20)) / columnWidthPixel + 0.5).toInt()
    }

    private fun setupViews() {
        // Tapping the avatar hides the intro content for good through onEditToolbarClicked.
        binding.avatar.setOnClickListener { onEditToolbarClicked() }

        toolbarIconManager.clearSelection()
        indicators = arrayOf(
            binding.icon1,
            binding.icon2,
            binding.icon3,
            binding.icon4,
            binding.icon5,
            binding.icon6,
            binding.icon7,
            binding.icon8,
            binding.icon9,
            binding.icon10,
            binding.icon11,
            binding.icon12,
            binding.icon13,
            binding.icon14,
            binding.icon15,
            binding.icon16,
            binding.icon17,
            binding.icon18,
            binding.icon19,
            binding.icon20,
            binding.icon21,
            binding.icon22,
            binding.icon23,
            binding.icon24,
            binding.icon25,
            binding.icon26
        )

        // icon27 shows the search item's icon, drawn at 20% alpha in edit mode and at full theme
        // colour otherwise.
        if (editMode) {
            binding.icon27.setColorFilter(
                PredefinedColor.mergeAlphaWithColor(
                    PredefinedColor.ALPHA_20P,
                    themeItem.colorPattern73
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.icon27.setColorFilter(themeItem.colorPattern73, PorterDuff.Mode.SRC_IN)
        }
        binding.icon27.setImageResource(ToolbarManager.getInstance().searchItem.iconResId)


        // Used both as the grid's span count and as the footer's span width.
        val columnCount = calculateColumnCount(
            requireContext(),
            resources.getDimensionPixelSize(R.dimen.keyboard_toolbar_button_size).toFloat()
        )
        // Find index of "jjal" icon
        val jjalPositionPair = toolbarIconManager.findPositionOfType8()
        // The Type8 page is chosen only when isExpired() is true. The Type27 check runs after it,
        // so when both icons exist the Type27 page wins.
        if (jjalPositionPair != null && OptionsManager.isExpired()) {
            currentPage = jjalPositionPair.first
        }

        // Find index of "ocr" icon
        val ocrPositionPair = toolbarIconManager.findPositionOfType27()
        if (ocrPositionPair != null) {
            currentPage = ocrPositionPair.first
        }
        availableToolbarIconAdapter = ToolbarEditAdapter(requireContext(), jjalPositionPair != null)
        availableToolbarIconAdapter.setListener(object : ToolbarEditAdapter.ToolbarEditListener {
            override fun onItemDragStart(index: Int) {
                // Remembers the dragged grid item and tells the preview adapter, so a drop onto a
                // slot knows its source.
                selectedIndex = index
                previewToolbarIconsAdapter.startAvailableDrag(selectedIndex)
            }

            override fun onEditModeChanged(isEditMode: Boolean) {
                // setEditMode already notifies the activity, so this path notifies it twice with
                // the same value.
                setEditMode(isEditMode)
                notifyActivityEditMode()
            }
        })
        gridLayoutManager = GridLayoutManager(this.requireContext(), columnCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer spans every column, so it always sits on a row of its own.
                return if (position == availableToolbarIconAdapter.footerPosition) {
                    // Expand footer view to whole width of list
                    columnCount
                } else 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = availableToolbarIconAdapter

        // The intro content stays hidden once updateLastShownTime has recorded a time.
        if (OptionsManager.getLastShownTime(requireContext()) > 0L) {
            binding.contentLayout.visibility = View.GONE
        }


        previewToolbarIconsAdapter = ToolbarPreviewAdapter(requireContext())
        previewToolbarIconsAdapter.setListener(object : ToolbarPreviewAdapter.ToolbarEditListener {
            override fun onItemDropped(iconType: Int, startIndexOnPreviewList: Int) {
                // 18: MYBOX icon type
                if (startIndexOnPreviewList < 0 && iconType == 18) {
                    showMyboxNotice()
                }
            }

            override fun onDataChanged() {
                // The whole grid is rebound and the dots are redrawn, since the page count may
                // have changed.
                availableToolbarIconAdapter.notifyDataSetChanged()
                updateIndicators(currentPage)
            }

            override fun onEditModeChanged(isEditMode: Boolean) {
                // Unlike the fragment's setEditMode, this does not push the mode back to the
                // preview adapter, which is where the change came from.
                editMode = isEditMode
                availableToolbarIconAdapter.setEditMode(editMode)
                notifyActivityEditMode()
            }
        })

        binding.pager.adapter = previewToolbarIconsAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Swipes keep currentPage, the dots and the adapter's page in step.
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateIndicators(position)
                previewToolbarIconsAdapter.setCurrentPage(position)
            }
        })

        // The dots are drawn for page 0 first. If currentPage differs, setting currentItem fires
        // onPageSelected, which redraws them.
        updateIndicators(0)
        binding.pager.currentItem = currentPage

        binding.icon27.setOnDragListener(object : View.OnDragListener {
            // Tracks the start of the current hover over icon27; -1 means no hover is being timed.
            private var lastMoveTime: Long = -1
            override fun onDrag(v: View, event: DragEvent): Boolean {
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    // The first location event starts the timer. Each later one that comes more
                    // than 700ms after it steps back a page and restarts the timer, so holding
                    // still keeps paging back until page 0.
                    val currentMoveTime = Calendar.getInstance().timeInMillis
                    if (lastMoveTime < 0) {
                        lastMoveTime = currentMoveTime
                    } else {
                        // Move to the previous page while hovering longer than 700ms
                        if (currentMoveTime - lastMoveTime > 700L) {
                            scrollToPage(currentPage - 1)
                            lastMoveTime = currentMoveTime
                        }
                    }
                } else if (event.action == DragEvent.ACTION_DRAG_ENDED || event.action == DragEvent.ACTION_DRAG_EXITED) {
                    // Resetting here makes the next hover start its timing fresh.
                    lastMoveTime = -1
                }

                // Returning true for every event keeps location events arriving for the whole
                // drag.
                return true
            }
        })
        // The dialog checks isExpiredOrOverridden, a different test from the isExpired used to
        // pick the page. If both icons exist, both dialogs are shown.
        if (jjalPositionPair != null && OptionsManager.isExpiredOrOverridden()) {
            showJjalDialog(jjalPositionPair)
        }
        if (ocrPositionPair != null) {
            showOcrDialog(ocrPositionPair)
        }
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    fun onEditToolbarClicked() {
        Analytics.trackAction("toolbar_edit", "func_pre", "tap")
        binding.contentLayout.visibility = View.GONE
        // The recorded time is what makes setupViews hide the intro content the next time.
        OptionsManager.updateLastShownTime(requireContext())
    }

    fun setEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        availableToolbarIconAdapter.setEditMode(isEditMode)
        // One call updates both adapters and the activity together.
        previewToolbarIconsAdapter.setEditMode(editMode, false)
        notifyActivityEditMode()
    }

    fun refreshAvailableIcons() {
        val jjalPos = toolbarIconManager.findPositionOfType8()
        // The grid expands whenever a Type8 icon is found in the toolbar.
        availableToolbarIconAdapter.setExpanded(jjalPos != null)
    }


    override fun onResume() {
        super.onResume()
        // Runs each time the fragment returns to the foreground.
        hideKeyboard()
    }

    override fun onStop() {
        // Leaving the screen ends edit mode, then reloads the stored icon layout and refreshes
        // every preview slot, so the preview matches what is in preferences.
        setEditMode(false)
        toolbarIconManager.loadFromPreferences()
        previewToolbarIconsAdapter.refreshAllSlots()
        notifyActivityEditMode()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The theme must be loaded before setupViews, which reads it for tints.
        themeItem = ThemeManager.instance.getCurrentTheme(requireContext())
        setupViews()
    }
}
