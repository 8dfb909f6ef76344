/*
 * A keyboard toolbar whose internal edit field sends typed text to a translation presenter and
 * passes each result to the input listener as outgoing text. Every edit stores the text in
 * sourceText and schedules two translation requests on one shared handler. Clipboard changes, and
 * text left in ReverseTranslateHelper, fill reverseText and start a reverse translation whose
 * result appears in a popup under the toolbar. onOpen attaches this view and the internal input
 * connection to the presenter and edit connector. onClose and onDetachedFromWindow detach them
 * again, clear the field and stop listening to the clipboard.
 */
package com.navercorp.android.smartboard.core.translate;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.inputconnect.InternalEditText;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;
import com.navercorp.android.smartboard.core.interfaces.InternalEditConnect;
import com.navercorp.android.smartboard.core.interfaces.OnInputListener;
import com.navercorp.android.smartboard.events.DimmedViewEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.presenter.TranslateContact;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import org.greenrobot.eventbus.EventBus;

public class TranslatesToolbar extends BaseToolbarView implements ClipboardManager.OnPrimaryClipChangedListener, View.OnClickListener, TranslateContact.ReverseTranslateView, TranslateContact.TranslateView {
    private static final String TAG = "TranslatesToolbar";

    private TranslateContact.TranslatePresenter presenter;
    private AppCompatImageView closeButton;
    private AppCompatImageView changeLangButton;

    private InternalEditText editText;
    private TranslatesLangPanelPopup langPanelPopup;
    private OnInputListener inputListener;
    private InternalEditConnect editConnect;
    private InternalInputConnect inputConnect;

    private onCloseClickListener closeClickListener;
    private int containerHeight;
    private TranslateDimmedCoverView dimmedCoverView;
    private ReverseTranslateResultPopup reverseResultPopup;

    private View topLine;
    private View bottomLine;

    private DimmedViewEvent dimmedViewEvent;

    private String sourceText = "";
    private String reverseText = "";

    private Handler handler = new Handler();

    /**
     * Each edit posts both tasks: this one at 800 ms uses the presenter cache, and
     * translateImmediateTask at 70 ms bypasses it.
     */
    private Runnable translateDelayedTask = new Runnable() {
        @Override
        public void run() {
            requestTranslation(true);
        }
    };
    private Runnable translateImmediateTask = new Runnable() {
        @Override
        public void run() {
            requestTranslation(false);
        }
    };
    private Runnable reverseTranslateTask = new Runnable() {
        @Override
        public void run() {
            requestReverseTranslation();
        }
    };
    private ClipboardManager clipboardManager;
    private boolean closedByUser;

    /**
     * Sends sourceText to the presenter, then asks whether that length lowers quality. If it does,
     * the dimmed cover is created on first use with the presenter's proper length, a visible event
     * is posted and the current length is shown. Otherwise any cover is dismissed. dimmedViewEvent
     * is one shared instance, so it must already exist from initViews.
     */
    private void requestTranslation(boolean useCache) {
        presenter.requestTranslate(sourceText, useCache);
        if (presenter.isQualityDroped(sourceText.length())) {
            if (dimmedCoverView == null) {
                dimmedCoverView = new TranslateDimmedCoverView(getContext(),
                        presenter.getProperTranslateLength());
            }
            dimmedViewEvent.setVisible(true);
            EventBus.getDefault().post(dimmedViewEvent);
            dimmedCoverView.show(this);
            dimmedCoverView.updateTextLength(sourceText.length());
        } else {
            dismissDimmedCover();
        }
    }

    private void requestReverseTranslation() {
        presenter.requestReverseTranslate(reverseText, true);
    }

