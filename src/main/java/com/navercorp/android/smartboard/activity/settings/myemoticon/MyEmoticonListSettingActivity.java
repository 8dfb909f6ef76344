/*
 * Lets the user add, list, multi-select and delete saved emoticon strings, with the screen
 * switching among the NORMAL, INPUT and EDIT modes. onCreate loads the stored records, oldest
 * timestamp first, into myEmoticons and hands them to the adapter. It then enters NORMAL when
 * there are entries or INPUT when the list is empty. The enter*Mode methods set the mode field and
 * toggle the overlays, input box, toolbar buttons and adapter edit flag together, and the click
 * handlers and both back-key paths branch on that field. Saving goes through DBAccessor and
 * reloads the whole list, while deleting removes records and list entries in place. myEmoticons
 * and selectedCount are shared by the item click listener, edit mode and deletion.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.BaseSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.OnStartDragListener;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.MyEmoticonRecord;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import app.crashlog.CrashLogger;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 내 이모티콘 리스트 설정 관리 액티비티
 */
public class MyEmoticonListSettingActivity extends BaseSettingsActivity implements OnStartDragListener,
        MyEmoticonActionEditText.OnBackPressListener {
    private static final String TAG = MyEmoticonListSettingActivity.class.getSimpleName();
    /**
     * NORMAL shows the list with the input box covered by a tappable overlay, INPUT enables the
     * box and keyboard, and EDIT makes list taps toggle selection for deletion.
     */
    enum Mode {
        NORMAL,
        INPUT,
        EDIT
    }

    // Toolbar
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actionbar_back_btn)
    AppCompatImageView actionbarBackBtn;
    @BindView(R.id.actionbar_edit_btn)
    TextView actionbarEditBtn;
    @BindView(R.id.actionbar_cancel_btn)
    TextView actionbarCancelBtn;
    @BindView(R.id.editmode_delete_btn)
    TextView editModeDeleteBtn;

    // 이모지 입력 관련
    @BindView(R.id.myemoticon_input_area_drop_shadow)
    View inputAreaDropShadow;
    @BindView(R.id.myemoticon_input_area)
    ViewGroup inputArea;
    @BindView(R.id.myemoticonText)
    TextView myemoticonText;
    @BindView(R.id.myemoticonEditText)
    MyEmoticonActionEditText myemoticonEditText;
    @BindView(R.id.saveButton)
    AppCompatImageView saveButton;
    /**
     * Visible in NORMAL; tapping it calls onClickInputArea, which enters INPUT.
     */
    @BindView(R.id.myemoticon_input_area_overlay)
    View inputAreaOverlay;
    /**
     * Shown on entering EDIT and hidden again by enterNormalMode; no click handler is bound to it.
     */
    @BindView(R.id.myemoticon_input_area_overlay2)
    View inputAreaOverlay2;
    /**
     * Visible only while typing in INPUT; tapping it runs onClickRootView to leave or pause input.
     */
    @BindView(R.id.clickAreaView)
    View clickAreaView;

    // Flexbox 리스트 뷰
    @BindView(R.id.myemoticonRecyclerView)
    RecyclerView myemoticonRecyclerView;

    MyEmoticonItemListAdapter itemListAdapter;
    private ItemTouchHelper itemTouchHelper;

    private Unbinder unbinder;
    /**
     * Current screen mode; every click and back handler reads it, and only the enter*Mode methods
     * write it.
     */
    private Mode mode = Mode.NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myemoticon_list);
        unbinder = ButterKnife.bind(this);
        // Needed later by saveEmoticon to persist new entries.
        dbAccessor = new DBAccessor();

        myemoticonEditText.setTypeface(FontCache.getRobotoTypeface());
        myemoticonEditText.setOnBackPressListener(this);
        // The Done key returns to NORMAL when the box is empty, otherwise it saves without
        // reopening the keyboard; returning true consumes the action.
        myemoticonEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = myemoticonEditText.getText().toString();
                    if (android.text.TextUtils.isEmpty(input)) {
                        enterNormalMode();
                    } else {
                        saveEmoticon(false);
                    }
                    return true;
                }
                return false;
            }
        });
        // Returning null keeps the inserted text unchanged, while returning the stripped string
        // replaces it, so a paste of "a\nb" arrives as "ab" and the entry stays on one line.
        myemoticonEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    String input = source.toString();
                    if (input.contains("\n")) {
                        input = input.replaceAll("\n", "");
                        return input;
                    }
                }
                return null;
            }
        }});
        myemoticonRecyclerView.setScrollContainer(true);

        ThemeManager themeManager = ThemeManager.getInstance();
        themeTextColor = themeManager.loadTheme(themeManager.getCurrentThemeType(MyEmoticonListSettingActivity.this))
                .getCommonActionbarColor();
        // Stroke color for the inactive input box in NORMAL; INPUT uses themeTextColor instead.
        inactiveStrokeColor = Color.parseColor("#e0e2e7");

        // The cast requires the layout to give the input area a shape (GradientDrawable)
        // background, otherwise a ClassCastException is thrown; its stroke is recolored on each
        // mode change.
        inputAreaBackground = (GradientDrawable) inputArea.getBackground();
        myemoticonEditText.setTextColor(themeTextColor);

        //액션바
        setCustomActionbarTitle(R.string.settings_title_myemoticon, true, true);
        // The save button stays disabled until onTextChanged sees at least one character.
        setSaveButtonEnabled(false);

        setupRecyclerView();
        // textBounds must exist before the mode switch below, because enterNormalMode clears the
        // box and the resulting text-change callback measures into it.
        textBounds = new Rect();

        // When loading failed and myEmoticons is null, neither mode method runs and the screen
        // keeps its layout defaults.
        if (myEmoticons != null) {
            if (myEmoticons.size() > 0) {
                enterNormalMode();
            } else {
                enterInputMode();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setCustomActionbarTitle(int titleResId, boolean setDisplayHomeAsUpEnabled, boolean setDisplayShowTitleEnabled) {
        super.setCustomActionbarTitle(titleResId, setDisplayHomeAsUpEnabled, setDisplayShowTitleEnabled);
        actionbarEditBtn.setTypeface(FontCache.getNanumBoldTypeface(), Typeface.BOLD);
        editModeDeleteBtn.setTypeface(FontCache.getNanumTypeface());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @OnClick(R.id.actionbar_back_btn)
    void onClickBackBtn() {
        AceClientHelper.sendEvent("setting_myemoticon", "back", LogAction.tap.toString());
        hideKeyboard();
        finish();
    }

    /**
     * Toggles the save button only when its state actually changes, then caps the typed text at
     * maxTextWidth. Width is measured with myemoticonText's paint as ink bounds plus whitespace.
     * If it is too wide, characters are cut from the end one at a time until it fits, and the
     * result is written back.
     */
    @OnTextChanged(value = {R.id.myemoticonEditText}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        if (s.length() > 0) {
            if (!saveButton.isEnabled()) {
                setSaveButtonEnabled(true);
            }
        } else {
            if (saveButton.isEnabled()) {
                setSaveButtonEnabled(false);
            }
        }

        String input = s.toString();
        myemoticonText.getPaint().getTextBounds(input, 0, input.length(), textBounds);
        int whiteSpaceWidth = calculateWhitespaceWidth(input, myemoticonText);
        // Ink bounds ignore blank glyphs, so the width of each whitespace character is added to
        // the right edge.
        textBounds.right += whiteSpaceWidth;

        if (textBounds.right > maxTextWidth) {
            // The loop runs while the width is still at least the limit, so it stops strictly
            // below it. For example, text 272dp wide loses its last character and is remeasured
            // until it is under 270dp.
            do {
                input = input.substring(0, input.length()-1);
                myemoticonText.setText(input);
                myemoticonText.getPaint().getTextBounds(input, 0, input.length(), textBounds);
                whiteSpaceWidth = calculateWhitespaceWidth(input, myemoticonText);
                textBounds.right += whiteSpaceWidth;
            } while(textBounds.right >= maxTextWidth);
            // Writing the trimmed text back re-enters onTextChanged, which now measures under the
            // limit and leaves the text alone.
            myemoticonEditText.setText(input);
            // setText puts the cursor at the start, so it is moved back to the end.
            myemoticonEditText.setSelection(input.length());
        }
    }

    /**
     * Counts whitespace characters and multiplies by the width of one space in this view's paint.
     * For example, three spaces at 4px each give 12px; tabs and other whitespace are counted at
     * that same space width.
     */
    private int calculateWhitespaceWidth(String text, TextView textView) {
        int count = 0;
        int singleWhiteSpaceWidth = (int) textView.getPaint().measureText(" ");

        for(int i = 0;i < text.length() ; i++){
            char tmp = text.charAt(i);
            if(Character.isWhitespace(tmp))
                count++;
        }

        return count * singleWhiteSpaceWidth;
    }

    /**
     * Backing list for the adapter; null after a failed load.
     */
    List<MyEmoticonData> myEmoticons;
    /**
     * Builds one MyEmoticonData per stored record, oldest timestamp first. Any exception is logged
     * and the method returns null instead of a partial list, so callers must handle null.
     */
    private List<MyEmoticonData> loadEmoticons() {
        List<MyEmoticonData> dataList = new ArrayList<>();

        try {
            String orderBy = "timestamp asc";

            List<MyEmoticonRecord> records = SugarRecord.find(MyEmoticonRecord.class, null, null, null, orderBy, null);

            for(MyEmoticonRecord record : records) {
                MyEmoticonData item = new MyEmoticonData(record);
                dataList.add(item);
            }
        } catch(Exception e) {
            CrashLogger.logError("MYEMOTICON", NeloUtil.getStackTraceString(e));
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
            dataList = null;
        }

        return dataList;
    }

    /**
     * Loads the list and attaches it to a wrapping row layout. An existing adapter is cleared and
     * refilled rather than replaced.
     */
    private void setupRecyclerView() {
        myEmoticons = loadEmoticons();

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.c(FlexDirection.ROW);
        flexboxLayoutManager.d(FlexWrap.WRAP);
        flexboxLayoutManager.e(JustifyContent.FLEX_START);
        myemoticonRecyclerView.setLayoutManager(flexboxLayoutManager);
        myemoticonRecyclerView.setHasFixedSize(false);

        if (itemListAdapter == null) {
            itemListAdapter = new MyEmoticonItemListAdapter(this, myEmoticons);
        } else {
            itemListAdapter.clearItems();
            itemListAdapter.setItems(myEmoticons);
        }

        // Taps only act in EDIT. Each tap flips the item's selected flag and moves selectedCount
        // the same way, so the delete button is shown exactly while the count is above zero. For
        // example, selecting two items and then unselecting one leaves a count of 1 and the button
        // stays visible.
        itemListAdapter.setItemClickListener(new MyEmoticonItemListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mode != Mode.EDIT) {
                    return;
                }
                // Ignores positions that no longer fall inside the current list.
                if (position >= 0 && position < myEmoticons.size()) {
                    boolean selected = myEmoticons.get(position).getSelected();
                    if (selected) {
                        selectedCount--;
                    } else {
                        selectedCount++;
                    }
                    myEmoticons.get(position).setSelected(!selected);
                    if (selectedCount > 0) {
                        editModeDeleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        editModeDeleteBtn.setVisibility(View.GONE);
                    }
                    itemListAdapter.notifyItemChanged(position);
                }
            }
        });

        myemoticonRecyclerView.setLayoutManager(flexboxLayoutManager);
        myemoticonRecyclerView.setAdapter(itemListAdapter);
        itemListAdapter.notifyDataSetChanged();
    }

    /**
     * Resets to browsing: the box is emptied, disabled and given TYPE_NULL, selection UI is
     * hidden, the adapter leaves edit mode and the keyboard is hidden.
     */
    private void enterNormalMode() {
        mode = Mode.NORMAL;
        clickAreaView.setVisibility(View.GONE);
        editModeDeleteBtn.setVisibility(View.GONE);
        inputAreaDropShadow.setVisibility(View.INVISIBLE);
        inputArea.setSelected(false);
        inputAreaBackground.setStroke(strokeWidth, inactiveStrokeColor);
        inputAreaOverlay.setVisibility(View.VISIBLE);
        inputAreaOverlay2.setVisibility(View.GONE);
        // Clearing the text fires onTextChanged, which disables the save button.
        myemoticonEditText.setText("");
        myemoticonEditText.setEnabled(false);
        myemoticonEditText.setInputType(InputType.TYPE_NULL);
        myemoticonEditText.clearFocus();

        updateActionbar(Mode.NORMAL);
        if (itemListAdapter != null) {
            itemListAdapter.setEditMode(false);
            itemListAdapter.notifyDataSetChanged();
        }
        hideKeyboard();
    }

    /**
     * Enables typing and shows the keyboard. It leaves inputAreaOverlay2 and the delete button
     * untouched, and it is entered only from NORMAL or from onCreate.
     */
    private void enterInputMode() {
        mode = Mode.INPUT;
        clickAreaView.setVisibility(View.VISIBLE);
        inputAreaDropShadow.setVisibility(View.VISIBLE);
        inputArea.setSelected(true);
        inputAreaBackground.setStroke(strokeWidth, themeTextColor);
        inputAreaOverlay.setVisibility(View.GONE);
        myemoticonEditText.setEnabled(true);
        myemoticonEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        myemoticonEditText.requestFocus();

        updateActionbar(Mode.INPUT);
        showKeyboard();
    }

    /**
     * Number of entries currently selected in EDIT; reset on entering EDIT and after deletion.
     */
    private int selectedCount = 0;
    /**
     * Clears every item's selected flag and the count so EDIT always starts with nothing selected.
     * The text box keeps the disabled state it had in NORMAL.
     */
    public void enterEditMode() {
        mode = Mode.EDIT;
        clickAreaView.setVisibility(View.GONE);
        inputAreaOverlay2.setVisibility(View.VISIBLE);

        updateActionbar(Mode.EDIT);

        if (myEmoticons != null) {
            for(MyEmoticonData data : myEmoticons) {
                data.setSelected(false);
            }
        }
        selectedCount = 0;

        if (itemListAdapter != null) {
            itemListAdapter.setEditMode(true);
            itemListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the toolbar for a mode. INPUT swaps the back button for cancel and greys out edit. EDIT
     * shows a dimmed, disabled back button and the finish label. NORMAL enables edit only when at
     * least one emoticon exists.
     */
    private void updateActionbar(Mode mode) {
        if (mode == Mode.INPUT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionbarBackBtn.setVisibility(View.GONE);
            actionbarCancelBtn.setVisibility(View.VISIBLE);
            actionbarEditBtn.setText(R.string.settings_title_toolbar_edit);
            actionbarEditBtn.setTextColor(0x33FFFFFF);
            actionbarEditBtn.setEnabled(false);
        } else if (mode == Mode.EDIT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionbarBackBtn.setEnabled(false);
            actionbarBackBtn.setColorFilter(new PorterDuffColorFilter(0x33FFFFFF, PorterDuff.Mode.SRC_IN));
            actionbarBackBtn.setVisibility(View.VISIBLE);
            actionbarCancelBtn.setVisibility(View.GONE);
            actionbarEditBtn.setText(R.string.settings_title_toolbar_edit_finish);
            actionbarEditBtn.setTextColor(0xFFFFFFFF);
            actionbarEditBtn.setEnabled(true);
        } else if (mode == Mode.NORMAL) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionbarBackBtn.setEnabled(true);
            actionbarBackBtn.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
            actionbarBackBtn.setVisibility(View.VISIBLE);
            actionbarCancelBtn.setVisibility(View.GONE);
            actionbarEditBtn.setText(R.string.settings_title_toolbar_edit);
            if (myEmoticons != null && myEmoticons.size() > 0) {
                actionbarEditBtn.setTextColor(0xFFFFFFFF);
                actionbarEditBtn.setEnabled(true);
            } else {
                actionbarEditBtn.setTextColor(0x33FFFFFF);
                actionbarEditBtn.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.actionbar_cancel_btn)
    void onClickCancelBtn() {
        AceClientHelper.sendEvent("setting_myemoticon", "cancel", LogAction.tap.toString());
        enterNormalMode();
    }

    /**
     * Toggles between NORMAL and EDIT; a click in INPUT does nothing, and the button is also
     * disabled there.
     */
    @OnClick(R.id.actionbar_edit_btn)
    void onClickEditBtn() {
        if (mode == Mode.EDIT) {
            AceClientHelper.sendEvent("setting_myemoticon", "edit_done", LogAction.tap.toString());
            enterNormalMode();
        } else if (mode == Mode.NORMAL) {
            AceClientHelper.sendEvent("setting_myemoticon", "edit_mode", LogAction.tap.toString());
            enterEditMode();
        }
    }

    /**
     * Walks the list from the end so that removing index i does not shift the indices still to be
     * visited, deleting each selected record from the database before dropping it from the list.
     * For example, with four items where indices 1 and 3 are selected, 3 is removed and then 1.
     */
    @OnClick(R.id.editmode_delete_btn)
    void onClickDeleteSelectedItem() {
        int originalCount = myEmoticons.size();
        int deleteCount = 0;
        for(int i = myEmoticons.size()-1; i >= 0; i--) {
            MyEmoticonData data = myEmoticons.get(i);
            if (data.getSelected()) {
                deleteCount++;
                data.getRecord().delete();
                myEmoticons.remove(i);
            }
        }
        // 선택된 항목이 모두 삭제되었으므로 선택 개수 초기화
        selectedCount = 0;
        editModeDeleteBtn.setVisibility(View.GONE);
        itemListAdapter.notifyDataSetChanged();

        int remainingItems = originalCount - deleteCount;
        // When nothing is left, the screen returns to NORMAL, which also disables the edit button
        // for the empty list.
        if (remainingItems == 0) {
            enterNormalMode();
        }

        AceClientHelper.sendEvent("setting_myemoticon", "edit_delete", LogAction.tap.toString());
    }

    @OnClick(R.id.saveButton)
    void onClickSaveButton() {

        saveEmoticon(true);
    }

    /**
     * Input box stroke width, 1dp in pixels, used by both NORMAL and INPUT.
     */
    private final int strokeWidth = GraphicUtil.dpToPx(1);
    private int themeTextColor;
    private int inactiveStrokeColor;
    /**
     * Upper limit in pixels on measured entry width, enforced by onTextChanged.
     */
    private final int maxTextWidth = GraphicUtil.dpToPx(270);
    private Rect textBounds;
    GradientDrawable inputAreaBackground;
    DBAccessor dbAccessor;

    /**
     * Does nothing for empty text. Otherwise it persists the entry, reloads the full list from the
     * database, clears the box and gives the new list to the adapter. showKeyboardAfter is true
     * only from the save button, and even then the keyboard is reopened only when
     * NaverKeyboardService.isRunning is false.
     */
    private void saveEmoticon(boolean showKeyboardAfter) {
        String input = myemoticonEditText.getText().toString();
        if (!android.text.TextUtils.isEmpty(input)) {
            AceClientHelper.sendEvent("setting_myemoticon", "save_myemoticon", LogAction.tap.toString());
            dbAccessor.saveMyEmoticon(input);
            // The reload replaces myEmoticons with a new list; it becomes null if loading fails.
            myEmoticons = loadEmoticons();
            myemoticonEditText.setText(""); // onTextChanged 이벤트로 저장 버튼 비활성화됨.
            itemListAdapter.setItems(myEmoticons);
            itemListAdapter.notifyDataSetChanged();
            if (showKeyboardAfter) {
                if (!NaverKeyboardService.isRunning) {
                    inputAreaOverlay.setVisibility(View.GONE);
                    showKeyboard();
                    clickAreaView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks the input method to show only as an implicit request, not a forced one.
     */
    public void showKeyboard () {
        DebugLogger.debug(TAG, "showKeyboard");
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(myemoticonEditText, InputMethodManager.SHOW_IMPLICIT);
    }


    public void hideKeyboard () {
        DebugLogger.debug(TAG, "hideKeyboard");
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myemoticonEditText.getWindowToken(), 0);
    }

    /**
     * Keeps the button's enabled state and its enabled or disabled check icon in step.
     */
    private void setSaveButtonEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        if (enabled) {
            saveButton.setImageResource(R.drawable.ic_myemoticon_check_enable);
        } else {
            saveButton.setImageResource(R.drawable.ic_myemoticon_check_disable);
        }
    }

    @OnClick(R.id.myemoticon_input_area_overlay)
    void onClickInputArea() {
        AceClientHelper.sendEvent("setting_myemoticon", "add_myemoticon", LogAction.tap.toString());
        enterInputMode();
    }

    /**
     * In INPUT, an empty box returns to NORMAL. Otherwise the typed text is kept, the keyboard is
     * hidden and the overlay returns, so the next overlay tap resumes INPUT through
     * onClickInputArea.
     */
    @OnClick(R.id.clickAreaView)
    void onClickRootView() {
        if (mode == Mode.INPUT) {
            String input = myemoticonEditText.getText().toString();
            if (android.text.TextUtils.isEmpty(input)) {
                enterNormalMode();
            } else {
                inputAreaOverlay.setVisibility(View.VISIBLE);
                hideKeyboard();
                clickAreaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * INPUT and EDIT both fall back to NORMAL; only a back press in NORMAL leaves the activity.
     */
    @Override
    public void onBackPressed(){
        if (mode == Mode.INPUT) {
            enterNormalMode();
        } else if (mode == Mode.EDIT) {
            enterNormalMode();
        } else if (mode == Mode.NORMAL) {
            super.onBackPressed();
        }
    }

    /**
     * Called through the text box's back listener; it only hides the keyboard, and only in INPUT
     * when NaverKeyboardService.isRunning is true, leaving the mode unchanged.
     */
    @Override
    public void onBackPress() {
        if (mode == Mode.INPUT) {
            if (NaverKeyboardService.isRunning) {
                hideKeyboard();
            }
        }
    }
}
