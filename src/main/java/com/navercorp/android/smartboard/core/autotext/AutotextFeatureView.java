/*
 * Keyboard panel that lists saved text items from SavedAutotextStore in a RecyclerView and commits
 * the tapped one to the editor. The constructor attaches a swipe-aware touch listener and decides
 * whether to show the toolbar-edit notice. It then calls onResume, which acquires the store and
 * builds the adapter. onOpen reloads the list each time the panel opens, and onClose empties it
 * and hides any popup. Taps commit through the EditorProvider passed to
 * setOnKeyboardActionListener and post Action.SHOW_LETTERS on EventBus. A one-time slide popup is
 * gated by the PREF_KEY_SHOW preference.
 */
package com.navercorp.android.smartboard.core.autotext;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.history.SavedAutotextStore;
import app.toolbar.ToolbarManager;
import app.util.EmptyCheckUtil;
import app.util.GraphicUtil;

import com.naver.android.keybox.Keybox;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import com.navercorp.android.smartboard.core.EditorProvider;

import java.util.Calendar;
import java.util.List;

import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.OnPopupListener;

import prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import model.TextItem;

public class AutotextFeatureView extends BaseFeatureView {
    private static final String TAG = "AutotextFeatureView";

    private static final String SCREEN_TAG = "v2_pane_memo";
    public static final int MAX_AUTOTEXT_LENGTH = 300;
    /**
     * Stored true once the slide popup has been shown or closed; isAlreadyUse reads it with false
     * as the default.
     */
    public static final String PREF_KEY_SHOW = "pref_key_show";

    private RecyclerView recyclerView;
    private AutotextListAdapter<TextItem, AutotextViewHolder> adapter;

    private ViewGroup bottomMenuLayout;
    private View menuTopLine;
    private View menuBottomLine;
    private View rightLine;
    private View editLine;
    private AppCompatImageView keyboardUp;
    private TextView editText;
    private ViewGroup toolbarEditNotice;
    private AppCompatImageView toolbarEditNoticeClose;
    private AppCompatImageView editButton;

    private ViewGroup slidePopup;
    private AppCompatImageView closeView;
    private TextView turnOffView;
    private TextView messageView;

    private EmptyView emptyView;

    private EditorProvider editorProvider;

    private SavedAutotextStore autotextProvider;
    private List<TextItem> autotextList;
    /**
     * Millisecond timestamp of the last showSlidePopup display. While it is 0, hideSlidePopup
     * computes a very large interval and keeps the preference set.
     */
    private long startTimeAtPopupStart = 0;
    private OnPopupListener popupListener;
    private KeyboardActionListener swipeListener;


    public AutotextFeatureView(Context context, Theme theme) {
        super(context, R.layout.v2_feature_autotext, theme);

        // recyclerView is used right after super returns, so it must already be bound by
        // initViewItems at this point.
        recyclerView.setOnTouchListener(new OnRecyclerViewSwipeTouchListener(context, this) {
            @Override
            public void onClick(int x, int y) {
                super.onClick(x, y);
                if (recyclerView == null) {
                    return;
                }
                // Maps the tap point to the row under it and then to its adapter position. Taps on
                // empty space, or on a row with no adapter position (below 0), are ignored.
                View chatOtherView = recyclerView.findChildViewUnder(x, y);
                if (chatOtherView == null) {
                    return;
                }
                int itemPosition = recyclerView.getChildAdapterPosition(chatOtherView);
                if (itemPosition < 0) {
                    return;
                }

                // Highlights the tapped row, then clears the highlight 100 ms later through
                // postDelayed on the same view.
                chatOtherView.setSelected(true);

                // getItem returns null for a position at or beyond the item count. In that case
                // nothing is committed and SHOW_LETTERS is not posted.
                TextItem vo = adapter.getItem(itemPosition);
                if (vo != null) {
                    // Text is committed and tracked only when an EditorProvider was supplied, but
                    // SHOW_LETTERS is posted either way once an item was found.
                    if (null != editorProvider) {
                        editorProvider.commitText(vo.getText());
                        Analytics.trackAction(SCREEN_TAG, "v2_use_memo", "tap");
                    }

                    EventBus.getDefault().post(Action.SHOW_LETTERS);
                }
                chatOtherView.postDelayed(() -> chatOtherView.setSelected(false), 100);
            }

            @Override
            public void onSwipeRight(int x, int y, int position) {
                super.onSwipeRight(x, y, position);
                if (null != swipeListener) {
                    // A right swipe is forwarded to the keyboard listener with a null argument; a
                    // left swipe only runs the base handler.
                    swipeListener.onSwipeRight(null);
                }
            }

            @Override
            public void onSwipeLeft(int x, int y, int position) {
                super.onSwipeLeft(x, y, position);
            }
        });

        // The notice stays hidden once the toolbar has item 2 on its first page or the notice
        // count exceeds 2. Each display increments the count, so the notice stops appearing after
        // a few constructions of this view.
        if (ToolbarManager.getInstance().hasItemOnFirstPage(2) || OptionsManager.getClipboardNoticeCount(context) > 2) {
            toolbarEditNotice.setVisibility(View.GONE);
        } else {
            toolbarEditNotice.setVisibility(View.VISIBLE);
            OptionsManager.incrementClipboardNotice(context);
        }
        // Tints the notice's close icon with a fixed colour, independent of the theme applied in
        // setTheme.
        toolbarEditNoticeClose.setColorFilter(0x99FFFFFF);

        // Loads the store and builds the adapter. onOpen, onClose and the tap handler all read
        // autotextList or adapter, so this must have run before any of them.
        onResume(context);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the store acquired in onResume when this view is collected.
        autotextProvider.release();
        super.finalize();
    }

