/*
 * Runs the keyboard's search toolbar. It has an internal edit text whose changes drive the clear
 * button, IME option events and a debounced auto-search, all posted on the default EventBus.
 * onOpen focuses the field and hands its InternalInputConnect and the field to the InputHandler;
 * onClose and onModeExit hand back nulls and remove the touch listener. prevSearchText holds the
 * trimmed text from the last afterTextChanged, and getSearchKeyword returns it. needClearingText
 * is raised on every window attach and consumed by the next onOpen, which empties the field once.
 */
package com.navercorp.android.smartboard.core.search;

import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.GraphicUtil;
import app.util.InputMethodUtils;

import analytics.Analytics;

import com.navercorp.android.smartboard.core.EditorProvider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.inputconnect.InternalEditText;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import com.navercorp.android.smartboard.core.interfaces.InputHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * 1. 개요 : 검색 Toolbar 화면
 * </pre>
 */
public class SearchToolbarView extends BaseToolbarView {

    private static final String TAG = SearchToolbarView.class.getSimpleName();

    AppCompatImageView modeCancelButton;
    ImageView textClearButton;
    InternalEditText mSearchText;
    private InputHandler inputListener;
    private EditorProvider editorProvider;
    private InternalInputConnect mInputConnection;

    private String searchText;
    /**
     * Starts empty, so a blank edit before any typing does not post CLEAR_SEARCH_TEXT.
     */
    private String prevSearchText = "";
    private boolean needClearingText = false;

