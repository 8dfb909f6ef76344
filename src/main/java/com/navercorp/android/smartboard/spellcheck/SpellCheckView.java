/*
 * Runs a spell check on the text before the editor cursor and shows the result as a row of
 * tappable word views. A recheck posts message 115 to the handler. checkBeforeText then picks the
 * segment to check into checkingText, and requestSpellCheck sends it to the spell-check API over
 * OkHttp. The parsed errata become ReplaceInfo entries, which message 111 lays out as plain and
 * colored TextViews, each paired with a SpellCheckAnalysedInfo. Tapping a colored word or the
 * apply button rebuilds the corrected string from those pairs and swaps it into the editor, while
 * the busy flag, cleared at once or after 500 ms, keeps checks and edits from overlapping.
 */
package com.navercorp.android.smartboard.spellcheck;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.interfaces.EditorDelegator;
import com.navercorp.android.smartboard.core.interfaces.InputConnectionDelegator;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.spellcheck.SpellCheckErrorObj;
import com.navercorp.android.smartboard.models.spellcheck.SpellCheckResponse;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.network.NetClient;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.navercorp.android.smartboard.utils.NetworkChangeCallBack;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import app.crashlog.CrashLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for network changes so that a drop while the view is open turns into message 112.
 */
public class SpellCheckView extends BaseFeatureView implements NetworkChangeCallBack.OnNetworkStatusChangeListener {

    public static final String TAG = "SpellCheckView";
    /**
     * The segment last sent for checking. applyCorrections hands it to replaceText as the text
     * being replaced and then stores the corrected string here, and the message handlers treat an
     * empty value as nothing to check.
     */
    private String checkingText;

    /**
     * Time in milliseconds of the last message 111 seen; a 111 arriving within 500 ms of it is
     * dropped.
     */
    private long lastUpdateTime = 0;

