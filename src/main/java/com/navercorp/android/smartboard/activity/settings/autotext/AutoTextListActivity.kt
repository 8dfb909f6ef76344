/*
 * Runs a settings screen that lists saved text phrases with shortcuts, where the user can add,
 * edit, reorder, swipe-delete and multi-delete them, and toggle a related option. The view model
 * owns the screen mode, the phrase list, the selection flag and the item being edited; the
 * activity collects those flows and redraws, while taps call back into the view model. The mode
 * drives most of the UI: handleAction turns each mode into visibility, keyboard and drag or swipe
 * settings. Shortcut input is stripped of dots, spaces and newlines as it is typed, and duplicates
 * are rejected before saving.
 */
package com.navercorp.android.smartboard.activity.settings.autotext

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.components.CustomSettingsItemView
import com.navercorp.android.smartboard.core.OptionsManager
import ui.binding.SettingsActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.TextItem
import app.theme.ThemeManager
import app.util.FontLoader
import java.util.Locale

@AndroidEntryPoint
class AutoTextListActivity :
    Hilt_AutoTextListActivity<SettingsActivityBinding>(SettingsActivityBinding::inflate) {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and keeps mode, list and
     * editing state across configuration changes.
     */
    private val viewModel: AutoTextListViewModel by viewModels()
    private lateinit var autoTextListAdapter: AutoTextListAdapter
    private val themeManager: ThemeManager by lazy { ThemeManager.instance }
    /**
     * Both touch-helper fields are filled in initItemTouchHelper, so calls on them go through ?.
     * to stay harmless if that has not run.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var itemTouchHelperCallback: AutoTextItemMoveCallback? = null
    /**
     * Kept so that a new footer message can cancel the pending hide of the previous one.
     */
    private var showTooltipForShortcutJob: Job? = null

    /**
     * Enabled from the start, so system back always finishes the screen in any mode, unlike the
     * toolbar home button in onOptionsItemSelected, which first returns to None.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * initAdapter must run before initItemTouchHelper, because the move callback is built from the
     * lateinit adapter and would throw if it were still unset; observeDataChanges comes last so
     * its collectors only touch views and the adapter once they exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
        initItemTouchHelper()
        initViews()
        initToolbar()
        applyTheme()
        initFont()
        observeDataChanges()
    }

    /**
     * The suppression covers the list touch listener below, which consumes nothing and never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The toggle starts from the stored option, and the listener writes back only non-null
        // values.
        binding.customSettingsItem.setCheck(OptionsManager.showTextIcon)
        binding.customSettingsItem.setOnUpdateDataListener(
            object :
                CustomSettingsItemView.UpdateDataListener<Boolean> {
                override fun onUpdateData(data: Boolean?) {
                    data?.let {
                        OptionsManager.setShowTextIcon(this@AutoTextListActivity, it)
                        Analytics.trackAction(SCREEN_TAG, "v2_memo_swipe", "tap")
                    }
                }
            })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Any finger movement over the list closes a swiped-open row; returning false leaves
            // the event to RecyclerView scrolling and ItemTouchHelper.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    removePreviousClampFromRecyclerView()
                }
                false
            }
        }

        // summaryText serves as the Edit/Done button and optionText as Save; handleAction sets
        // their labels and visibility per mode.
        binding.summaryText.setOnClickListener {
            onEditButtonClick()
        }

        binding.optionText.setOnClickListener {
            onSaveButtonClick()
        }

        binding.actionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            // After each change to the phrase, the counter is redrawn and the shortcut field and
            // Save are enabled only while the phrase is non-empty, so clearing the phrase dims
            // Save to alpha 0.2.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    applySpanToCountText(it.toString())
                    binding.searchEditText.isEnabled = s.isNotEmpty()
                    binding.optionText.isEnabled = s.isNotEmpty()
                    binding.optionText.alpha = if (s.isNotEmpty()) 1.0f else 0.2f
                }
            }
        })

        // Shown only while itemSelectedStateFlow is true, so this deletes whatever the view model
        // has marked as selected.
        binding.descriptionText.setOnClickListener {
            viewModel.deleteSelectedAutoTextItems()
            Analytics.trackAction(SCREEN_TAG, "v2_multi_delete", "tap")
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            // The watcher detaches itself first, because checkAndReplaceShortcutText may call
            // setText, which would re-enter afterTextChanged; it is reattached once the text is
            // settled.
            override fun afterTextChanged(s: Editable?) {
                binding.searchEditText.removeTextChangedListener(this)
                s?.let {
                    val text = it.toString()
                    val colorPrimary = themeManager.getCurrentTheme(this@AutoTextListActivity).colorPattern73
                    binding.searchEditText.setTextColor(colorPrimary)
                    checkAndReplaceShortcutText(text)
                }
                binding.searchEditText.addTextChangedListener(this)
            }
        })

        // The shortcut field uses the theme color while focused and a fixed color otherwise.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val colorPrimary = themeManager.getCurrentTheme(this).colorPattern73
                binding.searchEditText.setTextColor(colorPrimary)
            } else {
                val color = Color.parseColor("#4a4a4a")
                binding.searchEditText.setTextColor(color)
            }
        }

        binding.leadingIcon.setOnClickListener {
            binding.filterLayout.visibility = View.GONE
        }
    }

    /**
     * The adapter receives the theme plus five callbacks in this order: row click, reorder, add,
     * delete and drag toggle.
     */
    private fun initAdapter() {
        val theme = themeManager.getCurrentTheme(this)

        val autoTextListAdapter = AutoTextListAdapter(
            theme,
            { item, position ->
                handleItemClickByMode(item)
                removeCurrentClampFromRecyclerView()
            },
            { item, position ->
                viewModel.updateAutoTextItemOrder(item, position)
            },
            {
                Analytics.trackAction(SCREEN_TAG, "v2_add_memo", "tap")
                viewModel.setCurrentMode(AutoTextListViewModel.Mode.Add)
                viewModel.currentEditingAutoTextItem = AutoTextData(TextItem(""))
                binding.actionEditText.text?.clear()
                binding.searchEditText.text?.clear()
                applySpanToCountText("")
                removeCurrentClampFromRecyclerView()
            },
            { item, position ->
                deleteAutoTextData(item, position)
                Analytics.trackAction(SCREEN_TAG, "v2_remove_memo", "tap")
            },
            {
                if (it) {
                    Analytics.trackAction(SCREEN_TAG, "v2_order_memo", "tap")
                }
                itemTouchHelperCallback?.setDraggable(it)
            }
        )

        binding.recyclerView.adapter = autoTextListAdapter
        this.autoTextListAdapter = autoTextListAdapter
    }

    /**
     * In None a row click opens that item for update; in Edit it goes to the view model's select
     * or unselect calls; in Add and Update clicks do nothing.
     */
    private fun handleItemClickByMode(item: AutoTextData) {
        val currentState = viewModel.modeStateFlow.value
        when (currentState) {
            is AutoTextListViewModel.Mode.None -> {
                Analytics.trackAction(SCREEN_TAG, "v2_edit_each", "tap")
                viewModel.setCurrentMode(AutoTextListViewModel.Mode.Update)
                viewModel.currentEditingAutoTextItem = item
                setDataToTextField(item)
            }

            is AutoTextListViewModel.Mode.Edit -> {
                Analytics.trackAction(SCREEN_TAG, "v2_edit_select", "tap")
                if (!item.isSelected) {
                    viewModel.unSelectAutoTextItem(item)
                } else {
                    viewModel.selectAutoTextItem(item)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Runs the view model deletion in a coroutine on the activity's own scope; the position
     * argument is not used.
     */
    private fun deleteAutoTextData(item: AutoTextData, position: Int) = launch {
        viewModel.deleteAutoTextItem(item)
    }

    /**
     * Called by the modeStateFlow collector for each new mode, so the view model's mode alone
     * decides the layout.
     */
    private fun handleAction(mode: AutoTextListViewModel.Mode) {
        when (mode) {
            is AutoTextListViewModel.Mode.None -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                binding.summaryText.text = getString(R.string.edit)
                binding.summaryText.isEnabled = true
                binding.summaryText.visibility = View.VISIBLE
                binding.summaryText.alpha = 1.0f

                binding.optionText.isEnabled = false
                binding.optionText.alpha = 0.2f
                binding.optionText.visibility = View.GONE

                // None restores the settings area, turns off the adapter edit mode, disables drag,
                // re-enables swipe and hides the keyboard.
                binding.settingsContainer.visibility = View.VISIBLE
                binding.actionEditText.clearFocus()
                binding.searchLayout.visibility = View.GONE
                autoTextListAdapter.setEditMode(false)
                itemTouchHelperCallback?.setDraggable(false)
                itemTouchHelperCallback?.setSwipeable(true)
                // Dropping the editing item here means a later Save runs no duplicate check until
                // Add or a row click sets a new item.
                viewModel.currentEditingAutoTextItem = null
                hideKeyboard()
            }

            is AutoTextListViewModel.Mode.Add, AutoTextListViewModel.Mode.Update -> {
                binding.summaryText.visibility = View.GONE
                binding.optionText.visibility = View.VISIBLE
                binding.settingsContainer.visibility = View.GONE
                itemTouchHelperCallback?.setSwipeable(false)

                binding.searchLayout.visibility = View.VISIBLE
                binding.actionEditText.requestFocus()
                showKeyboard()
            }

            is AutoTextListViewModel.Mode.Edit -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                binding.summaryText.text = getString(R.string.d_done)
                binding.settingsContainer.visibility = View.GONE
                binding.searchLayout.visibility = View.GONE
                autoTextListAdapter.setEditMode(true)
                itemTouchHelperCallback?.setSwipeable(false)
            }

            else -> {
            }
        }

    }

    /**
     * From None this goes to Edit; from any other mode it returns to None, so tapping it in Add
     * mode also closes the editor.
     */
    private fun onEditButtonClick() {
        var mode: AutoTextListViewModel.Mode = AutoTextListViewModel.Mode.None
        if (viewModel.modeStateFlow.value == AutoTextListViewModel.Mode.None) {
            mode = AutoTextListViewModel.Mode.Edit
            Analytics.trackAction(SCREEN_TAG, "v2_edit_done", "tap")
            removeCurrentClampFromRecyclerView()
        } else {
            Analytics.trackAction(SCREEN_TAG, "v2_edit_mode", "tap")
        }
        viewModel.setCurrentMode(mode)
    }

    /**
     * The duplicate check comes first: on a clash the shortcut turns to a warning color, the
     * tooltip shows and the method returns with the mode unchanged so the user can correct it.
     */
    private fun onSaveButtonClick() {
        val item = viewModel.currentEditingAutoTextItem
        item?.savedOnDeviceData?.let {
            // A phrase not saved yet has identifier 0.
            val id: Int = it.identifier
            val shortCut = binding.searchEditText.text.toString()
            if (viewModel.isShortCutAlreadyExists(id, shortCut)) {
                val color = Color.parseColor("#fb3e48")
                val fullText = getString(R.string.duplicated_shortcut_toast)
                showTooltipForShortcut(fullText)
                binding.searchEditText.setTextColor(color)
                return
            }
        }

        // Otherwise the current mode picks save or update, and the screen then goes back to None.
        if (viewModel.modeStateFlow.value == AutoTextListViewModel.Mode.Add) {
            saveAutoTextData()
        }

        if (viewModel.modeStateFlow.value == AutoTextListViewModel.Mode.Update) {
            updateAutoTextData()
        }

        viewModel.setCurrentMode(AutoTextListViewModel.Mode.None)
    }

    /**
     * Copies phrase and shortcut from the fields into the editing item and asks the view model to
     * store it as new.
     */
    private fun saveAutoTextData() = launch {
        viewModel.currentEditingAutoTextItem?.let { item ->
            item.savedOnDeviceData.text = binding.actionEditText.text.toString()
            item.savedOnDeviceData.subText = binding.searchEditText.text.toString()
            viewModel.currentEditingAutoTextItem = item
            viewModel.saveAutoTextItem()
        }
    }

    /**
     * Same copy as saveAutoTextData, but the view model is asked to update the existing entry.
     */
    private fun updateAutoTextData() = launch {
        viewModel.currentEditingAutoTextItem?.let { item ->
            item.savedOnDeviceData.text = binding.actionEditText.text.toString()
            item.savedOnDeviceData.subText = binding.searchEditText.text.toString()
            viewModel.currentEditingAutoTextItem = item
            viewModel.updateAutoTextItem()
        }
    }

    /**
     * Three collectors run on the activity's scope: the mode feeds handleAction, the list goes to
     * the adapter with null treated as empty, and the selection flag shows or hides the
     * multi-delete button. The fetch is requested once all three are attached.
     */
    private fun observeDataChanges() {
        viewModel.modeStateFlow.onEach {
            handleAction(it)
        }.launchIn(this)

        viewModel.autoTextListFlow.onEach {
            autoTextListAdapter.submitData(it ?: emptyList())
        }.launchIn(this)

        viewModel.itemSelectedStateFlow.onEach {
            binding.descriptionText.visibility = if (it) View.VISIBLE else View.GONE
        }.launchIn(this)

        viewModel.fetchAutoTextList()
    }

    /**
     * Formats the phrase length into the count string and colors as many leading characters as the
     * length has digits; a 12-character phrase gives "12", so characters 0 to 2 are colored. An
     * empty phrase uses a fixed color, and the span covers the single digit "0".
     */
    private fun applySpanToCountText(count: String) {
        val countText = String.format(Locale.getDefault(), getString(R.string.auto_text_count), count.length)
        val spannableString = SpannableStringBuilder(countText)
        val color = if (count.isNotEmpty()) themeManager.getCurrentTheme(this).colorPattern73 else Color.parseColor("#838383")
        spannableString.setSpan(
            ForegroundColorSpan(color),
            0,
            count.length.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitleText.append(spannableString)
        binding.subtitleText.text = spannableString
    }

    /**
     * The status bar and toolbar take the theme's primary color.
     */
    private fun applyTheme() {
        val theme = themeManager.getCurrentTheme(this)
        val colorFilter = PorterDuffColorFilter(theme.colorPattern73, PorterDuff.Mode.SRC_IN)
        setStatusBarColor(theme.colorPattern73)
        binding.toolbar.setBackgroundColor(theme.colorPattern73)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.titleText.setText(R.string.quick_memo_title)
    }


    /**
     * Cancelling the previous job restarts the 1.5 second timer, so an older job cannot hide a
     * newer message early.
     */
    private fun showTooltipForShortcut(displayText: String) {
        showTooltipForShortcutJob?.cancel()
        showTooltipForShortcutJob = launch {
            binding.footerText.text = displayText

            binding.footerLayout.also {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }

            delay(1500L) // Keep the view visible for 1.5 seconds

            binding.footerLayout.visibility = View.GONE
        }
    }

    /**
     * Only input that contains a dot, space or newline is rewritten; "a b.c" becomes "abc", the
     * cursor moves to the end and a tooltip explains the rule.
     */
    private fun checkAndReplaceShortcutText(shortcut: String) {
        val spaceAndNewlinePattern = Regex("[. \\n]+")
        if (spaceAndNewlinePattern.containsMatchIn(shortcut)) {

            val shortcutTextWithoutSpacesNewlineDots =
                spaceAndNewlinePattern.replace(shortcut, "")

            binding.searchEditText.setText(shortcutTextWithoutSpacesNewlineDots)
            binding.searchEditText.setSelection(shortcutTextWithoutSpacesNewlineDots.length)

            showTooltipForShortcut(getString(R.string.shortcut_description))
        }
    }

    /**
     * Called while the list is being dragged; the touch helper callback decides which row counts
     * as previous.
     */
    private fun removePreviousClampFromRecyclerView() {
        itemTouchHelperCallback?.removePreviousClamp(binding.recyclerView)
    }

    /**
     * Called on row clicks, Add and entering Edit, so an open row closes before the screen
     * changes.
     */
    private fun removeCurrentClampFromRecyclerView() {
        itemTouchHelperCallback?.removeCurrentClamp(binding.recyclerView)
    }

    /**
     * setText on the shortcut field fires its watcher, which applies the theme color; the final
     * setTextColor then replaces that with the fixed color.
     */
    private fun setDataToTextField(autoTextItem: AutoTextData) {
        val color = Color.parseColor("#4a4a4a")
        binding.actionEditText.setText(autoTextItem.savedOnDeviceData.text)
        binding.searchEditText.setText(autoTextItem.savedOnDeviceData.subText)
        binding.actionEditText.setSelection(binding.actionEditText.text?.length ?: 0)
        binding.searchEditText.setTextColor(color)
    }

    /**
     * The callback is kept so the adapter and handleAction can later toggle drag and swipe;
     * attaching the helper links it to the list's touch events.
     */
    private fun initItemTouchHelper() {
        val callback = AutoTextItemMoveCallback(autoTextListAdapter)
        itemTouchHelperCallback = callback
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        this@AutoTextListActivity.itemTouchHelper = itemTouchHelper
    }

    /**
     * The phrase field uses the Roboto font unless the system-font option is set.
     */
    private fun initFont() {
        if (!OptionsManager.isUseSystemFont()) {
            binding.actionEditText.typeface = FontLoader.getRobotoFont()
        } else {

            binding.actionEditText.typeface = FontLoader.getDefaultFont()
        }
    }

    /**
     * In None the home button finishes like system back; in any other mode it only returns to
     * None. super is called in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (viewModel.modeStateFlow.value == AutoTextListViewModel.Mode.None) {
                    backPressedCallback.handleOnBackPressed()
                } else {
                    viewModel.setCurrentMode(AutoTextListViewModel.Mode.None)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG = AutoTextListActivity::class.java.simpleName
        /**
         * Screen name passed to every Analytics.trackAction call on this screen.
         */
        private const val SCREEN_TAG = "v2_setting_quickmemo"
    }
}