    @Override
    public void onNetworkUnavaliable() {
        // Posting through a view runs the toast on that view's UI thread, whichever thread called
        // this method.
        changeLangButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.error_no_connection_detail_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClear() {
        // Sends empty text out first, then has the edit connector delete the selection.
        inputListener.onTextToExternal("");
        editConnect.onDeleteSelection();
    }

    @Override
    public void currentIndexChanged(boolean isSourceLanguage) {
        // The hint shows the current source and target languages. Any existing text is translated
        // again without the cache so it matches the new pair. An empty field sends no request.
        editText.setHint("     " + presenter.getCurrentSourceLanguage() + "  〉  " + presenter.getCurrentTargetLanguage());
        if (editText.getText().length() > 0) {
            presenter.requestTranslate(editText.getText().toString(), false);
        }
    }

    @Override
    public void onError() {
        changeLangButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.error_server_response_translate, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void sendResult(final String result) {
        post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the posted runnable executes, so a result that arrives after
                // the field was emptied is dropped instead of re-sent.
                if (editText.getText().length() > 0) {
                    inputListener.onTextToExternal(result);
                }
            }
        });
    }

    @Override
    public void onNetworkUnavaliableAtReverse() {
        changeLangButton.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.error_no_connection_detail_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void sendReverseResult(final String result) {
        post(new Runnable() {
            @Override
            public void run() {
                showReverseResult(result, true);
            }
        });
    }

    /**
     * Empty text shows nothing. The popup is created on first use with the current themeItem,
     * reused afterwards, and placed at the toolbar height below this view after the computed
     * delay.
     */
    private void showReverseResult(String text, boolean checkDelay) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        int delay = 0;
        if (checkDelay) {
            delay = getReverseDelay(text);
        }

        if (reverseResultPopup == null) {
            reverseResultPopup = new ReverseTranslateResultPopup(getContext(),
                    themeItem);
        }
        reverseResultPopup.setResultText(text);

        reverseResultPopup.show(this, 0,
                getResources().getDimensionPixelSize(R.dimen.toolbar_translate_height), delay);
    }

    private void dismissReverseResult() {
        if (reverseResultPopup != null && reverseResultPopup.isShowing()) {
            reverseResultPopup.dismiss();
        }
    }

    /**
     * Texts of up to 20 characters get no delay. Beyond that, each extra character adds 100 ms;
     * for example, 35 characters give 0.1 × 15 × 1000 = 1500 ms.
     */
    private int getReverseDelay(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        if (text.length() > 20) {
            return (int) (0.1 * (text.length() - 20) * 1000);
        } else {
            return 0;
        }
    }

    public interface onCloseClickListener {
        void onCloseClick(View view);
    }

    /**
     * The fields must be assigned before initViews, because it reads the presenter for the hint.
     * setTheme comes after initViews, because it tints the views that initViews looks up.
     */
    public TranslatesToolbar(Context context, TranslateContact.TranslatePresenter presenter,
                             OnInputListener inputListener,
                             InternalEditConnect editConnect,
                             Theme theme) {
        super(context);
        this.presenter = presenter;
        this.inputListener = inputListener;
        this.editConnect = editConnect;

        initViews();
        setTheme(theme);
    }

    /**
     * The height is kept for a panel created later and also applied to a panel that already
     * exists.
     */
    public void setContainerHeight(int height) {
        this.containerHeight = height;
        if (langPanelPopup != null) {
            langPanelPopup.setHeight(height);
        }
    }

    private void initViews() {
        View toolbar = LayoutInflater.from(getContext()).inflate(R.layout.layout_translates_toolbar, this, true);
        closeButton = (AppCompatImageView) toolbar.findViewById(R.id.btn_close);
        changeLangButton = (AppCompatImageView) toolbar.findViewById(R.id.btn_change_lang);
        editText = (InternalEditText) toolbar.findViewById(R.id.edit_text);
        topLine = toolbar.findViewById(R.id.topline);
        bottomLine = toolbar.findViewById(R.id.bottomline);

        closeButton.setOnClickListener(this);
        changeLangButton.setOnClickListener(this);
        // Before each change, an open language panel is closed. The switch button gets the input
        // tint when characters are inserted without replacing any (count 0, after > 0), and the
        // default tint when characters are removed without replacement. Replacements keep the
        // current tint.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (langPanelPopup != null && langPanelPopup.isShowing()) {
                    langPanelPopup.dismiss();
                }

                if (count == 0 && after > 0) {
                    changeLangButton.setColorFilter(new PorterDuffColorFilter(themeItem.getTranslateSwitchtextinput(), PorterDuff.Mode.SRC_IN));
                } else if (after == 0 && count > 0) {
                    changeLangButton.setColorFilter(new PorterDuffColorFilter(themeItem.getTranslateSwitchtextdefault(), PorterDuff.Mode.SRC_IN));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sourceText = s.toString();
                DebugLogger.debugObjects(TAG, "afterTextChanged -", sourceText);

                // Removing every pending callback also cancels a queued reverse translation. Then
                // the fast uncached request and the slower cached one are scheduled again for the
                // newest text.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(translateImmediateTask, 70);
                handler.postDelayed(translateDelayedTask, 800);
            }
        });
        editText.setCursorVisible(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        editText.setHint("     " + presenter.getCurrentSourceLanguage() + "  〉  " + presenter.getCurrentTargetLanguage());

        // Called here for its side effect of creating inputConnect. onOpen later hands that object
        // to the edit connector and would pass null if it had not been created.
        getInputConnection();

        dimmedViewEvent = new DimmedViewEvent();

        // Listening starts in construction; onClose and onDetachedFromWindow remove the listener.
        registerClipListener();
    }

    public void registerClipListener() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closing sets closedByUser, which later makes onClose clear the reverse request time
        // instead of marking it. Closing also removes the touch listener and hides the cover
        // before the edit connector is detached.
        switch (view.getId()) {
            case R.id.btn_change_lang:
                editConnect.onViewTouched();
                showLangPanel();
                AceClientHelper.logEvent(Screen.v2_papago, Category.v2_change_lang, LogAction.tap);
                break;
            case R.id.btn_close:
                closedByUser = true;
                editText.setOnTouchListener(null);
                dismissDimmedCover();

                editConnect.onViewTouched();
                editConnect.setInternalInputConnection(null, null);

                if (closeClickListener != null) {
                    closeClickListener.onCloseClick(view);
                }
                AceClientHelper.logEvent(Screen.v2_papago, Category.v2_exit, LogAction.tap);
                break;
        }
    }

    public void setOnCloseClickListener(onCloseClickListener listener) {
        this.closeClickListener = listener;
    }

    private void showLangPanel() {
        if (langPanelPopup == null) {
            langPanelPopup = new TranslatesLangPanelPopup(getContext(), presenter,
                    containerHeight, themeItem);
        } else {
            langPanelPopup.updateContainerHeight(containerHeight);
        }

        // The panel receives this toolbar's vertical position in the window.
        int[] location = new int[2];
        getLocationInWindow(location);
        langPanelPopup.show(this, location[1]);
    }

    @Override
    public void setTheme(Theme theme) {
        // themeItem is stored first because the text watcher and lazily built popups read it.
        // Popups that already exist are re-themed here.
        themeItem = theme;

        setBackgroundColor(theme.getTranslateBackgroundColor());

        editText.setHintTextColor(theme.getTranslateHint());
        editText.setTextColor(theme.getTranslateText());

        changeLangButton.setColorFilter(new PorterDuffColorFilter(theme.getTranslateSwitchtextdefault(), PorterDuff.Mode.SRC_IN));
        closeButton.setColorFilter(new PorterDuffColorFilter(theme.getTranslateClose(), PorterDuff.Mode.SRC_IN));
        topLine.setBackgroundColor(theme.getCommonTopLineColor());
        bottomLine.setBackgroundColor(theme.getTranslateBottomline());

        GraphicUtil.tintCursorDrawable(editText, theme.getTranslateCursor());

        if (langPanelPopup != null) {
            langPanelPopup.applyTheme(theme);
        }
        if (reverseResultPopup != null) {
            reverseResultPopup.applyTheme(theme);
        }

        editText.setTypeface(FontCache.getNanumTypeface());
    }

    /**
     * Creates the connection once around editText and returns that same instance on later calls.
     */
    public InputConnection getInputConnection() {
        if (inputConnect == null) {
            inputConnect = new InternalInputConnect(editText);
        }
        return inputConnect;
    }

    @Override
    public void onOpen() {
        // Resetting the flag means each opening starts as not closed by the user until the close
        // button is tapped.
        closedByUser = false;

        presenter.setTranslateView(this);
        presenter.setReverseTranslateView(this);
        editConnect.setInternalInputConnection(inputConnect, editText);
        presenter.setCurrentKey(presenter.getCurrentKey());

        // The listener returns false so the edit text still handles the touch after the connector
        // is told about it and input is completed.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TranslatesToolbar.this.editConnect.onViewTouched();
                completeInput();
                return false;
            }
        });

        editText.setTypeface(FontCache.getNanumTypeface());

        // Helper text is used once and cleared whether or not it is sent. Over 200 characters, a
        // length message is shown at once, without a delay, instead of a request.
        if (!TextUtils.isEmpty(ReverseTranslateHelper.getInstance().getText())) {
            reverseText = ReverseTranslateHelper.getInstance().getText();

            if (reverseText.length() > 200) {
                showReverseResult(getContext().getString(R.string.reverse_translate_exceed_max_length),
                        false);
            } else {
                // The request goes through the shared handler, so a text change that runs first
                // cancels it.
                handler.postDelayed(reverseTranslateTask, 0);
            }
            ReverseTranslateHelper.getInstance().clearText();
        }
    }

    /**
     * Repeats the teardown of onClose for when the view leaves the window, so the presenter and
     * connector stop referring to this toolbar.
     */
    @Override
    protected void onDetachedFromWindow() {
        dismissDimmedCover();
        dismissReverseResult();

        presenter.setTranslateView(null);
        presenter.setReverseTranslateView(null);

        editConnect.setInternalInputConnection(null, null);
        editText.setText("");

        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClose() {
        super.onClose();

        editText.setOnTouchListener(null);
        dismissDimmedCover();
        dismissReverseResult();

        editConnect.setInternalInputConnection(null, null);
        presenter.setTranslateView(null);
        presenter.setReverseTranslateView(null);
        editText.setText("");

        // When the toolbar closes by any other path than its close button, the request time is
        // marked and LAST_FEATURE_TRANSLATE is posted. Closing by button clears the time instead.
        if (!closedByUser) {
            ReverseTranslateHelper.getInstance().markRequestTime();
            EventBus.getDefault().post(Action.LAST_FEATURE_TRANSLATE);
        } else {
            ReverseTranslateHelper.getInstance().clearRequestTime();
        }

        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadComplete() {
    }

    private void completeInput() {
        editConnect.onCompleteInput();
    }

    private boolean isDimmedCoverShowing() {
        return (dimmedCoverView != null && dimmedCoverView.isShowing());
    }

    /**
     * The hidden event is posted only while the cover is showing, so repeated calls post nothing
     * extra.
     */
    private void dismissDimmedCover() {
        if (isDimmedCoverShowing()) {
            dimmedViewEvent.setVisible(false);
            EventBus.getDefault().post(dimmedViewEvent);
            dimmedCoverView.dismiss();
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // Returns early when there is no manager or no clip. Only clips described as plain text or
        // HTML go further.
        if (clipboardManager == null || clipboardManager.getPrimaryClip() == null) {
            return;
        }

        final ClipDescription description = clipboardManager.getPrimaryClipDescription();
        if (!description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                && !description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
            // Clipboard does not contain text.
            return;
        }

        ClipData data = clipboardManager.getPrimaryClip();
        // Only the first item is read; an item with null or empty text is ignored.
        ClipData.Item item = data.getItemAt(0);

        if (item.getText() != null) {
            String text = item.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                reverseText = text;

                // The same 200-character limit as in onOpen applies: longer text shows the limit
                // message, and shorter text is queued for reverse translation.
                if (reverseText.length() > 200) {
                    showReverseResult(getContext().getString(R.string.reverse_translate_exceed_max_length),
                            false);
                } else {
                    handler.postDelayed(reverseTranslateTask, 0);
                }
            }
        }
    }
}