    /**
     * Carries the numbered messages 111 to 115 back to dispatchMessage; it is created along with
     * this view, so it uses the looper of the thread that builds the view.
     */
    private KeyboardHandler keyboardHandler = new KeyboardHandler(this);

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.check_close)
    protected AppCompatImageView checkClose;
    @BindView(R.id.check_apply)
    protected AppCompatImageView checkApply;
    @BindView(R.id.check_prev_word)
    protected AppCompatImageView checkPrev;
    @BindView(R.id.menu_spell)
    protected TextView spellMenu;
    @BindView(R.id.menu_space)
    protected TextView spaceMenu;
    @BindView(R.id.menu_advice)
    protected TextView adviceMenu;
    @BindView(R.id.bottom_notice_normal)
    protected View bottomMenus;
    @BindView(R.id.bottom_menu_overlay)
    protected View overlay;
    @BindView(R.id.error_view)
    protected View errorView;
    @BindView(R.id.error_message_text)
    protected TextView errorMessageTextView;
    @BindView(R.id.notice)
    protected TextView notice;
    @BindView(R.id.text_contents_list)
    protected FlexboxLayout textContentsListView;

    private EditorDelegator editorDelegator;
    private InputConnectionDelegator inputConnectionDelegator;

    /**
     * Maps a suggestion type to a text color; addErrorRange fills it with types 1 to 3 on its
     * first call.
     */
    private SparseArray<Integer> suggestionColors = new SparseArray<Integer>();
    /**
     * Color for unchanged words and, through setHighlighted, for words whose replacement is
     * applied.
     */
    private int textColor = Color.parseColor("#222222");

    /**
     * True while a check or an editor edit is in progress; checkBeforeText returns at once while
     * it is set.
     */
    private boolean busy = false;

    /**
     * Holds one entry per child of textContentsListView, in the same order, so the index from
     * indexOfChild picks a child's entry; clearViews, addTextViews and addReplaceViews keep the
     * two in step.
     */
    private ArrayList<SpellCheckAnalysedInfo> analysedInfos = new ArrayList<SpellCheckAnalysedInfo>();

    /**
     * Corrections found in checkingText, ordered by start index.
     */
    private ArrayList<ReplaceInfo> replaceInfos = new ArrayList<ReplaceInfo>();
    /**
     * Stays -1 except while applyErrors is looping, when it holds the current error index; any
     * other value makes applyErrors refuse to run.
     */
    private int activeErrorIndex = -1;

    /**
     * Toggles the tapped correction: the view's index gives its SpellCheckAnalysedInfo, the shared
     * ReplaceInfo flips applied, every view carrying the same id is recolored, and the corrected
     * text is written to the editor at once.
     */
    private View.OnClickListener replaceClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AceClientHelper.sendLog("v2_spellchecker", "modify_each");
            markBusy();
            int index = textContentsListView.indexOfChild(v);
            SpellCheckAnalysedInfo info = analysedInfos.get(index);
            info.applyReplacement();
            // A replacement containing spaces, tabs or newlines is shown as several views, so all
            // views sharing the id are recolored together.
            for(SpellCheckAnalysedInfo item : analysedInfos) {
                if(item.replaceInfo != null && item.replaceInfo.getId() == info.replaceInfo.getId()) {
                    item.setHighlighted(info.replaceInfo.applied);
                }
            }
            // applyCorrections also stores the corrected text in checkingText, so a later tap
            // replaces the text already edited.
            applyCorrections();
            setBusy(false);
        }
    };

    /**
     * Shared by all instances; each ReplaceInfo increments it, so ids start at 101 and differ
     * between ReplaceInfo objects.
     */
    private static int idCounter = 100;

    /**
     * The base class inflates the layout with the given theme; initViews then styles the bound
     * views and registers for network changes.
     */
    public SpellCheckView(Context context, Theme theme, InputConnectionDelegator inputConnectionDelegator, EditorDelegator editorDelegator) {
        super(context, R.layout.layout_spell_checker_view, theme);
        this.editorDelegator = editorDelegator;
        this.inputConnectionDelegator = inputConnectionDelegator;
        DebugLogger.debug(TAG ,"spellCheckView Create");
        initViews();
    }
    /**
     * Replaces both delegators and reruns initViews, which also adds this view as a network
     * listener again.
     */
    public void setDelegators(InputConnectionDelegator inputConnectionDelegator, EditorDelegator editorDelegator){
        this.inputConnectionDelegator = inputConnectionDelegator;
        this.editorDelegator = editorDelegator;
        DebugLogger.debug(TAG ,"spellCheckView setInputConnectionDeletegator");
        initViews();
    }

    /**
     * Reloads the current theme, applies the label typeface to the notice, error and menu texts,
     * and registers with NetworkChangeCallBack; unregisterNetworkCallback removes that
     * registration.
     */
    public void initViews() {
        context = getContext();
        themeItem = ThemeManager.getInstance().getCurrentTheme(getContext());

        errorMessageTextView.setTypeface(FontCache.getLabelTypeface());
        notice.setTypeface(FontCache.getLabelTypeface());
        adviceMenu.setTypeface(FontCache.getLabelTypeface());
        spaceMenu.setTypeface(FontCache.getLabelTypeface());
        spellMenu.setTypeface(FontCache.getLabelTypeface());

        NetworkChangeCallBack.getInstance(context).addListener(this);
    }

    /**
     * Pending 115 messages are removed first, so several calls in a row lead to a single check.
     */
    public void requestRecheck() {
        if(keyboardHandler != null) {
            // 115: check the text before the cursor again
            keyboardHandler.removeMessages(115);
            keyboardHandler.sendEmptyMessage(115);
        }

    }

    /**
     * Chooses what to check and starts the request. It does nothing when there is no input
     * connection or busy is set; otherwise it sets busy, drops old corrections and views, and
     * reads the text before the cursor.
     */
    private void checkBeforeText() {
        if(inputConnectionDelegator == null || busy) {
            return;
        }
        markBusy();
        replaceInfos.clear();
        clearViews();

        CharSequence beforeText = inputConnectionDelegator.getBeforeTextWithStartWord(250);

        // Text under 20 characters is checked whole, and empty text goes straight to message 114.
        if(beforeText.length() < 20) {
            checkingText = beforeText.toString();
            if(TextUtils.isEmpty(checkingText)) {
                keyboardHandler.sendEmptyMessage(114);
            } else {
                requestSpellCheck();
            }
            // The request runs asynchronously, so busy is cleared right after it is sent rather
            // than when it completes.
            resetBusy();
        } else {
            // Longer text is cut into lines at newlines and each line into sentences at '.', and
            // only the last piece with a non-space character is checked. For "Hello there.\nHow
            // are you" the pieces are "Hello there." and "How are you", and the latter is chosen.
            String text = beforeText.toString();
            String[] texts = text.split("\n");
            ArrayList<String> checkingTexts = new ArrayList<String>();
            for (int i = 0; i < texts.length; i++) {
                String word = texts[i];
                // split drops trailing empty strings, so "a.b." gives "a" and "b". The period is
                // put back after every piece but the last, and after the last too when the line
                // ended with '.', giving "a." and "b.".
                String[] subs = word.split("\\.");
                for (int j = 0; j < subs.length; j++) {
                    String sub = subs[j];
                    if (j < subs.length - 1) {
                        sub = sub + ".";
                    } else if (j == subs.length - 1 && word.lastIndexOf('.') == word.length() - 1) {
                        sub = sub + ".";
                    }
                    checkingTexts.add(sub);
                }
            }

            //어느 라인에 단어가 있나?
            DebugLogger.debugObjects(TAG, "[0604] [beforeText - line check] ", beforeText);
            checkingText = "";
            int size = checkingTexts.size();
            // Searching from the end lets the piece nearest the cursor win; a trailing line of
            // only spaces such as "   " is passed over.
            for (int i = size - 1; i >= 0; i--) {
                String checkItem = checkingTexts.get(i);
                if (hasWords(checkItem)) {
                    checkingText = checkItem;
                    break;
                }
            }
            // When no piece has words, the whole before-text is checked instead.
            if (TextUtils.isEmpty(checkingText)) {
                checkingText = text;
            }
            if (checkingText.length() > 0) {
                requestSpellCheck();
            } else {
                //이 경우는 전체 문단에 글이 없는 경우로 의심 되어 지는 경우일때,
                keyboardHandler.sendEmptyMessage(114);
                setBusy(false);
            }
        }
    }

    /**
     * True when the text has at least one non-empty part between spaces, so "   " gives false and
     * " a " gives true.
     */
    private boolean hasWords(String beforeText) {
        if(TextUtils.isEmpty(beforeText)) return false;
        return hasNonEmptyPart(beforeText, " ");
    }

    private boolean hasNonEmptyPart(String text, String token) {
        // split takes a regular expression and drops trailing empty strings, so "   ".split(" ")
        // yields no elements and the loop finds nothing.
        String[] subTexts = text.split(token);
        for(String subText : subTexts) {
            if(subText.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends checkingText to the spell-check API asynchronously. Without network it shows the first
     * network message and clears busy. URL-building failures queue message 113, and the response
     * is parsed on OkHttp's callback thread and handed to keyboardHandler.
     */
    private void requestSpellCheck() {
        if(!NetworkUtil.isNetworkAvailable(getContext(), true)) {
            DebugLogger.debugObjects(TAG, "[0221] [beforeText - requestSpellCheck] ", "network error");
            showNetworkError(true);
            resetBusy();
            return;
        }
        // addQueryParameter percent-encodes checkingText into the query string.
        HttpUrl.Builder builder = HttpUrl.parse(KBoardAPI.APIType.SPELLCHECK.url()).newBuilder();
        try {
            builder.addQueryParameter("query", checkingText);
        } catch (Exception e) {
            keyboardHandler.sendEmptyMessage(113);
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
            return;
        }
        String enclyptUrl = builder.toString();
        try {
            DebugLogger.debugObjects(TAG, "[0221] [requestSpellCheck] ", "enclyptUrl");
            // A failure of MACManager.getEncryptUrl queues message 113 and logs the error with the
            // checked text.
            enclyptUrl = MACManager.getEncryptUrl(enclyptUrl);
        } catch (Exception e) {
            keyboardHandler.sendEmptyMessage(113);
            CrashLogger.logError(TAG, "requestSpellCheck :" + checkingText + e.getLocalizedMessage(), e);
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
        }

        // NetworkUtil adds the common headers, and the request is tagged with TAG.
        Request request = NetworkUtil.addCommonHeaders(new Request.Builder().url(enclyptUrl))
                .tag(TAG)
                .build();

        DebugLogger.debugObjects(TAG, "[1] requestSpellCheck :", checkingText);

        // Stays disabled while the request is out; the 111 handler enables it again.
        checkPrev.setEnabled(false);
        NetClient.getInstance(getContext().getApplicationContext()).getClient().newCall(request)
                .enqueue(new Callback() {
                    // OkHttp runs these callbacks on its own thread, so UI work goes through
                    // keyboardHandler instead of being done here.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                        keyboardHandler.sendEmptyMessage(113);
                        resetBusy();
                    }
                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (!response.isSuccessful()) {
                            keyboardHandler
                                    .sendEmptyMessage(113);
                        } else {
                            // string() reads the whole body, and Gson maps the JSON onto
                            // SpellCheckResponse.
                            final SpellCheckResponse checkResponse = new Gson().fromJson(response.body()
                                            .string(),
                                    SpellCheckResponse.class);
                            DebugLogger.debugObjects(TAG, "[0221] onResponse",
                                    checkResponse.toString());
                            // applyErrors and the 111 layout run on the handler's thread, after
                            // this callback has already cleared busy.
                            keyboardHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (applyErrors(checkResponse.getResult())) {
                                        keyboardHandler
                                                .sendEmptyMessage(111);
                                    }
                                }
                            });
                        }
                        // The body is closed on both branches, and busy is cleared as soon as the
                        // response is handled.
                        response.body().close();
                        resetBusy();
                    }
                });
        DebugLogger.debugObjects(TAG, "[0221] [requestSpellCheck] ", "complete");
    }

    /**
     * Converts the server's errors into replaceInfos for checkingText and returns true, or returns
     * false without change when called while already looping.
     */
    public boolean applyErrors(ArrayList<SpellCheckErrorObj> errors) {
        if(activeErrorIndex != -1) {
            return false;
        }
        replaceInfos.clear();
        int lastStartIndex = 0;
        // Each errata is searched from where the previous match ended. This keeps replaceInfos
        // in non-decreasing text order, which the 111 layout loop relies on.
        for(int i = 0; i < errors.size(); i++) {
            activeErrorIndex = i;
            lastStartIndex = addErrorRange(checkingText, errors.get(i), lastStartIndex);
        }
        activeErrorIndex = -1;
        return true;
    }

    /**
     * Adds one ReplaceInfo for an error and returns the index to search from next. Only the first
     * suggestion is used: its type picks the color and its term is the replacement. An error with
     * no suggestions, or whose errata is not found at or after fromIndex, adds nothing and returns
     * fromIndex unchanged.
     */
    public int addErrorRange(String beforeText, SpellCheckErrorObj slashObject, int fromIndex) {
        if(suggestionColors.size() <= 0) {
            suggestionColors.put(1, Color.parseColor("#e65158"));
            suggestionColors.put(2, Color.parseColor("#00a0b2"));
            suggestionColors.put(3, Color.parseColor("#6470c2"));
        }
        if(slashObject.getSuggests() != null && slashObject.getSuggests().size() > 0) {
            SpellCheckErrorObj.Suggest sug = slashObject.getSuggests().get(0);
            int color = suggestionColors.get(Integer.parseInt(sug.getType()));

            int startIndex = beforeText.indexOf(slashObject.getErrata(), fromIndex);
            if(startIndex < 0) {
                return fromIndex;
            }

            replaceInfos.add(new ReplaceInfo(startIndex, color, slashObject.getErrata(), sug.getTerm()));
            // Returns the end of the match, so the next errata cannot match inside this one.
            return startIndex + slashObject.getErrata().length();
        }
        return fromIndex;
    }

    /**
     * State after a check with no corrections: a notice, the apply button shown but disabled, and
     * the previous-word button enabled.
     */
    private void showPerfectResult () {
        bottomMenus.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        notice.setVisibility(View.VISIBLE);
        notice.setText(R.string.spell_check_perfect_result);
        checkApply.setVisibility(View.VISIBLE);
        checkClose.setVisibility(View.INVISIBLE);
        checkPrev.setVisibility(View.VISIBLE);
        checkApply.setEnabled(false);
        checkPrev.setEnabled(true);
    }

    /**
     * State when there was no text to check: both buttons disabled, focus moved to the
     * previous-word button, and the no-word notice shown.
     */
    private void showNoWords() {
        DebugLogger.debug(TAG, "[0221] [showNoticeNoWords] ");
        checkApply.setEnabled(false);
        checkPrev.setEnabled(false);
        bottomMenus.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        notice.setVisibility(View.VISIBLE);
        notice.setText(R.string.spell_check_no_word);
        checkPrev.setFocusable(true);
        checkPrev.requestFocus();
        checkApply.setVisibility(View.VISIBLE);
        checkClose.setVisibility(View.INVISIBLE);
        checkPrev.setVisibility(View.VISIBLE);
    }

    /**
     * Error state with the overlay and close button. true shows the first network message, used
     * when the network is unavailable or message 112 arrives; false shows the second, used for
     * message 113.
     */
    private void showNetworkError(boolean isConnected){
        if(isConnected) {
            errorMessageTextView.setText(R.string.spell_check_network_error1);
        } else {
            errorMessageTextView.setText(R.string.spell_check_network_error2);
        }
        notice.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        bottomMenus.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        checkApply.setVisibility(View.INVISIBLE);
        checkClose.setVisibility(View.VISIBLE);
        checkPrev.setVisibility(View.INVISIBLE);
        checkApply.setEnabled(false);
        checkPrev.setEnabled(false);
    }

    /**
     * State when corrections exist: menus visible and both buttons enabled.
     */
    private void showReplaceMenu() {
        errorView.setVisibility(View.INVISIBLE);
        bottomMenus.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.INVISIBLE);
        notice.setVisibility(View.INVISIBLE);
        checkApply.setVisibility(View.VISIBLE);
        checkClose.setVisibility(View.INVISIBLE);
        checkPrev.setVisibility(View.VISIBLE);
        checkApply.setEnabled(true);
        checkPrev.setEnabled(true);
    }

    /**
     * Reads one character before the cursor and calls moveCursor(21) while that character is a
     * newline, re-reading after each call. Busy is set during the loop and cleared 500 ms later.
     */
    private void skipNewlines() {
        String text = inputConnectionDelegator.getBeforeTextWithStartWord(1);
        markBusy();
        while (!TextUtils.isEmpty(text) && text.equals("\n")) {
            editorDelegator.moveCursor(21);
            text = inputConnectionDelegator.getBeforeTextWithStartWord(1);
        }
        setBusy(false);
    }

    /**
     * Calls moveCursor(21) once per character of checkingText, skips newlines, and 500 ms later
     * clears checkingText and requests a new check, which reads the before-text at the cursor's
     * new position.
     */
    @OnClick(R.id.check_prev_word)
    public void onClickPrevWord() {
        checkPrev.setEnabled(false);
        markBusy();
        // checkingText still holds the last checked segment here; it is cleared only inside the
        // delayed runnable.
        for(int i=0;i< checkingText.length();i++){
            editorDelegator.moveCursor(21);
        }

        skipNewlines();
        runAfterDelay(new Runnable() {
            @Override
            public void run() {
                DebugLogger.debugObjects(TAG,"[1] [moveCursor",checkingText.length(),"] ", checkingText);
                checkingText = "";
                requestRecheck();
                checkPrev.setEnabled(true);
            }
        });

        AceClientHelper.sendLogWithAction("v2_spellchecker", "prev", LogAction.tap.toString());
    }

    /**
     * Applies every correction at once: it marks all ReplaceInfos applied, writes the corrected
     * text, then calls moveCursor(21) once per character of that text before checking again 500 ms
     * later.
     */
    @OnClick(R.id.check_apply)
    public void onConfirm() {
        for(ReplaceInfo info : replaceInfos) {
            info.setApplied(true);
        }
        // The count of moveCursor calls comes from the returned length, not the old checkingText,
        // since the editor now holds the corrected text.
        int checkingTextIndex = applyCorrections();
        checkPrev.setVisibility(View.VISIBLE);
        checkApply.setVisibility(View.VISIBLE);
        checkApply.setEnabled(true);
        checkPrev.setEnabled(false);

        markBusy();
        for(int i=0;i<checkingTextIndex;i++){
            editorDelegator.moveCursor(21);
        }

        skipNewlines();

        runAfterDelay(new Runnable() {
            @Override
            public void run() {
                requestRecheck();
            }
        });

        AceClientHelper.sendLogWithAction("v2_spellchecker", "modify", LogAction.tap.toString());
    }

    /**
     * Handles the close button and one more view id: it clears checkingText and posts
     * SHOW_FEATURE_TOOLBAR on the default EventBus.
     */
    @OnClick({2131427847, R.id.check_close})
    public void onClickKeyboardOn() {
        checkingText="";
        AceClientHelper.sendLogWithAction("v2_spellchecker", "exit", LogAction.tap.toString());
        EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
    }


    /**
     * Holds the view weakly so that queued or delayed messages do not keep a discarded view alive;
     * messages for a collected view are dropped.
     */
    static class KeyboardHandler extends Handler {
        private final WeakReference<SpellCheckView> viewRef;
        KeyboardHandler(SpellCheckView view) {
            viewRef = new WeakReference<SpellCheckView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final SpellCheckView view = viewRef.get();
            if (view != null) {
                view.dispatchMessage(msg);
            }
        }
    }

    /**
     * Only dataType 0 is acted on, and it becomes message 112.
     */
    @Override
    public void onNetworkStatusChange(int dataType) {
        if(dataType == 0) {
            keyboardHandler.sendEmptyMessage(112);
        }
    }

    /**
     * Removes the listener that initViews added.
     */
    public void unregisterNetworkCallback() {
        NetworkChangeCallBack.getInstance(context).removeListener(this);
    }

    /**
     * Empties the word row and analysedInfos together, keeping the index pairing that
     * replaceClickListener relies on.
     */
    private void clearViews() {
        if(textContentsListView.getChildCount() > 0) {
            textContentsListView.removeAllViewsInLayout();
        }
        analysedInfos.clear();
    }

    private void markBusy() {
        busy = true;
    }

    /**
     * Runs r after 500 ms through postDelayed, clearing busy first so that r can start a new check
     * past checkBeforeText's guard.
     */
    private void runAfterDelay(final Runnable r) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                r.run();
            }
        }, 500);
    }

    /**
     * Clears busy immediately, since setBusy(true) takes the immediate branch.
     */
    private void resetBusy() {
        setBusy(true);
    }

    /**
     * true clears busy now; false keeps it set and clears it after 500 ms.
     */
    private void setBusy(boolean fast) {
        if(fast) {
            busy = false;
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            }, 500);
        }
    }

    private int applyCorrections(){
        String correctedText = "";
        for(SpellCheckAnalysedInfo info : analysedInfos) {
            // Later tokens of a split correction are skipped so the correction is not added twice.
            if(info.replaceInfo != null && info.trailing) {
                continue;
            }
            if(info.replaceInfo == null) {
                correctedText += info.text;
            } else {
                if(info.replaceInfo.applied) {
                    correctedText += info.replaceInfo.replacement;
                } else {
                    correctedText += info.replaceInfo.original;
                }
            }
        }
        // checkingText is updated after the replace, so the next call replaces the text now in the
        // editor.
        inputConnectionDelegator.replaceText(checkingText, correctedText);
        // Keeps busy set for 500 ms after the edit.
        markBusy();
        setBusy(false);
        checkingText = correctedText;
        return correctedText.length();
    }

    /**
     * Takes a segment made of one piece followed by newlines. It emits the piece with its first
     * newline and then one "\n" token per further newline; with at most one newline the segment is
     * added unchanged. "a\n\n" gives "a\n" and "\n".
     */
    private void splitByNewline(String targetStr, ArrayList<String> results) {
        int po = 0;
        int count = 0;
        do {
            po = targetStr.indexOf("\n", po);
            if(po < 0) {
                break;
            }
            count++;
            po += 1;
        } while(po < targetStr.length());
        if(count > 1) {
            results.add(targetStr.substring(0, targetStr.indexOf("\n") + 1));
            for(int i=0;i<count-1;i++) {
                results.add("\n");
            }
        } else {
            results.add(targetStr);
        }
    }

    private ArrayList<String> splitByDelimiter(String targetStr, String delimiter) {
        ArrayList<String> results = new ArrayList<String>();
        String[] subs = targetStr.split(delimiter);
        int lastIndex = 0;
        int searchFrom = 0;
        for (int i = 0; i < subs.length; i++) {
            String sub = subs[i];

            // An empty piece, from adjacent or leading delimiters, is given index 0 so it never
            // opens a new token.
            int startIndex = sub.length() > 0 ? targetStr.indexOf(sub, searchFrom) : 0;
            // searchFrom only moves forward, so a repeated word is found after the previous piece
            // rather than at its first occurrence.
            searchFrom = Math.max(searchFrom, startIndex + sub.length());
            // The text from the last cut up to this piece's start, which is the previous piece
            // with its delimiters, becomes one token; a piece starting at 0 cuts nothing.
            if (startIndex - 1 >= 0 && lastIndex < startIndex) {
                String added = targetStr.substring(lastIndex, startIndex);
                if (delimiter.equals("\n") && added.contains(delimiter)) {
                    splitByNewline(added, results);
                } else {
                    results.add(added);
                }
                lastIndex = startIndex;
            }
        }
        // Adds the last piece and whatever follows it.
        String added = targetStr.substring(lastIndex);
        if (delimiter.equals("\n") && added.contains(delimiter)) {
            splitByNewline(added, results);
        } else {
            results.add(added);
        }
        mergeNewlineTokens(results);

        return results;
    }

    /**
     * Folds a lone "\n" token into the token before it when that token has no newline, so the
     * break stays with the preceding word.
     */
    private void mergeNewlineTokens(ArrayList<String> results) {
        for(int i = 0; i<results.size(); i++) {
            String text = results.get(i);
            if(text == null) continue;
            if(text.equals("\n")) {
                int index = i - 1;
                if(index >= 0 && !results.get(index).contains("\n")) {
                    String item = results.get(index);
                    results.remove(i);
                    results.remove(index);
                    results.add(index, item + "\n");
                }
            }
        }
    }


    /**
     * Runs splitByDelimiter on each token containing the delimiter and keeps the order; other
     * tokens pass through unchanged.
     */
    private ArrayList<String> splitEach(ArrayList<String> inputList, String delimiter) {
        ArrayList<String> newlineTokens = new ArrayList<String>();
        for(String token : inputList) {
            if(token.contains(delimiter)) {
                ArrayList<String> result = splitByDelimiter(token, delimiter);
                for(String item : result) {
                    newlineTokens.add(item);
                }
            } else {
                newlineTokens.add(token);
            }
        }
        return newlineTokens;
    }

    /**
     * Adds plain-text views for text split at newlines, then tabs, then spaces. Each token is
     * paired with an analysedInfos entry that has no correction.
     */
    private void addTextViews(String text) {
        ArrayList<String> words = splitByDelimiter(text, "\n");
        words = splitEach(words, "\t");
        words = splitEach(words, " ");

        for(String word : words) {
            TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.spell_checker_textview_item, textContentsListView, false);
            tv.setTypeface(FontCache.getContentTypeface());
            // A token ending in a newline is shown without it, and a token that is only "\n" is
            // shown empty and takes the row's full width. The stored text keeps the newline, so
            // applyCorrections restores the line break.
            if(word.contains("\n")) {
                if(word.length() > 1) {
                    tv.setText(word.substring(0, word.length() - 1));
                } else {
                    // getLayoutParams is non-null here because inflate was given the parent, even
                    // with attachToRoot false.
                    tv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                tv.setText(word);
            }
            tv.setTextColor(textColor);
            DebugLogger.debugObjects(TAG,"------1 text", word);

            analysedInfos.add(new SpellCheckAnalysedInfo(word, tv, null));
            textContentsListView.addView(tv);
        }
    }

    /**
     * Adds the views for one correction, showing errata in the correction's color and making each
     * view clickable. Only the first token is non-trailing; the rest are marked trailing so
     * applyCorrections counts the correction once.
     */
    private void addReplaceViews(String errata, View.OnClickListener listener, ReplaceInfo replaceInfo) {
        // When the erratum ends before the end of checkingText, a space is appended to the shown
        // text only. applyCorrections uses original and replacement, so this space never reaches
        // the editor.
        if(replaceInfo.startIdx + replaceInfo.original.length() < checkingText.length()) {
            errata = errata + " ";
        }
        ArrayList<String> words = splitByDelimiter(errata, "\n");
        words = splitEach(words, "\t");
        words = splitEach(words, " ");

        int count = 0;
        for(String word : words) {
            TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.spell_checker_textview_item, textContentsListView, false);
            tv.setTypeface(FontCache.getContentTypeface());
            tv.setText(word);
            tv.setTextColor(replaceInfo.color);
            tv.setOnClickListener(listener);
            DebugLogger.debugObjects(TAG, "------2 text", word);
            SpellCheckAnalysedInfo item = new SpellCheckAnalysedInfo(word, tv, replaceInfo);
            if(count > 0) {
                item.setTrailing(true);
            }
            analysedInfos.add(item);
            textContentsListView.addView(tv);
            count++;
        }
    }

    /**
     * Runs each numbered message on the handler's thread; the meaning of each code is given at its
     * branch.
     */
    private void dispatchMessage(Message msg) {

        DebugLogger.debugObjects(TAG, "[1] handleMessage: msg.what", msg.what);
        if((msg.what ==  111)) {
            // 111: spell check result received
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Updates at 1000 and 1300 ms drop the second one and move lastUpdateTime to 1300, so
            // a third at 1700 is dropped too.
            if (currentTime < lastUpdateTime + 500) {
                lastUpdateTime = currentTime;
                return;
            }
            lastUpdateTime = currentTime;
            // With no corrections, checkingText is shown as plain words; checkBeforeText already
            // cleared the views.
            if (replaceInfos.size() <= 0) {
                showPerfectResult();
                DebugLogger.debug(TAG,"[1] handleMessage: no changing target");
                addTextViews(checkingText);
            } else {
                showReplaceMenu();
                clearViews();
                int latestEndIdx = 0;
                int prevIdx = 0;
                int size = replaceInfos.size();

                for (int i = 0; i < size; i++) {
                    ReplaceInfo info = replaceInfos.get(i);
                    if (info == null) continue;
                    prevIdx = latestEndIdx;
                    latestEndIdx = info.startIdx + info.original.length();
                    DebugLogger.debugObjects(TAG,"prev", prevIdx, "lastIdx", latestEndIdx, "info.startIdx", info.startIdx);
                    if (info.startIdx >= prevIdx) {
                        // A correction starting at 0 has no leading text to add.
                        if(info.startIdx > 0) {
                            addTextViews(checkingText.substring(prevIdx, info.startIdx));
                        }
                        addReplaceViews(info.replacement, replaceClickListener, info);
                    }
                }
                // Adds the text remaining after the last correction.
                if(latestEndIdx < checkingText.length()) {
                    addTextViews(checkingText.substring(latestEndIdx));
                }
            }

            // Re-enables the button disabled when the request was sent.
            checkPrev.setEnabled(true);

        } else if((msg.what == 112)) {
            // 112: network status changed to disconnected
            resetBusy();
            // With nothing checked, the no-word state is shown instead of an error; both branches
            // drop corrections and views.
            if(TextUtils.isEmpty(checkingText)) {
                showNoWords();
                replaceInfos.clear();
                clearViews();
            } else {
                showNetworkError(true);
                replaceInfos.clear();
                clearViews();
            }
        } else if(msg.what == 113) {
            // 113: request failed
            resetBusy();
            if(TextUtils.isEmpty(checkingText)) { //단 한글자도 없었던 상황
                showNoWords();
                replaceInfos.clear();
                clearViews();
            } else {
                // Unlike message 112, this failure shows the second network message.
                showNetworkError(false);
                replaceInfos.clear();
                clearViews();
            }

        } else if(msg.what == 114) {
            // 114: no text to check
            resetBusy();
            showNoWords();

        }else if(msg.what == 115) {
            // Reached through requestRecheck; checkBeforeText itself returns early while busy is
            // set.
            checkBeforeText();
        }
    }

    /**
     * One correction in checkingText: start index, erratum, replacement, color from the suggestion
     * type, and whether it is applied. All views of a multi-token correction share one instance,
     * so toggling it affects them all.
     */
    class ReplaceInfo {
        int startIdx;
        String original;
        String replacement;
        int color;
        boolean applied = false;
        private int id;

        public ReplaceInfo(int startIdx, int color, String original, String replacement) {
            this.startIdx = startIdx;
            this.color = color;
            this.original = original;
            this.replacement = replacement;
            idCounter++;
            this.id = idCounter;
        }

        public int getId() {
            return id;
        }

        protected void toggle() {
            setApplied(!applied);
        }

        protected void setApplied(boolean applied) {
            this.applied = applied;
        }
    }

    /**
     * Pairs one word view with its text; replaceInfo is null for plain text, and trailing marks
     * every token of a correction after the first.
     */
    class SpellCheckAnalysedInfo {
        String text;
        ReplaceInfo replaceInfo;
        TextView view;
        private boolean trailing = false;

        public SpellCheckAnalysedInfo(String text, TextView view, ReplaceInfo sug) {
            this.text = text;
            this.view = view;
            this.replaceInfo = sug;
        }

        public void applyReplacement() {
            if(this.replaceInfo != null) {
                this.replaceInfo.toggle();
            }
        }

        /**
         * Applied corrections take the plain text color and unapplied ones their suggestion color;
         * it is only called on tokens that have a replaceInfo.
         */
        public void setHighlighted(boolean applied) {
            if(applied) {
                view.setTextColor(textColor);
            } else {
                view.setTextColor(replaceInfo.color);
            }
        }

        protected void setTrailing(boolean trailing) {
            this.trailing = trailing;
        }
    }

    /**
     * Drops checkingText, corrections and views before the base class closes.
     */
    @Override
    public void onClose() {
        DebugLogger.debug(TAG ,"onclose");
        checkingText ="";
        replaceInfos.clear();
        clearViews();
        super.onClose();
    }

    /**
     * Busy is cleared first because a flag left set by an earlier edit would make checkBeforeText
     * skip this check.
     */
    @Override
    public void onOpen() {
        setBusy(true);  // set fast busy false
        requestRecheck();
        super.onOpen();
    }

    /**
     * Sets a 4 dp margin around the card, plus the option's bottom padding at the bottom; the
     * card's parent must use FrameLayout.LayoutParams for the cast to hold.
     */
    @Override
    public void setBottomPadding() {
        final int spaceMargin = GraphicUtil.dpToPx(4);
        FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        pm.setMargins(spaceMargin, spaceMargin, spaceMargin, spaceMargin + OptionsManager.getBottomPadding());
        cardView.setLayoutParams(pm);
    }
}
