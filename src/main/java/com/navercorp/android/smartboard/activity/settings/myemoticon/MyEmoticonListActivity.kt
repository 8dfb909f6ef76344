/*
 * Shows the user's saved emoticons in a wrapping grid, where the user can add a new one from a
 * text field, switch to an edit mode to select and delete entries, and drag entries to reorder
 * them. The view model's mode state flow drives the whole screen: each new mode value repaints the
 * toolbar, the input field and the adapter through updateModeUi. The list and selection flows
 * update the adapter, the delete button and whether dragging is allowed. onCreate must build the
 * views and adapter before the drag helper and the observers, because both use the lateinit
 * adapter.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListViewModel.Mode
import com.navercorp.android.smartboard.core.NaverKeyboardService
import ui.binding.EmoticonSettingsBinding
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme.ThemeManager
import app.util.dpToPx

@AndroidEntryPoint
class MyEmoticonListActivity : Hilt_MyEmoticonListActivity<EmoticonSettingsBinding>(EmoticonSettingsBinding::inflate) {
    private val viewModel by viewModels<MyEmoticonListViewModel>()
    private val themeManager by lazy { ThemeManager.instance }

    /**
     * Assigned in initViews; updateModeUi, the list observer and initItemTouchHelper all read it,
     * so they must run after initViews.
     */
    private lateinit var myEmoticonListAdapter: MyEmoticonAdapter
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Created in initItemTouchHelper; dragging is switched on only in Edit mode and is switched
     * off again while any item is selected.
     */
    private var dragCallback: MyEmoticonDragCallback? = null

    /**
     * Reads the current mode from the flow instead of taking a parameter, so it always paints the
     * latest state. Mode.None is a full reset, while Add and Edit only change the parts that
     * differ from None.
     */
    private fun updateModeUi() {
        when (viewModel.getModeStateFlow().value) {
            is Mode.None -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeButtonEnabled(true)
                binding.toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(PredefinedColor.COLOR_WHITE_100P, PorterDuff.Mode.SRC_IN)
                updateSaveButton()
                binding.actionText.text = getString(R.string.emoticon_from_my_emoticon)
                binding.titleText.visibility = View.GONE
                binding.saveText.visibility = View.GONE
                binding.editText.text?.clear()
                // TYPE_NULL blocks typing until the field gains focus, which sets Mode.Add and
                // switches the input type back to TYPE_CLASS_TEXT.
                binding.editText.inputType = android.text.InputType.TYPE_NULL
                binding.editText.isEnabled = true
                // Dropping focus here also fires the focus listener, which sets Mode.None again.
                hideKeyboard()
                binding.editText.clearFocus()
                binding.divider.visibility = View.GONE
                binding.divider2.visibility = View.GONE
                myEmoticonListAdapter.setEditMode(false)
                dragCallback?.setDraggable(false)
            }
            is Mode.Add -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                binding.titleText.visibility = View.VISIBLE
                binding.actionText.isEnabled = false
                binding.actionText.setTextColor(PredefinedColor.COLOR_WHITE_20P)
                binding.editText.inputType = android.text.InputType.TYPE_CLASS_TEXT
                binding.editText.requestFocus()
                binding.divider2.visibility = View.VISIBLE
            }
            is Mode.Edit -> {
                supportActionBar?.setHomeButtonEnabled(false)
                binding.toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(PredefinedColor.COLOR_WHITE_20P, PorterDuff.Mode.SRC_IN)
                binding.actionText.isEnabled = true
                binding.actionText.setTextColor(PredefinedColor.COLOR_WHITE_100P)
                binding.actionText.text = getString(R.string.settings_clipboard_remove)
                binding.editText.isEnabled = false
                binding.divider.visibility = View.VISIBLE
                myEmoticonListAdapter.setEditMode(true)
                dragCallback?.setDraggable(true)
            }
        }
    }

    private fun observeModeChanges() {
        viewModel.getModeStateFlow().onEach {
            updateModeUi()
        }.launchIn(this)

        // Null values are skipped, so the list is only submitted after a fetch has produced one.
        viewModel.getEmoticonListFlow().filterNotNull().onEach {
            if (viewModel.getModeStateFlow().value is Mode.None) {
                updateSaveButton()
            }
            // An empty list chooses the mode by lifecycle state. During the first fetch from
            // onCreate the activity is not yet resumed, so the user is taken straight to Add. An
            // empty list while resumed, for example after deleting the last item, falls back to
            // None.
            if (it.isEmpty()) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    viewModel.setCurrentMode(Mode.Add)
                } else {
                    viewModel.setCurrentMode(Mode.None)
                }
            }
            myEmoticonListAdapter.submitList(it)
        }.launchIn(this)

        // Skip the initial value; only react to selection changes
        viewModel.getItemSelectedStateFlow().drop(1).onEach {
            binding.saveText.visibility = if (it) View.VISIBLE else View.GONE
            // Reordering is blocked while a selection exists, so selection and dragging never run
            // at the same time.
            dragCallback?.setDraggable(!it)
        }.launchIn(this)
    }

    /**
     * Runs as a coroutine because addEmoticon suspends. Empty text is ignored. Only on success is
     * the field cleared and the list fetched again, and the new list then reaches the adapter
     * through the list observer.
     */
    private fun saveMyEmoticon(text: String) = launch {
        if (text.isEmpty()) return@launch
        val result = viewModel.addEmoticon(text)
        if (result) {
            binding.editText.text?.clear()
            binding.editText.setText("")
            viewModel.fetchEmoticonList()
        }
    }

    private fun updateSaveButton() {
        // Both a null list and an empty list disable the action, since there is nothing to edit.
        val emoticonList = viewModel.getEmoticonListFlow().value
        val enabled = !emoticonList.isNullOrEmpty()
        binding.actionText.isEnabled = enabled
        binding.actionText.setTextColor(if (enabled) PredefinedColor.COLOR_WHITE_100P else PredefinedColor.COLOR_WHITE_20P)
    }

    private fun applyTheme() {
        val theme = themeManager.getCurrentTheme(this)
        this.setStatusBarColor(theme.colorPattern73)
        binding.toolbar.setBackgroundColor(theme.colorPattern73)
        binding.editText.setTextColor(theme.colorPattern73)
        // Requires the field's background to be a StateListDrawable whose state drawable at index
        // 1 is a GradientDrawable; any other background makes these casts throw.
        val backgroundDrawable = binding.editText.background as StateListDrawable
        val selectedDrawable = backgroundDrawable.getStateDrawable(1) as GradientDrawable
        selectedDrawable.setStroke(1.dpToPx(), theme.colorPattern73)
    }

    private fun initItemTouchHelper() {
        // The callback wraps the adapter, so the adapter must already exist.
        dragCallback = MyEmoticonDragCallback(myEmoticonListAdapter)
        itemTouchHelper = ItemTouchHelper(dragCallback!!).apply {
            attachToRecyclerView(binding.list)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_common_back)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.headerText.setText(R.string.more_menu_delete)
    }

    private fun initViews() {
        initToolbar()
        // Tapping empty space cancels Add or Edit.
        binding.root.setOnClickListener {
            viewModel.setCurrentMode(Mode.None)
            hideKeyboard()
        }
        binding.actionText.setOnClickListener {
            // The action text toggles between None and Edit; in Add it is disabled, so that branch
            // does nothing.
            when (viewModel.getModeStateFlow().value) {
                is Mode.Edit -> viewModel.setCurrentMode(Mode.None)
                is Mode.None -> {
                    viewModel.setCurrentMode(Mode.Edit)
                }
                else -> {}
            }
        }

        // Focus is the single trigger for entering and leaving Add mode, which is why updateModeUi
        // requests or clears focus.
        binding.editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            viewModel.setCurrentMode(if (hasFocus) Mode.Add else Mode.None)
        }

        binding.editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Done with empty text leaves Add mode, while non-empty text is saved. Returning
                // true consumes the action; other actions return false so default handling still
                // applies.
                EditorInfo.IME_ACTION_DONE -> {
                    if (TextUtils.isEmpty(v.text.toString())) {
                        viewModel.setCurrentMode(Mode.None)
                    } else {
                        saveMyEmoticon(binding.editText.text.toString())
                    }
                    return@setOnEditorActionListener true
                }
                else -> {
                    return@setOnEditorActionListener false
                }
            }
        }
        binding.editText.setOnBackPressListener {
            // Only hides the keyboard when in Add mode and the keyboard service's input view is
            // active; the mode itself is left unchanged.
            if (viewModel.getModeStateFlow().value == Mode.Add && NaverKeyboardService.isInputViewActive) {
                hideKeyboard()
            }
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // backIcon acts as the save button, so it is enabled only while there is text.
                binding.backIcon.isEnabled = s != null && s.isNotEmpty()
                val bounds = Rect()
                val textPaint = binding.editText.paint
                var text = s.toString()
                textPaint.getTextBounds(text, 0, text.length, bounds)
                // Drop trailing characters until the text fits within 230dp
                if (bounds.width() > 230.dpToPx()) {
                    // Example: if the text measures 250dp, characters are removed from the end one
                    // at a time and the text is measured again until it is 230dp or less.
                    while (bounds.width() > 230.dpToPx()) {
                        text = text.substring(0 until text.length - 1)
                        textPaint.getTextBounds(text, 0, text.length, bounds)
                    }
                    // setText fires afterTextChanged again, but that pass measures within the
                    // limit and skips trimming. The cursor is then moved to the end.
                    binding.editText.setText(text)
                    binding.editText.setSelection(text.length)
                }
            }
        })
        // Strips line breaks from any inserted text, including pasted text; returning null keeps
        // the input unchanged.
        binding.editText.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source?.contains("\n") == true) {
                    return@InputFilter source.replace("\n".toRegex(), "")
                } else {
                    return@InputFilter null
                }
            },
        )

        binding.backIcon.setOnClickListener {
            saveMyEmoticon(binding.editText.text.toString())
        }
        // Starts disabled because the field starts empty.
        binding.backIcon.isEnabled = false

        binding.saveText.setOnClickListener {
            // saveText is visible only while items are selected, so this deletes exactly the
            // current selection.
            viewModel.deleteSelectedItems()
        }

        // Restores the back arrow and hides the keyboard without changing the mode.
        binding.titleText.setOnClickListener {
            binding.titleText.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            hideKeyboard()
        }

        // Items flow left to right and wrap onto new rows.
        binding.list.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        // The list's size can change with its contents, so it is not treated as fixed.
        binding.list.setHasFixedSize(false)
        // The first callback handles clicks: when item.isInvalid is true the item is selected,
        // otherwise it is unselected. The second callback reports a moved item with its new index
        // so the view model can persist the order.
        myEmoticonListAdapter = MyEmoticonAdapter({ item, _ ->
            if (item.isInvalid) {
                viewModel.selectItem(item)
            } else {
                viewModel.unSelectItem(item)
            }
        }, { item, index ->
            viewModel.updateEmoticonOrder(item, index)
        })
        binding.list.adapter = myEmoticonListAdapter
    }

    /**
     * Back leaves the screen only from None; in Add or Edit it returns to None first.
     */
    override fun onBackPressed() {
        when (viewModel.getModeStateFlow().value) {
            is Mode.None -> super.onBackPressed()
            is Mode.Add, is Mode.Edit -> viewModel.setCurrentMode(Mode.None)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Views and adapter first, then the drag helper that wraps the adapter, then the theme,
        // then the observers. The fetch comes last so its result reaches observers that are
        // already running.
        super.onCreate(savedInstanceState)
        initViews()
        initItemTouchHelper()
        applyTheme()
        observeModeChanges()
        viewModel.fetchEmoticonList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home arrow is dimmed and ignored in Edit mode; in other modes it behaves like
            // back.
            if (viewModel.getModeStateFlow().value !is Mode.Edit) {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