    /**
     * A Handler built without a Looper uses the constructing thread's looper, so the auto-search
     * event is posted from that thread.
     */
    private Handler autoSearchHandler = new Handler();
    private Runnable autoSearchRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(Action.UPDATE_AUTO_SEARCH);
        }
    };

    public SearchToolbarView(Context context, Theme theme, InputHandler listener, EditorProvider editor) {
        super(context, R.layout.search_toolbar);

        // initViews must run before setTheme, which tints the views it looks up.
        initViews();
        this.setTheme(theme);
        inputListener = listener;
        editorProvider = editor;

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    textClearButton.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(Action.UPDATE_IME_OPTION_ON);
                } else {
                    textClearButton.setVisibility(View.GONE);
                    EventBus.getDefault().post(Action.UPDATE_IME_OPTION_OFF);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Not implemented.
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString().trim();

                // Debounce: each change that leaves non-space text cancels the pending runnable
                // and reposts it 70 ms later, so quickly typing "abc" yields one
                // UPDATE_AUTO_SEARCH, 70 ms after the last key.
                if(searchText.replace(" ","").length() > 0) {
                    autoSearchHandler.removeCallbacks(autoSearchRunnable);
                    autoSearchHandler.postDelayed(autoSearchRunnable, 70);
                }
                else if(EmptyCheckUtil.isStringNotEmpty(prevSearchText)){
                    autoSearchHandler.removeCallbacks(autoSearchRunnable);
                    EventBus.getDefault().post(Action.CLEAR_SEARCH_TEXT);
                }

                prevSearchText = searchText;

                DebugLog.debug(TAG, "afterTextChanged");
                // mInputConnection is created at the end of the constructor, so this relies on no
                // text change happening before then.
                mInputConnection.requestCursorUpdates(1);

            }
        });
        mSearchText.setCursorVisible(true);
        mSearchText.setTypeface(FontLoader.getRobotoFont());
        textClearButton.setVisibility(View.GONE);
        // Ensures the connection exists before onOpen hands it to the input handler.
        createInputConnection();
    }

    private void finishCommit() {
        inputListener.onCompleteInput();
    }

    private void initViews() {
        textClearButton = (ImageView) findViewById(R.id.text_clear);
        textClearButton.setOnClickListener((view -> onClear()));

        modeCancelButton = findViewById(R.id.text_cancel);
        modeCancelButton.setOnClickListener(view -> onModeExit());

        mSearchText = (InternalEditText) findViewById(R.id.keyword);
        findViewById(R.id.button_search).setOnClickListener(view -> onNaverSearchStart());
    }

    public InputConnection createInputConnection() {
        // Created once and then reused, so the handler and the watcher share the same connection
        // object.
        if (mInputConnection == null) {
            mInputConnection = new InternalInputConnect(mSearchText);
        }
        return mInputConnection;
    }

    public String getSearchKeyword() {
        // Returns the trimmed text as of the last afterTextChanged, not the live field content.
        return prevSearchText;
    }

    public String getSearchKeywordLastChar() {
        String searchKeyword = mSearchText.getString();
        String lastChar = "";
        // An empty field yields an empty string instead of calling lastGrapheme.
        if (EmptyCheckUtil.isStringNotEmpty(searchKeyword)) {
            lastChar = InputMethodUtils.lastGrapheme(searchKeyword);
        }
        return lastChar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        needClearingText = true;
    }

    public void onClear() {
        if (mSearchText != null) {
            // Emptying the field runs the watcher first, which hides the clear button and posts
            // UPDATE_IME_OPTION_OFF. The null checks let this run before the listener or the
            // editor is set.
            mSearchText.setText("");
        }
        if (inputListener != null) {
            inputListener.onViewTouched();
        }
        if (editorProvider != null) {
            editorProvider.clear();
        }
        Analytics.trackAction("v2_search_box", "v2_remove_query", "tap");

        EventBus.getDefault().post(Action.CLEAR_SEARCH_TEXT);
    }

    @Override
    public void onClose() {
        // Cancelling the pending runnable stops UPDATE_AUTO_SEARCH from arriving after the toolbar
        // closes.
        mSearchText.clearFocus();
        mSearchText.setOnTouchListener(null);
        inputListener.setInternalInputConnection(null, null);
        autoSearchHandler.removeCallbacks(autoSearchRunnable);
    }

    public void onModeExit() {
        // Clears the text, then drops focus, the touch listener and the connection before posting
        // MODE_SEARCH_END; unlike onClose, it also tells the handler the view was touched.
        mSearchText.setText("");

        mSearchText.clearFocus();
        mSearchText.setOnTouchListener(null);
        inputListener.onViewTouched();
        inputListener.setInternalInputConnection(null, null);
        Analytics.trackAction("v2_search_box", "v2_search_exit_X", "tap");
        EventBus.getDefault().post(Action.MODE_SEARCH_END);
    }

    public void onNaverSearchStart() {
        // Clears the text and ends search mode, but leaves the input connection and the touch
        // listener in place.
        mSearchText.setText("");
        EventBus.getDefault().post(Action.MODE_SEARCH_END);
        Analytics.trackAction("v2_main_default", "v2_toolbar_search", "tap_off");
    }

    @Override
    public void onOpen() {
        mSearchText.setCursorVisible(true);
        mSearchText.requestFocus();
        inputListener.setInternalInputConnection(mInputConnection, mSearchText);
        // Returning false leaves the touch unconsumed, so the edit text still handles it after the
        // handler is notified and the pending input is committed.
        mSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputListener.onViewTouched();
                finishCommit();
                EventBus.getDefault().post(Action.MODE_SEARCH_RESTART);
                return false;
            }
        });

        // Only the first onOpen after each attach empties the field; later opens keep the text.
        if (needClearingText) {
            needClearingText = false;
            mSearchText.setText("");
        }
        super.onOpen();
    }

    public void setSearchText(String text, boolean showClearButton) {
        // Non-empty text puts the cursor at its end; null or empty text empties the field. The
        // clear button is changed here only when showClearButton is true.
        if (EmptyCheckUtil.isStringNotEmpty(text)) {
            mSearchText.setText(text);
            mSearchText.setSelection(text.length());
            if (showClearButton) {
                textClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            mSearchText.setText("");
            if (showClearButton) {
                textClearButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        setBackgroundColor(theme.getColorPattern55());
        topLine.setBackgroundColor(theme.getColorPattern39());
        bottomLine.setBackgroundColor(theme.getColorPattern39Alpha50());

        modeCancelButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(), PorterDuff.Mode.SRC_IN));
        mSearchText.setHintTextColor(theme.getColorPattern56Alpha20());
        mSearchText.setTextColor(theme.getColorPattern56());

        GraphicUtil.setCursorColor(mSearchText, theme.getColorPattern62());
        textClearButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern65(), PorterDuff.Mode.SRC_IN));
    }

    public void updateSearchToolbarStatus() {
        // Uses the same rule as onTextChanged, so callers can resync the clear button and the IME
        // option event without a text change.
        if(mSearchText != null && mSearchText.getText() != null && mSearchText.getText().length() > 0) {
            textClearButton.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(Action.UPDATE_IME_OPTION_ON);
        }else {
            textClearButton.setVisibility(View.GONE);
            EventBus.getDefault().post(Action.UPDATE_IME_OPTION_OFF);
        }
    }
}
