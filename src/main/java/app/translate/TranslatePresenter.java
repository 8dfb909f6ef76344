package app.translate;

import app.api.HttpClientProvider;
import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.HttpCallCanceller;
import app.util.RequestHeaders;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.translate.data.TranslateResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import app.translator.ToolbarSession;
import app.translator.TranslateCallback;
import app.translator.TranslateController;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends translation requests for the pair named by langKey. Streaming results go to the view and
 * back-translations go to the listener.
 */
public class TranslatePresenter implements TranslateController {
    private ArrayMap<String, TranslateParams> languages;
    private String langKey;
    private ToolbarSession listener;
    private EditorProvider statsListener;
    private TranslateCallback view;
    private KeyEventSender optionsListener = null;
    private Context context;
    // True when the last streaming request was sent to NSMT
    private boolean translating;

    /**
     * langKey is read from OptionsManager without being checked. Every getter looks it up with get
     * and dereferences the result, so the stored pair must be one of the keys registered in
     * initLanguages.
     */
    public TranslatePresenter(Context context) {
        this.languages = new ArrayMap<>();
        this.translating = false;
        this.context = context;
        initLanguages();
        this.langKey = OptionsManager.getTranslationPair();
    }

    /**
     * Returns a single space when the source has text but the translation is empty, and otherwise
     * returns translated unchanged. ("hi", "") gives " ", (null, "") gives "", and ("hi", null)
     * gives null.
     */
    private String blankIfEmpty(String source, String translated) {
        return (source == null || source.length() <= 0 || translated == null || translated.length() != 0) ? translated : " ";
    }

    /**
     * Streaming uses N2MT only when preferN2mt is set and the pair's hasAudio is true, and NSMT
     * otherwise. Every pair in initLanguages sets hasAudio, so with those pairs preferN2mt alone
     * decides.
     */
    private String getSourceApiUrl(boolean preferN2mt) {
        if (preferN2mt) {
            return this.languages.get(this.langKey).hasAudio ? KBoardAPI.APIType.TRANSLATE_N2MT.url() : KBoardAPI.APIType.TRANSLATE_NSMT.url();
        }
        return KBoardAPI.APIType.TRANSLATE_NSMT.url();
    }

    /**
     * Same choice as getSourceApiUrl, but gated on isFavorite instead of hasAudio.
     */
    private String getTargetApiUrl(boolean preferN2mt) {
        if (preferN2mt) {
            return this.languages.get(this.langKey).isFavorite ? KBoardAPI.APIType.TRANSLATE_N2MT.url() : KBoardAPI.APIType.TRANSLATE_NSMT.url();
        }
        return KBoardAPI.APIType.TRANSLATE_NSMT.url();
    }

    /**
     * romanization holds the source code sent to the server, e.g. "ko" for "ko_en".
     */
    private String currentSourceCode() {
        return this.languages.get(this.langKey).romanization;
    }

    private String currentTargetCode() {
        return this.languages.get(this.langKey).targetLanguageCode;
    }

