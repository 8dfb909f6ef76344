/*
 * Runs the keyboard's main input area: one frame holds the typing keyboard or one feature panel at
 * a time (autotext, clipboard, emoji, sticker, search results, spell check, drawing, speech,
 * texticon, GIF panel, OCR notice), a second frame holds MyBox, and a toolbar container above them
 * holds the active toolbar. Most mode switches go through updateMode, which keeps the previous
 * static KeyboardMode and resizes when the new mode's input-area height differs, then pick a
 * toolbar and call setInputView to hide the current panel and show the next. Commands arrive
 * mainly as EventBus events, which are received only between onAttachedToWindow and
 * onDetachedFromWindow. A weakly referenced handler runs the TimerManager schedule that rotates
 * toolbar content, and an OkHttp notice request can swap the feature toolbar for a notice toolbar.
 */
package com.navercorp.android.smartboard.core;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.capture.ContentImageInserter;

import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.PermissionActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.common.Enums.ShiftState;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.common.KeyboardMode.BodyMode;
import com.navercorp.android.smartboard.common.KeyboardMode.ControlMode;
import com.navercorp.android.smartboard.common.KeyboardMode.TopMode;
import com.navercorp.android.smartboard.common.NoticeInfoController;
import com.navercorp.android.smartboard.components.AnimatedPopupWindow;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.components.FullWidthPopupWindow;
import com.navercorp.android.smartboard.components.SearchHelperPopup;
import com.navercorp.android.smartboard.core.autotext.AutotextFeatureView;
import com.navercorp.android.smartboard.core.clipboard.ClipboardHistory;
import com.navercorp.android.smartboard.core.clipboard.ClipboardQuickPastePopup;
import com.navercorp.android.smartboard.core.clipboard.ClipboardView;
import com.navercorp.android.smartboard.core.composer.KorComposer;
import com.navercorp.android.smartboard.core.draw.DrawingFeatureView;
import com.navercorp.android.smartboard.core.jjal.JJalFeatureView;
import com.navercorp.android.smartboard.core.jjal.JJalMenuSwitcher;
import com.navercorp.android.smartboard.core.jjal.JJalMoreDetailPopup;
import com.navercorp.android.smartboard.core.jjal.JJalPresenter;
import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.keyboard.KeyboardToolbar;
import com.navercorp.android.smartboard.core.keyboard.NewsToolbarView;
import com.navercorp.android.smartboard.core.keyboard.NoticeToolbarView;
import com.navercorp.android.smartboard.core.keyboard.SuggestionBarView;
import com.navercorp.android.smartboard.core.keyboard.SuggestionToolbarView;
import com.navercorp.android.smartboard.core.keyboard.TypingFeatureView;
import com.navercorp.android.smartboard.core.mybox.view.MyBoxView;
import com.navercorp.android.smartboard.core.search.SearchFeatureView;
import com.navercorp.android.smartboard.core.search.SearchHistoryKeywords;
import com.navercorp.android.smartboard.core.search.SearchToolbarView;
import com.navercorp.android.smartboard.presenter.LocationContact;
import com.navercorp.android.smartboard.presenter.location.LocationPresenter;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.core.EditorProvider;

import emoji.panel.EmojiFeatureView;
import emoji.panel.EmojiGridView;
import emoji.panel.EmojiSearchToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import eventbus.ViewEvent;

import com.bumptech.glide.Glide;

import com.navercorp.android.smartboard.models.jjal.JJalKeyword;

import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.KeyCodeSender;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.OnPopupListener;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;

import app.api.HttpClientProvider;

import com.navercorp.android.smartboard.models.notice.NoticeResult;
import com.navercorp.android.smartboard.models.notice.NoticeItem;
import com.navercorp.android.smartboard.models.notice.NoticeResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.navercorp.android.smartboard.events.DimmedViewEvent;
import com.navercorp.android.smartboard.events.SettingsEvent;

import app.popup2.CoachMarkPopupWindow;
import app.popup2.NoticePopup;

import prefs.PreferenceStore;

import speech.SpeechPopup;

import spellcheck.view.SpellCheckView;

import app.settings.analytics.SettingsLogger;

import app.sticker.StickerFeatureView;
import app.sticker.StickerText;

import suggestion.view.SuggestionPopup;

import app.text.TextIconView;
import app.text.TexticonPresenter;

import app.theme.ThemeHelper;
import app.theme.ThemeManager;

import timer.TimerManager;

import app.translate.TranslateInputView;
import app.translate.TranslatePresenter;

import app.ui.ActionPopup;
import app.ui.TooltipPopup;

import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.GraphicUtil;
import app.util.HttpCallCanceller;
import app.util.InputMethodUtils;
import app.util.IntentUtil;
import app.util.PermissionUtil;
import app.util.RequestHeaders;
import app.util.ShareUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * keyboardType, speechMode, lastShiftTime, keyboardMode and previousKeyboardMode are static, so
 * every instance of this view reads and writes the same values; a new instance inherits whatever
 * mode the previous one left.
 */
