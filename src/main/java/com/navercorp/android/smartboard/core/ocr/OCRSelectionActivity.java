/*
 * Shows a captured photo, sends it to an OCR service, and lets the user pick recognized words to
 * return as text. onCreate reads the photo paths, the photo size and the language from intent
 * extras, sizes the image layers, and starts requestOcr. The OkHttp callback runs off the main
 * thread: it fills wordMap and lines, then posts showWords and showResultLayout to the main-thread
 * handler in that order. Taps on the overlay, the select-all button and language changes change
 * word highlights, and getSelectedText rebuilds the displayed text from lines. Confirm posts that
 * text on the default EventBus as an OcrInfo.
 */
package com.navercorp.android.smartboard.core.ocr;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.models.ocr.OcrLine;
import com.navercorp.android.smartboard.models.ocr.OcrResponse;
import com.navercorp.android.smartboard.models.ocr.OcrWord;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.common.ScreenUtils;
import com.navercorp.android.smartboard.core.ClickTracker;
import com.otaliastudios.zoom.ZoomLayout;

import app.api.HttpClientProvider;

import analytics.AnalyticsLogger;

import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.GraphicUtil;
import app.util.HttpCallCanceller;
import app.util.RequestHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


/**
 * Registered as the language view's listener in onCreate, so a new language reruns OCR and
 * re-picking the same language reselects every word.
 */
public class OCRSelectionActivity extends AppCompatActivity implements LangSelectionView.LangChangeListener {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; after unbinding, the bound
     * view fields are null, which the null checks in the UI methods guard against.
     */
    private Unbinder unbinder;
    /**
     * Receives wordMap through setWords in showWords, and gets its touch listener only at that
     * point.
     */
    @BindView(2131428485)
    OcrImageView overlay;

    @BindView(2131428849)
    AppCompatImageView detectedImage;

    @BindView(2131427492)
    AppCompatImageView blurredImage;

    @BindView(2131428432)
    LangSelectionView langSelectionView;

    @BindView(2131427776)
    ScrollView textScroll;

    @BindView(2131427775)
    TextView detectedText;

    @BindView(2131427555)
    AppCompatButton selectAllBtn;

    @BindView(2131427544)
    AppCompatImageButton confirmBtn;

    @BindView(2131428169)
    View layoutBottomtoolbar;

    @BindView(2131428203)
    AppCompatImageView loadingView;

    @BindView(2131427760)
    TextView desc;

    @BindView(2131428055)
    TextView infoText;

    @BindView(2131428180)
    View layoutUnderDetection;

    @BindView(2131427879)
    View errorMsgLayout;

    @BindView(2131427880)
    TextView errorText;

    @BindView(2131428431)
    View ocrBottomSheet;

    @BindView(2131428486)
    View overlayFilter;

    /**
     * Sized to the full screen width and the screen height minus bottomSheetHeight, so the photo
     * area sits above the bottom sheet.
     */
    @BindView(2131429068)
    ZoomLayout zoomLayout;

    /**
     * Created in onCreate on the main thread; network callbacks post every UI change through it.
     */
    private Handler handler;

    /**
     * Category name passed with every AnalyticsLogger event from this screen.
     */
    private String screenName = "v2_ocr";
    /**
     * Defaults that onCreate replaces with ScreenUtils values; screenWidth also caps the width
     * used when measuring text.
     */
    private int screenWidth = 1080;
    private int screenHeight = 1920;
    /**
     * Read from the PHOTO_WIDTH and PHOTO_HEIGHT extras, defaulting to 1080×1920; they size the
     * image layers and set the first zoom level.
     */
    private int photoWidth;
    private int photoHeight;