    /**
     * Registers 26 pairs: 12 with a Korean source and 14 with an English source. Keys are lookup
     * names only. The codes sent are romanization and targetLanguageCode, so "ko_zh_cn" sends
     * "zh-CN". Every entry sets hasAudio and isFavorite to true, and note reuses the
     * translatedText resource.
     */
    private void initLanguages() {
        TranslateParams translateParams = new TranslateParams();
        translateParams.sourceText = this.context.getResources().getString(2132018380);
        translateParams.translatedText = this.context.getResources().getString(2132018373);
        translateParams.note = this.context.getResources().getString(2132018373);
        translateParams.romanization = "ko";
        translateParams.targetLanguageCode = "en";
        translateParams.hasAudio = true;
        translateParams.isFavorite = true;
        Enums.Language korean = Enums.Language.KOREAN;
        // setLanguage compares language to tell whether the source side changed. Every ko_ key
        // shares KOREAN.
        translateParams.language = korean;
        this.languages.put("ko_en", translateParams);
        TranslateParams translateParams2 = new TranslateParams();
        translateParams2.sourceText = this.context.getResources().getString(2132018380);
        translateParams2.translatedText = this.context.getResources().getString(2132018379);
        translateParams2.note = this.context.getResources().getString(2132018379);
        translateParams2.romanization = "ko";
        translateParams2.targetLanguageCode = "ja";
        translateParams2.hasAudio = true;
        translateParams2.isFavorite = true;
        translateParams2.language = korean;
        this.languages.put("ko_ja", translateParams2);
        TranslateParams translateParams3 = new TranslateParams();
        translateParams3.sourceText = this.context.getResources().getString(2132018380);
        translateParams3.translatedText = this.context.getResources().getString(2132018385);
        translateParams3.note = this.context.getResources().getString(2132018385);
        translateParams3.romanization = "ko";
        translateParams3.targetLanguageCode = "zh-CN";
        translateParams3.hasAudio = true;
        translateParams3.isFavorite = true;
        translateParams3.language = korean;
        this.languages.put("ko_zh_cn", translateParams3);
        TranslateParams translateParams4 = new TranslateParams();
        translateParams4.sourceText = this.context.getResources().getString(2132018380);
        translateParams4.translatedText = this.context.getResources().getString(2132018386);
        translateParams4.note = this.context.getResources().getString(2132018386);
        translateParams4.romanization = "ko";
        translateParams4.targetLanguageCode = "zh-TW";
        translateParams4.hasAudio = true;
        translateParams4.isFavorite = true;
        translateParams4.language = korean;
        this.languages.put("ko_zh_tw", translateParams4);
        TranslateParams translateParams5 = new TranslateParams();
        translateParams5.sourceText = this.context.getResources().getString(2132018380);
        translateParams5.translatedText = this.context.getResources().getString(2132018384);
        translateParams5.note = this.context.getResources().getString(2132018384);
        translateParams5.romanization = "ko";
        translateParams5.targetLanguageCode = "vi";
        translateParams5.hasAudio = true;
        translateParams5.isFavorite = true;
        translateParams5.language = korean;
        this.languages.put("ko_vi", translateParams5);
        TranslateParams translateParams6 = new TranslateParams();
        translateParams6.sourceText = this.context.getResources().getString(2132018380);
        translateParams6.translatedText = this.context.getResources().getString(2132018383);
        translateParams6.note = this.context.getResources().getString(2132018383);
        translateParams6.romanization = "ko";
        translateParams6.targetLanguageCode = "th";
        translateParams6.hasAudio = true;
        translateParams6.isFavorite = true;
        translateParams6.language = korean;
        this.languages.put("ko_th", translateParams6);
        TranslateParams translateParams7 = new TranslateParams();
        translateParams7.sourceText = this.context.getResources().getString(2132018380);
        translateParams7.translatedText = this.context.getResources().getString(2132018374);
        translateParams7.note = this.context.getResources().getString(2132018374);
        translateParams7.romanization = "ko";
        translateParams7.targetLanguageCode = "es";
        translateParams7.hasAudio = true;
        translateParams7.isFavorite = true;
        translateParams7.language = korean;
        this.languages.put("ko_es", translateParams7);
        TranslateParams translateParams8 = new TranslateParams();
        translateParams8.sourceText = this.context.getResources().getString(2132018380);
        translateParams8.translatedText = this.context.getResources().getString(2132018375);
        translateParams8.note = this.context.getResources().getString(2132018375);
        translateParams8.romanization = "ko";
        translateParams8.targetLanguageCode = "fr";
        translateParams8.hasAudio = true;
        translateParams8.isFavorite = true;
        translateParams8.language = korean;
        this.languages.put("ko_fr", translateParams8);
        TranslateParams translateParams9 = new TranslateParams();
        translateParams9.sourceText = this.context.getResources().getString(2132018380);
        translateParams9.translatedText = this.context.getResources().getString(2132018377);
        translateParams9.note = this.context.getResources().getString(2132018377);
        translateParams9.romanization = "ko";
        translateParams9.targetLanguageCode = "id";
        translateParams9.hasAudio = true;
        translateParams9.isFavorite = true;
        translateParams9.language = korean;
        this.languages.put("ko_id", translateParams9);
        TranslateParams translateParams10 = new TranslateParams();
        translateParams10.sourceText = this.context.getResources().getString(2132018380);
        translateParams10.translatedText = this.context.getResources().getString(2132018378);
        translateParams10.note = this.context.getResources().getString(2132018378);
        translateParams10.romanization = "ko";
        translateParams10.targetLanguageCode = "it";
        translateParams10.hasAudio = true;
        translateParams10.isFavorite = true;
        translateParams10.language = korean;
        this.languages.put("ko_it", translateParams10);
        TranslateParams translateParams11 = new TranslateParams();
        translateParams11.sourceText = this.context.getResources().getString(2132018380);
        translateParams11.translatedText = this.context.getResources().getString(2132018382);
        translateParams11.note = this.context.getResources().getString(2132018382);
        translateParams11.romanization = "ko";
        translateParams11.targetLanguageCode = "ru";
        translateParams11.hasAudio = true;
        translateParams11.isFavorite = true;
        translateParams11.language = korean;
        this.languages.put("ko_ru", translateParams11);
        TranslateParams translateParams12 = new TranslateParams();
        translateParams12.sourceText = this.context.getResources().getString(2132018380);
        translateParams12.translatedText = this.context.getResources().getString(2132018372);
        translateParams12.note = this.context.getResources().getString(2132018372);
        translateParams12.romanization = "ko";
        translateParams12.targetLanguageCode = "de";
        translateParams12.hasAudio = true;
        translateParams12.isFavorite = true;
        translateParams12.language = korean;
        this.languages.put("ko_de", translateParams12);
        TranslateParams translateParams13 = new TranslateParams();
        translateParams13.sourceText = this.context.getResources().getString(2132018373);
        translateParams13.translatedText = this.context.getResources().getString(2132018380);
        translateParams13.note = this.context.getResources().getString(2132018380);
        translateParams13.romanization = "en";
        translateParams13.targetLanguageCode = "ko";
        translateParams13.hasAudio = true;
        translateParams13.isFavorite = true;
        Enums.Language english = Enums.Language.ENGLISH;
        // Every en_ key shares ENGLISH, so moving between a ko_ key and an en_ key counts as a
        // source language change.
        translateParams13.language = english;
        this.languages.put("en_ko", translateParams13);
        TranslateParams translateParams14 = new TranslateParams();
        translateParams14.sourceText = this.context.getResources().getString(2132018373);
        translateParams14.translatedText = this.context.getResources().getString(2132018379);
        translateParams14.note = this.context.getResources().getString(2132018379);
        translateParams14.romanization = "en";
        translateParams14.targetLanguageCode = "ja";
        translateParams14.hasAudio = true;
        translateParams14.isFavorite = true;
        translateParams14.language = english;
        this.languages.put("en_ja", translateParams14);
        TranslateParams translateParams15 = new TranslateParams();
        translateParams15.sourceText = this.context.getResources().getString(2132018373);
        translateParams15.translatedText = this.context.getResources().getString(2132018385);
        translateParams15.note = this.context.getResources().getString(2132018385);
        translateParams15.romanization = "en";
        translateParams15.targetLanguageCode = "zh-CN";
        translateParams15.hasAudio = true;
        translateParams15.isFavorite = true;
        translateParams15.language = english;
        this.languages.put("en_zh_cn", translateParams15);
        TranslateParams translateParams16 = new TranslateParams();
        translateParams16.sourceText = this.context.getResources().getString(2132018373);
        translateParams16.translatedText = this.context.getResources().getString(2132018386);
        translateParams16.note = this.context.getResources().getString(2132018386);
        translateParams16.romanization = "en";
        translateParams16.targetLanguageCode = "zh-TW";
        translateParams16.hasAudio = true;
        translateParams16.isFavorite = true;
        translateParams16.language = english;
        this.languages.put("en_zh_tw", translateParams16);
        TranslateParams translateParams17 = new TranslateParams();
        translateParams17.sourceText = this.context.getResources().getString(2132018373);
        translateParams17.translatedText = this.context.getResources().getString(2132018375);
        translateParams17.note = this.context.getResources().getString(2132018375);
        translateParams17.romanization = "en";
        translateParams17.targetLanguageCode = "fr";
        translateParams17.hasAudio = true;
        translateParams17.isFavorite = true;
        translateParams17.language = english;
        this.languages.put("en_fr", translateParams17);
        TranslateParams translateParams18 = new TranslateParams();
        translateParams18.sourceText = this.context.getResources().getString(2132018373);
        translateParams18.translatedText = this.context.getResources().getString(2132018372);
        translateParams18.note = this.context.getResources().getString(2132018372);
        translateParams18.romanization = "en";
        translateParams18.targetLanguageCode = "de";
        translateParams18.hasAudio = true;
        translateParams18.isFavorite = true;
        translateParams18.language = english;
        this.languages.put("en_de", translateParams18);
        TranslateParams translateParams19 = new TranslateParams();
        translateParams19.sourceText = this.context.getResources().getString(2132018373);
        translateParams19.translatedText = this.context.getResources().getString(2132018381);
        translateParams19.note = this.context.getResources().getString(2132018381);
        translateParams19.romanization = "en";
        translateParams19.targetLanguageCode = "pt";
        translateParams19.hasAudio = true;
        translateParams19.isFavorite = true;
        translateParams19.language = english;
        this.languages.put("en_pt", translateParams19);
        TranslateParams translateParams20 = new TranslateParams();
        translateParams20.sourceText = this.context.getResources().getString(2132018373);
        translateParams20.translatedText = this.context.getResources().getString(2132018376);
        translateParams20.note = this.context.getResources().getString(2132018376);
        translateParams20.romanization = "en";
        translateParams20.targetLanguageCode = "hi";
        translateParams20.hasAudio = true;
        translateParams20.isFavorite = true;
        translateParams20.language = english;
        this.languages.put("en_hi", translateParams20);
        TranslateParams translateParams21 = new TranslateParams();
        translateParams21.sourceText = this.context.getResources().getString(2132018373);
        translateParams21.translatedText = this.context.getResources().getString(2132018382);
        translateParams21.note = this.context.getResources().getString(2132018382);
        translateParams21.romanization = "en";
        translateParams21.targetLanguageCode = "ru";
        translateParams21.hasAudio = true;
        translateParams21.isFavorite = true;
        translateParams21.language = english;
        this.languages.put("en_ru", translateParams21);
        TranslateParams translateParams22 = new TranslateParams();
        translateParams22.sourceText = this.context.getResources().getString(2132018373);
        translateParams22.translatedText = this.context.getResources().getString(2132018384);
        translateParams22.note = this.context.getResources().getString(2132018384);
        translateParams22.romanization = "en";
        translateParams22.targetLanguageCode = "vi";
        translateParams22.hasAudio = true;
        translateParams22.isFavorite = true;
        translateParams22.language = english;
        this.languages.put("en_vi", translateParams22);
        TranslateParams translateParams23 = new TranslateParams();
        translateParams23.sourceText = this.context.getResources().getString(2132018373);
        translateParams23.translatedText = this.context.getResources().getString(2132018383);
        translateParams23.note = this.context.getResources().getString(2132018383);
        translateParams23.romanization = "en";
        translateParams23.targetLanguageCode = "th";
        translateParams23.hasAudio = true;
        translateParams23.isFavorite = true;
        translateParams23.language = english;
        this.languages.put("en_th", translateParams23);
        TranslateParams translateParams24 = new TranslateParams();
        translateParams24.sourceText = this.context.getResources().getString(2132018373);
        translateParams24.translatedText = this.context.getResources().getString(2132018377);
        translateParams24.note = this.context.getResources().getString(2132018377);
        translateParams24.romanization = "en";
        translateParams24.targetLanguageCode = "id";
        translateParams24.hasAudio = true;
        translateParams24.isFavorite = true;
        translateParams24.language = english;
        this.languages.put("en_id", translateParams24);
        TranslateParams translateParams25 = new TranslateParams();
        translateParams25.sourceText = this.context.getResources().getString(2132018373);
        translateParams25.translatedText = this.context.getResources().getString(2132018374);
        translateParams25.note = this.context.getResources().getString(2132018374);
        translateParams25.romanization = "en";
        translateParams25.targetLanguageCode = "es";
        translateParams25.hasAudio = true;
        translateParams25.isFavorite = true;
        translateParams25.language = english;
        this.languages.put("en_es", translateParams25);
        TranslateParams translateParams26 = new TranslateParams();
        translateParams26.sourceText = this.context.getResources().getString(2132018373);
        translateParams26.translatedText = this.context.getResources().getString(2132018378);
        translateParams26.note = this.context.getResources().getString(2132018378);
        translateParams26.romanization = "en";
        translateParams26.targetLanguageCode = "it";
        translateParams26.hasAudio = true;
        translateParams26.isFavorite = true;
        translateParams26.language = english;
        this.languages.put("en_it", translateParams26);
    }

