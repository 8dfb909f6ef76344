/*
 * Shows the stored auto-text entries in a list where they can be added, edited inline,
 * swipe-deleted, reordered by drag and bulk-deleted. getList loads and decrypts the records into
 * clipList, which the anonymous adapter built in initClipboardList renders. The three flags
 * isEditMode, isAddMode and isSelectAll decide which views show, and setActionbarEditMode
 * re-derives the toolbar from them. Tapping a row or the trailing add row opens the editor through
 * setAddMode. addComplete saves, updates or deletes the record, reloads the whole list from the
 * database and closes the editor with hideAddMode.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.MotionEventCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.BaseSettingsActivity;
import com.navercorp.android.smartboard.components.ActionEditText;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.TextRecord;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.CipherUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.KeyboardUtil;
import app.crashlog.CrashLogger;
import com.orm.SugarRecord;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the drag starter for the move handles and as the editor's back-press listener, so a back
 * key inside the editor closes it instead of finishing the screen.
 */
public class AutoTextListSettingsActivity extends BaseSettingsActivity implements OnStartDragListener, ActionEditText.OnBackPressListener {
    private static final String TAG = AutoTextListSettingsActivity.class.getSimpleName();

    final private static String SCREEN_TAG = "v2_setting_quickmemo";

    @BindView(R.id.rootView) RelativeLayout rootView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.actionbar_cancel_btn) TextView actionbarCancelBtn;
    @BindView(R.id.actionbar_edit_btn) TextView actionbarEditBtn;
    @BindView(R.id.select_all_img) AppCompatImageView checkAllBtn;
    @BindView(R.id.item_autotext_slide_area) ViewGroup slideArea;
    @BindView(R.id.autoTextRecyclerView) RecyclerView autoTextRecyclerView;

    @BindView(R.id.newAutotextContainer) RelativeLayout newAutotextContainer;
    @BindView(R.id.newAutotextEditText) ActionEditText   newAutotextEditText;
    @BindView(R.id.newAutotextEditTextContainer) ViewGroup newAutotextEditTextContainer;
    @BindView(R.id.autoTextCountTextView) TextView autoTextCountTextView;
    @BindView(R.id.editmode_delete_btn) TextView editModeDeleteBtn;

    @BindView(R.id.item_autotext_slide_switch) CustomSettingsItemView slideOptionBtn;

    private Unbinder unbinder;

    LinearLayoutManager layoutManager;
    /**
     * Decrypted entries in ascending timestamp order, shared with the adapter; it is null when the
     * query returns no rows or fails.
     */
    List<AutoTextData> clipList;
    /**
     * Entry being edited in the inline editor, or null when a new entry is being added;
     * addComplete reads it to choose between save, update and delete.
     */
    AutoTextData originalTextRecord;
    DBAccessor dbAccessor;
    AutoTextListAdapter<AutoTextData, AutoTextViewHolder> adapter;

    private int currentPosition = -1;
    /**
     * In edit mode the two trailing rows are dropped and each row shows a check box and a move
     * handle.
     */
    private boolean isEditMode = false;
    private boolean isSelectAll = false;
    /**
     * True while the inline editor is open; the toolbar edit button then acts as a done button.
     */
    private boolean isAddMode = false;

    /**
     * Tints row check icons: the theme's action bar color when checked, a fixed gray when
     * unchecked.
     */
    private PorterDuffColorFilter colorFilterChecked;
    private PorterDuffColorFilter colorFilterUnChecked;

    /**
     * Bundle key for unsaved editor text, written only while the editor is open.
     */
    private static final String TEMP_SAVED_TEXT = "temptext";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_text_list);

        unbinder = ButterKnife.bind(this);
        dbAccessor = new DBAccessor();

        // Returning true consumes every touch on the editor overlay, so taps there never reach the
        // list beneath it.
        newAutotextContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Uses the Roboto typeface unless the option to use the system font is set.
        if (!OptionsManager.isUseSystemFont()) {
            newAutotextEditText.setTypeface(FontCache.getRobotoTypeface());
        } else {
            newAutotextEditText.setTypeface(FontCache.getDefaultTypeface());
        }

        final Window mRootWindow = getWindow();

        mRootWindow.getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootWindow.getDecorView().getWindowVisibleDisplayFrame(r);
            }
        });
        newAutotextEditText.setOnBackPressListener(this);

        autoTextRecyclerView.setScrollContainer(true);

        // Must run before the theme filters are created; the adapter only reads colorFilterChecked
        // when it binds rows, which happens after onCreate.
        initClipboardList();

        final ThemeManager themeManager = ThemeManager.getInstance();
        final Theme theme = themeManager.loadTheme(themeManager.getCurrentThemeType(this));

        colorFilterChecked = new PorterDuffColorFilter(theme.getCommonActionbarColor(), PorterDuff.Mode.SRC_IN);
        colorFilterUnChecked = new PorterDuffColorFilter(Color.parseColor("#d0d0d0"), PorterDuff.Mode.SRC_IN);
        checkAllBtn.setBackgroundResource(R.drawable.ic_icon_check_01_off);

        setCustomActionbarTitle(R.string.settings_title_autotext, true, true);

        if ( OptionsManager.autoTextListSwitch ) {
            slideOptionBtn.setCheck(true);
        } else {
            slideOptionBtn.setCheck(false);
        }

        // Stores the new switch value in the static option, and if the view has a preference key,
        // also persists it and posts a SettingsEvent with that key's string resource id. The tap
        // is logged in either case.
        slideOptionBtn.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener<Boolean>() {
            @Override
            public void onUpdateData(Boolean data) {
                OptionsManager.autoTextListSwitch = data;
                if (!TextUtils.isEmpty(slideOptionBtn.getPrefKey())) {
                    Prefs.putBoolean(slideOptionBtn.getPrefKey(), data);

                    int settingType = KeyboardUtil.getStringResourceId(AutoTextListSettingsActivity.this, slideOptionBtn.getPrefKey());
                    EventBus.getDefault().post(new SettingsEvent(settingType));
                }

                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_memo_swipe", LogAction.tap.toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.actionbar_cancel_btn)
    void onClickCancelBtn() {
        hideAddMode();
    }

    @OnClick(R.id.actionbar_edit_btn)
    void onClickEditBtn() {
        // setAddMode relabels this button, so while the editor is open it commits the text rather
        // than toggling edit mode.
        if (isAddMode) {
            addComplete();
        } else {
            setEditMode(!isEditMode);

            if (isEditMode) {
                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_edit_mode", LogAction.tap.toString());
            } else {
                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_edit_done", LogAction.tap.toString());
            }
        }
    }

    @OnClick(R.id.select_all_img)
    void onClickSelectAll() {
        setSelectAll(!isSelectAll);
    }

    @OnClick(R.id.editmode_delete_btn)
    void onClickDeleteSelectedItem() {
        {
            // Walks backwards so each removal leaves lower indices unchanged. Example: with 5
            // entries and indices 1 and 3 selected, 3 is removed, then 1. Going forwards, removing
            // 1 would shift the old index 3 to index 2.
            for (int i = clipList.size() - 1; i >= 0; i--) {
                AutoTextData clipTextRecord = clipList.get(i);
                //클릭된 녀석만 찾아서 삭제해야 하므로...
                if (clipTextRecord.isSelected()) {
                    // Removes the database record as well as the list entry, so the deletion
                    // persists.
                    clipTextRecord.getSavedOnDeviceData().delete();
                    clipList.remove(i);
                }
            }

            editModeDeleteBtn.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // Re-applies the current mode so the toolbar refreshes; if every entry was deleted,
            // setEditMode forces edit mode off.
            setEditMode(isEditMode);
            AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_multi_delete", LogAction.tap.toString());
        }
    }

    private void setSelectAll(boolean isSelectAll) {
        // Returns early when nothing changes, so no rows are rebound.
        if (this.isSelectAll == isSelectAll) {
            return;
        }

        this.isSelectAll = isSelectAll;
        if (this.isSelectAll) {
            checkAllBtn.setBackgroundResource(R.drawable.ic_icon_check_01_on);
            editModeDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            checkAllBtn.setBackgroundResource(R.drawable.ic_icon_check_01_off);
            editModeDeleteBtn.setVisibility(View.GONE);
        }

        // The select-all icon and the delete button are updated before this check, so they change
        // even when there is no list.
        if (clipList == null) {
            return;
        }

        for (AutoTextData clipTextRecord : clipList) {
            clipTextRecord.setSelected(isSelectAll);
        }

        if (autoTextRecyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean editMode) {
        // Edit mode cannot be entered with an empty or missing list; the request is turned into
        // false.
        if ((clipList == null) || (clipList.size() <= 0)) {
            editMode = false;
        }

        isEditMode = editMode;

        setActionbarEditMode();

        if (isEditMode) {
            slideArea.setVisibility(View.GONE);
        } else {
            slideArea.setVisibility(View.VISIBLE);
        }

        // The bulk-delete button starts hidden; it reappears only after setItemViewChecked finds
        // at least one selected row.
        editModeDeleteBtn.setVisibility(View.GONE);

        // Leaving edit mode clears every selection, so re-entering it starts with nothing checked.
        if (clipList != null && !editMode) {
            for (AutoTextData clipTextRecord : clipList) {
                clipTextRecord.setSelected(false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCustomActionbarTitle(int titleId, boolean isBackButtonEnable, boolean isCloseButtonEnable) {
        super.setCustomActionbarTitle(titleId, isBackButtonEnable, isCloseButtonEnable);

        // Also applies the toolbar state, because setCustomActionbarTitle is called in onCreate
        // after the list has loaded.
        checkAllBtn.setClickable(true);

        actionbarEditBtn.setTypeface(FontCache.getNanumBoldTypeface(), Typeface.BOLD);
        editModeDeleteBtn.setTypeface(FontCache.getNanumTypeface());

        setActionbarEditMode();
    }

    /**
     * Rebuilds the toolbar from isEditMode, isAddMode and the list size. The edit button is white
     * and clickable when there are entries or the editor is open; otherwise it is dimmed, not
     * clickable, and the up button is shown.
     */
    private void setActionbarEditMode() {
        actionbarEditBtn.setVisibility(View.VISIBLE);

        if (isEditMode) {
            checkAllBtn.setVisibility(View.GONE);
            actionbarEditBtn.setText(R.string.settings_title_toolbar_edit_finish);
        } else {
            checkAllBtn.setVisibility(View.GONE);
            actionbarEditBtn.setText(R.string.settings_title_toolbar_edit);
        }

        if (((clipList != null) && (clipList.size() > 0)) || isAddMode) {
            actionbarEditBtn.setTextColor(0xFFFFFFFF);
            actionbarEditBtn.setClickable(true);
            // The up button is hidden while in edit mode and shown otherwise.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isEditMode);
        } else {
            checkAllBtn.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionbarEditBtn.setTextColor(0x26ffffff);
            actionbarEditBtn.setClickable(false);
        }
    }

    /**
     * Opens the inline editor. A containerTopY of -1 pins the editor to the bottom of the root
     * layout. Any other value pins it to the top with that value as the top margin, which places
     * it over the tapped row. The editor is prefilled from the given entry only when it is empty.
     */
    private void setAddMode(AutoTextData originalTextRecord, float containerTopY)
    {
        isAddMode = true;

        slideArea.setVisibility(View.GONE);
        setActionbarEditMode();

        // A null entry means a new entry is being added, so nothing is prefilled.
        TextRecord originalTextItem  = originalTextRecord == null ? null : originalTextRecord.getSavedOnDeviceData();
        Editable editEditableString = null;


    if( containerTopY == -1.0f)
    {
        // 아래에서 동작함.
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newAutotextEditTextContainer.getLayoutParams();
            // Before API 17 RelativeLayout has no removeRule, so adding the rule with anchor 0 is
            // used to clear it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                //noinspection deprecation
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = 0;
        }
    }
    // 아이템을 클릭 했을때 그녀석 위치에 붙도록
    else
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newAutotextEditTextContainer.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //아래꺼 지우고 () + 이걸로  적용하도록함.
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = (int) containerTopY;
            //위에만 붙인거.
        } else {
            //noinspection deprecation
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = (int) containerTopY;
        }
    }
        this.originalTextRecord = originalTextRecord;

        newAutotextContainer.setVisibility(View.VISIBLE);

        if( newAutotextEditText != null)
        {
            editEditableString = newAutotextEditText.getText();
        }

        // Colors the leading characters of the counter, as many as the length has digits. Example:
        // a length of 12 gives "12", so characters 0 to 2 are tinted. At a length of 0 the text is
        // left plain.
        int length = (editEditableString == null) ? 0 : editEditableString.length();
        String text = String.format(Locale.getDefault(), getString(R.string.settings_autotext_max_length_format), length);
        String autoMarkTarget = Integer.toString(length);

        if (length > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme(this).getCommonActionbarColor()), 0, autoMarkTarget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            autoTextCountTextView.setText(ssb);
        } else {
            autoTextCountTextView.setText(text);
        }

        // Text already in the editor is kept, for example text restored from the saved state, or
        // the second call made by the keyboard layout listener, which would otherwise overwrite
        // edits.
        if ((originalTextItem != null) && TextUtils.isEmpty(editEditableString)) {
            newAutotextEditText.setText(originalTextItem.getText());
            newAutotextEditText.setSelection(originalTextItem.getText().length());
        }

        newAutotextEditText.requestFocus();
        showKeyboard();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        actionbarCancelBtn.setVisibility(View.VISIBLE);
        actionbarEditBtn.setText(R.string.settings_title_toolbar_edit_finish);
    }

    /**
     * Closes the editor and discards its text. It does not touch the database; addComplete saves
     * before calling it.
     */
    private void hideAddMode()
    {
        isAddMode = false;
        slideArea.setVisibility(View.VISIBLE);
        actionbarCancelBtn.setVisibility(View.GONE);

        newAutotextContainer.setVisibility(View.GONE);
        newAutotextEditText.setText("");
        newAutotextEditText.clearFocus();
        setActionbarEditMode();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hideKeyboard();
    }

    /**
     * Returns null rather than an empty list when no record matches or the query throws, because
     * the list is only created on the first row. Callers and the adapter must allow for null.
     */
    private List<AutoTextData> getList()
    {
        List<AutoTextData> tList = null;
        try
        {
            // Selects auto-text records with a count above -1, oldest timestamp first; that order
            // is the display order.
            List<TextRecord> list = SugarRecord.find(TextRecord.class, "type = ? and count > -1  COLLATE NOCASE", new String[] {TextRecord.Type.AUTOTEXT.toString()}, null, "timestamp asc", null);
            for (TextRecord textRecord : list) {
                if (tList == null) {
                    tList = new ArrayList<>();
                }

                // Only non-empty texts are decrypted; each record's text is replaced in place
                // before it is wrapped.
                if (CheckUtil.isNotEmpty(textRecord.getText())) {
                    textRecord.setText(CipherUtil.decrypt(textRecord.getText()));
                }

                tList.add(new AutoTextData(textRecord));
            }
        }
        catch (Exception ex)
        {
            CrashLogger.logError("AUTOTEXT", NeloUtil.getStackTraceString(ex));
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(ex));
        }

        return tList;
    }

    public void initClipboardList()
    {
        layoutManager = new LinearLayoutManager(this);

        clipList = getList();

        // The adapter's rows are the entries followed by two extra rows when not in edit mode.
        // Each non-entry row is bound as an add-entry row that opens the editor for a new entry.
        adapter = new AutoTextListAdapter<AutoTextData, AutoTextViewHolder>(AutoTextData.class, R.layout.item_settings_autotext, R.layout.item_settings_autotext_empty, AutoTextViewHolder.class, clipList, this) {
            // Besides setting the row icon, recounts the selected entries across the whole list,
            // because toggling one row does not update the other rows' shared state.
            protected void setItemViewChecked(AutoTextViewHolder autoTextView, boolean isChecked) {
                if ( isChecked )
                {
                    autoTextView.checkImage.setImageResource(R.drawable.ic_icon_check_01_on);
                    autoTextView.checkImage.setColorFilter(colorFilterChecked);
                }
                else
                {
                    autoTextView.checkImage.setImageResource(R.drawable.ic_icon_check_01_off);
                    autoTextView.checkImage.setColorFilter(colorFilterUnChecked);
                }


                //다른 뷰홀더에 선택상태가 반영되지 않아 모든 리스트 루핑해서 처리함.
                {
                    int cnt = 0;
                    for (AutoTextData clipTextRecord : autoTextList)
                    {
                        if (clipTextRecord.isSelected())
                        {
                            cnt++;
                        }
                    }

                    // Example: 4 entries with 4 selected turns select-all on; 2 selected turns it
                    // off and shows the delete button. With an empty list, 0 equals 0 and
                    // select-all turns on.
                    if (cnt == autoTextList.size()) {
                        isSelectAll = true;
                        checkAllBtn.setBackgroundResource(R.drawable.ic_icon_check_01_on);
                    } else {
                        isSelectAll = false;
                        checkAllBtn.setBackgroundResource(R.drawable.ic_icon_check_01_off);
                    }

                    if (cnt == 0) {
                        editModeDeleteBtn.setVisibility(View.GONE);
                    } else {
                        editModeDeleteBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected int getItemMode(int position) {
                if (isEditMode) {
                    return 0;
                }

                if (position < getListSize() - 2) {
                    return 0;
                }
                if( position < getListSize() - 1)
                {
                    return 1;
                }
                else
                {
                    return 2;
                }
            }

            @Override
            protected int getListSize() {
                // Two extra trailing rows are counted outside edit mode, including when the list
                // is null.
                if (isEditMode) {
                    return autoTextList != null ? autoTextList.size() : 0;
                } else {
                    return autoTextList != null ? 2 + autoTextList.size() : 2;
                }
            }

            @Override
            public void populateViewHolder(final AutoTextViewHolder autoTextView, final int position) {
                AutoTextData clipText = null;

                // The last two positions outside edit mode have no backing entry, so clipText
                // stays null for them.
                if (!isEditMode && position >= getListSize() - 2) {
                } else {
                    clipText = getItem(position);
                }
                currentPosition = position;
                if (getItemViewType(position) == R.layout.item_settings_autotext) {
                    final AutoTextData finalClipText = clipText;

                    if (finalClipText != null) {
                        autoTextView.bind(finalClipText, isEditMode);
                    }

                    if (isEditMode) {
                        autoTextView.checkImage.setVisibility(View.VISIBLE);

                        // The click toggles the entry's selection, then recounts through
                        // setItemViewChecked to update select-all and the delete button.
                        autoTextView.checkImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalClipText.setSelected(!finalClipText.isSelected());
                                setItemViewChecked(autoTextView, finalClipText.isSelected());
                                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_edit_select", LogAction.tap.toString());
                            }
                        });

                        setItemViewChecked(autoTextView, clipText.isSelected());
                        autoTextView.moveIndicatorImageView.setVisibility(View.VISIBLE);
                    } else {

                        autoTextView.checkImage.setVisibility(View.GONE);
                        autoTextView.moveIndicatorImageView.setVisibility(View.GONE);
                    }

                {
                    autoTextView.clipTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row taps do nothing in edit mode or while the editor already has
                            // focus, so one editor session is never replaced by another.
                            if (isEditMode) {
                                return;
                            }

                            if (newAutotextEditText.isFocused()) {
                                return;
                            }

                            AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_edit_each", LogAction.tap.toString());
                            // Registers the listener that moves the editor to the bottom once the
                            // layout shows it reaching the root's bottom edge; the listener
                            // removes itself after it fires once.
                            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);

                            // The row's Y inside the list is passed as the top margin, so the
                            // editor opens over the tapped row.
                            setAddMode(finalClipText, autoTextView.itemView.getY() );

                        }
                        });
                    }

                    autoTextView.moveIndicatorImageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            //press인가?
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_order_memo", LogAction.tap.toString());
                                onStartDrag(autoTextView);
                            }
                            return false;
                        }
                    });

                    autoTextView.deleteButton.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme(AutoTextListSettingsActivity.this).getCommonActionbarColor());

                    autoTextView.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalClipText != null) {
                                AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_remove_memo", LogAction.tap.toString());
                                //실제 데이터에서 데이터를 찾아야됨 리스트의 인덱스를 이용하면 절대안됨!!!!!
                                int position = 0;                            //0부터 올라가니까.
                                // Looks the entry up by identity in the adapter's list, and uses
                                // the index found for both removal and notifyItemRemoved.
                                for( int i = 0 ; i < autoTextList.size() ; i++)
                                {
                                    if( autoTextList.get(i) == finalClipText)
                                    {
                                        position = i;
                                        break;
                                    }
                                }

                                finalClipText.getSavedOnDeviceData().delete();
                                autoTextList.remove(position);

                                notifyItemRemoved(position);

                                // Calls a(false) on each layout the adapter's item manager lists
                                // as open.
                                for (int i = 0; i < mItemManger.getOpenLayouts().size(); i++)
                                {
                                    (mItemManger.getOpenLayouts().get(i)).a(false);
                                }

                                // Re-applies the current mode so the toolbar updates, for example
                                // disabling the edit button once the last entry is gone.
                                setEditMode(isEditMode);
                            }
                        }
                    });

                    autoTextView.swipeLayout.a(new SimpleSwipeListener() {
                        @Override
                        public void onOpen(SwipeLayout layout) {
                            // When a row's swipe layout opens, every other open row is closed,
                            // matching the Single mode set below.
                            mItemManger.closeAllExcept(layout);
                        }
                    });

                    mItemManger.bindView(autoTextView.itemView, position);
                } else {
                    autoTextView.bind(null, isEditMode);
                    autoTextView.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (newAutotextEditText.isFocused()) {
                                return;
                            }

                            AceClientHelper.sendLogWithAction(SCREEN_TAG, "v2_add_memo", LogAction.tap.toString());
                            // The add row opens an empty editor pinned to the bottom.
                            setAddMode(null, -1);
                        }
                    });
                }
            }
        };

        adapter.setMode(Attributes.Mode.Single);

        autoTextRecyclerView.setLayoutManager(layoutManager);
        autoTextRecyclerView.setAdapter(adapter);

        // The callback wraps the adapter to handle drag moves; onStartDrag feeds the move handle's
        // press into this helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(autoTextRecyclerView);
    }

    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onStartDrag(final RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard before finishing, since the editor may still hold it.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }

        // Reports every menu item as handled, not only the up button.
        return true;
    }

    @OnTextChanged(value = R.id.newAutotextEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(Editable editable) {
        int length = editable.length();
        String textToUse = String.format(Locale.getDefault(), getString(R.string.settings_autotext_max_length_format), length);

        String autoMarkTarget = Integer.toString(length);

        SpannableStringBuilder ssb = new SpannableStringBuilder(textToUse);
        ssb.setSpan(new ForegroundColorSpan(length > 0 ? ThemeManager.getInstance().getCurrentTheme(this).getCommonActionbarColor() : Color.parseColor("#838383")),
                0,
                autoMarkTarget.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        autoTextCountTextView.append(ssb);
        autoTextCountTextView.setText(ssb);
    }

    public boolean addComplete()
    {
        String inputString = newAutotextEditText.getText().toString();
        // Whitespace and newlines are ignored when deciding whether the input is empty, but the
        // unstripped text is what gets saved.
        String replaceString = inputString.replaceAll("[\\n\\s]", "");

        if( TextUtils.isEmpty(replaceString) )
        {
            // Blank input on an existing entry deletes that entry; blank input for a new entry
            // saves nothing.
            if( originalTextRecord != null && originalTextRecord.getSavedOnDeviceData() != null )
            {
                originalTextRecord.getSavedOnDeviceData().delete();

                //리스트 다시 뽑는다.
                clipList = getList();

                //데이터셋을 갱신하고
                adapter.setData(clipList);
                adapter.notifyDataSetChanged();
            }
        }else
        {
            boolean isNew = false;
            //추가할떄
            if( originalTextRecord == null )
            {
                isNew = true;
                dbAccessor.saveTextRecord(null, newAutotextEditText.getText().toString(), TextRecord.Type.AUTOTEXT);
            }
            else
            {//수정할때
                TextRecord originalTextRecord = this.originalTextRecord.getSavedOnDeviceData();
                // Passes the old text and the original timestamp with the new text; the list is
                // ordered by timestamp.
                dbAccessor.saveTextRecordAt(originalTextRecord.getText(), newAutotextEditText.getText().toString(), TextRecord.Type.AUTOTEXT, originalTextRecord.getTimestamp());
            }

            //리스트 다시 뽑는다.
            clipList = getList();

            //데이터셋을 갱신하고
            adapter.setData(clipList);
            adapter.notifyDataSetChanged();

            //새로 추가된 경우에만 해당 아이템을 보여줌.
            if( isNew )
            {
                // Only a newly added entry is scrolled to, using the adapter's item count as the
                // target position.
                autoTextRecyclerView.smoothScrollToPosition( adapter.getItemCount());
            }
        }
        // The editor closes in every branch, and the method always returns true.
        hideAddMode();
        return true;
    }

    public void showKeyboard()
    {
        if (newAutotextEditText != null)
        {
            InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            // Asks for the soft keyboard on the editor; with SHOW_IMPLICIT the system may decline.
            inputMethodManager.showSoftInput(newAutotextEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard()
    {
        DebugLogger.debug(TAG, "hideKeyboard");

            if (newAutotextEditText != null) {
                InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                // Uses the editor's window token, so it works whichever view has focus.
                inputMethodManager.hideSoftInputFromWindow(newAutotextEditText.getWindowToken(), 0);
            }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String tempInputText = savedInstanceState.getString(TEMP_SAVED_TEXT);
        // Saved text exists only if the editor was open; it is reopened as a new entry at top
        // margin 0 and then given the saved text.
        if (tempInputText != null) {
            setAddMode(null, 0);
            newAutotextEditText.setText(tempInputText);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        String inputText = getInputText();
        // This stores whatever the editor holds, but only while the editor is open.
        if (isAddMode && inputText != null) {
            outState.putString(TEMP_SAVED_TEXT, inputText);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside edit mode does it finish the screen.
        if (isEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPress() {
        // Back from inside the editor discards the input without saving.
        hideAddMode();
    }

    private String getInputText() {
        if (newAutotextEditText != null
                && newAutotextEditText.getText() != null) {
            return newAutotextEditText.getText().toString();
        }

        return null;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Runs when the editor is visible and its container's bottom edge is at or below the
            // root's height. It then unregisters itself and reopens the editor pinned to the
            // bottom, keeping the same entry; the text is kept because the editor is no longer
            // empty.
            if (newAutotextContainer.getVisibility() == View.VISIBLE
                    && rootView.getHeight() <= newAutotextEditTextContainer.getY() + newAutotextEditTextContainer.getHeight()) {
                //noinspection deprecation
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardLayoutListener);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
                }

                setAddMode(originalTextRecord, -1.0f );
            }
        }
    };
}