public class InputContainerView extends BaseFeatureView implements OnPopupListener, KorComposer.ComposeListener {
    /**
     * Language type reported by KeyboardManager; it is refreshed in setKeyboardView and
     * changeLanguage and is forwarded to keyEventSender each time setKeyboardView runs.
     */
    public static int keyboardType;
    /**
     * setKeyboardView resets this to false on every call and sets it to true only for inputs whose
     * variation is 128, 144 or 224. While it is true, initFeatureToolbar dims the toolbar and the
     * keyboard-switch methods skip candidate updates.
     */
    public static boolean speechMode;
    /**
     * Time in milliseconds of the last single shift toggle, read by toggleShiftState to detect a
     * quick second tap; zero means no tap is waiting to pair.
     */
    private static long lastShiftTime;
    /**
     * Fixed vertical distance in pixels used by showSuggestionPopup; it is subtracted from
     * keyboardHeight to place the popup.
     */
    private final int popupOffset = GraphicUtil.dpToPxInt(201);
    /**
     * Every delayed message and runnable of this view goes through this handler: TimerManager's
     * toolbar schedule, message 10 from the notice path, and the delayed search helper and
     * inner-key resets. cancelPendingMessages clears all of them at once.
     */
    private final WeakViewHandler viewHandler = new WeakViewHandler(this);
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view; it is used
     * only to post clearImageMemory onto that thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Rebuilt on every showJJalView call and passed to the GIF panel and to JJalMoreDetailPopup,
     * so both use the same switcher.
     */
    private JJalMenuSwitcher jjalMenuSwitcher;
    /**
     * True while a notice request is considered in flight; cancelNoticeRequest reads it to decide
     * whether to cancel tagged calls, and the callbacks clear it.
     */
    private boolean noticeRequested = false;
    /**
     * Single background thread for the daily statistics; onDetachedFromWindow shuts it down and
     * onStartInput replaces it when it has been shut down, because a shut-down executor rejects
     * new tasks.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Swipe navigation between the letters keyboard and the two side panels: swipe left moves
     * letters to autotext and autotext to clipboard, swipe right moves clipboard to autotext and
     * autotext to letters. Each gesture needs OptionsManager.showTextIcon and no running
     * animation.
     */
    private final KeyboardActionListener keyboardActionListener = new KeyboardActionListener() {
        @Override
        public void onPress(Key key) {
            // A press or release on any key closes the key preview while the typing keyboard is
            // the visible panel.
            if (currentView == typingView) {
                typingView.hidePreview();
            }
        }

        @Override
        public void onRelease(Key key) {
            if (currentView == typingView) {
                typingView.hidePreview();
            }
        }

        @Override
        public void onSwipeRight(Key key) {
            if (currentView == typingView) {
                typingView.hidePreview();
            }
            // isAnimating is flipped by the showAnimation listener; isAnimationLocked also checks
            // the atomic flags, so both guards must be clear before a swipe leaves autotext or
            // clipboard.
            if (!isAnimating && OptionsManager.showTextIcon) {
                if (currentView == autotextView) {
                    if (!isAnimationLocked()) {
                        if (autotextView != null) {
                            // The slide popup that showSpeechView's sibling path opened on entry
                            // is closed before switching back, so it does not stay over the
                            // letters keyboard.
                            autotextView.hideSlidePopup();
                        }
                        showLetters();
                    }
                } else if (currentView == clipboardView && !isAnimationLocked()) {
                    setAutotextMode();
                }
            }
        }

        @Override
        public void onSwipeLeft(Key key) {
            if (currentView == typingView) {
                typingView.hidePreview();
            }
            // Swipe left first dismisses the dimming full-width popup and the search helper so
            // they do not outlive the panel change.
            if (!isAnimating) {
                dismissFullWidthPopup();
                dismissSearchHelperPopup();
                if (OptionsManager.showTextIcon) {
                    // From letters the swipe opens autotext and its slide popup and logs the
                    // swipe; from autotext it goes one step further, to the clipboard panel.
                    if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
                        setAutotextMode();
                        if (autotextView != null) {
                            autotextView.showSlidePopup();
                        }
                        Analytics.trackAction("v2_pane_memo", "v2_swipe_left", "tap");
                    } else if (currentView == autotextView) {
                        setClipboardMode();
                    }
                }
            }
        }
    };
    /**
     * Current control, top and body modes, shared across instances; updateMode and
     * onStartInputView replace it with a new object instead of changing the control mode in place.
     */
    @NonNull
    public static KeyboardMode keyboardMode;
    /**
     * Shared KeyboardManager singleton; language types are read from its positions 0, 1 and 2 in
     * several methods.
     */
    private final KeyboardManager keyboardSettings = KeyboardManager.getInstance();
    private final OnCandidatesListener candidateListener;
    private final KeyEventSender keyEventSender;
    private final SpeechInputListener speechCallback;
    @NonNull
    public static KeyboardMode previousKeyboardMode = keyboardMode = KeyboardMode.fromControlMode(ControlMode.LETTERS);

    View shadowView;
    AppCompatImageView backgroundImage;
    AppCompatImageView labelImage;
    RelativeLayout toolbarContainer;
    FrameLayout inputContainer;
    FrameLayout myBoxContainer;
    /**
     * Panel currently in front in inputContainer; the swipe listener and many key methods act only
     * when it is typingView. closeAll sets it to null.
     */
    private BaseFeatureView currentView;
    /**
     * Toolbar currently shown in toolbarContainer; initCommonToolbar closes and hides it before
     * the next one becomes current.
     */
    private BaseToolbarView currentToolbar;
    private TypingFeatureView typingView;
    private AutotextFeatureView autotextView;
    private EmojiFeatureView emojiView;
    private StickerFeatureView stickerView;
    private SearchFeatureView searchView;
    private SpellCheckView spellCheckView;
    private DrawingFeatureView drawingView;
    private SpeechPopup speechView;
    private TextIconView textIconView;
    private JJalFeatureView jjalView;
    private MyBoxView myBoxView;
    private SuggestionToolbarView suggestionToolbar;
    private SuggestionBarView suggestionBar;
    private KeyboardToolbar keyboardToolbar;
    private SearchToolbarView searchToolbar;
    private NewsToolbarView newsToolbar;
    private NoticeToolbarView noticeToolbar;
    private TranslateInputView translateInputView;
    private EmojiSearchToolbar emojiSearchToolbar;
    private PopupWindow actionPopup;
    private NoticePopup noticePopup;
    /**
     * True between the start and end callbacks of a showAnimation run.
     */
    private boolean isAnimating;
    private JJalPresenter jjalPresenter;
    ViewGroup anchorView;
    private JJalMoreDetailPopup moreDetailPopup;
    private EditorInfo editorInfo;
    private CoachMarkPopupWindow coachMarkPopup;
    private String linkSource;
    private TranslatePresenter translatePresenter;
    private AnimatedPopupWindow animatedPopup;
    private FullWidthPopupWindow fullWidthPopup;
    private SearchHelperPopup searchHelperPopup;
    SuggestionPopup suggestionPopup;
    /**
     * Last input-area height computed by updateHeight; updateHeight reloads the layout only when a
     * new value differs. showSearchHelperPopup overwrites it with the contents-area height, and
     * setSpellCheckMode fills it in when it is negative.
     */
    private int keyboardHeight;
    private ClipboardView clipboardView = null;
    private ClipboardHistory clipboardHistory = null;
    private NoMoreExistView noMoreExistView = null;
    /**
     * Key width saved by initViewSizeSetting before the display helper is rebuilt;
     * onStartInputView compares it with the new width to decide between a cheap height check and a
     * full refresh.
     */
    private int lastKeyWidth = 0;
    private ClipboardQuickPastePopup clipboardQuickPaste = null;
    /**
     * isAnimationLocked treats either flag being true as locked; animationRunning is true while a
     * show animation or showWithoutAnimation is in progress.
     */
    AtomicBoolean pendingLock = new AtomicBoolean();
    AtomicBoolean animationRunning = new AtomicBoolean();
    private final InputHandler inputHandler;
    private EditorProvider editorProvider;
    KeyCodeSender keyCodeSender;
    /**
     * Height given to toolbarContainer by reloadView, chosen by the control mode.
     */
    int featureAreaHeight;

    /**
     * setBackground runs at the end and dereferences toolbarContainer and backgroundImage, so
     * those views have to be bound by initViewItems before the super constructor returns.
     */
    public InputContainerView(Context context, Theme theme, InputHandler inputHandler, EditorProvider editorProvider, OnCandidatesListener candidateListener, KeyEventSender keyEventSender, KeyCodeSender keyCodeSender, SpeechInputListener speechCallback) {
        super(context, R.layout.layout_keyboard_main, theme);
        this.inputHandler = inputHandler;
        this.candidateListener = candidateListener;
        this.keyEventSender = keyEventSender;
        this.speechCallback = speechCallback;
        this.editorProvider = editorProvider;
        this.keyCodeSender = keyCodeSender;
        ColorDrawable drawable = new ColorDrawable(-16777216);
        drawable.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.MULTIPLY);
        setBackground(theme);
        // lastShiftTime is static, so it is cleared here; otherwise a shift tap on a new instance
        // could pair with a tap made on an older one.
        resetShiftTime();
        // Creates or fetches the ContentImageInserter singleton bound to this editorProvider;
        // resetContentImageInserter rebuilds it when the provider has to be rebound.
        ContentImageInserter.getInstance(context, this.editorProvider);
        // TimerManager starts its toolbar schedule against viewHandler, so its timed messages come
        // back through WeakViewHandler.
        TimerManager.getInstance().start(context, viewHandler);
    }

    /**
     * Only hides the popup; the object is kept so showSearchHelperPopup can show it again without
     * rebuilding it.
     */
    private void dismissSearchHelperPopup() {
        if (searchHelperPopup != null && searchHelperPopup.isShowing()) {
            searchHelperPopup.dismiss();
        }

    }

    /**
     * Removing the view and dropping the field makes the next showStickerView build a fresh panel
     * with the current theme.
     */
    private void removeStickerView() {
        if (stickerView != null) {
            inputContainer.removeView(stickerView);
            stickerView = null;
        }

    }

    /**
     * Shows the keyboard notice popup only when NoticeInfoController allows it and the focused
     * app's package is not the one named in the check. The notice is recorded as shown before the
     * popup appears, and the popup opens 500 ms later.
     */
    private void showKeyboardNotice() {
        if (NoticeInfoController.Companion.getInstance().shouldShowNotice(NoticeInfoController.Types.KEYBOARD_NOTICE, 1, false) && !TextUtils.equals(NaverKeyboardService.currentPackageName, "com.navercorp.android.smartboard")) {
            NoticeInfoController.Companion.getInstance().recordNoticeShown(NoticeInfoController.Types.KEYBOARD_NOTICE, 1);
            noticePopup = new NoticePopup(this.getContext());
            noticePopup.setAnimationStyle(2132082704);
            noticePopup.showDelayed(this, Gravity.CENTER, 0, 0, 500);
            // Settings are logged once per stored version: when the key is absent or below 2 the
            // log runs and 2 is stored, so later calls skip it.
            if (!PreferenceStore.contains("KEY_LAST_SETTING_STAT_VERSION") || (PreferenceStore.getInt("KEY_LAST_SETTING_STAT_VERSION", 0) < 2)) {
                SettingsLogger.logSettings(context);
                PreferenceStore.putInt("KEY_LAST_SETTING_STAT_VERSION", 2);
            }
        }
    }

    /**
     * Besides removing the speech view, puts the body mode back from voice input to letters so
     * isVoiceInput and isLetterBody agree with what is shown.
     */
    private void dismissSpeechPopup() {
        DebugLog.debug("InputContainerView", "dismissSpeechPopup");
        hideSpeechView();
        if (keyboardMode.getBodyMode() == BodyMode.VOICE_INPUT) {
            keyboardMode.setBodyMode(BodyMode.LETTERS);
        }

        speechView = null;
    }

    private void removeTexticonView() {
        if (textIconView != null) {
            inputContainer.removeView(textIconView);
            textIconView = null;
        }

    }

    /**
     * Unlike hideSpeechView, this detaches the speech view without calling stop on it.
     */
    private void clearSpeechView() {
        if (speechView != null) {
            inputContainer.removeView(speechView);
        }
        speechView = null;
    }

    /**
     * Drops every optional panel in inputContainer so it is rebuilt on next use; typingView, the
     * speech view, MyBox and the OCR view are not removed here. setLetterMode, setTopperMode and
     * onDetachedFromWindow all start with this.
     */
    private void removeFeatureViews() {
        // Glide requires clearMemory on the main thread, so the call is posted to mainHandler and
        // runs on a later pass of the main loop, after the removals below.
        this.mainHandler.post(() -> this.clearImageMemory());
        removeSearchView();
        removeJjalView();
        removeTexticonView();
        removeEmojiView();
        removeStickerView();
        removeClipboardView();
        removeSpellCheckView();
        removeAutotextView();
        removeDrawingView();
    }

    /**
     * Width is the keyboard width minus the left padding on both sides, e.g. 1080 − 2 × 24 = 1032
     * px, and the popup is shown at x equal to that padding so it is centered.
     */
    private void showCoachMarkPopup() {
        int dpToPx = this.getResources().getDimensionPixelSize(R.dimen.keyboard_left_padding);
        coachMarkPopup = new CoachMarkPopupWindow(this.getContext(), OptionsManager.displayHelper.getKeyboardWidth() - dpToPx * 2, themeItem);
        coachMarkPopup.setShareListener(new CoachMarkPopupWindow.CoachShareListener() {
            @Override
            public void onShare(View view) {
                // Share commits the whole linkSource, while setLinkText below shows only its first
                // line.
                editorProvider.commitText(linkSource);
            }
        });
        coachMarkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal clears both the link and the popup reference, so processPrevSearch
                // shows the popup again only after a new link is stored.
                linkSource = null;
                coachMarkPopup = null;
            }
        });
        coachMarkPopup.setLinkText(getLinkText());
        coachMarkPopup.showWithAutoDismiss(this, dpToPx, 0);
    }

    /**
     * Applies the current mode's sizes to the layout: this view and rootView get the input-area
     * height, inputContainer gets the contents-area height, and toolbarContainer gets a height
     * chosen by control mode.
     */
    private void reloadView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int height = (int) OptionsManager.displayHelper.getInputAreaHeight(getContext(), keyboardMode.getControlMode());
        if (layoutParams != null) {
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        if (rootLayoutParams != null) {
            rootLayoutParams.height = height;
            rootView.setLayoutParams(rootLayoutParams);
        }

        DebugLog.debugObjects("InputContainerView", "[]] reloadView", "toolbarHeight", height);
        ViewGroup.LayoutParams containerParams = inputContainer.getLayoutParams();
        if (containerParams != null) {
            containerParams.height = OptionsManager.displayHelper.getContentsAreaHeight(this.getContext());
            inputContainer.setLayoutParams(containerParams);
        }

        ViewGroup.LayoutParams toolbarContainerParams = toolbarContainer.getLayoutParams();
        // Translate uses the plain toolbar height, emoji search uses the search-area height, and
        // every other mode uses the keyboard height from the display helper.
        if (keyboardMode.isControlMode(ControlMode.TRANSLATE)) {
            featureAreaHeight = OptionsManager.displayHelper.getToolbarHeight(this.getContext());
        } else if (keyboardMode.isControlMode(ControlMode.EMOJI_SEARCH)) {
            featureAreaHeight = OptionsManager.displayHelper.getSearchAreaHeight(this.getContext());
        } else {
            featureAreaHeight = OptionsManager.displayHelper.getKeyboardHeight(this.getContext());
        }

        toolbarContainerParams.height = featureAreaHeight;
        toolbarContainer.setLayoutParams(toolbarContainerParams);
        if (themeItem != null && !ThemeType.isCustomTheme(themeItem.getThemeTypeId()) && !ThemeManager.isComplexBackgroundTheme(themeItem.getThemeTypeId())) {
            int currentHeight = toolbarContainer.getHeight();
            if (currentHeight > featureAreaHeight) {
                toolbarContainerParams.height = featureAreaHeight;
                toolbarContainer.setLayoutParams(toolbarContainerParams);
            } else if (currentHeight < featureAreaHeight) {
                toolbarContainer.setLayoutParams(toolbarContainerParams);
            }
        } else {
            DebugLog.debug("InputContainerView", "cancel reload animation");
        }

    }

    /**
     * Cycles the typing keyboard's shift state; a quick second tap while a candidate is shown
     * locks caps.
     */
    private void toggleShiftState() {
        long now = System.currentTimeMillis();
        ShiftState currentState = typingView.getShiftState();
        // a second tap within 300 ms locks caps
        if (typingView.isCandidateShown() && (currentState == ShiftState.Off || currentState == ShiftState.Shifted) && now - lastShiftTime < 300L) {
            currentState = ShiftState.CapsLock;
            lastShiftTime = 0L;
        } else {
            // Without a double tap the cycle is Shifted or CapsLock to Off and Off to Shifted; any
            // other state is left unchanged.
            switch (currentState) {
                case Shifted:
                case CapsLock:
                    currentState = ShiftState.Off;
                    break;
                case Off:
                    currentState = ShiftState.Shifted;
                    break;
                default:
                    break;
            }

            lastShiftTime = now;
        }

        typingView.setShiftState(currentState);
    }

    /**
     * Passing null removes every message and runnable on viewHandler, which includes
     * TimerManager's content messages, message 10 and delayed runnables posted before this call.
     */
    private void cancelPendingMessages() {
        if (viewHandler != null) {
            viewHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Delete and cancel both dismiss through the actionPopup field, so if another action popup is
     * built before a button is pressed, the button dismisses the newer popup. Delete runs the
     * callback first, then dismisses.
     */
    private void showDeleteConfirmPopup(final Runnable callback) {
        View.OnClickListener onClickListener = (view) -> onDeleteConfirmed(callback, view);
        View.OnClickListener cancelListener = (view) -> onDeleteCanceled(view);
        int width = OptionsManager.displayHelper.getKeyboardWidth();
        actionPopup = (new ActionPopup.ActionPopupBuilder(context)).setTheme(themeItem, width, OptionsManager.displayHelper.getContentsAreaHeight(context)).setAnimation(2132018067).setButton2(context.getString(R.string.DEL), onClickListener).setButton1(context.getString(R.string.CANCEL), cancelListener).show(this);
    }

    /**
     * Closes the panel and hides it at once; the view stays attached to inputContainer, so showing
     * it again only needs a visibility change.
     */
    private void hideFeatureView(@NonNull BaseFeatureView view, Direction direction, long duration) {
        view.onClose();
        view.setVisibility(View.GONE);
    }

    /**
     * The helper popup drops down above this view: the y offset is minus the contents-area height
     * plus a dimension, e.g. −(800 + 40) = −840 px. The same call stores the contents-area height
     * in keyboardHeight.
     */
    private void showSearchHelperPopup() {
        if (!keyboardMode.isControlMode(ControlMode.SEARCH)) {
            return;
        }
        int offset = (keyboardHeight = OptionsManager.displayHelper.getContentsAreaHeight(context)) + (int) context.getResources().getDimension(2131166071);
        // A new popup is shown and returns without refreshing; a reused popup is shown again if
        // hidden and then refreshes its list from the cursor.
        if (searchHelperPopup == null) {
            searchHelperPopup = new SearchHelperPopup(getContext(), this);
            searchHelperPopup.showDropDown(this, 0, -offset, themeItem);
            return;
        }
        if (!searchHelperPopup.isShowing()) {
            searchHelperPopup.showDropDown(this, 0, -offset, themeItem);
        }
        searchHelperPopup.refreshFromCursor();
    }

    /**
     * Only when the current keyboard type is KEYBOARD_TYPE_ROMAJI, tells keyEventSender the type
     * is now 6 before setKeyboardView switches to a special keyboard.
     */
    private void applyFallbackKeyboardType() {
        if (keyboardType == KeyboardManager.KEYBOARD_TYPE_ROMAJI) {
            if (keyEventSender != null) {
                keyEventSender.onKeyboardTypeChanged(6);
            }
        }
    }

    /**
     * Builds the suggestion toolbar once and attaches it; this view is passed as its popup
     * listener, so long presses reach showPopup. initCommonToolbar then makes it the current
     * toolbar.
     */
    private void initSuggestionToolbar() {
        keyboardMode.setTopMode(TopMode.RECOMMENDS);
        if (suggestionToolbar == null) {
            suggestionToolbar = new SuggestionToolbarView(context, themeItem);
            suggestionToolbar.setListeners(candidateListener, this);
            toolbarContainer.addView(suggestionToolbar);
        }

        suggestionToolbar.setVisibility(View.VISIBLE);
        initCommonToolbar(suggestionToolbar);
    }

    /**
     * Any existing speech view is stopped and removed first, so only one recognizer view exists.
     * typingView is read for the speech language, so it must already exist.
     */
    private void showSpeechView(boolean autoStart) {
        hideSpeechView();
        if (typingView != null) {
            typingView.setVisibility(View.GONE);
        }

        // Keys pressed inside the speech popup are routed through sendSpeechKey to keyEventSender.
        speechView = new SpeechPopup(context, themeItem, speechCallback, (keyCode) -> {
            this.sendSpeechKey(keyCode);
        });
        inputContainer.addView(speechView);
        speechView.start(typingView.getKeyboardLangForSpeech(), autoStart, this.getInternalImeOption());
        setInputView(speechView);
    }

    /**
     * Runs updateHeight(false) first so the container sizes match the mode before the swap. The
     * previous toolbar is closed and hidden before the new one opens; when the same toolbar is
     * passed it is closed and reopened. bringToFront raises it above the other toolbars in the
     * RelativeLayout.
     */
    private void initCommonToolbar(BaseToolbarView toolbar) {
        DebugLog.debugObjects("InputContainerView", "initCommonToolbar", toolbar.getClass().getSimpleName());
        updateHeight(false);
        if (currentToolbar != null) {
            currentToolbar.onClose();
            currentToolbar.setVisibility(View.GONE);
        }

        currentToolbar = toolbar;
        toolbar.setVisibility(View.VISIBLE);
        currentToolbar.onOpen();
        currentToolbar.bringToFront();
    }

    private void showToolbarContainer() {
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar and its listener are built once; every call reapplies the theme and creates a
     * new input connection for it before it becomes the current toolbar.
     */
    private void initEmojiSearchToolbar() {
        if (emojiSearchToolbar == null) {
            emojiSearchToolbar = new EmojiSearchToolbar(context, inputHandler, editorProvider);
            toolbarContainer.addView(emojiSearchToolbar);
            emojiSearchToolbar.setOnToolbarClickConnector(new EmojiSearchToolbar.OnToolbarClickListener() {
                @Override
                public void onBackClicked() {
                    // EventBus's default delivery runs these handlers in posting order on this
                    // thread: the feature toolbar comes back, the emoji panel reopens through
                    // SHOW_EMOTICON_KEYBOARD, and HIDE_INNER_EDIT_MODE re-enables the inner keys.
                    EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
                    EventBus.getDefault().post(Action.SHOW_EMOTICON_KEYBOARD);
                    EventBus.getDefault().post(Action.HIDE_INNER_EDIT_MODE);
                }

                @Override
                public void onCloseClicked() {
                    // Close returns to letters before posting, so SHOW_LETTERS then finds letters
                    // mode already set.
                    returnToLetters();
                    EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
                    EventBus.getDefault().post(Action.SHOW_LETTERS);
                    EventBus.getDefault().post(Action.HIDE_INNER_EDIT_MODE);
                }
            });
        }

        emojiSearchToolbar.setTheme(themeItem);
        emojiSearchToolbar.createInputConnection();
        initCommonToolbar(emojiSearchToolbar);
    }

    /**
     * Removes the three timer message codes and, in letters mode only, restarts TimerManager and
     * schedules its first item; in other modes the schedule stays stopped.
     */
    private void resetTimer() {
        removeTimerMessages();
        if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
            DebugLog.debug("InputContainerView", "[1][2] resetTimer");
            TimerManager.getInstance().start(context, viewHandler);
            updateToolbarContentsTimer();
        }

    }

    /**
     * isInitView is true when called from CLEAR_SEARCH_TEXT, in which case pending messages are
     * kept. The order matters: mode and body are set before the toolbar and keyboard so they size
     * for search.
     */
    private void setSearchMode(boolean isInitView) {
        updateMode(ControlMode.SEARCH);
        keyboardMode.setBodyMode(BodyMode.LETTERS);
        setBackground(themeItem);
        hideSpeechView();
        if (!isInitView) {
            cancelPendingMessages();
        }

        // Resets the editor provider's state and finishes any composing text so nothing typed
        // before search leaks into the search box.
        if (editorProvider != null) {
            editorProvider.resetState();
            editorProvider.finishComposing();
        }

        if (searchToolbar != null) {
            searchToolbar.updateSearchToolbarStatus();
        }

        initSearchToolbar();
        // A null EditorInfo makes setKeyboardView load the last language keyboard instead of
        // choosing one from an input type.
        setKeyboardView(null);
        showFullWidthPopup();
        // The helper popup is posted 20 ms later rather than shown at once; a
        // cancelPendingMessages within that window drops it.
        viewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSearchHelperPopup();
            }
        }, 20L);
        // The results panel is hidden but left attached, so showSearchResult can reuse it.
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }

        setTexticonKeyState(false);
        setAsterKeyState(false);
        setJpnCandidateState(false);
    }

    /**
     * Used for Japanese suggestions. The container height is passed after initCommonToolbar
     * because that call's updateHeight can change keyboardHeight.
     */
    private void initSuggestionBar() {
        keyboardMode.setTopMode(TopMode.RECOMMENDS);
        if (suggestionBar == null) {
            suggestionBar = new SuggestionBarView(this.context, this.themeItem);
            suggestionBar.setListener(this.candidateListener);
            this.toolbarContainer.addView(suggestionBar);
        }

        this.suggestionBar.setVisibility(View.VISIBLE);
        this.initCommonToolbar(suggestionBar);
        this.suggestionBar.setContainerHeight(this.keyboardHeight);
    }

    private void initNewsToolbar() {
        DebugLog.debug("InputContainerView", "initNewsToolbar");
        keyboardMode.getTopMode();
        TopMode topMode = TopMode.UNKNOWN;
    }

    /**
     * Nothing appears here directly; the notice toolbar is shown only when requestNoticeInfo's
     * response has an item to display.
     */
    private void initNoticeToolbar() {
        this.requestNoticeInfo();
    }

    private void updateSearchHelperPopup() {
        if (searchHelperPopup != null && searchHelperPopup.isShowing()) {
            searchHelperPopup.search(this.getSearchKeyword());
        }

    }

    /**
     * Only shown in letters mode; the notice toolbar is built once. When it reports completion,
     * the send time is saved and message 10 is sent, which handleMessage turns into a return to
     * the feature toolbar and a timer restart.
     */
    private void showNotice(NoticeResult info) {
        if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
            if (noticeToolbar == null) {
                noticeToolbar = new NoticeToolbarView(context, themeItem);
                toolbarContainer.addView(noticeToolbar);
            }

            keyboardMode.setTopMode(TopMode.NOTICE);
            noticeToolbar.setListener(new NoticeToolbarView.NoticeListener() {
                @Override
                public void onComplete() {
                    OptionsManager.setLastSendTime(context, System.currentTimeMillis());
                    viewHandler.sendEmptyMessage(10);
                }
            });
            noticeToolbar.setNotice(info);
            initCommonToolbar(noticeToolbar);
        }

    }

    /**
     * Sends one statistics log per day. today is whole days since the epoch in UTC, e.g.
     * 1,700,000,000,000 ms / 86,400,000 = 19675; the log runs only when the stored day differs,
     * and the new day is stored first.
     */
    private void sendDailyStats() {
        long today = System.currentTimeMillis() / 86400000L;
        if (PreferenceStore.getLong("KEY_LAST_SENDING_DAY_DAILYSHOW", 0L) != today) {
            Analytics.trackAction("key_keyboard", "keyboard_dailyshow", "show");
            PreferenceStore.putLong("KEY_LAST_SENDING_DAY_DAILYSHOW", today);
            // Each of the 23 slots holds a fixed label followed by the current option or display
            // value; language types are read from positions 0 and 2.
            Object[] values = new Object[23];
            int korType = KeyboardManager.getInstance().getLanguageTypeAt(this.context, 0);
            int jpnType = KeyboardManager.getInstance().getLanguageTypeAt(this.context, 2);
            values[0] = "KOR_TYPE:" + KeyboardManager.getInstance().getLanguageKey(korType);
            values[1] = "new_TypingErr:" + OptionsManager.hapticFeedback;
            values[2] = "Theme:" + this.themeItem.getThemeTypeId();
            values[3] = "NK:" + OptionsManager.shouldShowBorderDefault();
            values[4] = "S_H_QKey:" + OptionsManager.getSpeechSuffix();
            values[5] = "Loc:" + OptionsManager.gpsPermission;
            values[6] = "Recommand:" + OptionsManager.predictiveText;
            values[7] = "MissTypingSuggestion:" + OptionsManager.fontSizeLevel;
            values[8] = "News:" + OptionsManager.showSuggestContents;
            values[9] = "NumSym:" + OptionsManager.launchCount;
            values[10] = "JP_TYPE:" + KeyboardManager.getInstance().getLanguageKey(jpnType);
            values[11] = "Cursor:" + OptionsManager.maxItemCount;
            values[12] = "Font:" + OptionsManager.isUseSystemFont();
            values[13] = "Border:" + OptionsManager.isNormalKeyShowBorder(this.context);
            values[14] = "Swipe_quickmemo:" + OptionsManager.showTextIcon;
            values[15] = "heightRate:" + OptionsManager.displayHelper.getClampedInputAreaPercent();
            values[16] = "d_dpi:" + OptionsManager.displayHelper.densityDpi;
            values[17] = "d_density:" + OptionsManager.displayHelper.density;
            values[18] = "d_w:" + OptionsManager.displayHelper.getKeyboardWidth();
            values[19] = "d_h:" + OptionsManager.displayHelper.getDisplayHeight();
            values[20] = "fl_use:false";
            values[21] = "hor_p:" + OptionsManager.displayHelper.getLeftRightPadding(this.context);
            values[22] = "bot_p:" + OptionsManager.displayHelper.getBottomPadding(this.context);
            // joinValues skips null slots and puts ", " after every value, including the last.
            CrashLogger.log("PREFS", joinValues(values));
        }

    }

    /**
     * The presenter is built once with the application context; the view is built once and reset
     * on later calls. Its height is always the input-area height for TRANSLATE, whatever the
     * current mode.
     */
    private void initTranslateToolbar() {
        if (this.translatePresenter == null) {
            this.translatePresenter = new TranslatePresenter(this.getContext().getApplicationContext());
            this.translatePresenter.setEditorProvider(this.editorProvider);
            this.translatePresenter.setKeyEventSender(this.keyEventSender);
        }

        if (this.translateInputView == null) {
            this.translateInputView = new TranslateInputView(context, translatePresenter, inputHandler, editorProvider, themeItem);
            this.toolbarContainer.addView(translateInputView);
            this.translateInputView.setOnCloseClickListener(new TranslateInputView.CloseClickListener() {
                @Override
                public void onCloseClick(View view) {
                    returnToLetters();
                }
            });
        } else {
            this.translateInputView.reset();
        }

        this.translateInputView.setContainerHeight((int) OptionsManager.displayHelper.getInputAreaHeight(this.getContext(), ControlMode.TRANSLATE));
        this.initCommonToolbar(translateInputView);
    }

    /**
     * A new panel is added hidden so setInputView's animation makes it visible; an existing panel
     * is resumed instead.
     */
    private void showAutotextView() {
        if (autotextView == null) {
            autotextView = new AutotextFeatureView(context, themeItem);
            this.inputContainer.addView(autotextView);
            autotextView.setVisibility(View.GONE);
            autotextView.setOnKeyboardActionListener(editorProvider, keyboardActionListener, this);
        } else {
            autotextView.onResume(autotextView.getContext());
        }

        this.setInputView(autotextView);
    }

    private void resetShiftTime() {
        lastShiftTime = 0L;
    }

    /**
     * Emoji search keeps the typing keyboard under a search toolbar: composing is finished, the
     * toolbar is shown, and updateHeight(true) forces reloadView to use the emoji search toolbar
     * height.
     */
    private void setEmojiSearchMode() {
        this.updateMode(ControlMode.EMOJI_SEARCH);
        this.hideSpeechView();
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.editorProvider.finishComposing();
        this.initEmojiSearchToolbar();
        DebugLog.debug("InputContainerView", "setTranslateMode");
        this.updateHeight(true);
        this.setKeyboardView(null);
        // IME option 0 is set on the keyboard after setKeyboardView, replacing the option chosen
        // there.
        this.typingView.setImeOption(0);
    }

    /**
     * Does nothing when the mode is already current, so previousKeyboardMode keeps its older value
     * in that case. Heights for both modes are read before the swap; a forced reload happens only
     * when they differ, e.g. 720 to 900 px reloads and 720 to 720 does not.
     */
    private void updateMode(ControlMode mode) {
        if (!keyboardMode.isControlMode(mode)) {
            float currentHeight = 0.0F;
            float newHeight = 0.0F;
            if (OptionsManager.displayHelper != null) {
                currentHeight = OptionsManager.displayHelper.getInputAreaHeight(this.context, keyboardMode.getControlMode());
                newHeight = OptionsManager.displayHelper.getInputAreaHeight(this.context, mode);
            }

            previousKeyboardMode = keyboardMode;
            // A new KeyboardMode is built from the control mode, so top and body modes come from
            // fromControlMode and not from the old mode.
            keyboardMode = KeyboardMode.fromControlMode(mode);
            if (newHeight != currentHeight) {
                this.updateHeight(true);
            }
        }

        DebugLog.debugObjects("InputContainerView", "--= updateMode latest-", previousKeyboardMode.getControlMode(), "mode-", keyboardMode.getControlMode());
    }

    private void showEmojiView() {
        if (emojiView == null) {
            emojiView = new EmojiFeatureView(this.context, this.themeItem);
            this.inputContainer.addView(emojiView);
            emojiView.setKeyboardConnector(keyEventSender);
        }

        // The focused page index is reset on every open, whether the panel is new or reused.
        emojiView.initFocusPageIndex();
        this.setInputView(emojiView);
    }

    /**
     * Either flag blocks most panel toggles in onEvent(Action) and the swipe gestures.
     */
    private boolean isAnimationLocked() {
        return this.pendingLock.get() || this.animationRunning.get();
    }

    /**
     * Takes the next TimerManager item and schedules its message code after its delay; a null item
     * ends the schedule, and outside letters mode nothing is scheduled.
     */
    private void updateToolbarContentsTimer() {
        if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
            TimerManager.TimerItem item = TimerManager.getInstance().next();
            if (item != null) {
                DebugLog.debugObjects("InputContainerView", "[2] updateToolbarContentsTimer - ", item.what);
                this.viewHandler.sendEmptyMessageDelayed(item.what, item.delay);
            }
        }

    }

    private void removeRecentJJal(JJalFeatureView.JJalInfoHolder holder) {
        Analytics.trackAction("v2_toolbar_gif", "v2_remove_recent", "tap");
        this.jjalPresenter.removeRecent(holder.getInfo());
    }

    private void resetInnerKeyStates() {
        this.setTexticonKeyState(false);
        this.setAsterKeyState(false);
        this.setJpnCandidateState(false);
    }

    private void clearImageMemory() {
        Glide.get(context).clearMemory();
    }

    private void runDailyStats() {
        this.sendDailyStats();
    }

    /**
     * editorProvider reports −1 when the editor has no option; the fallback is 3 in search mode
     * and 1 otherwise.
     */
    private int getInternalImeOption() {
        int imeOption = this.editorProvider.getImeOption();
        if (imeOption == -1) {
            if (keyboardMode.isControlMode(ControlMode.SEARCH)) {
                imeOption = 3;
            } else {
                imeOption = 1;
            }
        }

        return imeOption;
    }

    /**
     * Returns the text before the first newline, e.g. "abc\ndef" gives "abc"; a link with no
     * newline is returned whole, and no link gives null.
     */
    @Nullable
    private String getLinkText() {
        if (linkSource != null) {
            int lineEnd = linkSource.indexOf("\n");
            return lineEnd == -1 ? linkSource : linkSource.substring(0, lineEnd);
        } else {
            return null;
        }
    }

    private void onMoreDetailPopupDismissed() {
        moreDetailPopup = null;
    }

    /**
     * The search toolbar is built once. The swap happens only when setTopMode(SEARCH) returns
     * something other than UNKNOWN, and it hides keyboardToolbar, so the feature toolbar must
     * already exist.
     */
    private void initSearchToolbar() {
        if (searchToolbar == null) {
            searchToolbar = new SearchToolbarView(this.context, this.themeItem, inputHandler, this.editorProvider);
            this.toolbarContainer.addView(searchToolbar);
        }

        TopMode topMode = keyboardMode.setTopMode(TopMode.SEARCH);
        if (topMode != TopMode.UNKNOWN) {
            keyboardToolbar.setVisibility(View.GONE);
            this.initCommonToolbar(searchToolbar);
        }

    }

    /**
     * Only message 10 is acted on: the timer is reset, the feature toolbar comes back, and the
     * schedule restarts. Any other code reaching here is ignored.
     */
    private void handleMessage(Message msg) {
        if (msg.what == 10) {
            DebugLog.debug("InputContainerView", "[2] handleMessage-end");
            TimerManager.getInstance().reset();
            setTopperMode(TopMode.FEATURE);
            removeTimerMessages();
            updateToolbarContentsTimer();
        }

    }

    /**
     * The word is removed only when a candidate listener exists; the popup is dismissed in both
     * cases.
     */
    private void onRemoveSuggestionConfirmed(SuggestionResult result, View view) {
        if (candidateListener != null) {
            Analytics.trackAction("v2_popup_suggestion", "v2_remove_confirm", "tap");
            candidateListener.removeWord(result);
        }

        this.actionPopup.dismiss();
    }

    private void onRemoveSuggestionCanceled(View view) {
        this.actionPopup.dismiss();
    }

    private void onDeleteConfirmed(Runnable callback, View view) {
        callback.run();
        this.actionPopup.dismiss();
    }

    private void onDeleteCanceled(View view) {
        this.actionPopup.dismiss();
    }

    /**
     * A reused spell-check view is bound again to the current editor and key sender, since those
     * can change between inputs.
     */
    private void showSpellCheckView() {
        if (spellCheckView == null) {
            spellCheckView = new SpellCheckView(this.context, this.themeItem, this.editorProvider, this.keyCodeSender);
            this.inputContainer.addView(this.spellCheckView);
        } else {
            this.spellCheckView.bind(this.editorProvider, this.keyCodeSender);
        }

        this.spellCheckView.setVisibility(VISIBLE);
        this.setInputView(this.spellCheckView);
    }

    private void sendSpeechKey(int keyCode) {
        if (this.keyEventSender != null) {
            this.keyEventSender.sendKeyCode(keyCode);
        }

    }

    /**
     * A reused sticker panel only resets its focused page; a new one is built with the current
     * theme.
     */
    private void showStickerView() {
        if (stickerView == null) {
            stickerView = new StickerFeatureView(this.context, this.themeItem);
            this.inputContainer.addView(stickerView);
        } else {
            stickerView.initFocusPageIndex();
        }

        this.setInputView(stickerView);
    }

    /**
     * When a request is already marked in flight, calls tagged "InputContainerView" are cancelled
     * on the shared client; either way the flag is then set to true for the new request.
     */
    private void cancelNoticeRequest() {
        if (noticeRequested) {
            HttpCallCanceller.cancelCallsByTag(HttpClientProvider.getInstance(this.getContext().getApplicationContext()).getOkHttpClient(), "InputContainerView");
        }

        noticeRequested = true;
    }

    /**
     * Translate uses the top toolbar as its input: composing is finished, the translate toolbar is
     * shown, updateHeight(true) forces the translate toolbar height, and the keyboard IME option
     * is set to 0.
     */
    private void setTranslateMode() {
        this.updateMode(ControlMode.TRANSLATE);
        this.hideSpeechView();
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.editorProvider.finishComposing();
        this.initTranslateToolbar();
        DebugLog.debug("InputContainerView", "setTranslateMode");
        this.updateHeight(true);
        this.setKeyboardView(null);
        this.typingView.setImeOption(0);
    }

    /**
     * The internal input connection is cleared first so keys go back to the app's editor, then
     * letter mode is rebuilt from the editor's EditorInfo and the provider's composing text and
     * contents are cleared.
     */
    private void returnToLetters() {
        this.inputHandler.setInternalInputConnection(null, null);
        this.setLetterMode(this.editorProvider.getEditorInfo());
        this.editorProvider.finishComposing();
        this.editorProvider.clear();
        this.dismissSpeechPopup();
    }

    /**
     * The coach-mark popup appears only after a completed search that left a non-empty link.
     */
    private void processPrevSearch() {
        if (this.editorProvider.isSearchCompleted() && this.linkSource != null && this.linkSource.length() > 0) {
            this.showCoachMarkPopup();
        }

        DebugLog.debug("InputContainerView", "docomplete-processPrevSearch-complete");
    }

    /**
     * Applies a theme's background. Custom themes use the user image with a transparency tint;
     * other themes choose root color, texture and label image from their background type.
     */
    private void setBackground(Theme theme) {
        // The tint and toolbar color are reset before branching, so a tint left by a custom theme
        // does not stay on a predefined one.
        toolbarContainer.setBackgroundColor(Color.TRANSPARENT);
        backgroundImage.clearColorFilter();
        if (ThemeType.isCustomTheme(theme.getId())) {
            CustomTheme customTheme = (CustomTheme) theme;
            DebugLog.debug("InputContainerView", "setBackground-customTheme");
            labelImage.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setCustomTransparency(customTheme);
            setCustomBackground(customTheme);
        } else {
            // Only series-zero backgrounds paint the root with the theme color; other series leave
            // the root transparent so the texture shows.
            if (ThemeHelper.Companion.isSeriesZero(theme.getBackgroundType())) {
                rootView.setBackgroundColor(theme.getColorPattern71());
            } else {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            if (!ThemeHelper.Companion.isSeriesZero(theme.getBackgroundType()) && theme.getBgTextureImageResource() != null) {
                // Series-twenty textures are set directly as a stretched drawable; other textures
                // load through ThemeV2ImageResource and are center-cropped.
                if (ThemeHelper.Companion.isSeriesTwenty(theme.getBackgroundType())) {
                    backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    Drawable drawable = ThemeV2ImageResource.getDrawable(context, theme.getBgTextureImageResource());
                    backgroundImage.setImageDrawable(drawable);
                } else {
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ThemeV2ImageResource.loadImage(backgroundImage, theme.getBgTextureImageResource());
                }

                backgroundImage.setVisibility(View.VISIBLE);
            } else {
                backgroundImage.setVisibility(View.GONE);
            }

            if (ThemeHelper.Companion.hasVariantAboveOne(theme.getBackgroundType()) && theme.getBgLabelImageResource() != null) {
                // The label is pinned to the end in portrait unless the variant is three; in
                // landscape or for variant three it is stretched to fill.
                if (!ThemeHelper.Companion.isVariantThree(theme.getBackgroundType()) && Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    labelImage.setScaleType(ImageView.ScaleType.FIT_END);
                } else {
                    labelImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                labelImage.setVisibility(View.VISIBLE);
                ThemeV2ImageResource.loadImage(labelImage, theme.getBgLabelImageResource());
            } else {
                labelImage.setVisibility(View.GONE);
            }
        }

    }

    private void setCurrentToolbarView(BaseToolbarView view) {
        currentToolbar = view;
        currentToolbar.setVisibility(View.VISIBLE);
        currentToolbar.bringToFront();
        currentToolbar.onOpen();
    }

    /**
     * Used by the animation start callback; onOpen runs only after the view is raised.
     */
    private void setCurrentView(BaseFeatureView view) {
        currentView = view;
        currentView.bringToFront();
        currentView.onOpen();
    }

    /**
     * Custom images live under filesDir/custom<id>. If the folder is missing and cannot be
     * created, nothing is loaded and the previous image stays.
     */
    private void setCustomBackground(CustomTheme theme) {
        File file = new File(context.getFilesDir(), "custom" + theme.getIdStringForPath());
        if (file.exists() || file.mkdir()) {
            File imageFile = new File(file, theme.getCustomImage());
            File blurredImageFile = new File(file, theme.getCustomBlurredImage());
            DebugLog.debug("InputContainerView", "]]]] custonTheme clear");
            if (imageFile.exists()) {
                // Clearing Glide's target first stops an earlier Glide load from replacing the
                // drawable set below.
                Glide.with(getContext()).clear(backgroundImage);
            }

            // Letters, search and translate show the sharp image; every other mode shows the
            // blurred copy. Drawable.createFromPath gives null when the file cannot be decoded.
            if (!keyboardMode.isControlMode(ControlMode.LETTERS) && !keyboardMode.isControlMode(ControlMode.SEARCH) && !keyboardMode.isControlMode(ControlMode.TRANSLATE)) {
                if (blurredImageFile.exists()) {
                    backgroundImage.setImageDrawable(Drawable.createFromPath(blurredImageFile.getPath()));
                }
            } else if (imageFile.exists()) {
                DebugLog.debugObjects("InputContainerView", "]]]] custonTheme", theme.getId(), ", load image", imageFile.getPath());
                backgroundImage.setImageDrawable(Drawable.createFromPath(imageFile.getPath()));
            }
        }

    }

    /**
     * Two masks come from the theme: the background gets a full-strength black-to-white overlay
     * from the image transparency, and the toolbar container gets a color from the key
     * transparency at a 0.6 factor.
     */
    private void setCustomTransparency(CustomTheme customTheme) {
        int transparency = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, customTheme.getTransparency(), 1.0F);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(transparency, PorterDuff.Mode.SRC_OVER);
        backgroundImage.setColorFilter(colorFilter);
        transparency = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_50P, PredefinedColor.COLOR_WHITE_50P, customTheme.getKeyTransparency(), 0.6F);
        toolbarContainer.setBackgroundColor(transparency);
    }

    /**
     * Makes the toolbar container visible and picks the toolbar for the given top mode; any mode
     * without its own case gets the feature toolbar.
     */
    private void setKeyboardModeToolbar(TopMode topMode) {
        showToolbarContainer();
        switch (topMode) {
            case NEWS:
                initNewsToolbar();
                break;
            case RECOMMENDS:
                // Japanese layouts use the suggestion bar; all other languages use the suggestion
                // toolbar.
                if (KeyboardManager.isJapaneseLanguage(keyboardType)) {
                    initSuggestionBar();
                } else {
                    initSuggestionToolbar();
                }
                break;
            case NOTICE:
                initNoticeToolbar();
                break;
            default:
                initFeatureToolbar();
        }

    }

    /**
     * Builds the typing keyboard once and then chooses its layout: a null EditorInfo restores the
     * last language keyboard, otherwise the input type picks one. It always ends by making the
     * typing keyboard the shown panel.
     */
    private void setKeyboardView(EditorInfo info) {
        if (typingView == null) {
            typingView = new TypingFeatureView(context, inputContainer, themeItem);
            inputContainer.addView(typingView);
            typingView.setVisibility(View.VISIBLE);
            typingView.attachKeyboardCallbacks(inputHandler, editorProvider, keyboardActionListener, keyEventSender);
        }

        boolean prevSpeechMode = speechMode;
        speechMode = false;
        // Leaving speech mode while in letters rebuilds the feature toolbar so its dimming is
        // removed.
        if (keyboardMode.getControlMode() == ControlMode.LETTERS && prevSpeechMode != speechMode) {
            this.initFeatureToolbar();
        }

        keyboardType = this.keyboardSettings.getLanguageType(this.context, true);
        if (keyEventSender != null) {
            keyEventSender.onKeyboardTypeChanged(keyboardType);
        }

        this.refreshKeyboard();
        if (info != null) {
            editorInfo = info;
            // The input type is split into its class (low 4 bits, mask 15) and its variation (bits
            // 4 to 11, mask 4080); e.g. 0x21 = 33 gives class 1 and variation 32, and 0x91 = 145
            // gives class 1 and variation 144.
            int imeType = info.inputType & 15;
            int imeTypeAttr = info.inputType & 4080;
            switch (imeType) {
                case 1:
                    DebugLog.debugObjects("InputContainerView", "]] imeTypes : class", imeType, "variations", imeTypeAttr);
                    switch (imeTypeAttr) {
                        case 16:
                            applyFallbackKeyboardType();
                            typingView.switchToKeyboard6();
                            break;
                        case 32:
                        case 208:
                            applyFallbackKeyboardType();
                            typingView.switchToLanguageKeyboard();
                            break;
                        case 128:
                        case 144:
                        case 224:
                            applyFallbackKeyboardType();
                            // These three variations turn on speechMode, which also cancels
                            // pending messages and dims the toolbar before the symbol keyboard is
                            // shown.
                            speechMode = true;
                            this.cancelPendingMessages();
                            if (keyboardToolbar != null && !keyboardToolbar.isDimmed()) {
                                keyboardToolbar.setDimmed(true);
                            }

                            typingView.switchToSymbolKeyboard();
                            break;
                        default:
                            // For other text variations, when the language at position 1 is not
                            // type 101, that type is added and saved before the letters keyboard
                            // is shown.
                            if (keyboardSettings != null && keyboardSettings.getLanguageTypeAt(context, 1) != 101) {
                                keyboardSettings.addLanguage(101);
                                keyboardSettings.saveLanguages(context);
                            }

                            typingView.showLetterKeyboard();
                            break;
                    }

                    // Shift is computed after the layout is chosen so auto-capitalization applies
                    // to the keyboard just shown.
                    updateShiftState(info);
                    applyImeAction(info);
                    break;
                case 2:
                    typingView.setNumberKeyboard(true);
                    break;
                case 3:
                    typingView.switchToKeyboard3();
                    break;
                case 4:
                    typingView.setNumberKeyboard(true);
                    break;
                default:
                    if (keyboardSettings != null && keyboardSettings.getLanguageTypeAt(context, 1) != 101) {
                        keyboardSettings.addLanguage(101);
                        keyboardSettings.saveLanguages(context);
                    }

                    typingView.showLetterKeyboard();
                    updateShiftState(info);
                    applyImeAction(info);
            }

            // This runs after applyImeAction, so the keyboard ends up with info.imeOptions rather
            // than info.actionId.
            typingView.setImeOption(info.imeOptions);
        } else {
            typingView.loadLastLanguageKeyboard();
        }

        this.setInputView(typingView);
    }

    private void removeAutotextView() {
        if (autotextView != null) {
            autotextView.onClose();
            inputContainer.removeView(autotextView);
            autotextView = null;
        }

    }

    /**
     * Custom themes skip the animation and raise the view at once. Otherwise the view is moved to
     * a start offset by direction and animated back to zero translation and full alpha; LEFT
     * starts one container width to the right, RIGHT one width to the left, TOP one container
     * height below, and FRONT in place.
     */
    private void showAnimation(@NonNull BaseFeatureView view, Direction direction, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        if (ThemeType.isCustomTheme(themeItem.getThemeTypeId())) {
            DebugLog.debugObjects("showAnimation - cancel");
            setCurrentView(view);
        } else {
            float targetY = 0.0F;
            DebugLog.debugObjects("showAnimation");
            switch (direction) {
                case LEFT:
                    view.setTranslationX(inputContainer.getWidth());
                    view.setTranslationY(0.0F);
                    break;
                case RIGHT:
                    view.setTranslationX(-inputContainer.getWidth());
                    view.setTranslationY(0.0F);
                    break;
                case TOP:
                    view.setTranslationX(0.0F);
                    view.setTranslationY(inputContainer.getHeight());
                    break;
                case BOTTOM:
                    targetY = inputContainer.getHeight();
                    view.setTranslationX(0.0F);
                    view.setTranslationY(-inputContainer.getHeight());
                    break;
                case FRONT:
                    view.setTranslationX(0.0F);
                    view.setTranslationY(0.0F);
                    break;
                default:
                    break;
            }

            // setCurrentView runs in onAnimationStart, so the panel becomes current and receives
            // onOpen as soon as the animation begins, even with a duration of 0.
            view.animate().translationX(0.0F).translationY(targetY).alpha(1.0F).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    isAnimating = false;
                    super.onAnimationEnd(animator);
                    if (animationRunning != null) {
                        animationRunning.set(false);
                    }

                }

                @Override
                public void onAnimationStart(Animator animator) {
                    isAnimating = true;
                    super.onAnimationEnd(animator);
                    setCurrentView(view);
                    if (animationRunning != null) {
                        animationRunning.set(true);
                    }

                }
            });
        }

    }

    /**
     * Appends each non-null value followed by ", ", e.g. ("a", null, "b") gives "a, b, ".
     */
    private static String joinValues(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (value != null) {
                builder.append(value.toString());
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    private void removeClipboardView() {
        if (clipboardView != null) {
            inputContainer.removeView(clipboardView);
            clipboardView = null;
        }

    }

    private void removeDrawingView() {
        if (drawingView != null) {
            inputContainer.removeView(drawingView);
            drawingView = null;
        }

    }

    /**
     * Used when the requested panel is already current: any leftover alpha or translation from an
     * earlier animation is cleared and it is raised and reopened. The animationRunning flag is set
     * and cleared within this call.
     */
    private void showWithoutAnimation(BaseFeatureView view) {
        animationRunning.set(true);
        if (view.getAlpha() == 0.0F) {
            view.setAlpha(1.0F);
        }

        if (view.getTranslationX() != 0.0F) {
            view.setTranslationX(0.0F);
        }

        if (view.getTranslationY() != 0.0F) {
            view.setTranslationY(0.0F);
        }

        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        currentView = view;
        currentView.bringToFront();
        currentView.onOpen();
        animationRunning.set(false);
    }

    private void dismissFullWidthPopup() {
        if (fullWidthPopup != null && fullWidthPopup.isShowing()) {
            fullWidthPopup.dismiss();
        }

    }

    private void removeEmojiView() {
        if (emojiView != null) {
            inputContainer.removeView(emojiView);
            emojiView = null;
        }

    }

    /**
     * The popup is reused. It receives the screen height minus the contents-area height as a size
     * and its negative as a y offset, e.g. 2400 − 800 gives 1600 and −1600.
     */
    private void showFullWidthPopup() {
        if (fullWidthPopup == null) {
            fullWidthPopup = new FullWidthPopupWindow(this.getContext());
        }

        int bodyHeight = OptionsManager.displayHelper.getContentsAreaHeight(this.getContext());
        fullWidthPopup.showAtPosition(this, InputMethodUtils.getScreenHeight() - bodyHeight, 0, -(InputMethodUtils.getScreenHeight() - bodyHeight));
    }

    private void dismissNoticePopup() {
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }

    }

    private void removeJjalView() {
        if (jjalView != null) {
            // The GIF panel is released before onClose and removal.
            jjalView.release();
            jjalView.onClose();
            inputContainer.removeView(jjalView);
            jjalView = null;
        }

    }

    /**
     * Pending messages are cancelled so timed toolbar changes do not run while the tooltip is up;
     * the keyword is shown in single quotes.
     */
    private void showNoResultTooltip(@NonNull String message, @NonNull String keyword) {
        this.cancelPendingMessages();
        TooltipPopup.showTooltip(this, this.context, message, "'" + keyword + "'");
    }

    private void removeSearchView() {
        if (searchView != null) {
            inputContainer.removeView(searchView);
            searchView = null;
        }

    }

    private void showDrawingView() {
        if (drawingView == null) {
            drawingView = new DrawingFeatureView(this.context, this.themeItem, this.editorProvider);
            this.inputContainer.addView(drawingView);
        } else {
            drawingView.initFocusPageIndex();
        }

        this.setInputView(drawingView);
    }

    private void dismissCoachMarkPopup() {
        if (coachMarkPopup != null && coachMarkPopup.isShowing()) {
            coachMarkPopup.dismiss();
        }

    }

    private void removeSpellCheckView() {
        if (spellCheckView != null) {
            // The spell-check view is released, closed and detached before the field is dropped.
            spellCheckView.release();
            spellCheckView.onClose();
            inputContainer.removeView(spellCheckView);
            spellCheckView = null;
        }

    }

    /**
     * Does nothing when setTopMode(FEATURE) returns UNKNOWN. The toolbar is built once, and
     * initCommonToolbar is skipped when it is already current, so it is not closed and reopened.
     * In speech mode the toolbar is dimmed and pending messages are cancelled; otherwise it is
     * undimmed, its pages refreshed and the mode passed in.
     */
    private void initFeatureToolbar() {
        if (keyboardMode.setTopMode(TopMode.FEATURE) != TopMode.UNKNOWN) {
            if (keyboardToolbar == null) {
                keyboardToolbar = new KeyboardToolbar(this.context, this.themeItem);
                this.toolbarContainer.addView(keyboardToolbar);
            }

            keyboardToolbar.setVisibility(View.VISIBLE);
            if (currentToolbar != keyboardToolbar) {
                this.initCommonToolbar(keyboardToolbar);
            }

            if (!speechMode) {
                if (keyboardToolbar.isDimmed()) {
                    keyboardToolbar.setDimmed(false);
                }

                keyboardToolbar.refreshPages();
                keyboardToolbar.setMode(keyboardMode);
            } else {
                cancelPendingMessages();
                if (!keyboardToolbar.isDimmed()) {
                    keyboardToolbar.setDimmed(true);
                }
            }

        }

    }

    /**
     * Only one popup exists at a time; a second call while one is open does nothing. The popup is
     * placed at the anchor view's y position in the window.
     */
    public void showMoreDetailPopup(ArrayList<JJalKeyword> list) {
        if (moreDetailPopup == null) {
            moreDetailPopup = new JJalMoreDetailPopup(this.context, this.jjalMenuSwitcher, this, list);
            moreDetailPopup.setOnDismissListener(() -> {
                onMoreDetailPopupDismissed();
            });
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            moreDetailPopup.showAt(this, location[1]);
        }

    }

    public void refreshToolbar() {
        this.updateFeatureToolbar();
    }

    /**
     * Rebuilds the inserter singleton so it uses the current editorProvider.
     */
    public void resetContentImageInserter() {
        ContentImageInserter.clearInstance();
        ContentImageInserter.getInstance(context, editorProvider);
    }

    public void showAnimatedPopup() {
        if (this.animatedPopup == null) {
            this.animatedPopup = new AnimatedPopupWindow(this.getContext());
        }

        this.animatedPopup.showWithAnimation(this, Gravity.CENTER, 0, 0);
    }

    public void collapseSuggestionBar() {
        if (suggestionBar != null) {
            suggestionBar.dismissExpandedPopup();
        }

    }

    public void showRemoveSuggestionPopup(@NonNull SuggestionResult result) {
        View.OnClickListener confirmListener = (view) -> {
            this.onRemoveSuggestionConfirmed(result, view);
        };
        View.OnClickListener cancelListener = (view) -> {
            this.onRemoveSuggestionCanceled(view);
        };
        int width = OptionsManager.displayHelper.getKeyboardWidth();
        int height = OptionsManager.displayHelper.getContentsAreaHeight(this.context);
        // The keyword of the suggestion is shown as the popup message; delete removes the word
        // through the candidate listener.
        this.actionPopup = (new ActionPopup.ActionPopupBuilder(this.context)).setTheme(this.themeItem, width, height).setButton1(this.context.getString(R.string.CANCEL), cancelListener).setButton2(this.context.getString(R.string.DEL), confirmListener).setAnimation(2132018065).setMessage(result.getKeyword()).show(this);
    }

    /**
     * Removes only codes 6, 7 and 9; message 10 and posted runnables stay queued.
     */
    public void removeTimerMessages() {
        viewHandler.removeMessages(6);
        viewHandler.removeMessages(7);
        viewHandler.removeMessages(9);
    }

    public void dismissAnimatedPopup() {
        if (this.animatedPopup != null && this.animatedPopup.isShowing()) {
            this.animatedPopup.hideAndStop();
        }

    }

    /**
     * Outside search mode nothing happens. The keyword goes into search history only once the
     * helper popup has been created, then the results are shown.
     */
    public void searchKeyword(String keyword) {
        if (keyboardMode.isControlMode(ControlMode.SEARCH)) {
            if (searchHelperPopup != null) {
                SearchHistoryKeywords.getInstance().addKeyword(keyword);
            }

            showSearchResult(keyword);
        }

    }

    public void requestCandidateUpdate() {
        DebugLog.debug("InputContainerView", "]] requestCandidateListenerForUpdate");
        // Candidates are requested only in letters mode, where the suggestion toolbar can show
        // them.
        if (keyboardMode.isControlMode(ControlMode.LETTERS) && candidateListener != null) {
            candidateListener.updateCandidate();
        }

    }

    /**
     * Fetches the keyboard notice and, when there is an unseen item, shows it in the notice
     * toolbar. If URL signing throws, the error is logged and the unsigned URL is used. The tag
     * lets cancelNoticeRequest cancel this call.
     */
    public void requestNoticeInfo() {
        this.cancelNoticeRequest();
        String url = KBoardAPI.APIType.NOTICE.url();

        try {
            url = MACManager.getEncryptUrl(url);
        } catch (Exception exception) {
            CrashLogger.logError("KEYBOARD_CONTAINER_VIEW", "requestNoticeInformation :" + exception.getLocalizedMessage(), exception);
            DebugLog.error("InputContainerView", CrashLogger.getStackTrace(exception));
        }
        Request request = RequestHeaders.addOsVersionHeaders((new Request.Builder()).url(url), true).tag("InputContainerView").build();
        DebugLog.debug("InputContainerView", "]] requestNoticeInfo");
        // OkHttp runs these callbacks on a background thread, so view changes are posted to
        // toolbarContainer and toolbar changes go through viewHandler messages.
        HttpClientProvider.getInstance(this.getContext().getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
            private void displayNotice(NoticeResult noticeInfo) {
                showNotice(noticeInfo);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the flag is cleared, the timer schedule restarts and the feature
                // toolbar is shown on the UI thread.
                noticeRequested = false;
                TimerManager.getInstance().reset();
                updateToolbarContentsTimer();
                toolbarContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        showFeatureToolbar();
                    }
                });
                DebugLog.error("InputContainerView", CrashLogger.getStackTrace(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-success status resets the flag and timer and then throws into the
                    // catch below, which resets them again and logs; the finally block closes the
                    // body in every case.
                    if (!response.isSuccessful()) {
                        noticeRequested = false;
                        TimerManager.getInstance().reset();
                        updateToolbarContentsTimer();
                        throw new IOException("Unexpected code " + response);
                    }

                    Object[] logValues = new Object[2];
                    logValues[0] = "]] requestNoticeInfo";
                    NoticeResponse noticeResponse = new Gson().fromJson(response.body().charStream(), NoticeResponse.class);
                    logValues[1] = noticeResponse;
                    DebugLog.debugObjects("InputContainerView", logValues);
                    if (noticeResponse != null) {
                        final NoticeResult noticeInfo = noticeResponse.getResult();
                        // An item is shown only if the flag is still set, the status code is 0 and
                        // the item count is above zero; anything else sends message 10 to return
                        // to the feature toolbar.
                        if (noticeRequested && noticeInfo != null && noticeInfo.getStatusCode() == 0L && noticeInfo.getItemCount().intValue() > 0) {
                            List<NoticeItem> items = noticeInfo.getItems();
                            List<NoticeItem> unseenItems = new ArrayList<>();
                            // only the first notice not yet shown is kept
                            for (NoticeItem item : items) {
                                if (!OptionsManager.hasShownEmojiToday(context, item.getId()) && !OptionsManager.isEmojiCountedToday(context, item.getId())) {
                                    unseenItems.add(item);
                                    // The chosen item is marked as shown today before it is
                                    // displayed, so the next request that day skips it.
                                    OptionsManager.markEmojiShownToday(context, item.getId());
                                    break;
                                }
                            }

                            if (unseenItems.size() > 0) {
                                noticeInfo.setItems(unseenItems);
                                toolbarContainer.post(() -> displayNotice(noticeInfo));
                            } else {
                                DebugLog.debug("InputContainerView", "[2] requestNoticeInfo - no notice contents");
                                viewHandler.sendEmptyMessage(10);
                            }
                        } else {
                            DebugLog.debug("InputContainerView", "[2] requestNoticeInfo - not success");
                            viewHandler.sendEmptyMessage(10);
                        }

                        noticeRequested = false;
                    }
                } catch (Exception exception) {
                    noticeRequested = false;
                    TimerManager.getInstance().reset();
                    updateToolbarContentsTimer();
                    toolbarContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.debug("InputContainerView", "]] requestNoticeInfo - not success2");
                        }
                    });
                    DebugLog.error("InputContainerView", CrashLogger.getStackTrace(exception));
                } finally {
                    response.body().close();
                }

            }
        });
    }

    /**
     * Does nothing in search, translate, spell-check or emoji-search modes, since those own the
     * toolbar. initFeatureToolbar runs only when setTopMode(FEATURE) returns something other than
     * FEATURE; the timer restarts either way.
     */
    public void updateFeatureToolbar() {
        if (!keyboardMode.isControlMode(ControlMode.SEARCH) && !keyboardMode.isControlMode(ControlMode.TRANSLATE) && !keyboardMode.isControlMode(ControlMode.SPELL_CHECKER) && !keyboardMode.isControlMode(ControlMode.EMOJI_SEARCH)) {
            if (keyboardMode.setTopMode(TopMode.FEATURE) != TopMode.FEATURE) {
                initFeatureToolbar();
            }

            this.resetTimer();
        }

    }

    /**
     * Switches to search mode when needed, puts the body in search-result mode, shows the results
     * for the keyword and removes the popups and speech view search mode had open.
     */
    public void showSearchResult(String keyword) {
        if (!keyboardMode.isControlMode(ControlMode.SEARCH)) {
            this.updateMode(ControlMode.SEARCH);
        }

        keyboardMode.setBodyMode(BodyMode.SEARCH_RESULT);
        setBackground(themeItem);
        setSearchResultView(keyword);
        dismissFullWidthPopup();
        dismissSearchHelperPopup();
        clearSpeechView();
    }

    /**
     * Resets the top of the keyboard to the feature toolbar, which also removes feature panels,
     * and then asks for fresh candidates.
     */
    public void showFeatureToolbar() {
        setTopperMode(TopMode.FEATURE);
        this.requestCandidateUpdate();
    }

    /**
     * Stops recognition before detaching the view; the field is set to null even when no view
     * exists.
     */
    public void hideSpeechView() {
        if (speechView != null) {
            speechView.stop();
            speechView.setVisibility(View.GONE);
            inputContainer.removeView(speechView);
        }

        speechView = null;
    }

    /**
     * Records the current mode as the previous one and closes the search popups before the
     * keyboard goes away.
     */
    public void saveStates() {
        DebugLog.debugObjects("InputContainerView", "--=saveStates", "latest-", previousKeyboardMode.getControlMode(), "mode-", keyboardMode.getControlMode());
        previousKeyboardMode = keyboardMode;
        dismissFullWidthPopup();
        dismissSearchHelperPopup();
    }

    public void updateCandidate(List<SuggestionResult> list, boolean first, boolean second) {
        DebugLog.debug("InputContainerView", "]] updateCandidate");
        // Only in letters mode: the timer schedule restarts and the suggestion toolbar replaces
        // the current toolbar before the list is shown.
        if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
            resetTimer();
            initSuggestionToolbar();
            suggestionToolbar.update(list, first, second);
        }

    }

    public void setAutotextMode() {
        this.updateMode(ControlMode.FAVORITE);
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        this.showAutotextView();
    }

    /**
     * Recomputes the height without forcing a reload, reloads the keyboard with the current IME
     * option, and refreshes the search toolbar and clipboard panel only when they are visible.
     */
    public void refreshKeyboard() {
        this.updateHeight(false);
        if (typingView != null) {
            typingView.reloadKeyboardWithImeOption(this.getInternalImeOption());
        }

        if (searchToolbar != null && searchToolbar.getVisibility() == 0) {
            searchToolbar.updateSearchToolbarStatus();
        }

        if (clipboardView != null && clipboardView.getVisibility() == 0) {
            clipboardView.refresh();
        }

        requestLayout();
        invalidate();
    }

    /**
     * Removes every child of inputContainer, closes and drops the typing view, and rebuilds it
     * from the editor's current EditorInfo.
     */
    public void recreateKeyboardView() {
        inputContainer.removeAllViews();
        if (typingView != null) {
            typingView.onClose();
            typingView = null;
        }

        setKeyboardView(this.editorProvider.getEditorInfo());
    }

    public void applyImeAction(EditorInfo info) {
        if (typingView != null) {
            typingView.setImeOption(info.actionId);
        }

    }

    public void setClipboardMode() {
        this.updateMode(ControlMode.CLIPBOARD);
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        this.showClipboardView();
    }

    /**
     * In search mode every key code except −2001 recomputes shift with a null EditorInfo.
     */
    public void onKeyInput(int keyCode) {
        if (keyboardMode.isControlMode(ControlMode.SEARCH) && keyCode != -2001) {
            this.updateShiftState(null);
        }

    }

    /**
     * Saves the current key width, then rebuilds the display helper for this view. With more than
     * one display, the size of the display this view is on overrides the helper's width and
     * height.
     */
    public void initViewSizeSetting() {
        DebugLog.debug("InputContainerView", "initViewSizeSetting");
        this.context = this.getContext();
        if (OptionsManager.displayHelper != null) {
            this.lastKeyWidth = OptionsManager.displayHelper.getKeyWidth(this.context);
        }

        OptionsManager.createDisplayHelperForView(this, this.context);
        if (this.getDisplay() != null) {
            DisplayManager displayManager = (DisplayManager) this.context.getSystemService("display");
            Display[] displays = displayManager.getDisplays();
            Point point = new Point();
            if (displays.length > 1) {
                for (Display display : displays) {
                    if (display.getDisplayId() == this.getDisplay().getDisplayId()) {
                        display.getSize(point);
                        OptionsManager.displayHelper.setDisplayWidth(point.x);
                        OptionsManager.displayHelper.setDisplayHeight(point.y);
                    }
                }
            }
        }

    }

    /**
     * Needs a ClipboardHistory from setClipboardManager; without one it returns, so the mode has
     * changed but the panel stays as it was.
     */
    public void showClipboardView() {
        if (clipboardHistory == null) {
            return;
        }

        if (clipboardView == null) {
            clipboardView = new ClipboardView(context, clipboardHistory, themeItem, editorProvider);
            inputContainer.addView(clipboardView);
        }

        clipboardView.setVisibility(VISIBLE);
        setInputView(clipboardView);
    }

    public void refreshJJal() {
        if (jjalPresenter != null) {
            jjalPresenter.reload();
        }

    }

    public boolean isNumberMode() {
        return typingView != null ? typingView.isSymbolKeyboard() : false;
    }

    /**
     * Other image panels are removed before the drawing panel opens; unlike most modes, the
     * background is not reapplied here.
     */
    public void setDrawingMode() {
        this.updateMode(ControlMode.PAINT);
        this.hideSpeechView();
        this.cancelPendingMessages();
        this.initFeatureToolbar();
        this.removeEmojiView();
        this.removeStickerView();
        this.removeTexticonView();
        this.removeJjalView();
        this.showDrawingView();
    }

    /**
     * Only in letters mode: pending messages are cancelled so the timer does not replace the bar,
     * then the suggestion bar gets the list and keyword.
     */
    public void updateSuggestionBar(List<SuggestionResult> list, String keyword) {
        if (keyboardMode.isControlMode(ControlMode.LETTERS)) {
            keyboardMode.setTopMode(TopMode.RECOMMENDS);
            this.cancelPendingMessages();
            this.initSuggestionBar();
            suggestionBar.setSuggestions(list, keyword);
        }

    }

    public boolean isLetterMode() {
        return keyboardMode.isControlMode(ControlMode.LETTERS);
    }

    public void setEmojiMode() {
        this.updateMode(ControlMode.EMOJI);
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        this.showEmojiView();
    }

    /**
     * Creates the display helper when it is missing, then recomputes keyboardHeight for the
     * current control mode; reloadView runs when forced or when the height changed, e.g. 720 to
     * 760 px.
     */
    public void updateHeight(boolean forceReload) {
        int previousHeight = this.keyboardHeight;
        if (OptionsManager.displayHelper == null) {
            OptionsManager.createDisplayHelper(this.context);
        }

        this.keyboardHeight = (int) OptionsManager.displayHelper.getInputAreaHeight(this.getContext(), keyboardMode.getControlMode());
        if (forceReload || previousHeight != this.keyboardHeight) {
            this.reloadView();
        }

    }

    /**
     * Voice input counts as a letters body, since the speech view sits in place of the letters
     * keyboard.
     */
    public boolean isLetterBody() {
        return keyboardMode.getBodyMode() == BodyMode.LETTERS || keyboardMode.getBodyMode() == BodyMode.VOICE_INPUT;
    }

    public boolean isInputToolbarMode() {
        TopMode topMode = keyboardMode.getTopMode();
        return topMode == TopMode.SEARCH || topMode == TopMode.TRANSLATE || topMode == TopMode.EMOJI_SEARCH;
    }

    /**
     * A setting changed in the settings app reaches the keyboard while it is shown.
     */
    @Subscribe
    public void onEvent(SettingsEvent event) {
        onSettingChanged(event.getSettingType());
    }

    /**
     * Applies a changed setting by its id. Each case either refreshes a part of the view or
     * returns; cases that break leave the method with nothing further done.
     */
    public void onSettingChanged(int settingId) {
        ThemeManager themeManager = ThemeManager.getInstance();
        switch (settingId) {
            case 2132017955: {
                if (typingView != null) {
                    typingView.showLetterKeyboard();
                }
                break;
            }
            case 2132017957:
            case 2132017989:
            case 2132018023:
            case 2132018024:
                // These settings rebuild the letters view: speech and the GIF detail popup are
                // closed, letters are shown, and the height is forced before the keyboard refresh.
                dismissSpeechPopup();
                showLetters();
                dismissMoreDetailPopup();
                updateHeight(true);
                refreshKeyboard();
                return;
            case 2132017959:
            case 2132017960:
            case 2132017977:
                if (typingView != null) {
                    refreshKeyboard();
                    return;
                }
                break;
            case 2132017961:
            case 2132017965: {
                // After the theme is applied, search results are refreshed when shown, the top bar
                // goes back to the feature toolbar if it was something else, and letters mode is
                // rebuilt.
                updateTheme(themeManager.getCurrentTheme(context));
                if (keyboardMode.getTopMode() == TopMode.SEARCH && searchView != null) {
                    searchView.refreshSearch();
                }
                TopMode topMode = keyboardMode.getTopMode();
                if (topMode != TopMode.FEATURE) {
                    resetTimer();
                    setTopperMode(TopMode.FEATURE);
                }
                setLetterMode(null);
                return;
            }
            case 2132017968: {
                CustomTheme customTheme = themeManager.getCustomTheme(themeManager.getCurrentThemeType(context));
                if (customTheme == null) {
                    break;
                }
                // Only the background tint is recalculated from the custom theme's transparency; a
                // missing custom theme leaves everything as is.
                int colorsMaskByPercent = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, customTheme.getTransparency(), 1.0F);
                backgroundImage.setColorFilter(new PorterDuffColorFilter(colorsMaskByPercent, PorterDuff.Mode.SRC_OVER));
                return;
            }
            case 2132017969: {
                Theme theme = themeManager.getCurrentTheme(context);
                // Both branches apply the theme; only predefined themes also notify the theme
                // manager.
                if (ThemeType.isCustomTheme(themeManager.getCurrentThemeType(context))) {
                    updateTheme(theme);
                    return;
                }
                updateTheme(theme);
                themeManager.notifyThemeChanged();
                return;
            }
            case 2132017970:
            case 2132017971:
            case 2132017972:
                updateCustomTheme(themeManager.getCustomTheme(themeManager.getCurrentThemeType(context)));
                return;
            case 2132017988: {
                // The typing view is rebuilt when missing, then switched to Japanese; the layout
                // type reported to keyEventSender comes from position 2.
                if (typingView == null) {
                    recreateKeyboardView();
                }
                int layoutType = keyboardSettings.getLanguageTypeAt(context, 2);
                typingView.setLanguage(Enums.Language.JAPANESE);
                updateHeight(true);
                if (keyEventSender != null) {
                    keyEventSender.onKeyboardTypeChanged(layoutType);
                }
                updateShiftState(editorInfo);
                return;
            }
            case 2132017991:
                if (typingView != null) {
                    int layoutType = keyboardSettings.getLanguageTypeAt(context, 0);
                    typingView.refreshLanguageKeyboard();
                    updateHeight(true);
                    if (keyEventSender != null) {
                        keyEventSender.onKeyboardTypeChanged(layoutType);
                    }
                    updateShiftState(editorInfo);
                    return;
                }
                break;
            case 2132018018:
                if (ThemeManager.isCustomThemeSelected(21)) {
                    CustomTheme.initCustomNoShowImages(context);
                    themeManager.notifyThemeChanged();
                    return;
                }
                break;
            case 2132018019: {
                if (!ThemeType.isCustomTheme(themeManager.getCurrentThemeType(context))) {
                    break;
                }
                CustomTheme customTheme = themeManager.getCustomTheme(themeManager.getCurrentThemeType(context));
                // Saves rootView as a PNG under filesDir/preview<id>/ with the custom image's file
                // name; only for custom themes.
                GraphicUtil.saveViewAsPng(rootView, new File(context.getFilesDir() + "/preview" + customTheme.getIdStringForPath() + "/" + customTheme.getCustomImage()));
                return;
            }
            case 2132018025: {
                if (typingView != null) {
                    typingView.setEnablePreview(OptionsManager.showCandidates);
                    return;
                }
                break;
            }
            case 2132018026:
                typingView.reloadKeyboardWithImeOption(this.getInternalImeOption());
                return;
            case 2132018045:
            case 2132018051:
                setLetterMode(null);
                typingView.reloadKeyboardWithImeOption(this.getInternalImeOption());
                return;
            case 2132018056:
                // When suggested content is turned off, pending timed toolbar changes are
                // cancelled.
                if (!OptionsManager.showSuggestContents) {
                    cancelPendingMessages();
                    return;
                }
                break;
            default:
                // Any other setting refreshes the keyboard when a typing view exists.
                if (typingView != null) {
                    refreshKeyboard();
                    return;
                }
                break;
        }
    }

    /**
     * Translate and emoji search count as result modes along with the search-result body.
     */
    public boolean isSearchResultMode() {
        return keyboardMode.getBodyMode() == BodyMode.SEARCH_RESULT || keyboardMode.getControlMode() == ControlMode.TRANSLATE || keyboardMode.getControlMode() == ControlMode.EMOJI_SEARCH;
    }

    public void showSuggestionPopup(String keyword, List<SuggestionResult> list) {
        this.cancelPendingMessages();
        if (EmptyCheckUtil.isListNotEmpty(list)) {
            // e.g. keyboardHeight 300 px and offset 402 px give −102, which moves the popup up;
            // keyboardHeight 700 gives 298, which is clamped to 0, so the popup is never pushed
            // below center.
            int offsetY = this.keyboardHeight - this.popupOffset;
            if (offsetY > 0) {
                offsetY = 0;
            }

            this.suggestionPopup = new SuggestionPopup(this.context, this.themeItem, keyword, list);
            this.suggestionPopup.setAnimationStyle(2132082704);
            // Gravity 17 is the platform's CENTER value, so offsetY is measured from the center of
            // this view's window.
            this.suggestionPopup.showAtLocation(this, 17, 0, offsetY);
        } else {
            // With an empty list, a tooltip is shown built from the last grapheme of the keyword,
            // or from an empty string when there is no keyword.
            String lastChar;
            if (!TextUtils.isEmpty(keyword)) {
                lastChar = InputMethodUtils.lastGrapheme(keyword);
            } else {
                lastChar = "";
            }

            this.showNoResultTooltip(String.format(this.getContext().getString(R.string.EX_KEYWORD_NORESULT_DEL), lastChar), lastChar);
        }

    }

    public void setSearchText(String text) {
        if (keyboardMode.isControlMode(ControlMode.SEARCH)) {
            if (searchToolbar != null) {
                // The second argument tells the toolbar whether the search toolbar is the current
                // top mode.
                searchToolbar.setSearchText(text, keyboardMode.getTopMode() == TopMode.SEARCH);
            }
        }

    }

    /**
     * Opens the GIF panel in JJAL mode; the keyword, page and count are not used in this body.
     */
    public void showJJalMode(String keyword, int page, int count) {
        updateMode(ControlMode.JJAL);
        this.setBackground(this.themeItem);
        this.hideSpeechView();
        this.cancelPendingMessages();
        this.initFeatureToolbar();
        this.showJJalView();
        dismissFullWidthPopup();
    }

    /**
     * Acts only when the typing keyboard is current or no panel is current. Ten-key Korean layouts
     * always force shift Off; otherwise CapsLock is kept, and auto-capitalize sets Shifted when
     * the editor's cursor caps mode is non-zero.
     */
    public void updateShiftState(EditorInfo info) {
        if ((currentView == null || currentView == typingView) && typingView != null) {
            if (KeyboardManager.isTenMultipleKorean(keyboardSettings.getLanguageType(context, false))) {
                typingView.setShiftState(ShiftState.Off);
                return;
            }

            if (ShiftState.CapsLock != typingView.getShiftState()) {
                if (OptionsManager.autoCapitalize) {
                    // A missing editorProvider counts as caps mode 0, which turns shift Off.
                    if ((editorProvider != null ? editorProvider.getCursorCapsMode(info) : 0) != 0) {
                        typingView.setShiftState(ShiftState.Shifted);
                    } else {
                        typingView.setShiftState(ShiftState.Off);
                    }
                } else {
                    typingView.setShiftState(ShiftState.Off);
                }
            }
        }

    }

    public boolean isKeyboardViewEmpty() {
        return typingView == null;
    }

    /**
     * The presenter and panel are created together once; the menu switcher is recreated on every
     * call and handed to the panel.
     */
    public void showJJalView() {
        if (jjalView == null) {
            jjalPresenter = new JJalPresenter(this.context);
            jjalView = new JJalFeatureView(this.context, this.themeItem, jjalPresenter);
            this.inputContainer.addView(jjalView);
            jjalView.initialize();
        }

        jjalView.setVisibility(VISIBLE);
        jjalMenuSwitcher = new JJalMenuSwitcher(this, jjalPresenter);
        jjalView.setJjalPopupViewPresenter(jjalMenuSwitcher);
        setInputView(jjalView);
    }

    /**
     * themeItem is updated first so setBackground and any panel created later use the new theme;
     * every existing panel and toolbar listed then gets it. keyEventSender is dereferenced without
     * a null check.
     */
    public void updateTheme(Theme theme) {
        themeItem = theme;
        setBackground(theme);
        DebugLog.debug("InputContainerView", "[] updateTheme-setBackground-complete");
        if (typingView != null) {
            typingView.setTheme(theme);
        }

        if (emojiView != null) {
            emojiView.setTheme(theme);
        }

        if (stickerView != null) {
            stickerView.setTheme(theme);
        }

        if (searchToolbar != null) {
            searchToolbar.setTheme(theme);
        }

        if (searchView != null) {
            searchView.setTheme(theme);
        }

        if (autotextView != null) {
            autotextView.setTheme(theme);
        }

        if (clipboardView != null) {
            clipboardView.setTheme(theme);
        }

        if (suggestionBar != null) {
            suggestionBar.setTheme(theme);
        }

        if (suggestionToolbar != null) {
            suggestionToolbar.setTheme(theme);
        }

        if (keyboardToolbar != null) {
            keyboardToolbar.setTheme(theme);
        }

        if (newsToolbar != null) {
            newsToolbar.setTheme(theme);
        }

        if (jjalView != null) {
            jjalView.setTheme(theme);
        }

        if (speechView != null) {
            speechView.setTheme(theme);
        }

        if (translateInputView != null) {
            translateInputView.setTheme(theme);
        }

        if (textIconView != null) {
            textIconView.setTheme(theme);
        }

        if (myBoxView != null) {
            myBoxView.setTheme(theme);
        }

        keyEventSender.onThemeChanged();
    }

    public boolean isSpeechMode() {
        return speechMode;
    }

    /**
     * Runs at the start of each input: pending messages are cancelled, speech is hidden, letter
     * mode is built from the new EditorInfo, and the feature toolbar is shown before the notice
     * and coach-mark checks.
     */
    public void onStartInput(EditorInfo info, boolean restarting) {
        cancelPendingMessages();
        this.hideSpeechView();
        this.setLetterMode(info);
        this.showFeatureToolbar();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The daily statistics run on the background executor, which is recreated when a previous
        // detach shut it down.
        executor.execute(() -> runDailyStats());
        this.showKeyboardNotice();
        this.processPrevSearch();
    }

    /**
     * Applies a custom theme without reloading its image: root color, cleared tints and
     * transparency are set, and every existing panel and toolbar gets the theme. The cast needs a
     * CustomTheme.
     */
    public void updateCustomTheme(Theme theme) {
        themeItem = theme;
        rootView.setBackgroundColor(theme.getColorPattern71());
        toolbarContainer.setBackgroundColor(Color.TRANSPARENT);
        backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        backgroundImage.clearColorFilter();
        CustomTheme customTheme = (CustomTheme) theme;
        DebugLog.debug("InputContainerView", "setBackground-customTheme");
        labelImage.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        setCustomTransparency(customTheme);
        if (typingView != null) {
            typingView.setTheme(theme);
        }

        if (emojiView != null) {
            emojiView.setTheme(theme);
        }

        if (stickerView != null) {
            stickerView.setTheme(theme);
        }

        if (searchToolbar != null) {
            searchToolbar.setTheme(theme);
        }

        if (searchView != null) {
            searchView.setTheme(theme);
        }

        if (autotextView != null) {
            autotextView.setTheme(theme);
        }

        if (clipboardView != null) {
            clipboardView.setTheme(theme);
        }

        if (suggestionBar != null) {
            suggestionBar.setTheme(theme);
        }

        if (suggestionToolbar != null) {
            suggestionToolbar.setTheme(theme);
        }

        if (keyboardToolbar != null) {
            keyboardToolbar.setTheme(theme);
        }

        if (newsToolbar != null) {
            newsToolbar.setTheme(theme);
        }

        if (jjalView != null) {
            jjalView.setTheme(theme);
        }

        if (speechView != null) {
            speechView.setTheme(theme);
        }

        if (translateInputView != null) {
            translateInputView.setTheme(theme);
        }

        if (textIconView != null) {
            textIconView.setTheme(theme);
        }

        if (myBoxView != null) {
            myBoxView.setTheme(theme);
        }

        keyEventSender.onThemeChanged();
    }

    public boolean isSearchMode() {
        return keyboardMode.isControlMode(ControlMode.SEARCH);
    }

    public void showLetters() {
        this.setLetterMode(this.editorProvider.getEditorInfo());
    }

    public boolean isVoiceInput() {
        return keyboardMode.getBodyMode() == BodyMode.VOICE_INPUT;
    }

    /**
     * MyBox uses its own container: inputContainer is hidden, the MyBox view is created once or
     * reset, reloaded and shown. setInputView leaves the containers as set here because the mode
     * is MYBOX.
     */
    public void setMyboxMode() {
        DebugLog.debug("InputContainerView", ">> setMyboxMode");
        this.updateMode(ControlMode.MYBOX);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        inputContainer.setVisibility(GONE);
        myBoxContainer.setVisibility(View.VISIBLE);
        if (myBoxView == null) {
            myBoxView = new MyBoxView(this.context, this.themeItem);
            this.myBoxContainer.addView(myBoxView);
        } else {
            myBoxView.initFocusPageIndex();
        }

        myBoxView.reload();
        myBoxView.setVisibility(VISIBLE);
        this.setInputView(myBoxView);
    }

    public void updateTranslateText(String text) {
        if (this.translatePresenter != null) {
            this.translatePresenter.updateText(text);
        }

    }

    public void setOcrMode() {
        this.updateMode(ControlMode.OCR);
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        this.showOcrView();
    }

    /**
     * Adds the OCR view once and shows it through setInputView.
     */
    public void showOcrView() {
        if (noMoreExistView == null) {
            noMoreExistView = new NoMoreExistView(this.context, this.themeItem);
            this.inputContainer.addView(noMoreExistView);
        }

        noMoreExistView.setVisibility(View.VISIBLE);
        this.setInputView(noMoreExistView);
    }

    /**
     * Finishes composition when the body is letters, switches the typing keyboard to layout 3 and,
     * outside search and speech modes, asks for new candidates.
     */
    public void switchToPhoneKeyboard() {
        if (this.isLetterBody() && editorProvider != null) {
            editorProvider.finishComposing();
        }

        if (currentView == typingView) {
            typingView.switchToKeyboard3();
        }

        if (!isSearchMode() && candidateListener != null && !speechMode) {
            candidateListener.updateCandidate();
        }

    }

    /**
     * Same flow as switchToPhoneKeyboard, but with layout 4.
     */
    public void switchToAlternateKeyboard() {
        if (this.isLetterBody() && editorProvider != null) {
            editorProvider.finishComposing();
        }

        if (currentView == typingView) {
            typingView.switchToKeyboard4();
        }

        if (!isSearchMode() && candidateListener != null && !speechMode) {
            candidateListener.updateCandidate();
        }

    }

    public String getInputTextBeforeCursor() {
        return editorProvider.getTextBeforeCursor();
    }

    public JJalFeatureView getJJalView() {
        return jjalView;
    }

    /**
     * Returns an empty string outside search mode or before the search toolbar exists.
     */
    public String getSearchKeyword() {
        if (keyboardMode.isControlMode(ControlMode.SEARCH) && searchToolbar != null) {
            return searchToolbar.getSearchKeyword();
        }
        return "";
    }

    public String getSearchKeywordLastChar() {
        if (keyboardMode.isControlMode(ControlMode.SEARCH) && searchToolbar != null) {
            return searchToolbar.getSearchKeywordLastChar();
        }
        return "";
    }

    /**
     * Unknown is returned when no typing view has been built yet.
     */
    public ShiftState getShiftKeyState() {
        if (typingView == null) {
            return ShiftState.Unknown;
        }

        return typingView.getShiftState();
    }

    /**
     * Without a network a toast is shown; without audio permission the keyboard hides and a
     * permission activity starts with type 1.
     */
    public void startVoiceInput() {
        if (!RequestHeaders.isNetworkConnected(context, true)) {
            Toast.makeText(context, R.string.ERROR_INSTALL, Toast.LENGTH_SHORT).show();
        } else if (PermissionUtil.hasAudioPermission(context)) {
            this.cancelPendingMessages();
            // Outside the toolbar-input modes and the GIF panel, voice input becomes its own mode
            // and recognition starts automatically; inside them the speech view opens without auto
            // start and only the body mode changes.
            if (!keyboardMode.isControlMode(ControlMode.SEARCH) && !keyboardMode.isControlMode(ControlMode.TRANSLATE) && !keyboardMode.isControlMode(ControlMode.JJAL) && !keyboardMode.isControlMode(ControlMode.EMOJI_SEARCH)) {
                this.updateMode(ControlMode.VOICE_INPUT);
                this.initFeatureToolbar();
                this.showSpeechView(true);
            } else {
                this.showSpeechView(false);
                keyboardMode.setBodyMode(BodyMode.VOICE_INPUT);
            }
        } else {
            keyEventSender.hideKeyboard();
            Intent intent = new Intent(this.getContext(), PermissionActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("type", 1);
            this.getContext().startActivity(intent);
        }

    }

    /**
     * Binds the child views of the inflated layout; the later methods assume these views exist.
     */
    @Override
    protected void initViewItems(ViewGroup rootView) {
        anchorView = (ViewGroup) rootView.findViewById(R.id.layout_keyboard_anchor);
        backgroundImage = (AppCompatImageView) rootView.findViewById(R.id.background_image);
        labelImage = (AppCompatImageView) rootView.findViewById(R.id.label_image);
        toolbarContainer = (RelativeLayout) rootView.findViewById(R.id.toolbar_container);
        inputContainer = (FrameLayout) rootView.findViewById(R.id.key_board_view_container);
        shadowView = rootView.findViewById(R.id.keyboard_shadow_view);
        myBoxContainer = (FrameLayout) rootView.findViewById(R.id.my_box_setting_container);
    }

    /**
     * The spell checker needs at least 300 × 110 dp, e.g. 600 × 220 px at density 2; a smaller
     * keyboard gets a toast instead. If the spell checker is already shown, the call returns after
     * cancelling pending messages.
     */
    public void setSpellCheckMode() {
        int minWidth = GraphicUtil.contextDpToPx(this.getContext(), 300);
        int minHeight = GraphicUtil.contextDpToPx(this.getContext(), 110);
        if (this.keyboardHeight < 0) {
            this.keyboardHeight = OptionsManager.displayHelper.getContentsAreaHeight(this.context);
        }

        int screenWidth = OptionsManager.displayHelper.getKeyboardWidth();
        if (this.keyboardHeight < minHeight || screenWidth < minWidth) {
            Toast.makeText(this.context, R.string.ERROR_SPELL_SIZE, Toast.LENGTH_LONG).show();
        } else {
            this.cancelPendingMessages();
            if (keyboardMode.isControlMode(ControlMode.SPELL_CHECKER) && this.spellCheckView != null && this.spellCheckView.getVisibility() == View.VISIBLE) {
                return;
            }

            this.updateMode(ControlMode.SPELL_CHECKER);
            this.setBackground(this.themeItem);
            this.hideSpeechView();
            this.initFeatureToolbar();
            this.showSpellCheckView();
        }

    }

    /**
     * Reopens spell-check mode when it is current, then asks the view to update.
     */
    public void refreshSpellCheck() {
        if (keyboardMode.isControlMode(ControlMode.SPELL_CHECKER)) {
            this.setSpellCheckMode();
        }

        if (spellCheckView != null) {
            spellCheckView.update(false);
        }

    }

    @Override
    public void hidePopup() {
        if ((actionPopup != null) && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
    }

    public void setStickerMode() {
        updateMode(ControlMode.STICKER);
        setBackground(themeItem);
        cancelPendingMessages();
        hideSpeechView();
        initFeatureToolbar();
        showStickerView();
    }

    @Override
    public void onComposeChanged() {
        if (editorProvider != null) {
            editorProvider.finishComposing();
        }
    }

    public void cancelSpeech() {
        if (speechView != null) {
            speechView.stop();
        }
    }

    /**
     * Pending messages are cancelled first; action 1 opens the remove-word popup and any other
     * action does nothing.
     */
    @Override
    public void showPopup(@NonNull SuggestionResult result, int action) {
        cancelPendingMessages();
        switch (action) {
            case 1:
                showRemoveSuggestionPopup(result);
            default:
        }
    }

    /**
     * A null language restores the earlier keyboard; the new language type is returned, and the
     * speech view, if open, switches to the matching speech language. typingView must exist.
     */
    public int changeLanguage(Enums.Language language) {
        if (language == null) {
            typingView.restoreKeyboard();
        } else {
            typingView.setLanguage(language);
        }

        keyboardType = keyboardSettings.getLanguageType(context, true);
        if (speechView != null) {
            speechView.changeLanguage(typingView.getKeyboardLangForSpeech());
        }

        return keyboardType;
    }

    /**
     * In search mode the typing keyboard toggles: a non-special keyboard becomes numeric, a
     * special one is rebuilt from info. Outside search, composition is finished before switching.
     */
    public void switchToNumberKeyboard(EditorInfo info) {
        if (isSearchMode()) {
            if (currentView == typingView) {
                if (!typingView.isSpecialKeyboard()) {
                    typingView.setNumberKeyboard(true);
                } else {
                    setKeyboardView(info);
                }
            }
        } else {
            if (editorProvider != null) {
                editorProvider.finishComposing();
            }

            if (currentView == typingView) {
                typingView.setNumberKeyboard(true);
                if (candidateListener != null && !speechMode) {
                    candidateListener.updateCandidate();
                }
            }
        }

    }

    public void setTexticonMode() {
        this.updateMode(ControlMode.TEXTICON);
        this.setBackground(this.themeItem);
        this.cancelPendingMessages();
        this.hideSpeechView();
        this.initFeatureToolbar();
        this.showTexticonView();
    }

    /**
     * Events are received only while attached; onDetachedFromWindow unregisters.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * The display helper is rebuilt for the new configuration before the keyboard refresh reads
     * its sizes.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        OptionsManager.createDisplayHelper(this.getContext());
        this.refreshKeyboard();
    }

    /**
     * Feature panels are removed, the stats executor is shut down and event delivery stops when
     * the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeFeatureViews();
        executor.shutdown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sticker is deleted only when the confirm button is pressed; no popup appears without a
     * sticker panel and presenter.
     */
    @Subscribe
    public void onEvent(final StickerText event) {
        if (stickerView != null && stickerView.getPresenter() != null) {
            showDeleteConfirmPopup(new Runnable() {
                @Override
                public void run() {
                    Analytics.trackAction("v2_toolbar_sticker", "v2_remove_recent", "tap");
                    stickerView.getPresenter().deleteSticker(event.text);
                }
            });
        }

    }

    /**
     * When the typing keyboard is current it is closed, and a special or symbol layout is reset to
     * letters for the next open.
     */
    public void closeKeyboardView() {
        if (typingView != null && currentView == typingView) {
            typingView.onClose();
            if (typingView.isSpecialKeyboard() || typingView.isSymbolKeyboard()) {
                typingView.showLetterKeyboard();
            }
        }

    }

    /**
     * In search mode a non-special keyboard switches to the settings layout and a special one is
     * rebuilt from info. Outside search, the editor state is reset and, when leaving a special
     * layout, English at position 1 also rebuilds the view.
     */
    public void switchToSymbolKeyboard(EditorInfo info) {
        if (isSearchMode()) {
            if (currentView == typingView) {
                if (!typingView.isSpecialKeyboard()) {
                    typingView.switchToSettingsKeyboard();
                } else {
                    setKeyboardView(info);
                }
            }
        } else {
            if (editorProvider != null) {
                editorProvider.resetState();
                editorProvider.finishComposing();
            }

            if (currentView == typingView) {
                if (!typingView.isSpecialKeyboard()) {
                    typingView.switchToSettingsKeyboard();
                } else {
                    typingView.showLetterKeyboard();
                    if (KeyboardManager.KEYBOARD_TYPE_ENGLISH == keyboardSettings.getLanguageTypeAt(context, 1)) {
                        setKeyboardView(info);
                    }
                }

                if (candidateListener != null && !speechMode) {
                    candidateListener.updateCandidate();
                }
            }
        }

    }

    /**
     * A reused texticon panel only resets its focused page; a new one gets the key sender for
     * sending text.
     */
    public void showTexticonView() {
        if (textIconView == null) {
            textIconView = new TextIconView(this.context, this.themeItem, this.keyEventSender);
            this.inputContainer.addView(textIconView);
        } else {
            textIconView.initFocusPageIndex();
        }

        textIconView.setVisibility(VISIBLE);
        this.setInputView(textIconView);
    }

    public void closeMyBox() {
        if (myBoxView != null) {
            myBoxView.release();
        }

    }

    public void nextSymbolPage() {
        if (typingView.isSpecialKeyboard()) {
            typingView.switchToDefaultKeyboard();
        }

    }

    /**
     * Closes the current toolbar (ending search when the search toolbar is current), every popup,
     * speech and the current panel, then cancels pending messages; after this no panel or toolbar
     * is current.
     */
    public void closeAll() {
        if (currentToolbar != null) {
            currentToolbar.onClose();
            if ((currentToolbar == searchToolbar) && keyEventSender != null) {
                editorProvider.endSearch();
            }

            currentToolbar.setVisibility(View.GONE);
            currentToolbar = null;
        }

        TooltipPopup.dismissCurrent();
        dismissCoachMarkPopup();
        dismissFullWidthPopup();
        dismissSearchHelperPopup();
        dismissSpeechPopup();
        hidePopup();
        dismissMoreDetailPopup();
        dismissClipboardPopup();
        dismissNoticePopup();
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
            currentView.onClose();
            currentView = null;
        }

        this.cancelPendingMessages();
    }

    /**
     * Shift toggles only on the typing keyboard when it is not a special layout.
     */
    public void onShiftKey() {
        if (currentView == typingView && !typingView.isSpecialKeyboard()) {
            toggleShiftState();
        }

    }

    /**
     * Every input view starts in letters mode. When the new mode object is the same reference as
     * the previous one and the key width is unchanged, only the height is checked; otherwise the
     * keyboard is refreshed and the height reload forced.
     */
    public void onStartInputView() {
        previousKeyboardMode = keyboardMode;
        keyboardMode = KeyboardMode.fromControlMode(ControlMode.LETTERS);
        this.initViewSizeSetting();
        if (previousKeyboardMode == keyboardMode && OptionsManager.displayHelper.getKeyWidth(this.context) == this.lastKeyWidth) {
            this.updateHeight(false);
        } else {
            this.refreshKeyboard();
            this.updateHeight(true);
        }

        if (this.currentView != null) {
            this.currentView.setVisibility(View.VISIBLE);
        }

    }

    public void set10KeySymbolPage(int page) {
        if (isSearchMode()) {
            if (currentView == typingView) {
                // Keyboard ids start one above the page number, e.g. page 0 opens id 1.
                typingView.switchKeyboardById(page + 1);
            }
        } else {
            if (editorProvider != null) {
                editorProvider.finishComposing();
            }

            if (currentView == typingView) {
                typingView.switchKeyboardById(page + 1);
                if (candidateListener != null && !speechMode) {
                    candidateListener.updateCandidate();
                }
            }
        }

    }

    public void setAsterKeyState(boolean enabled) {
        if (currentView == typingView) {
            typingView.setAsterKeyState(enabled);
        }

    }

    /**
     * stopListening is called on the history as soon as it is stored; the clipboard panel and
     * quick-paste popup read it later.
     */
    public void setClipboardManager(ClipboardHistory history) {
        clipboardHistory = history;
        clipboardHistory.stopListening();
    }

    public void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> list) {
        if (typingView != null && currentView == typingView) {
            typingView.setInferencedChars(list);
        }

    }

    /**
     * Chooses the transition from the current panel to the new one: autotext to typing slides in
     * from the left over 200 ms, typing to autotext from the right over 200 ms, and every other
     * change runs with duration 0. Re-selecting the current panel uses showWithoutAnimation, and
     * with no current panel the new one appears in place.
     */
    public void setInputView(BaseFeatureView view) {
        if (this.currentView != null) {
            Direction direction;
            if (this.currentView == autotextView && view == typingView) {
                direction = Direction.RIGHT;
                this.hideFeatureView(currentView, direction, 200L);
                this.showAnimation(view, direction, 200L);
            } else if (this.currentView == typingView && view == autotextView) {
                direction = Direction.LEFT;
                this.hideFeatureView(currentView, direction, 200L);
                this.showAnimation(view, direction, 200L);
            } else if (currentView == view) {
                showWithoutAnimation(view);
            } else if (currentView == typingView) {
                this.hideFeatureView(currentView, Direction.BACK, 0);
                this.showAnimation(view, Direction.TOP, 0);
            } else if (view == typingView) {
                this.hideFeatureView(currentView, Direction.BOTTOM, 0);
                this.showAnimation(view, Direction.FRONT, 0);
            } else {
                this.hideFeatureView(currentView, Direction.BACK, 0);
                this.showAnimation(view, Direction.TOP, 0);
            }
        } else {
            this.showAnimation(view, Direction.FRONT, 0L);
        }

        // Outside MyBox mode the input frame is shown and the MyBox frame hidden, undoing
        // setMyboxMode.
        if (!keyboardMode.isControlMode(ControlMode.MYBOX)) {
            this.inputContainer.setVisibility(View.VISIBLE);
            this.myBoxContainer.setVisibility(View.GONE);
        }

    }

    public void setJJalMode(String keyword) {
        this.showJJalMode(keyword, 1, 10);
    }

    public void setJpnCandidateState(boolean enabled) {
        if (typingView != null && currentView == typingView) {
            typingView.setJpnCandidateState(enabled);
        }

    }

    /**
     * Feature panels are removed before the mode changes, so letters mode never keeps a stale
     * panel; the toolbar is chosen from the new mode's top mode before the keyboard is built.
     */
    public void setLetterMode(EditorInfo info) {
        this.removeFeatureViews();
        this.updateMode(ControlMode.LETTERS);
        this.setKeyboardModeToolbar(keyboardMode.getTopMode());
        this.dismissSearchHelperPopup();
        this.setBackground(this.themeItem);
        this.setKeyboardView(info);
    }

    /**
     * The results take the keys' place; the search box hands the keys back to the app's editor, so
     * a result sent from the cards goes there.
     */
    public void setSearchResultView(@NonNull String keyword) {
        if (searchView == null) {
            // The search view adds itself to the presenter's views; the presenter has no other.
            LocationPresenter locationPresenter = new LocationPresenter(context, new LocationContact.LocationView() {
                @Override
                public void onLocationUpdated(Location location) {
                }

                @Override
                public void onLocationFailed(int reason) {
                }
            });
            searchView = new SearchFeatureView(context, themeItem, locationPresenter);
            searchView.setConnector(keyEventSender, editorProvider);
            inputContainer.addView(searchView);
        }

        inputHandler.setInternalInputConnection(null, null);
        setInputView(searchView);
        // The search starts after the panel is shown, so its results are drawn into the visible
        // view.
        searchView.startSearch(keyword);
    }

    public void setTexticonKeyState(boolean enabled) {
        if (currentView == typingView) {
            typingView.setTexticonKeyState(enabled);
        }

    }

    /**
     * Removes feature panels and shows the toolbar for the given top mode, leaving the control
     * mode as it is.
     */
    public void setTopperMode(TopMode topMode) {
        this.removeFeatureViews();
        this.setKeyboardModeToolbar(topMode);
        this.dismissSearchHelperPopup();
        this.updateHeight(false);
    }

    public void clearSuggestionBar() {
        if (suggestionBar != null) {
            suggestionBar.clear();
        }

    }

    /**
     * Only non-empty text while this view is visible opens the popup. The popup is built once and
     * re-themed each time; on dismiss, the latest clipboard item, if any, is passed to closeItem.
     */
    public void showClipboardPopup(String text) {
        DebugLog.debug("InputContainerView", "clipboard_showClipboardPopup");
        if (!TextUtils.isEmpty(text) && this.getVisibility() == VISIBLE) {
            if (this.clipboardQuickPaste == null) {
                this.clipboardQuickPaste = new ClipboardQuickPastePopup(this.getContext(), this.clipboardHistory, this.themeItem);
            }

            this.clipboardQuickPaste.applyTheme(this.themeItem);
            this.clipboardQuickPaste.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ClipboardHistory.ClipItem item = clipboardHistory.getLatestItem();
                    if (item != null) {
                        clipboardHistory.closeItem(item);
                    }

                }
            });
            this.clipboardQuickPaste.setPreviewText(text);
            this.clipboardQuickPaste.showAnchored(this.toolbarContainer, this.anchorView);
        }

    }

    public void dismissClipboardPopup() {
        if (clipboardQuickPaste != null && clipboardQuickPaste.isShowing()) {
            clipboardQuickPaste.dismiss();
        }

    }

    /**
     * The field is cleared here and by the popup's dismiss listener.
     */
    public void dismissMoreDetailPopup() {
        if (moreDetailPopup != null && moreDetailPopup.isShowing()) {
            moreDetailPopup.close();
            moreDetailPopup = null;
        }

    }

    /**
     * Deleting a recent GIF is offered only once the GIF presenter exists.
     */
    @Subscribe
    public void onEvent(final JJalFeatureView.JJalInfoHolder holder) {
        if (this.jjalPresenter == null) {
            return;
        }

        this.showDeleteConfirmPopup(() -> {
            this.removeRecentJJal(holder);
        });
    }

    @Subscribe
    public void onEvent(final TexticonPresenter.RemoveEvent event) {
        // The popup appears only when the texticon panel and its presenter exist at the time of
        // the event.
        if (textIconView != null && textIconView.getPresenter() != null) {
            showDeleteConfirmPopup(new Runnable() {
                @Override
                public void run() {
                    Analytics.trackAction("v2_texticon", "v2_remove_recent", "tap");
                    textIconView.getPresenter().removeRecent(event.text);
                }
            });
        }

    }

    @Subscribe
    public void onEvent(final EmojiGridView.EmojiSelectEvent event) {
        // Unlike the sticker and texticon events, the emoji panel is checked when delete is
        // pressed, so the popup opens even without the panel and the delete then does nothing.
        showDeleteConfirmPopup(new Runnable() {
            @Override
            public void run() {
                if (emojiView != null && emojiView.getPresenter() != null) {
                    Analytics.trackAction("v2_toolbar_emoji", "v2_remove_recent", "tap");
                    emojiView.getPresenter().removeRecent(event.emoji);
                }

            }
        });
    }

    /**
     * Handles keyboard commands. Most panel toggles are ignored while an animation is locked and
     * switch back to letters when their mode is already current. The GIF, sticker, translate and
     * speech cases remove timer messages before checking the lock.
     */
    @Subscribe
    public void onEvent(Action action) {
        switch (action) {
            case UPDATE_FEATURE_TOOLBAR:
                if (isAnimationLocked()) {
                    break;
                }

                // The feature toolbar is detached and both fields cleared, so initFeatureToolbar
                // builds a new one.
                if (currentToolbar != null) {
                    toolbarContainer.removeView(currentToolbar);
                }

                keyboardToolbar = null;
                currentToolbar = null;
                initFeatureToolbar();
                showLetters();
                resetTimer();
                break;
            case SHOW_FEATURE_TOOLBAR:
                if (isAnimationLocked()) {
                    break;
                }

                initFeatureToolbar();
                resetTimer();
                break;
            case SHOW_LETTERS:
                if (isAnimationLocked()) {
                    break;
                }

                showLetters();
                resetTimer();
                break;
            case SHOW_DRAWING_KEYBOARD:
                if (isAnimationLocked()) {
                    break;
                }

                cancelPendingMessages();
                if (keyboardMode.isControlMode(ControlMode.PAINT)) {
                    showLetters();
                } else {
                    setDrawingMode();
                }
                break;
            case SHOW_EMOTICON_KEYBOARD:
                if (isAnimationLocked()) {
                    break;
                }

                removeTimerMessages();
                if (keyboardMode.isControlMode(ControlMode.EMOJI)) {
                    showLetters();
                } else {
                    setEmojiMode();
                }
                break;
            case SHOW_EMOJI_SEARCH_KEYBOARD:
                removeTimerMessages();
                setEmojiSearchMode();
                // Inner keys are reset 200 ms later through viewHandler; a cancelPendingMessages
                // before then drops the reset.
                viewHandler.postDelayed(() -> {
                    resetInnerKeyStates();
                }, 200L);
                break;
            case SHOW_TOOLBAR_EDITING:
                if (isAnimationLocked()) {
                    break;
                }
                removeTimerMessages();
                MainSettingsActivity.Companion.start(context, 3);
                break;
            case SHOW_JJAL_KEYBOARD:
                removeTimerMessages();
                if (isAnimationLocked()) {
                    break;
                }

                if (keyboardMode.isControlMode(ControlMode.JJAL)) {
                    showLetters();
                } else {
                    setJJalMode(null);
                }
                break;
            case SHOW_SPELLCHECK_VIEW:
                removeTimerMessages();
                if (keyboardMode.isControlMode(ControlMode.SPELL_CHECKER)) {
                    showLetters();
                } else {
                    setSpellCheckMode();
                }
                break;
            case SHOW_STICKER_KEYBOARD:
                removeTimerMessages();
                if (isAnimationLocked()) {
                    break;
                }

                if (keyboardMode.isControlMode(ControlMode.STICKER)) {
                    showLetters();
                } else {
                    setStickerMode();
                }
                break;
            case SHOW_AUTOTEXT_VIEW:
                if (isAnimationLocked()) {
                    break;
                }
                if (keyboardMode.isControlMode(ControlMode.FAVORITE)) {
                    showLetters();
                } else {
                    setAutotextMode();
                }
                break;
            case SHOW_AUTOTEXT_VIEW_ONLY:
                setAutotextMode();
                break;
            case SHOW_CLIPBOARD_VIEW:
                if (isAnimationLocked()) {
                    break;
                }
                if (keyboardMode.isControlMode(ControlMode.CLIPBOARD)) {
                    showLetters();
                } else {
                    setClipboardMode();
                }
                break;
            case SHOW_MYBOX:
                if (keyboardMode.isControlMode(ControlMode.MYBOX)) {
                    showLetters();
                } else {
                    setMyboxMode();
                }
                break;
            case MODE_SEARCH_START:
                setSearchMode(false);
                break;
            case MODE_SEARCH_END:
                showLetters();
                break;
            case CLEAR_SEARCH_TEXT:
                removeTimerMessages();
                showFullWidthPopup();
                // Outside search mode only the full-width popup is shown; in search mode search
                // mode is rebuilt without cancelling pending messages and the helper list is
                // refreshed.
                if (keyboardMode.isControlMode(ControlMode.SEARCH)) {
                    setSearchMode(true);
                    if (searchHelperPopup != null) {
                        searchHelperPopup.refreshList();
                    }
                }
                break;
            case HIDE_INNER_EDIT_MODE:
                setTexticonKeyState(true);
                setAsterKeyState(true);
                break;
            case GO_AUTOTEXT_SETTINGS:
                removeTimerMessages();
                Intent intent = new Intent(context, AutoTextListActivity.class);
                intent.addFlags(268435456);
                context.startActivity(intent);
                break;
            case CLOSE_HANJA_POPUP:
                resetTimer();
                suggestionPopup.dismiss();
                break;
            case CLOSE_KEYBOARD:
                cancelPendingMessages();
                hideSpeechView();
                if (keyEventSender != null) {
                    keyEventSender.hideKeyboard();
                }
                break;
            case RESET_TIMER:
                resetTimer();
                break;
            case SHOW_TRANSLATE_VIEW:
                removeTimerMessages();
                if (isAnimationLocked()) {
                    break;
                }

                setTranslateMode();
                setTexticonKeyState(false);
                setAsterKeyState(false);
                setJpnCandidateState(false);
                break;
            case UPDATE_IME_OPTION_ON:
                typingView.setKeyLocked(-1, true);
                break;
            case UPDATE_IME_OPTION_OFF:
                if (keyboardMode.isControlMode(ControlMode.SEARCH)) {
                    typingView.setKeyLocked(-1, false);
                }
                break;
            case SHOW_LONG_PRESSED_VIEW:
                removeTimerMessages();
                break;
            case LONG_PRESS_DONE:
                resetTimer();
                break;
            case UPDATE_AUTO_SEARCH:
                updateSearchHelperPopup();
                break;
            case SHOW_TEXTICON_KEYBOARD:
                if (isAnimationLocked()) {
                    break;
                }

                if (keyboardMode.isControlMode(ControlMode.TEXTICON)) {
                    showLetters();
                    resetTimer();
                } else {
                    setTexticonMode();
                }
                break;
            case GO_SETTINGS:
                if (keyEventSender != null) {
                    keyEventSender.openSettings();
                }
                break;
            case SHOW_SPEECH_MODE:
                DebugLog.debugObjects("InputContainerView", "SHOW_SPEECH_MODE", keyboardMode);
                removeTimerMessages();
                if (isAnimationLocked()) {
                    break;
                }

                // When voice input is the current mode it ends by showing letters and stopping the
                // speech view; otherwise the body becomes voice input and keyEventSender starts
                // it.
                if (keyboardMode.isControlMode(ControlMode.VOICE_INPUT)) {
                    showLetters();
                    speechView.stop();
                } else {
                    keyboardMode.setBodyMode(BodyMode.VOICE_INPUT);
                    keyEventSender.startVoiceInput();
                }
                break;
            case HIDE_SPEECH_VIEW:
                DebugLog.debugObjects("InputContainerView", "HIDE_SPEECH_VIEW", keyboardMode);

                // Letters come back unless a typing view exists and the mode is search, translate
                // or emoji search; in those modes the typing keyboard is shown in place of speech
                // with a letters body. The speech view is removed in both cases.
                if ((typingView == null) || (!keyboardMode.isControlMode(ControlMode.SEARCH) && !keyboardMode.isControlMode(ControlMode.TRANSLATE)) && !keyboardMode.isControlMode(ControlMode.EMOJI_SEARCH)) {
                    showLetters();
                    editorProvider.resetState();
                } else {
                    keyboardMode.setBodyMode(BodyMode.LETTERS);
                    currentView = typingView;
                    currentView.setVisibility(View.VISIBLE);
                }

                hideSpeechView();
                break;
            case GO_FACEBOOK:
                // Each of these app actions launches the app when its package is installed and
                // otherwise opens the service's web page.
                if (IntentUtil.isPackageInstalled(context, "com.facebook.katana")) {
                    ShareUtil.launchApp(context, "com.facebook.katana");
                } else {
                    ShareUtil.openUrl(context, "https://m.facebook.com");
                }
                break;
            case GO_INSTAGRAM:
                if (IntentUtil.isPackageInstalled(context, "com.instagram.android")) {
                    ShareUtil.launchApp(context, "com.instagram.android");
                } else {
                    ShareUtil.openUrl(context, "https://www.instagram.com");
                }
                break;
            case GO_TWITTER:
                if (IntentUtil.isPackageInstalled(context, "com.twitter.android")) {
                    ShareUtil.launchApp(context, "com.twitter.android");
                } else {
                    ShareUtil.openUrl(context, "https://x.com");
                }
                break;
            case GO_YOUTUBE:
                if (IntentUtil.isPackageInstalled(context, "com.google.android.youtube")) {
                    ShareUtil.launchApp(context, "com.google.android.youtube");
                } else {
                    ShareUtil.openUrl(context, "https://m.youtube.com");
                }
                break;
            case CLIPBOARD_POPUP:
                DebugLog.debug("InputContainerView", "clipboard_catch_show_popup0");
                if (!keyboardMode.isControlMode(ControlMode.LETTERS)) {
                    break;
                }

                ClipboardHistory.ClipItem latestItem = this.clipboardHistory.getLatestItem();
                DebugLog.debug("InputContainerView", "clipboard_catch_show_popup1");
                // The popup opens only in letters mode and only for a latest clip whose type is 1
                // or less.
                if (latestItem != null && latestItem.getType() <= 1) {
                    DebugLog.debug("InputContainerView", "clipboard_req_showClipboardPopup");
                    showClipboardPopup(latestItem.getText());
                }
                break;
            case CLIPBOARD_PASTE:
                ClipboardHistory.ClipItem pasteItem = clipboardHistory.getLatestItem();
                if (pasteItem != null) {
                    editorProvider.commitText(pasteItem.getText());
                }
                break;
            case SHOW_OCR:
                if (isAnimationLocked()) {
                    break;
                }

                if (keyboardMode.isControlMode(ControlMode.OCR)) {
                    showLetters();
                } else {
                    setOcrMode();
                }
                break;
            // Arrow actions are sent as the platform's D-pad key codes, so the editor moves its
            // cursor as with hardware arrow keys.
            case CURSOR_LEFT:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case CURSOR_RIGHT:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case CURSOR_DOWN:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case CURSOR_UP:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case SELECT_ALL:
                inputHandler.selectAll();
                break;
            case CLEAR_BACKGROUND:
                Glide.with(getContext()).clear(backgroundImage);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(ViewEvent event) {
        DebugLog.debug("InputContainerView", event.source.getClass().getSimpleName());
    }

    /**
     * The dimming full-width popup follows the event's visibility flag.
     */
    @Subscribe
    public void onEvent(DimmedViewEvent event) {
        if (event.getVisible()) {
            this.showFullWidthPopup();
        } else {
            this.dismissFullWidthPopup();
        }
    }

    /**
     * Directions passed to showAnimation choose the start offset; a direction without a case
     * starts from the view's current translation.
     */
    enum Direction {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BACK,
        FRONT
    }

    /**
     * Holds the view only weakly, so a pending timer message does not keep a detached view alive;
     * messages that arrive after the view is collected are dropped.
     */
    private static class WeakViewHandler extends Handler {
        private final WeakReference<InputContainerView> viewReference;

        WeakViewHandler(InputContainerView view) {
            this.viewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            InputContainerView view = this.viewReference.get();
            if (view != null) {
                view.handleMessage(msg);
            }

        }
    }
}
