package com.navercorp.android.smartboard.core;

import android.content.ClipDescription;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.core.ocr.OcrInfo;
import event.ShareImageEvent;

import app.capture.ContentImageInserter;
import com.navercorp.android.smartboard.core.clipboard.ClipboardHistory;
import app.util.ShareUtil;
import app.theme.ThemeManager;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import app.text.TexticonSelectedEvent;
import app.vibration.VibrationPlayer;
import events.SuggestionSelectedEvent;

import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.events.StickerEvent;
import com.navercorp.android.smartboard.core.composer.Composer2;
import com.navercorp.android.smartboard.core.feedback.RingerModeChangedReceiver;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.core.inputconnect.InternalEdit;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;
import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyCodes;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.suggest.CandidateConnector;
import com.navercorp.android.smartboard.suggest.SuggestTask;
import com.navercorp.android.smartboard.suggest.SuggestionProviderController;
import com.navercorp.search.mobile.library.suggestion.SuggestionProvider;
import cydevik.CydeVikTagger;
import android.content.Context;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;
import com.navercorp.android.smartboard.core.interfaces.KeyCodeSender;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;

/**
 * The input method Android starts: it holds the editor (EditorInfo, InputConnection) and carries
 * the keyboard's key codes to it, through the composer of the keyboard type shown (Composer2) for
 * the keys that compose. The static flags tell the settings screens whether the keyboard is running
 * and showing.
 */