    @Override
    public String getLabel() {
        return this.languages.get(this.langKey).translatedText;
    }

    @Override
    public String getLangKey() {
        return this.langKey;
    }

    @Override
    public String getSourceCode() {
        return this.languages.get(this.langKey).romanization;
    }

    @Override
    public String getTargetCode() {
        return this.languages.get(this.langKey).targetLanguageCode;
    }

    @Override
    public String getTitle() {
        return this.languages.get(this.langKey).sourceText;
    }

    /**
     * Only pairs with hasAudio are limited. The check is strictly greater, so with 2000 a length
     * of 2000 passes and 2001 is over.
     */
    @Override
    public boolean isOverLimit(int length) {
        boolean hasAudio = this.languages.get(this.langKey).hasAudio;
        return hasAudio && length > getCharLimit();
    }

    /**
     * With no view set, the call is dropped and nothing is reported. Null, empty or
     * whitespace-only text sends nothing and calls view.onClear instead.
     */
    @Override
    public void requestStreamingTranslation(final String text, boolean preferN2mt) {
        if (this.view == null) {
            return;
        }
        if (text != null && text.length() != 0 && text.trim().length() != 0) {
            // If MAC signing throws, the error is logged and the request still goes to the
            // unsigned URL.
            String url = HttpUrl.parse(getSourceApiUrl(preferN2mt)).newBuilder().toString();
            try {
                url = MACManager.getEncryptUrl(url);
                DebugLog.debug("NboardTranslatesPresenter", "url:" + url + ":");
            } catch (Exception e) {
                CrashLogger.logError("TRANSLATE", CrashLogger.getStackTraceString(e));
                DebugLog.error("NboardTranslatesPresenter", CrashLogger.getStackTraceString(e));
            }
            FormBuilder formBuilder = new FormBuilder();
            // Codes come from the pair current at send time. A later setLanguage does not affect a
            // request already in flight.
            formBuilder.addField("source", currentSourceCode()).addField("target", currentTargetCode()).addField("text", text);
            // Drop pending NSMT calls once an N2MT request follows one
            if (this.translating && preferN2mt) {
                HttpCallCanceller.cancelCallsByTag(HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient(), "NSMT");
            }
            // The tag must match the string given to cancelCallsByTag. Only "NSMT"-tagged calls
            // are ever cancelled here.
            Request build = RequestHeaders.addSearchHeaders(new Request.Builder().url(url).tag(preferN2mt ? "N2MT" : "NSMT").post(formBuilder.build())).build();
            // Each callback path hides the progress again when a view is set, except a failure on
            // a cancelled call.
            this.view.showProgress();
            final Call newCall = HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient().newCall(build);
            // Set after the cancel check so that the check sees the previous request's kind. NSMT
            // followed by N2MT cancels the NSMT call. N2MT after N2MT, or NSMT after anything,
            // cancels nothing.
            this.translating = !preferN2mt;
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Cancelled calls also end here. They are ignored so that a call dropped for a
                    // newer N2MT request shows no network error.
                    if (TranslatePresenter.this.view != null && !newCall.isCanceled()) {
                        TranslatePresenter.this.view.hideProgress();
                        TranslatePresenter.this.view.onNetworkError();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Hidden before the status check so that the error paths below also clear
                        // the progress.
                        if (TranslatePresenter.this.view != null) {
                            TranslatePresenter.this.view.hideProgress();
                        }
                        // Non-2xx responses go to the catch block and report onTranslateError, not
                        // onNetworkError.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        TranslateResponse translateResponse = new Gson().fromJson(response.body().charStream(), TranslateResponse.class);
                        // A null parse result is reported as onTranslateError.
                        if (translateResponse != null) {
                            if (TranslatePresenter.this.view != null) {
                                TranslatePresenter.this.view.onTranslated(TranslatePresenter.this.blankIfEmpty(text, translateResponse.getTranslatedText()));
                            }
                        } else if (TranslatePresenter.this.view != null) {
                            TranslatePresenter.this.view.onTranslateError();
                        }
                    } catch (Exception e) {
                        CrashLogger.logError("TRANSLATE", CrashLogger.getStackTraceString(e));
                        DebugLog.error("NboardTranslatesPresenter", CrashLogger.getStackTraceString(e));
                        if (TranslatePresenter.this.view != null) {
                            TranslatePresenter.this.view.onTranslateError();
                        }
                    } finally {
                        // Runs on every path, including errors, so the response is always closed.
                        response.body().close();
                    }
                }
            });
            return;
        }
        // Reached only for null, empty or blank text.
        this.view.onClear();
    }

    /**
     * Back-translation. Nothing is sent or reported when no listener is set or the text is null,
     * empty or blank. Codes are swapped, so "ko_en" sends source "en" and target "ko", and the URL
     * comes from getTargetApiUrl.
     */
    @Override
    public void requestTranslation(final String text, boolean preferN2mt) {
        if (this.listener != null && text != null && text.length() != 0 && text.trim().length() != 0) {
            String url = HttpUrl.parse(getTargetApiUrl(preferN2mt)).newBuilder().toString();
            try {
                url = MACManager.getEncryptUrl(url);
                DebugLog.debug("NboardTranslatesPresenter", "url:" + url + ":");
            } catch (Exception e) {
                CrashLogger.logError("TRANSLATE", CrashLogger.getStackTraceString(e));
                DebugLog.error("NboardTranslatesPresenter", CrashLogger.getStackTraceString(e));
            }
            // Back-translation: source and target are swapped
            FormBuilder formBuilder = new FormBuilder();
            formBuilder.addField("source", currentTargetCode()).addField("target", currentSourceCode()).addField("text", text);
            // No tag is set, so the "NSMT" cancellation in requestStreamingTranslation never
            // reaches this call.
            Request build = RequestHeaders.addSearchHeaders(new Request.Builder().url(url).post(formBuilder.build())).build();
            HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient().newCall(build).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures reach onBackTranslateFailed here. A non-2xx status, a
                    // parse error or a null result reports it from onResponse.
                    if (TranslatePresenter.this.listener != null) {
                        TranslatePresenter.this.listener.onBackTranslateFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        TranslateResponse translateResponse = new Gson().fromJson(response.body().charStream(), TranslateResponse.class);
                        if (translateResponse != null && TranslatePresenter.this.listener != null) {
                            TranslatePresenter.this.listener.onBackTranslated(TranslatePresenter.this.blankIfEmpty(text, translateResponse.getTranslatedText()));
                        } else if (translateResponse == null && TranslatePresenter.this.listener != null) {
                            TranslatePresenter.this.listener.onBackTranslateFailed();
                        }
                    } catch (Exception e) {
                        CrashLogger.logError("TRANSLATE", CrashLogger.getStackTraceString(e));
                        DebugLog.error("NboardTranslatesPresenter", CrashLogger.getStackTraceString(e));
                        if (TranslatePresenter.this.listener != null) {
                            TranslatePresenter.this.listener.onBackTranslateFailed();
                        }
                    } finally {
                        response.body().close();
                    }
                }
            });
        }
    }

    /**
     * Both the previous and the new key must be registered in initLanguages. langKey is assigned
     * before the lookup, so an unknown key throws after langKey has already changed.
     */
    @Override
    public void setLanguage(String key) {
        String previousKey = this.langKey;
        this.langKey = key;
        // Compares only the source-side language: "ko_en" to "ko_ja" gives false, and "ko_en" to
        // "en_ko" gives true.
        boolean sourceLanguageChanged = this.languages.get(previousKey).language != this.languages.get(this.langKey).language;
        // The pair is persisted only when the key changed. The callbacks below fire even when the
        // same key is set again.
        if (!TextUtils.equals(previousKey, this.langKey)) {
            OptionsManager.setTranslationPair(this.langKey);
        }
        TranslateCallback translateCallback = this.view;
        if (translateCallback != null) {
            translateCallback.onLanguageChanged(sourceLanguageChanged);
        }
        KeyEventSender keyEventSender = this.optionsListener;
        if (keyEventSender != null) {
            keyEventSender.onLanguageChanged(this.languages.get(this.langKey).language);
        }
    }

    @Override
    public void setListener(ToolbarSession session) {
        this.listener = session;
    }

    /**
     * Fixed at 2000. isOverLimit applies it only to pairs with hasAudio.
     */
    public int getCharLimit() {
        return 2000;
    }

    public void setKeyEventSender(KeyEventSender keyEventSender) {
        this.optionsListener = keyEventSender;
    }

    @Override
    public void setView(TranslateCallback callback) {
        this.view = callback;
    }

    /**
     * Text handed to the translate toolbar from outside its field is translated at once, as typed
     * text is after its pause.
     */
    public void updateText(String text) {
        requestStreamingTranslation(text, true);
    }

    public void setEditorProvider(EditorProvider editorProvider) {
        this.statsListener = editorProvider;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Names and values are URL-encoded as UTF-8
     * and joined with '&'. addField("text", "a b&c") then addField("x", "1") gives
     * "text=a+b%26c&x=1".
     */
    public static class FormBuilder {
        private MediaType contentType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        private final StringBuilder body = new StringBuilder();

        public FormBuilder addField(String name, String value) {
            if (this.body.length() > 0) {
                this.body.append('&');
            }
            try {
                this.body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                return this;
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is treated as
                // unreachable.
                throw new AssertionError(e);
            }
        }

        /**
         * At least one addField call is required. An empty builder throws IllegalStateException
         * instead of sending an empty body.
         */
        public RequestBody build() {
            if (this.body.length() != 0) {
                try {
                    // Encoded as UTF-8 to match the charset declared in contentType.
                    return RequestBody.create(this.contentType, this.body.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
            throw new IllegalStateException("Form encoded body must have at least one part.");
        }
    }
}
