/*
 * A keyboard toolbar with its own text field, whose text is translated and written into the host
 * editor as composing text. Typing is debounced on a Handler: each non-empty change cancels queued
 * work and posts a quick non-immediate check and a later immediate one. Both checks send the
 * field's text to the TranslateController and show or hide a length-limit popup. Text taken from
 * the clipboard or from TranslateCache goes through pendingText and fetchTask as a separate
 * request, and its back-translation appears in a delayed suggestion bubble. onOpen hands the view,
 * listener and input connection to the controller and input handler, and onClose and detachment
 * take them back.
 */
package app.translate;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.core.EditorProvider;
import app.event.PopupEvent;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import app.translator.ToolbarSession;
import app.translator.TranslateCallback;
import app.translator.TranslateController;
import app.util.DebugLog;
import app.util.GraphicUtil;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.inputconnect.InternalEditText;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;
import com.navercorp.android.smartboard.core.translate.TranslatesLangPanelPopup;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class TranslateInputView extends BaseToolbarView
        implements View.OnClickListener, TranslateCallback, ToolbarSession, ClipboardManager.OnPrimaryClipChangedListener {

    private static final String tag = "l";
    private InternalEditText inputField;
    private AppCompatImageView closeButton;
    private AppCompatImageView langButton;
    private View topDivider;
    private View bottomDivider;
    private TranslatesLangPanelPopup langPanel;
    private TranslatePopup suggestionPopup;
    private LengthPopup lengthPopup;
    private TranslateController session;
    private InputHandler inputHandler;
    private CloseClickListener closeListener;
    private EditorProvider textInput;
    /**
     * Holds the last height from setContainerHeight, which is forwarded to the language panel when
     * one exists.
     */
    private int containerHeight;
    /**
     * Set by the close button and cleared in onOpen. onClose reads it to choose between updating
     * and resetting the TranslateCache timestamp.
     */
    private boolean exitRequested;
    /**
     * Holds the latest text of the field, copied in afterTextChanged and read by the delayed
     * checks when they run.
     */
    private String sourceText = "";
    /**
     * Holds text from the clipboard or TranslateCache that fetchTask sends for translation. It is
     * set to null once its back-translation is shown.
     */
    private String pendingText = "";

    /**
     * Bound to the Looper of the constructing thread, so every delayed task below runs there, and
     * a single removeCallbacksAndMessages(null) cancels them all.
     */
    private Handler handler = new Handler();

    private Runnable translateTask = new Runnable() {
        @Override
        public void run() {
            onTextChecked(true);
        }
    };

    private Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            onTextChecked(false);
        }
    };

    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            translateText();
        }
    };

    private ClipboardManager clipboardManager;

    private InternalInputConnect inputConnection;

    /**
     * A single PopupEvent is reused for every post, with its showing flag set before each post.
     */
    private PopupEvent toggleEvent;

    public TranslateInputView(Context context, TranslateController session, InputHandler inputHandler,
                              EditorProvider textInput, Theme theme) {
        super(context);
        this.session = session;
        this.inputHandler = inputHandler;
        this.textInput = textInput;
        // setTheme must follow initViews, because it tints views that initViews binds.
        initViews();
        setTheme(theme);
    }

    private void hideLengthPopup() {
        if (isLengthPopupShowing()) {
            toggleEvent.setShowing(false);
            EventBus.getDefault().post(toggleEvent);
            lengthPopup.dismiss();
        }
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.t_input_view_toolbar, this, true);
        closeButton = root.findViewById(R.id.t_toolbar_close_button);
        langButton = root.findViewById(R.id.t_toolbar_change_lang_button);
        inputField = root.findViewById(R.id.t_toolbar_input_text);
        topDivider = root.findViewById(R.id.toolbar_top_divider);
        bottomDivider = root.findViewById(R.id.toolbar_bottom_divider);
        closeButton.setOnClickListener(this);
        langButton.setOnClickListener(this);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (langPanel != null) {
                    if (langPanel.isShowing()) {
                        langPanel.dismiss();
                    }
                }
                // A pure insertion or a pure deletion replaces the dimmed tint from setTheme with
                // the full getColorPattern45 colour.
                if ((count == 0) && (after > 0)) {
                    langButton.setColorFilter(new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN));
                } else if ((after == 0) && (count > 0)) {
                    langButton.setColorFilter(new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sourceText = s.toString();
                DebugLog.debugObjects(tag, "afterTextChanged -", sourceText);
                // Only a non-empty change cancels what is queued. After typing "ab" and then "abc"
                // within 800 ms, only the tasks for "abc" remain. Emptying the field leaves
                // earlier tasks queued. This cancel also drops a queued fetchTask.
                if (!TextUtils.isEmpty(sourceText)) {
                    handler.removeCallbacksAndMessages(null);
                }

                // A non-immediate check runs after 70 ms and an immediate one after 800 ms. Both
                // read sourceText when they run, not when they are posted.
                handler.postDelayed(clearTask, 70);
                handler.postDelayed(translateTask, 800);
            }
        });
        inputField.setCursorVisible(true);
        inputField.setHint("     " + session.getTitle() + "  \u3009  " + session.getLabel());

        // Created here so that inputConnection is ready before onOpen hands it to the input
        // handler.
        createInputConnection();

        toggleEvent = new PopupEvent();
        // Clipboard listening starts at construction; onClose stops it and reset starts it again.
        registerClipListener();
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        inputHandler.onViewTouched();
        finishCommit();
        // Returning false lets the field still handle the touch itself, such as placing the
        // cursor.
        return false;
    }

    private boolean isLengthPopupShowing() {
        return lengthPopup != null && lengthPopup.isShowing();
    }

    private void translateText() {
        session.requestTranslation(pendingText, true);
    }

    private void onTextChecked(boolean immediate) {
        // Every check asks for a streaming translation; the length test only decides whether the
        // popup is shown.
        session.requestStreamingTranslation(sourceText, immediate);
        if (session.isOverLimit(sourceText.length())) {
            if (lengthPopup == null) {
                lengthPopup = new LengthPopup(getContext());
            }
            // The event is posted on each over-limit check, even while the popup is already up.
            // showAbove does nothing then, but setCount still refreshes the number.
            toggleEvent.setShowing(true);
            EventBus.getDefault().post(toggleEvent);
            lengthPopup.showAbove(this);
            lengthPopup.setCount(sourceText.length());
        } else {
            // hideLengthPopup posts the hidden state only if the popup was showing.
            hideLengthPopup();
        }
    }

    private void showLangPanel() {
        if (langPanel == null) {
            langPanel = new TranslatesLangPanelPopup(getContext(), session, themeItem);
        } else {
            langPanel.applyHeight();
        }
        int[] loc = new int[2];
        this.getLocationInWindow(loc);
        // The panel is placed using the toolbar's y position in the window.
        langPanel.showAt(this, loc[1]);
    }

    private void showSuggestion(String text, boolean delay) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // With delay set, the wait comes from suggestionDelay, so 25 chars wait 1500 + 5 × 100 =
        // 2000 ms. Without it, the bubble shows at once.
        int delayTime = delay ? suggestionDelay(text) : 0;
        if (suggestionPopup == null) {
            suggestionPopup = new TranslatePopup(getContext(), themeItem);
        }
        suggestionPopup.setMessage(text);

        suggestionPopup.showAnchored(this, 0, getResources().getDimensionPixelSize(R.dimen.t_suggest_bubble_margin), delayTime);
    }

    private void finishCommit() {
        inputHandler.onCompleteInput();
    }

    private void dismissSuggestion() {
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
    }

    /**
     * Delay in ms: text of up to 20 chars gives 1500. Longer text waits 100 ms more per char beyond
     * 20, so 21 gives 1600, 35 gives 3000 and 50 gives 4500.
     */
    private int suggestionDelay(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (text.length() > 20) {
            return 1500 + (int) ((text.length() - 20) * 0.1 * 1000);
        }
        return 1500;
    }

    /**
     * Readies the kept toolbar for another open: what the last open left queued or typed is
     * dropped, and the clipboard, which onClose stopped listening to, is listened to again.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        sourceText = "";
        pendingText = "";
        // Removing before adding keeps this view registered once when reset runs while it is still
        // listening.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
        registerClipListener();
    }

    public void registerClipListener() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onNetworkError() {
        // post runs the Toast on the view's UI thread, whichever thread delivered the callback.
        langButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.t_toast_network_error_unknown, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public InputConnection createInputConnection() {
        if (inputConnection == null) {
            inputConnection = new InternalInputConnect(inputField);
        }
        return inputConnection;
    }

    @Override
    public void onTranslateError() {
        langButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.t_toast_unknown_server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onBackTranslated(String text) {
        post(new Runnable() {
            @Override
            public void run() {
                showSuggestion(text, true);
                // pendingText is cleared once its suggestion has been handed to the popup.
                pendingText = null;
            }
        });
    }

    @Override
    public void onLanguageChanged(boolean revert) {
        inputField.setHint("     " + session.getTitle() + "  \u3009  " + session.getLabel());

        // Existing text is translated again at once in the new language; an empty field requests
        // nothing.
        if (inputField.getText().length() > 0) {
            session.requestStreamingTranslation(inputField.getText().toString(), true);
        }
    }

    @Override
    public void onBackTranslateFailed() {
        langButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.t_toast_unknown_server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTranslated(String text) {
        post(new Runnable() {
            @Override
            public void run() {
                // A result that arrives after the field was emptied, for example by onClose, is
                // not written into the editor.
                if (!TextUtils.isEmpty(inputField.getText())) {
                    writeToEditor(text);
                }
            }
        });
    }

    /** The translation stands in the editor as composing text, each result replacing the last. */
    private void writeToEditor(String text) {
        InputConnection ic = textInput.getEditorConnection();
        // Without an editor connection, the text is dropped.
        if (ic != null) {
            ic.setComposingText(text, 1);
        }
    }

    @Override
    public void onClear() {
        // The composing text is emptied before the selection is deleted.
        writeToEditor("");
        inputHandler.onDeleteSelection();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_toolbar_close_button:
                // Marks a user exit, so onClose resets the cache timestamp instead of updating it
                // and skips the HIDE_INNER_EDIT_MODE event.
                exitRequested = true;
                inputField.setOnTouchListener(null);
                hideLengthPopup();
                inputHandler.onViewTouched();
                // Takes the internal input connection away from the input handler; onOpen installs
                // it again.
                inputHandler.setInternalInputConnection(null, null);
                if (closeListener != null) {
                    closeListener.onCloseClick(v);
                }
                Analytics.trackAction("v2_papago", "v2_exit", "tap");
                break;
            case R.id.t_toolbar_change_lang_button:
                inputHandler.onViewTouched();
                showLangPanel();
                Analytics.trackAction("v2_papago", "v2_change_lang", "tap");
                break;
        }
    }

    @Override
    public void onClose() {
        super.onClose();

        inputField.setOnTouchListener(null);
        hideLengthPopup();
        dismissSuggestion();
        inputHandler.setInternalInputConnection(null, null);
        session.setView(null);
        session.setListener(null);
        // Emptying the field runs afterTextChanged, which, with empty text, posts both checks
        // without cancelling queued ones.
        inputField.setText("");

        // When the toolbar closes without the close button, the cache keeps a fresh timestamp and
        // the inner edit mode is asked to hide.
        if (!exitRequested) {
            TranslateCache.getInstance().updateTimestamp();
            EventBus.getDefault().post(Action.HIDE_INNER_EDIT_MODE);
        } else {
            TranslateCache.getInstance().resetTimestamp();
        }

        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs the same teardown as onClose, but without touching TranslateCache or posting
        // events. super is called only after popups and listeners are released.
        hideLengthPopup();
        dismissSuggestion();
        session.setView(null);
        session.setListener(null);
        inputHandler.setInternalInputConnection(null, null);
        inputField.setText("");
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onOpen() {
        exitRequested = false;
        session.setView(this);
        session.setListener(this);
        inputHandler.setInternalInputConnection(inputConnection, inputField);

        // Re-applies the controller's current language key on each open.
        session.setLanguage(session.getLangKey());

        // The touch listener exists only while the toolbar is open; both close paths set it to
        // null.
        inputField.setOnTouchListener((v, event) -> onInputTouch(v, event));

        inputField.requestFocus();

        // Text left in TranslateCache is used once and then cleared. Over 2000 chars, the limit
        // message shows at once instead of a translation; otherwise fetchTask runs on the next
        // pass of the Looper.
        if (!TextUtils.isEmpty(TranslateCache.getInstance().getText())) {
            pendingText = TranslateCache.getInstance().getText();
            if (pendingText.length() > 2000) {
                showSuggestion(getContext().getString(R.string.t_toast_max_input_chars), false);
            } else {
                handler.postDelayed(fetchTask, 0);
            }

            TranslateCache.getInstance().clearText();
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Only a plain-text or HTML clip whose first item has non-empty text is taken, and it
        // follows the same 2000-char rule as onOpen.
        if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                    clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {

                ClipData data = clipboardManager.getPrimaryClip();
                if (data.getItemAt(0).getText() != null) {
                    String text = data.getItemAt(0).getText().toString();

                    if (!TextUtils.isEmpty(text)) {
                        pendingText = text;
                        if (pendingText.length() > 2000) {
                            showSuggestion(getContext().getString(R.string.t_toast_max_input_chars), false);
                        } else {
                            handler.postDelayed(fetchTask, 0);
                        }
                    }
                }
            }
        }
    }

    public void setContainerHeight(int newHeight) {
        containerHeight = newHeight;
        if (langPanel != null) {
            langPanel.setHeight(containerHeight);
        }
    }

    public void setOnCloseClickListener(CloseClickListener listener) {
        closeListener = listener;
    }

    @Override
    public void setTheme(Theme theme) {
        // themeItem is stored for popups created later, as well as being applied now.
        themeItem = theme;

        setBackgroundColor(theme.getColorPattern55());

        inputField.setHintTextColor(theme.getColorPattern56Alpha20());
        inputField.setTextColor(theme.getColorPattern56());
        GraphicUtil.setCursorColor(inputField, theme.getColorPattern62());


        // The language button starts dimmed; the first insertion or deletion in the field
        // brightens it.
        langButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern45Alpha30(), PorterDuff.Mode.SRC_IN));
        closeButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(), PorterDuff.Mode.SRC_IN));

        topDivider.setBackgroundColor(theme.getColorPattern39());
        bottomDivider.setBackgroundColor(theme.getColorPattern39Alpha50());

        GraphicUtil.setCursorColor(inputField, theme.getColorPattern62());

        // Existing popups are re-themed; popups made later receive themeItem when they are
        // created.
        if (langPanel != null) {
            langPanel.applyTheme(theme);
        }

        if (suggestionPopup != null) {
            suggestionPopup.applyTheme(theme);
        }
    }

    /**
     * Called when the close button is tapped, after the toolbar has released its internal input
     * connection.
     */
    public interface CloseClickListener {
        void onCloseClick(View view);
    }
}