    /**
     * Set at the start of requestOcr and cleared in onFailure or in the finally block; onDestroy
     * cancels tagged calls only while it is set.
     */
    private boolean requestInFlight = false;
    /**
     * Set in onDestroy so that runnables posted after the screen closes return without touching
     * views.
     */
    private boolean destroyed = false;
    /**
     * True after showWords and false after showError; onSameLanguageSelected acts only when it is
     * true.
     */
    private boolean resultReady = false;
    /**
     * Set when a tap highlights a word, and cleared by the select-all button and by showWords.
     */
    private boolean wordTapped = false;
    /**
     * Set before every deliberate finish, so that onStop does not finish the activity a second
     * time.
     */
    private boolean finishing = false;
    /**
     * Keyed by word id and holding only words whose trimmed text is non-empty; the network thread
     * replaces it in onResponse.
     */
    private SparseArray<OcrWord> wordMap = new SparseArray<>();
    /**
     * Each line lists word ids in order; getSelectedText walks these lines, not wordMap, so the
     * output follows the lines' order.
     */
    private ArrayList<OcrLine> lines = new ArrayList<>();
    /**
     * Drives the select-all button label and which branch onClickSelectAll takes.
     */
    private boolean allSelected = false;
    private String photoPath = "";
    private String blurredPhotoPath = "";
    private ExpandedBottomSheetBehavior bottomSheetBehavior;

    /**
     * 140dp cap on the height of the text passed to measureTextSize.
     */
    private final int textMaxHeight = GraphicUtil.dpToPxInt(140);
    /**
     * 237dp subtracted from the screen height to get the zoom area's height.
     */
    private final int bottomSheetHeight = GraphicUtil.dpToPxInt(237);

    /**
     * Read from the ORIGIN extra; when it is non-empty, going back relaunches OCRPreviewActivity
     * with it.
     */
    private String originExtra = "";

    // Shrinks the font size step by step (down to 16) until the text fits into textMaxHeight.
    public int measureTextSize(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);

        // Starts at 27 because the loop decrements first, so 26 is the first size measured. For
        // text that fits at 24, the sizes 26, 25 and 24 are tried and 24 is returned; text that
        // never fits stops at 16.
        int fontSize = 27;
        do {
            fontSize--;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            // Width AT_MOST the screen width with an unspecified height gives the wrapped height
            // of the text at the current size.
            tv.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        } while (tv.getMeasuredHeight() > textMaxHeight && fontSize > 16);