public class NaverKeyboardService extends InputMethodService implements EditorProvider, KeyEventSender,
        InputHandler, OnCandidatesListener, SpeechInputListener, CandidateConnector.NKSConnectInterface,
        SuggestionProviderController.NKSConnectInterface {
    /**
     * The Hanja key: Hanja for the Hangul before the cursor, in the Hanja popup.
     */
    public static final int KEYCODE_HANJA = -15;
    /**
     * The function key with the voice face (speech suffix "_speech"): the voice input panel.
     */
    public static final int KEYCODE_VOICE = -2017;
    /**
     * Key codes of the keyboard layouts (res/xml/keyboard_type_*.xml) that are not characters.
     */
    public static final int KEYCODE_SHIFT = -2001;
    public static final int KEYCODE_DELETE = -2005;
    public static final int KEYCODE_ENTER = -2010;
    public static final int KEYCODE_SPACE = -2032;
    /**
     * Keys that change the layout shown: the symbols key (and back to letters), the symbol pages'
     * page key, the globe (the next language enabled in settings).
     */
    public static final int KEYCODE_SYMBOLS = -2007;
    public static final int KEYCODE_SYMBOL_PAGE = -2006;
    public static final int KEYCODE_LANGUAGE = -2008;
    /**
     * Cursor moves sent by the cursor touchpad (CurosrPostionTouchpadPopup).
     */
    public static final int KEYCODE_CURSOR_LEFT = -21;
    public static final int KEYCODE_CURSOR_RIGHT = -22;
    public static final int KEYCODE_CURSOR_UP = -23;
    public static final int KEYCODE_CURSOR_DOWN = -24;

    /**
     * Between onCreate and onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * Between onStartInputView and onFinishInputView: the keyboard is on an editor.
     */
    public static boolean isInputViewActive = false;
    /**
     * While the keyboard window is shown.
     */
    public static boolean isKeyboardShown = false;
    /**
     * The package of the app whose editor the keyboard last started on.
     */
    public static String currentPackageName;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the key sounds quiet while the phone is silenced or on vibrate.
     */
    private final RingerModeChangedReceiver ringerModeReceiver = new RingerModeChangedReceiver();
    /**
     * Sends Android key codes (KeyEvent.KEYCODE_*) to the editor as key events.
     */
    final KeyCodeSender keyCodeSender = new KeyCodeSender() {
        @Override
        public void sendKeyCode(int keyCode) {
            sendDownUpKeyEvents(keyCode);
        }

        @Override
        public void moveNext() {
            moveCursor(1);
        }
    };
    private boolean searchCompleted = false;
    /**
     * Composes Hangul, kana and words of the current keyboard type; its text is the editor's
     * composing text until a key it does not take ends it.
     */
    private Composer2 composer;
    /**
     * The keyboard type whose composer is selected.
     */
    private int keyboardType = KeyboardManager.NOT_SELECTED_ID;
    /**
     * The keyboard's view: the toolbar, the keys and the feature panels (created by onCreateInputView).
     */
    private InputContainerView inputContainer;
    /**
     * The clipboard history, recorded from the system clipboard while the keyboard is hidden.
     */
    private ClipboardHistory clipboardHistory;
    /**
     * An editor of the keyboard's own (the search box, the translate input) that takes the keys
     * instead of the app's editor while it is set.
     */
    private InternalInputConnect internalInputConnect;
    /**
     * Puts a chosen candidate into the editor.
     */
    private CandidateConnector candidateConnector;
    private boolean byRecomm = false;
    /**
     * While the voice input's text is the editor's composing text (until composing ends).
     */
    private boolean voiceComposing = false;
    /**
     * The suggestion engine: the candidates of the text typed (suggestion bar), Hanja and kana
     * conversions; SuggestionProviderController hands its answers to the keyboard's view.
     */
    private SuggestionProvider suggestionProvider;
    private final CydeVikTagger cydeVikTagger = new CydeVikTagger();
    private final Runnable uiRefresh = new Runnable() {
        @Override
        public void run() {
            if (inputContainer != null) {
                inputContainer.refreshKeyboard();
            }
        }
    };

    static InputContainerView getInputContainerStatic(NaverKeyboardService service) {
        return service.inputContainer;
    }

    /**
     * Refreshes the keyboard's view once the UI thread is free (after a save or a share).
     */
    static void scheduleUiRefreshStatic(NaverKeyboardService service) {
        service.uiHandler.post(service.uiRefresh);
    }

    /**
     * An image goes to another app: what the keyboard was composing stays in the editor.
     */
    void prepareExternalShare() {
        finishComposing();
    }

    static Handler getUiHandlerStatic(NaverKeyboardService service) {
        return service.uiHandler;
    }

    /**
     * Commits an image or other content to the editor, for editors that accept its mime type.
     */
    static boolean commitContentStatic(NaverKeyboardService service, Uri uri, String description, String[] mimeTypes) {
        InputConnection inputConnection = service.getCurrentInputConnection();
        EditorInfo editorInfo = service.getCurrentInputEditorInfo();
        if (inputConnection == null || editorInfo == null) {
            return false;
        }
        InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription(description, mimeTypes), null);
        return InputConnectionCompat.commitContent(inputConnection, editorInfo, content,
                InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
    }

    static String getMimeTypeStatic(NaverKeyboardService service, Uri uri) {
        return service.getContentResolver().getType(uri);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        if (!OptionsManager.initialized) {
            OptionsManager.loadOptions(getApplicationContext());
        }
        OptionsManager.createDisplayHelper(this);
        composer = new Composer2(this);
        composer.selectComposer(keyboardType, null);
        candidateConnector = new CandidateConnector(this, this);
        suggestionProvider = new SuggestionProvider(new SuggestionProviderController(this, this));
        // What the keyboard's own panels pick reaches the editor through the events below.
        EventBus.getDefault().register(this);
        registerReceiver(ringerModeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // An image inserter kept from an earlier instance of the service would send to that one's editor.
        ContentImageInserter.clearInstance();
        clipboardHistory = new ClipboardHistory(this);
        clipboardHistory.startListening();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        clipboardHistory.stopListening();
        unregisterReceiver(ringerModeReceiver);
        suggestionProvider.release();
        isRunning = false;
        isInputViewActive = false;
        isKeyboardShown = false;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        inputContainer = new InputContainerView(this, ThemeManager.getInstance().getCurrentTheme(this), this, this, this, this, keyCodeSender, this);
        // The engine's answers go to the keyboard's view: it loads once there is one.
        suggestionProvider.initialize(this);
        return inputContainer;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        if (attribute != null) {
            currentPackageName = attribute.packageName;
        }
        searchCompleted = false;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        isInputViewActive = true;
        onKeyboardTypeChanged(KeyboardManager.getInstance().getLanguageType(this, false));
        if (inputContainer != null) {
            inputContainer.onStartInput(info, restarting);
            inputContainer.onStartInputView();
        }
        applyFeedbackOptions();
    }

    /**
     * The keyboard view plays the key sound and vibration on every key down; whether they sound,
     * and how loud or strong, is set here from the options each time the keyboard shows, under
     * the names the advanced settings screen stores them in (its sound switch in vibrateEnabled,
     * its vibration toggle in autoCapitalize).
     */
    private void applyFeedbackOptions() {
        SoundPlayer.obtain(getApplicationContext()).enableWithVolume(OptionsManager.vibrateEnabled, OptionsManager.soundVolume);
        VibrationPlayer vibrationPlayer = VibrationPlayer.getInstance(getApplicationContext());
        vibrationPlayer.setEnabled(OptionsManager.autoCapitalize);
        vibrationPlayer.setAmplitude(OptionsManager.vibrationStrength);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        finishComposing();
        isInputViewActive = false;
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        isKeyboardShown = true;
        // The shown keyboard lists the history (the input view stops its listening) and
        // offers the latest copy for a quick paste.
        if (inputContainer != null) {
            inputContainer.setClipboardManager(clipboardHistory);
            EventBus.getDefault().post(Action.CLIPBOARD_POPUP);
        }
    }

    @Override
    public void onWindowHidden() {
        isKeyboardShown = false;
        clipboardHistory.startListening();
        super.onWindowHidden();
    }

    // EditorProvider

    @Override
    public EditorInfo getEditorInfo() {
        return getCurrentInputEditorInfo();
    }

    @Override
    public InputConnection getInputConnection() {
        return internalInputConnect != null ? internalInputConnect : getCurrentInputConnection();
    }

    @Override
    public InputConnection getEditorConnection() {
        return getCurrentInputConnection();
    }

    @Override
    public String getEditingText() {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return null;
        }
        ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText == null || extractedText.text == null) {
            return null;
        }
        return extractedText.text.toString();
    }

    @Override
    public void commitText(CharSequence text) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null || text == null) {
            return;
        }
        voiceComposing = false;
        inputConnection.beginBatchEdit();
        inputConnection.finishComposingText();
        inputConnection.commitText(text, 1);
        inputConnection.endBatchEdit();
    }

    @Override
    public void finishComposing() {
        voiceComposing = false;
        composer.commit();
        InputConnection inputConnection = getInputConnection();
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
    }

    private void setComposingText(String text) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection != null) {
            inputConnection.setComposingText(text == null ? "" : text, 1);
        }
    }

    @Override
    public void resetState() {
        composer.commit();
    }

    /**
     * Clears the keyboard's own input state; the editor's text is left as it is.
     */
    @Override
    public void clear() {
        resetState();
    }

    @Override
    public boolean isSearchCompleted() {
        return searchCompleted;
    }

    @Override
    public void endSearch() {
        searchCompleted = false;
        finishComposing();
    }

    @Override
    public int getImeOption() {
        EditorInfo editorInfo = getEditorInfo();
        if (editorInfo == null) {
            return -1;
        }
        return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    @Override
    public int getCursorCapsMode(EditorInfo info) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null || info == null || info.inputType == EditorInfo.TYPE_NULL) {
            return 0;
        }
        return inputConnection.getCursorCapsMode(info.inputType);
    }

    @Override
    public String getTextBeforeCursor() {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return "";
        }
        CharSequence before = inputConnection.getTextBeforeCursor(1000, 0);
        return before == null ? "" : before.toString();
    }

    @Override
    public String getTextBefore(int length) {
        InputConnection inputConnection = getInputConnection();
        CharSequence before = inputConnection == null ? null : inputConnection.getTextBeforeCursor(length, 0);
        return before == null ? "" : before.toString();
    }

    @Override
    public String getPrevWord(int length) {
        return getTextBefore(length);
    }

    @Override
    public void replaceText(String before, String after) {
        InputConnection inputConnection = getInputConnection();
        String text = getEditingText();
        int start = text == null || before == null ? -1 : text.lastIndexOf(before);
        if (start < 0) {
            return;
        }
        inputConnection.beginBatchEdit();
        inputConnection.finishComposingText();
        inputConnection.setSelection(start, start + before.length());
        inputConnection.commitText(after, 1);
        inputConnection.endBatchEdit();
    }

    // KeyEventSender

    @Override
    public void sendKeyCode(int keyCode) {
        if (isKeyInputBlocked()) {
            return;
        }
        processKey(keyCode);
        if (inputContainer != null && keyCode != KEYCODE_SHIFT) {
            // A one-letter shift ends with the letter (unless the editor starts a sentence there).
            inputContainer.onKeyInput(keyCode);
            inputContainer.updateShiftState(getCurrentInputEditorInfo());
            // The suggestion bar follows the text typed (letters only: the view asks the engine).
            inputContainer.requestCandidateUpdate();
        }
    }

    private void processKey(int keyCode) {
        if (composer.acceptsKey(keyCode)) {
            setComposingText(composer.processInput(keyCode));
            return;
        }
        if (keyCode != KEYCODE_DELETE) {
            // Any other key ends the word being composed, which stays in the editor as it is.
            finishComposing();
        }
        switch (keyCode) {
            case KEYCODE_SHIFT:
                if (inputContainer != null) {
                    inputContainer.onShiftKey();
                }
                break;
            case KEYCODE_SYMBOLS:
                if (inputContainer != null) {
                    inputContainer.switchToSymbolKeyboard(getCurrentInputEditorInfo());
                }
                break;
            case KEYCODE_SYMBOL_PAGE:
                if (inputContainer != null) {
                    inputContainer.nextSymbolPage();
                }
                break;
            case KEYCODE_LANGUAGE:
                onLanguageChanged(null);
                break;
            case KEYCODE_HANJA:
                suggestionProvider.requestRecommendedHanja();
                break;
            case KEYCODE_VOICE:
                EventBus.getDefault().post(Action.SHOW_SPEECH_MODE);
                break;
            case KEYCODE_DELETE:
                if (composer.isEmpty()) {
                    deleteBackward();
                } else {
                    // The composer takes its last jamo (or kana) back; an emptied buffer leaves
                    // nothing composing.
                    setComposingText(composer.finishComposition());
                    if (composer.isEmpty()) {
                        finishComposing();
                    }
                }
                break;
            case KEYCODE_ENTER:
                sendEnter();
                break;
            case KEYCODE_SPACE:
                // Quick period (advanced settings): a second space after a word puts a period before it.
                String before = getTextBefore(2);
                if (OptionsManager.autoSpace && before.length() == 2 && before.charAt(1) == ' '
                        && Character.isLetterOrDigit(before.charAt(0))) {
                    getInputConnection().deleteSurroundingText(1, 0);
                    commitText(". ");
                } else {
                    commitText(" ");
                }
                break;
            case KEYCODE_CURSOR_LEFT:
                moveCursor(-1);
                break;
            case KEYCODE_CURSOR_RIGHT:
                moveCursor(1);
                break;
            case KEYCODE_CURSOR_UP:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case KEYCODE_CURSOR_DOWN:
                keyCodeSender.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            default:
                if (keyCode <= -101 && keyCode >= -110) {
                    // The number row above the letters: -101 to -109 type 1 to 9, -110 types 0.
                    commitText(String.valueOf((-100 - keyCode) % 10));
                } else if (keyCode > 0) {
                    commitText(String.valueOf(Character.toChars(keyCode)));
                }
                break;
        }
    }

    /**
     * Moves the cursor by a number of characters within the editor's text; a selection collapses
     * to its end first.
     */
    private void moveCursor(int delta) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return;
        }
        ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText == null || extractedText.text == null) {
            return;
        }
        int position = extractedText.selectionEnd + delta;
        position = Math.max(0, Math.min(extractedText.text.length(), position)) + extractedText.startOffset;
        inputConnection.setSelection(position, position);
    }

    /**
     * Deletes the selection, or else the character before the cursor.
     */
    private void deleteBackward() {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return;
        }
        CharSequence selected = inputConnection.getSelectedText(0);
        if (!TextUtils.isEmpty(selected)) {
            inputConnection.commitText("", 1);
            return;
        }
        CharSequence before = inputConnection.getTextBeforeCursor(2, 0);
        if (TextUtils.isEmpty(before)) {
            return;
        }
        // A character outside the basic plane (an emoji) is two chars and goes as one.
        boolean pair = before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
        inputConnection.deleteSurroundingText(pair ? 2 : 1, 0);
    }

    /**
     * Runs the editor's action (search, go, send, ...) unless the editor asks for plain new lines.
     */
    private void sendEnter() {
        InputConnection inputConnection = getInputConnection();
        EditorInfo editorInfo = getEditorInfo();
        if (inputConnection == null || editorInfo == null) {
            return;
        }
        finishComposing();
        int action = editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        boolean noEnterAction = (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
        if (!noEnterAction && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            searchCompleted = action == EditorInfo.IME_ACTION_SEARCH;
            inputConnection.performEditorAction(action);
        } else {
            inputConnection.commitText("\n", 1);
        }
    }

    @Override
    public boolean isKeyInputBlocked() {
        return false;
    }

    @Override
    public void hideKeyboard() {
        requestHideSelf(0);
    }

    /**
     * Text composed for the previous type stays in the editor as it stands.
     */
    @Override
    public void onKeyboardTypeChanged(int keyboardType) {
        if (keyboardType != this.keyboardType) {
            finishComposing();
        }
        this.keyboardType = keyboardType;
        composer.selectComposer(keyboardType, null);
    }

    @Override
    public void onThemeChanged() {
    }

    /**
     * The settings key: the settings app on its first page.
     */
    @Override
    public void openSettings() {
        MainSettingsActivity.Companion.start(this, 0);
    }

    /**
     * The voice key: the keyboard's view opens the voice input, or asks for the microphone first.
     */
    @Override
    public void startVoiceInput() {
        if (inputContainer != null) {
            inputContainer.startVoiceInput();
        }
    }

    @Override
    public void onTouchpadAction() {
    }

    /**
     * The globe key (null: the next language enabled in settings) or the language the translate
     * panel picked: the keyboard shows its layout, whose composer takes the keys.
     */
    @Override
    public void onLanguageChanged(Enums.Language language) {
        if (inputContainer != null) {
            onKeyboardTypeChanged(inputContainer.changeLanguage(language));
        }
    }

    // The panels' picks

    /**
     * An emoji tapped in the emoji panel (EmojiGridView posts the emoji itself).
     */
    @Subscribe
    public void onEvent(String emoji) {
        commitText(emoji);
    }

    /**
     * A texticon tapped in the texticon panel.
     */
    @Subscribe
    public void onEvent(TexticonSelectedEvent event) {
        commitText(event.getText());
    }

    // The Hanja popup's pick

    /**
     * A Hanja tapped in the Hanja popup (SuggestionGridView) takes the place of the Hangul it was
     * recommended for, just before the cursor, and the popup closes. Its keyword is the Hanja, a
     * space, then its meaning and reading.
     */
    @Subscribe
    public void onEvent(SuggestionSelectedEvent event) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection == null) {
            return;
        }
        String hangul = event.getKeyword();
        String hanja = event.getSuggestion().getKeyword().split(" ")[0];
        inputConnection.beginBatchEdit();
        finishComposing();
        if (!TextUtils.isEmpty(hangul) && getTextBeforeCursor().endsWith(hangul)) {
            inputConnection.deleteSurroundingText(hangul.length(), 0);
        }
        inputConnection.commitText(hanja, 1);
        inputConnection.endBatchEdit();
        // The keyboard view closes the popup.
        EventBus.getDefault().post(Action.CLOSE_HANJA_POPUP);
    }

    /**
     * A sticker picked in the sticker panel goes to the editor as an image, or is shared where the
     * editor takes none. Its name is the path StickerView loaded it from: the user's own stickers
     * ("myStk/...") under the external files, the others under files/sticker.
     */
    @Subscribe
    public void onEvent(StickerEvent event) {
        String name = event.getSticker();
        File file = name.startsWith("myStk")
                ? new File(getExternalFilesDir(null), name)
                : new File(new File(getFilesDir(), "sticker"), name);
        ContentImageInserter.getInstance(this, this).insertImage(file.getPath());
    }

    // The MyBox panel's download

    /**
     * The photos downloaded from the MyBox panel (DownloadHandler posts their provider uris) go to
     * the editor as images, or are shared where the editor takes none.
     */
    @Subscribe
    public void onEvent(ArrayList<Uri> uris) {
        for (Uri uri : uris) {
            if (!commitContentStatic(this, uri, "smartboard", new String[] {getMimeTypeStatic(this, uri)})) {
                ShareUtil.shareImages(this, uris);
                return;
            }
        }
    }

    /**
     * A picture sent from the search panel (a result's image URL, or a card saved as a file) is
     * saved under files/share, then goes to the editor where it takes JPEG images, else is shared.
     */
    @Subscribe
    public void onEvent(ShareImageEvent event) {
        boolean useCommit = ContentImageInserter.getInstance(this, this).supportsMimeType(getCurrentInputEditorInfo(), "image/jpeg");
        Glide.with(this).downloadOnly().load(ServerAPIConstants.url(event.getUrl()))
                .listener(new SaveImageCallback(this, event, useCommit, "image/jpeg")).submit();
    }

    // The text read from a photo (OCRSelectionActivity's confirm)

    @Subscribe
    public void onEvent(OcrInfo info) {
        commitText(info.getText());
    }

    // InputHandler: the keyboard view's own calls

    @Override
    public void onClearComposing() {
        finishComposing();
    }

    @Override
    public void onCompleteInput() {
        finishComposing();
    }

    /**
     * The search box and the translate input hand their own editor here while they take the
     * keys; null hands the keys back to the app's editor.
     */
    @Override
    public void setInternalInputConnection(InternalInputConnect internalInputConnect, InternalEdit internalEdit) {
        finishComposing();
        this.internalInputConnect = internalInputConnect;
    }

    @Override
    public void onDeleteSelection() {
        deleteBackward();
    }

    @Override
    public void onViewTouched() {
    }

    @Override
    public void selectAll() {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection != null) {
            finishComposing();
            inputConnection.performContextMenuAction(android.R.id.selectAll);
        }
    }

    @Override
    public void onKeyReleased() {
    }

    @Override
    public void onLongPress(Key key) {
    }

    // OnCandidatesListener: a candidate chosen on the suggestion bar

    @Override
    public void requestCandidate() {
        updateCandidate();
    }

    /**
     * Asks the engine for the candidates of the text before the cursor, in the language typed.
     */
    @Override
    public void updateCandidate() {
        if (KeyCodes.isKoreanType(keyboardType)) {
            suggestionProvider.requestRecommendedKorean();
        } else if (KeyCodes.isJapaneseType(keyboardType)) {
            suggestionProvider.requestRecommendedTerms();
        } else {
            suggestionProvider.requestRecommendedEnglish();
        }
    }

    @Override
    public void onCandidate(SuggestionResult result, boolean updateSelection) {
        candidateConnector.onCandidate(result, updateSelection);
    }

    @Override
    public void onCandidateAdditional(SuggestionResult result) {
        candidateConnector.onCandidateAdditional(result);
    }

    @Override
    public void removeWord(SuggestionResult result) {
        candidateConnector.removeWord(result);
    }

    @Override
    public void onJpnCandidate(SuggestionResult result) {
        candidateConnector.onJpnCandidate(result);
    }

    // CandidateConnector.NKSConnectInterface

    @Override
    public Composer2 getComposer() {
        return composer;
    }

    @Override
    public void setJpnCandidateState(boolean state) {
        if (inputContainer != null) {
            inputContainer.setJpnCandidateState(state);
        }
    }

    @Override
    public void setByRecomm(boolean state) {
        byRecomm = state;
    }

    @Override
    public void removeSuggestionWord(SuggestionResult result) {
    }

    // SpeechInputListener: the voice input's text

    @Override
    public boolean isOnComposing() {
        return voiceComposing || !composer.isEmpty();
    }

    @Override
    public void onKey(int keyCode) {
        sendKeyCode(keyCode);
    }

    @Override
    public void setTextComposing(CharSequence txt) {
        voiceComposing = true;
        setComposingText(txt == null ? null : txt.toString());
    }

    @Override
    public void onEndComposing() {
        finishComposing();
    }

    @Override
    public String getBeforeText(int length) {
        return getTextBefore(length);
    }

    @Override
    public void deleteComposingCompleteText(int position) {
        InputConnection inputConnection = getInputConnection();
        if (inputConnection != null && position > 0) {
            inputConnection.deleteSurroundingText(position, 0);
        }
    }

    @Override
    public void removeEditorTouchListener(EditTouchListener editTouchListener) {
    }

    @Override
    public void setOnEditorTouchListener(EditTouchListener editTouchListener) {
    }

    // SuggestionProviderController.NKSConnectInterface

    @Override
    public String getJpnSuggestionTarget() {
        return composer.getText();
    }

    @Override
    public boolean getByRecomm() {
        return byRecomm;
    }

    @Override
    public CydeVikTagger getCydeVikTagger() {
        return cydeVikTagger;
    }

    @Override
    public int getLastSettingsEvent() {
        return 0;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public InputContainerView getKeyboardContainerView() {
        return inputContainer;
    }

    /**
     * The kana conversions of the composing text, on the suggestion bar.
     */
    @Override
    public void onJpnSuggest(SuggestTask task) {
        if (inputContainer != null) {
            inputContainer.updateSuggestionBar(task.getResults(), task.getInputString());
        }
    }

    @Override
    public void onVibe() {
        VibrationPlayer.getInstance(getApplicationContext()).play();
    }

    @Override
    public void suggestionProviderOpen() {
    }
}