    private void updateAutoTextUI() {
        // The empty view is shown only when the list has zero items and hidden otherwise.
        int visibility = autotextList.size() == 0 ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);
    }

    public void onResume(Context context) {
        // Sets the key from Keybox before acquiring the store with the context. getList reads from
        // the store, so this must precede initAutoTextList.
        autotextProvider = SavedAutotextStore.getInstance();
        autotextProvider.setKey(Keybox.getCipherPK());
        autotextProvider.acquire(context);

        initAutoTextList();

    }

    @Override
    public void onClose() {
        // The adapter holds the same list object as autotextList, so this clears both. onOpen
        // fetches a fresh list before the panel shows again.
        adapter.cleanup();

        if (this.popupListener != null) {
            popupListener.hidePopup();
        }
    }

    @Override
    public void onOpen() {
        // Clears and replaces the list, then hands the new object to the adapter, so the field and
        // the adapter keep pointing at the same list.
        if (EmptyCheckUtil.isListNotEmpty(autotextList)) {
            autotextList.clear();
        }
        autotextList = getList();
        adapter.setData(autotextList);
        adapter.notifyDataSetChanged();

        updateAutoTextUI();
    }

    public void setOnKeyboardActionListener(EditorProvider editorProvider, KeyboardActionListener swipeListener, OnPopupListener popupListener) {
        this.editorProvider = editorProvider;
        this.swipeListener = swipeListener;
        this.popupListener = popupListener;
    }

    public void initAutoTextList() {
        autotextList = getList();

        // The anonymous subclass binds each row with the current themeItem, so the
        // notifyDataSetChanged in setTheme restyles existing rows.
        adapter = new AutotextListAdapter<TextItem, AutotextViewHolder>(TextItem.class,
                R.layout.v2_autotext_row, AutotextViewHolder.class, autotextList) {
            @Override
            public void populateViewHolder(AutotextViewHolder viewHolder, TextItem model, int position) {
                if (viewHolder == null) {
                    return;
                }
                viewHolder.bind(model, themeItem, position);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private List<TextItem> getList() {
        return autotextProvider.getItems();
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        int textColor = theme.getColorPattern50();
        // SRC_IN keeps only the icons' shapes and fills them with colour pattern 50, the same
        // colour used for the edit text.
        PorterDuffColorFilter layerColorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        bottomMenuLayout.setBackgroundColor(theme.getColorPattern46());
        menuTopLine.setBackgroundColor(theme.getColorPattern47());
        menuBottomLine.setBackgroundColor(theme.getColorPattern47());
        rightLine.setBackgroundColor(theme.getColorPattern47());
        editLine.setBackgroundColor(theme.getColorPattern47());
        keyboardUp.setColorFilter(layerColorFilter);
        editText.setTextColor(textColor);
        editButton.setColorFilter(layerColorFilter);

        emptyView.setTheme(theme);

        // adapter is null until initAutoTextList runs, so a theme applied earlier styles only the
        // static views.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public static boolean isAlreadyUse() {
        return PreferenceStore.getBoolean(PREF_KEY_SHOW, false);
    }

    public static void setAlreadyUse(boolean alreadyUse) {
        PreferenceStore.putBoolean(PREF_KEY_SHOW, alreadyUse);
    }

    public void showSlidePopup() {
        if (isAlreadyUse()) {
            return;
        }
        // %X prints the colour's hex digits, and substring(2) drops the first two, the alpha byte
        // of an 8-digit ARGB value. For example, 0xFF336699 becomes FF336699 and then 336699,
        // which is inserted into the HTML message string.
        String layoutColor = String.format("%X", themeItem.getColorPattern33()).substring(2);
        Spanned textHTML = Html.fromHtml(context.getString(R.string.v2_notice_autotext_popup_desc, layoutColor));
        messageView.setText(textHTML, TextView.BufferType.SPANNABLE);
        if (themeItem != null) {
            messageView.setTextColor(themeItem.getColorPattern32());
            closeView.setColorFilter(themeItem.getColorPattern35(), PorterDuff.Mode.SRC_IN);

            slidePopup.setBackgroundColor(themeItem.getColorPattern31());
            GradientDrawable ADStrokeDrawable = (GradientDrawable) turnOffView.getBackground();
            ADStrokeDrawable.setStroke(GraphicUtil.dpToPxInt(1), themeItem.getColorPattern32());
            turnOffView.setBackground(ADStrokeDrawable);
            turnOffView.setTextColor(themeItem.getColorPattern32());
        }
        slidePopup.setVisibility(View.VISIBLE);

        // Records when the popup appeared and sets the preference, so later calls return at once
        // unless hideSlidePopup clears it.
        startTimeAtPopupStart = Calendar.getInstance().getTimeInMillis();

        setAlreadyUse(true);
    }

    public void hideSlidePopup() {
        // A popup hidden within one second of appearing is reset so it can show again: hiding 400
        // ms after display clears the preference, while 1500 ms keeps it set. closeSlidePopup sets
        // it true first, which is why the reset comes after.
        long now = Calendar.getInstance().getTimeInMillis();
        long interval = now - startTimeAtPopupStart;

        closeSlidePopup();
        if (interval > 0 && interval <= 1000) {
            setAlreadyUse(false);
        }
    }

    private void closeSlidePopup() {
        slidePopup.setVisibility(View.GONE);
        setAlreadyUse(true);
    }

    public void onKeyboard() {
        Analytics.trackAction(SCREEN_TAG, "v2_memo_exit_keyboard", "tap");
        EventBus.getDefault().post(Action.SHOW_LETTERS);
    }

    public void onEdit() {
        Intent intent = new Intent(context, AutoTextListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Analytics.trackAction(SCREEN_TAG, "v2_jump_edit", "tap");
    }

    public void onClickClose() {
        Analytics.trackTap(SCREEN_TAG, "v2_swipe_cancel");
        closeSlidePopup();
    }

    public void onClickTurnOff() {
        Analytics.trackTap(SCREEN_TAG, "v2_swipe_deny");
        closeSlidePopup();
        // Besides closing the popup, clears the static showTextIcon flag on OptionsManager, which
        // other code sharing that class can read.
        OptionsManager.showTextIcon = false;
    }

    public void onClickAddClipboard() {
        // Uses the same toolbar check that hides the notice: when item 2 is already on the first
        // page, nothing happens. Otherwise the tap is tracked and settings are opened with
        // argument 3.
        if (ToolbarManager.getInstance().hasItemOnFirstPage(2)) {
            return;
        }
        Analytics.trackTap("v2_clipboard", "popup_addtotoolbar");
        MainSettingsActivity.Companion.start(context, 3);
    }

    public void onClickTBEditNoticeClose() {
        Analytics.trackTap("v2_clipboard", "popup_close");
        toolbarEditNotice.setVisibility(View.GONE);
    }

    @Override
    protected void initViewItems(ViewGroup mainView) {
        recyclerView = mainView.findViewById(R.id.rv_autotext_view);

        bottomMenuLayout = mainView.findViewById(R.id.bottom_menu_layout);
        menuTopLine = mainView.findViewById(R.id.menu_top_line);
        menuBottomLine = mainView.findViewById(R.id.menu_bottom_line);
        rightLine = mainView.findViewById(R.id.right_line);
        editLine = mainView.findViewById(R.id.edit_line);
        keyboardUp = mainView.findViewById(R.id.bottom_menu_layout_icon);
        editText = mainView.findViewById(R.id.edit_menu_text);
        editText.setOnClickListener((view) -> onEdit());
        toolbarEditNotice = mainView.findViewById(R.id.toolbar_edit_notice_container);
        toolbarEditNoticeClose = mainView.findViewById(R.id.toolbar_edit_notice_close);

        editButton = mainView.findViewById(R.id.bottom_menu_edit_button);
        editButton.setOnClickListener((view) -> onEdit());

        slidePopup = mainView.findViewById(R.id.slide_popup);
        closeView = mainView.findViewById(R.id.iv_close);
        closeView.setOnClickListener((view) -> onClickClose());
        turnOffView = mainView.findViewById(R.id.tv_turnoff);
        turnOffView.setOnClickListener((view) -> onClickTurnOff());
        messageView = mainView.findViewById(R.id.tv_message);

        emptyView = mainView.findViewById(R.id.autotext_empty_view);

        mainView.findViewById(R.id.toolbar_edit_notice_desc_add).setOnClickListener((view) -> onClickAddClipboard());
        mainView.findViewById(R.id.toolbar_edit_notice_close).setOnClickListener((view) -> onClickTBEditNoticeClose());
        mainView.findViewById(R.id.bottom_menu_layout_icon).setOnClickListener(v -> onKeyboard());

        emptyView.setText(getResources().getString(R.string.autotext_empty_view_desc));
    }
}