        return fontSize;
    }

    // Joins the selected words: words of a line separated by spaces, lines by newlines.
    private String getSelectedText() {
        StringBuffer sb = new StringBuffer();

        for (OcrLine line : lines) {
            boolean hasSelectedWord = false;
            for (int wordId : line.getWordIds()) {
                OcrWord word = wordMap.get(wordId);
                if (word != null && word.isHighlighted()) {
                    hasSelectedWord = true;
                    sb.append(word.getText());
                    sb.append(' ');
                }
            }
            // Drops the space after a line's last selected word; a line with no selected words
            // adds nothing at all.
            removeTrailingChar(sb, ' ');
            if (hasSelectedWord) {
                sb.append('\n');
            }
        }

        // Drops the final newline; with no selection the result is "".
        removeTrailingChar(sb, '\n');

        return sb.toString();
    }

    /**
     * Replaces the text area with the info hint.
     */
    private void hideDetectedText() {
        detectedText.setText("");
        textScroll.setVisibility(View.GONE);
        infoText.setVisibility(View.VISIBLE);
    }

    /**
     * Trims each word's text in place and drops words left empty; if an id appears twice, the
     * later word replaces the earlier one in the SparseArray.
     */
    private SparseArray<OcrWord> toWordMap(ArrayList<OcrWord> words) {
        SparseArray<OcrWord> wordMap = new SparseArray<>();
        for (OcrWord w : words) {
            w.trimText();
            if (!TextUtils.isEmpty(w.getText())) {
                wordMap.put(w.getId(), w);
            }
        }
        return wordMap;
    }

    @Override
    public void onSameLanguageSelected() {
        // Reselects everything only when a result is shown and it has words.
        if (resultReady && wordMap != null && wordMap.size() > 0) {
            selectAll();
        }
    }

    @Override
    public void onBackPressed() {
        // getStringExtra may have returned null; TextUtils.isEmpty treats null as empty, so back
        // then only closes the screen.
        if (!TextUtils.isEmpty(originExtra)) {
            Intent intent = new Intent(this, OCRPreviewActivity.class);
            intent.putExtra("ORIGIN", originExtra);
            startActivity(intent);
        }

        finishing = true;
        finish();
    }

    /**
     * The two back handlers differ only in their analytics label, one for the result screen and
     * one for the processing screen.
     */
    @OnClick(2131427536)
    public void onClickBack() {
        AnalyticsLogger.sendEvent(screenName, "ocr_back", "tap");
        onBackPressed();
    }

    @OnClick(2131427537)
    public void onClickBack2() {
        AnalyticsLogger.sendEvent(screenName, "ocr_processing_back", "tap");
        onBackPressed();
    }

    @OnClick(2131427538)
    public void onClickCancel() {
        // Exits without returning to the preview screen, unlike back.
        AnalyticsLogger.sendEvent(screenName, "ocr_exit", "tap");
        finishing = true;
        finish();
    }

    @OnClick(2131427539)
    public void onClickCancel2() {
        AnalyticsLogger.sendEvent(screenName, "ocr_processing_exit", "tap");
        finishing = true;
        finish();
    }

    @OnClick(2131427544)
    public void onClickConfirm() {
        AnalyticsLogger.sendEvent(screenName, "ocr_done", "tap");
        // Posts the displayed text, which is the current selection; nothing is posted when it is
        // empty, but the screen still closes.
        if (!TextUtils.isEmpty(detectedText.getText())) {
            EventBus.getDefault().post(new OcrInfo(detectedText.getText().toString()));
        }
        finishing = true;
        finish();
    }

    @OnClick(2131427555)
    public void onClickSelectAll() {
        // Acts as a toggle: it deselects everything when allSelected is set, and otherwise selects
        // everything.
        wordTapped = false;
        if (allSelected) {
            AnalyticsLogger.sendEvent(screenName, "ocr_unselect_all", "tap");
            allSelected = false;
            selectAllBtn.setText(R.string.ocr_select_all);

            for (int i = 0; i < wordMap.size(); i++) {
                OcrWord word = wordMap.valueAt(i);
                word.setHighlighted(false);
            }

            setConfirmEnabled(false);
            overlay.invalidate();
            // setDetectedText still applies the measured font size; hideDetectedText then clears
            // the text and shows the hint.
            setDetectedText(getSelectedText());
            hideDetectedText();
        } else {
            AnalyticsLogger.sendEvent(screenName, "ocr_select_all", "tap");
            selectAll();
        }
    }

    /**
     * Highlights every word; showDetectedText also enables confirm and redraws the overlay.
     */
    private void selectAll() {
        allSelected = true;
        selectAllBtn.setText(R.string.ocr_deselect_all);
        for (int i = 0; i < wordMap.size(); i++) {
            OcrWord word = wordMap.valueAt(i);
            word.setHighlighted(true);
        }
        showDetectedText(getSelectedText());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Fullscreen and keep-screen-on flags are set before super.onCreate, so the window has
        // them when content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        handler = new Handler();

        setContentView(2131623985);
        // Must run before any bound view field is used below.
        unbinder = ButterKnife.bind(this);

        Point screenSize = new Point(ScreenUtils.getWidth(this), ScreenUtils.getHeight(this));
        if (screenSize != null) {
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
        }

        langSelectionView.setLangChangeListener(this);
        setConfirmEnabled(false);

        Intent intent = getIntent();
        photoPath = intent.getStringExtra("OCR_PHOTO_PATH");
        blurredPhotoPath = intent.getStringExtra("OCR_BLURRED_PHOTO_PATH");

        String lang = intent.getStringExtra("SELECTED_LANG");
        originExtra = intent.getStringExtra("ORIGIN");

        photoWidth = intent.getIntExtra("PHOTO_WIDTH", 1080);
        photoHeight = intent.getIntExtra("PHOTO_HEIGHT", 1920);

        langSelectionView.setLang(lang);

        loadingView.setBackgroundResource(2131231716);

        // detectedImage, overlayFilter, overlay and blurredImage are all set to the photo's pixel
        // size so they stack exactly; overlay taps are tested against word coordinates in that
        // space.
        ViewGroup.LayoutParams layoutParams = detectedImage.getLayoutParams();
        layoutParams.width = photoWidth;
        layoutParams.height = photoHeight;
        detectedImage.setLayoutParams(layoutParams);

        layoutParams = overlayFilter.getLayoutParams();
        layoutParams.width = photoWidth;
        layoutParams.height = photoHeight;
        overlayFilter.setLayoutParams(layoutParams);

        layoutParams = overlay.getLayoutParams();
        layoutParams.width = photoWidth;
        layoutParams.height = photoHeight;
        overlay.setLayoutParams(layoutParams);

        layoutParams = blurredImage.getLayoutParams();
        layoutParams.width = photoWidth;
        layoutParams.height = photoHeight;
        blurredImage.setLayoutParams(layoutParams);

        layoutParams = zoomLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight - bottomSheetHeight;
        zoomLayout.setLayoutParams(layoutParams);

        // The cast requires that the sheet's layout declares an ExpandedBottomSheetBehavior; any
        // other behavior throws ClassCastException here.
        bottomSheetBehavior = (ExpandedBottomSheetBehavior) BottomSheetBehavior.from(ocrBottomSheet);
        // Only logs an analytics event when the sheet is expanded; sliding is ignored.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    AnalyticsLogger.sendEvent(screenName, "ocr_exp", "tap");
                }
            }
        });

        // Glide loads both images asynchronously, so the OCR request starts without waiting for
        // them.
        Glide.with(this).load(new File(photoPath)).into(detectedImage);
        Glide.with(this).load(new File(blurredPhotoPath)).into(blurredImage);

        requestOcr(photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        final Context context = getApplicationContext();
        // Cancels calls tagged "OCRSelectionActivity", the same tag that requestOcr attaches to
        // its request.
        if (requestInFlight) {
            HttpCallCanceller.cancelCallsByTag(HttpClientProvider.getInstance(context).getClient(), "OCRSelectionActivity");
        }
        // Any runnables still queued from the callback see this flag and return.
        destroyed = true;

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop not preceded by an explicit exit, such as moving to the background, closes the
        // screen.
        if (!finishing) {
            finish();
        }
    }

    /**
     * Removes at most one matching character and leaves an empty buffer untouched.
     */
    private void removeTrailingChar(StringBuffer sb, char ch) {
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ch) {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    // Toggles the words under the touch point; with toggle set, words are only unselected.
    private int selectWordAt(MotionEvent e, boolean toggle) {
        // Every word containing the point is handled, so overlapping words change together. A
        // highlighted word is unhighlighted, and an unhighlighted one is highlighted only when
        // toggle is false.
        boolean selected = false;
        int wordId = -1;
        for (int i = 0; i < wordMap.size(); i++) {
            OcrWord word = wordMap.valueAt(i);
            wordId = word.containsPoint(new PointF(e.getX(), e.getY())) ? word.getId() : -1;

            if (wordId >= 0) {
                if (word.isHighlighted()) {
                    AnalyticsLogger.sendEvent(screenName, "ocr_unselect_each", "tap");
                    word.setHighlighted(false);
                } else if (!toggle) {
                    word.setHighlighted(true);
                    AnalyticsLogger.sendEvent(screenName, "ocr_select_each", "tap");
                    wordTapped = true;
                }
                selected = true;
            }
        }

        // Runs when any word contained the point, even if no highlight changed. The displayed text
        // and the buttons are then rebuilt from the current highlights.
        if (selected) {
            StringBuffer sb = new StringBuffer();
            sb.append(getSelectedText());

            if (TextUtils.isEmpty(sb.toString())) {
                hideDetectedText();
                allSelected = false;
                selectAllBtn.setText(R.string.ocr_select_all);
                setConfirmEnabled(false);
            } else {
                setDetectedText(sb.toString());
                // Any non-empty selection switches the button to deselect-all, even if only some
                // words are highlighted.
                allSelected = true;
                selectAllBtn.setText(R.string.ocr_deselect_all);
                setConfirmEnabled(true);
            }
            overlay.invalidate();
        }
        return wordId;
    }

    /**
     * Ordinary taps pass false, so a tap can both select and unselect words.
     */
    private int tapWordAt(MotionEvent e) {
        return selectWordAt(e, false);
    }

    private void requestOcr(final String photoPath) {

        // destroyed is reset because the request may be restarted by a language change.
        requestInFlight = true;
        destroyed = false;

        showLoading();
        File photoFile = new File(photoPath);
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and nothing here
        // catches it.
        String url = HttpUrl.get(KBoardAPI.APIType.OCR.url()).newBuilder().toString();
        try {
            // If MACManager.getEncryptUrl throws, the error is logged and the unmodified URL is
            // used.
            url = MACManager.getEncryptUrl(url);
        } catch (Exception e) {
            DebugLog.error("OCRSelectionActivity", CrashLogger.getStackTraceString(e));
        }

        // "jpEn" maps to "ja"; every other language value, including null, maps to "kr".
        String lang = TextUtils.equals(langSelectionView.getCurrentLang(), "jpEn") ? "ja" : "kr";

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attributes", "estimatedLanguage")
                .addFormDataPart("language", lang)
                .addFormDataPart("image", photoFile.getName(),
                        RequestBody.create(MultipartBody.FORM, photoFile))
                .build();

        // The tag lets onDestroy cancel this call.
        Request request = RequestHeaders.addSearchHeaders(new Request.Builder()
                .url(url)
                .post(formBody)
                .tag("OCRSelectionActivity")).build();


        final Context context = getApplicationContext();

        // Callbacks run on an OkHttp thread, so every view change is posted to the handler.
        HttpClientProvider.getInstance(context).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.error("OCRSelectionActivity", CrashLogger.getStackTraceString(e));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResultLayout();
                        showError(R.string.error_no_connection_detail_message);
                    }
                });
                requestInFlight = false;
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A non-2xx status goes to the catch block below and shows the generic error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    // Gson returns null for an empty body; in that case showWords is never posted
                    // and only the result layout appears.
                    OcrResponse ocrResponse = new Gson().fromJson(response.body().string(), OcrResponse.class);
                    if (ocrResponse != null) {
                        // Both fields are assigned before showWords is posted. Runnables posted to
                        // one Handler run in order, so showWords runs before showResultLayout.
                        wordMap = toWordMap(ocrResponse.getWords());
                        lines = ocrResponse.getLines();

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showWords();
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showResultLayout();
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showResultLayout();
                            showError(R.string.speech_error);
                        }
                    });

                    DebugLog.error("OCRSelectionActivity", CrashLogger.getStackTraceString(e));
                } finally {
                    // Closes the body on every path and clears requestInFlight.
                    response.body().close();
                    requestInFlight = false;
                }
            }
        });
    }

    @Override
    public void onLanguageChanged() {
        AnalyticsLogger.sendEvent(screenName, "ocr_changelang", "tap");
        ClickTracker.saveLanguage(langSelectionView.getCurrentLang());

        // With no photo path there is nothing to send again.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        if (wordMap != null) {
            wordMap.clear();
            lines.clear();
        }
        hideDetectedText();
        setConfirmEnabled(false);

        requestOcr(photoPath);
    }

    /**
     * Only ACTION_DOWN selects words. Returning false means the listener never consumes the event,
     * leaving it to the view's own handling.
     */
    private boolean onOverlayTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            tapWordAt(e);
        }

        return false;
    }

    /**
     * Returns early once the activity is destroyed or the views are unbound. Otherwise it swaps
     * the loading state for the result layout.
     */
    private void showResultLayout() {
        if (destroyed || layoutUnderDetection == null) {
            return;
        }

        layoutUnderDetection.setVisibility(View.GONE);
        errorMsgLayout.setVisibility(View.GONE);
        ocrBottomSheet.setVisibility(View.VISIBLE);

        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable) loadingView.getBackground()).stop();

        zoomLayout.setVisibility(View.VISIBLE);
        zoomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away, so the zoom adjustment runs only on the first layout pass.
                zoomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int zoomWidth = zoomLayout.getMeasuredWidth();
                int zoomHeight = zoomLayout.getMeasuredHeight();

                // When the photo fills the zoom width but is taller, it zooms by the height ratio
                // at the origin without animating. For example, a 1080×1920 photo in a 1080×1280
                // area gets a zoom level of 1.5.
                if (photoWidth == zoomWidth && photoHeight > zoomHeight) {
                    float zoomLevel = (float)photoHeight / zoomHeight;
                    zoomLayout.moveTo(zoomLevel, 0, 0, false);
                }
            }
        });

        layoutBottomtoolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every result view. The description reads the Korean text for "koEn" and the Japanese
     * text for any other language.
     */
    private void showLoading() {
        zoomLayout.setVisibility(View.GONE);
        errorMsgLayout.setVisibility(View.GONE);
        ocrBottomSheet.setVisibility(View.GONE);
        layoutBottomtoolbar.setVisibility(View.GONE);
        if (TextUtils.equals(langSelectionView.getCurrentLang(), "koEn")) {
            desc.setText(R.string.ocr_recognizing_ko);
        } else {
            desc.setText(R.string.ocr_recognizing_jp);
        }
        layoutUnderDetection.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingView.getBackground()).start();
    }

    /**
     * Clears resultReady, so re-picking the same language no longer reselects, and wipes the
     * overlay's drawing.
     */
    private void showError(int resId) {
        if (destroyed) {
            return;
        }

        resultReady = false;

        errorText.setText(resId);
        errorMsgLayout.setVisibility(View.VISIBLE);
        ocrBottomSheet.setVisibility(View.GONE);

        setSelectAllEnabled(false);
        setConfirmEnabled(false);

        if (wordMap != null) {
            overlay.clearCanvas();
        }
    }

    private void showWords() {
        if (destroyed) {
            return;
        }

        resultReady = true;

        // No words after filtering shows the "no text" message in a further posted runnable;
        // errorText is null there if the views were unbound.
        if (wordMap == null || wordMap.size() <= 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorText == null) {
                        return;
                    }

                    errorText.setText(R.string.ocr_no_text);
                    errorMsgLayout.setVisibility(View.VISIBLE);
                    ocrBottomSheet.setVisibility(View.GONE);
                    setSelectAllEnabled(false);
                    setConfirmEnabled(false);
                }
            });

            return;
        }

        // Null when the views are unbound, for example after onDestroy.
        if (errorMsgLayout == null) {
            return;
        }

        errorMsgLayout.setVisibility(View.GONE);

        ocrBottomSheet.setVisibility(View.VISIBLE);

        setSelectAllEnabled(true);
        setConfirmEnabled(true);
        // Every word starts highlighted, so the initial text is the full recognized text.
        allSelected = true;
        wordTapped = false;
        selectAllBtn.setText(R.string.ocr_deselect_all);

        for (int i = 0; i < wordMap.size(); i++) {
            // Corners are updated before the words are handed to the overlay for drawing.
            wordMap.valueAt(i).updateCorners();
            wordMap.valueAt(i).setHighlighted(true);
        }

        overlay.setWords(wordMap);

        setDetectedText(getSelectedText());

        // The tap listener is attached only once there are words to hit-test.
        overlay.setOnTouchListener((v, e) -> {
            return onOverlayTouch(v, e);
        });
    }

    /**
     * Returns false when the views are unbound, so that showDetectedText skips its follow-up
     * steps.
     */
    private boolean setDetectedText(String text) {
        if (detectedText == null) {
            return false;
        }

        float fontSize = measureTextSize(text);
        detectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        detectedText.setText(text);
        textScroll.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        return true;
    }

    private void showDetectedText(String text) {
        if (destroyed) {
            return;
        }

        if (setDetectedText(text)) {
            setConfirmEnabled(true);
            overlay.invalidate();
        }
    }

    /**
     * A disabled button is kept visible at 0.1 alpha rather than hidden.
     */
    private void setConfirmEnabled(boolean enabled) {
        confirmBtn.setEnabled(enabled);
        if (enabled) {
            confirmBtn.setAlpha(1.0f);
        } else {
            confirmBtn.setAlpha(0.1f);
        }
    }

    /**
     * Same pattern as setConfirmEnabled, applied to the select-all button.
     */
    private void setSelectAllEnabled(boolean enabled) {
        selectAllBtn.setEnabled(enabled);
        if (enabled) {
            selectAllBtn.setAlpha(1.0f);
        } else {
            selectAllBtn.setAlpha(0.1f);
        }
    }
}
