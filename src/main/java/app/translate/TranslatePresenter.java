/*
 * Runs text translation for a toolbar. A table of 26 language pairs keyed like "ko_en" is built at
 * construction, and the current key is read from and saved to OptionsManager.
 * requestStreamingTranslation posts the text as a form to an endpoint URL rewritten by MACManager
 * and reports progress, results and errors to the TranslateCallback view; requestTranslation sends
 * a result back with source and target swapped and reports to the ToolbarSession listener. Both
 * use the shared OkHttp client, so their callbacks arrive on OkHttp worker threads, not on the
 * caller's thread.
 */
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

public class TranslatePresenter implements TranslateController {
    /**
     * Maps each pair key to its labels, language codes, flags and source language; initLanguages
     * fills it once.
     */
    private ArrayMap<String, TranslateParams> languages;
    /**
     * Current pair key. Every accessor reads languages.get(langKey), so a key absent from the
     * table makes get return null and the field access throw NullPointerException.
     */
    private String langKey;
    /**
     * Receives back-translation results; when it is null, requestTranslation sends nothing.
     */
    private ToolbarSession listener;
    private EditorProvider statsListener;
    /**
     * Receives progress and forward-translation results; when it is null,
     * requestStreamingTranslation returns without doing anything.
     */
    private TranslateCallback view;
    /**
     * When set, it is given the new pair's source language on each setLanguage call.
     */
    private KeyEventSender optionsListener = null;
    /**
     * Used for the string resources in initLanguages and, through its application context, to get
     * the shared HTTP client.
     */
    private Context context;
    // True when the last streaming request was sent to NSMT
    private boolean translating;

    /**
     * initLanguages must run before langKey is used, and the pair saved in OptionsManager must be
     * one of its keys.
     */
    public TranslatePresenter(Context context) {
        this.languages = new ArrayMap<>();
        this.translating = false;
        this.context = context;
        initLanguages();
        this.langKey = OptionsManager.getTranslationPair();
    }

    /**
     * Returns a single space only when the source text is non-empty and the translation is an
     * empty string; otherwise it returns the translation as given, and null passes through as
     * null. For example, source "hi" with "" gives " ", while source "" with "" gives "".
     */
    private String blankIfEmpty(String source, String translated) {
        return (source == null || source.length() <= 0 || translated == null || translated.length() != 0) ? translated : " ";
    }

    /**
     * Uses the N2MT endpoint only when N2MT is preferred and the current pair's hasAudio flag is
     * set, and NSMT otherwise. Every pair built by initLanguages sets hasAudio, so in practice
     * preferN2mt alone decides.
     */
    private String getSourceApiUrl(boolean preferN2mt) {
        if (preferN2mt) {
            return this.languages.get(this.langKey).hasAudio ? KBoardAPI.APIType.TRANSLATE_N2MT.url() : KBoardAPI.APIType.TRANSLATE_NSMT.url();
        }
        return KBoardAPI.APIType.TRANSLATE_NSMT.url();
    }

    /**
     * Makes the same choice as getSourceApiUrl but keys on the pair's isFavorite flag; every pair
     * sets that flag too, so preferN2mt decides here as well.
     */
    private String getTargetApiUrl(boolean preferN2mt) {
        if (preferN2mt) {
            return this.languages.get(this.langKey).isFavorite ? KBoardAPI.APIType.TRANSLATE_N2MT.url() : KBoardAPI.APIType.TRANSLATE_NSMT.url();
        }
        return KBoardAPI.APIType.TRANSLATE_NSMT.url();
    }

    /**
     * Returns the same values as getSourceCode and getTargetCode; they fill the source and target
     * form fields, which requestTranslation swaps.
     */
    private String currentSourceCode() {
        return this.languages.get(this.langKey).romanization;
    }

    private String currentTargetCode() {
        return this.languages.get(this.langKey).targetLanguageCode;
    }

    /**
     * Builds the 26 pairs: 12 with a Korean source and 14 with an English source. Each entry
     * stores the source label as sourceText, the target label as both translatedText and note, the
     * source code in romanization, the target code, both flags set to true, and the source
     * Enums.Language that setLanguage compares. Each language's label is one string resource
     * reused wherever that language appears, so the id used as the ko_en target is the sourceText
     * of every en_ entry.
     */
    private void initLanguages() {
        TranslateParams koEnParams = new TranslateParams();
        koEnParams.sourceText = this.context.getResources().getString(2132018380);
        koEnParams.translatedText = this.context.getResources().getString(2132018373);
        koEnParams.note = this.context.getResources().getString(2132018373);
        koEnParams.romanization = "ko";
        koEnParams.targetLanguageCode = "en";
        koEnParams.hasAudio = true;
        koEnParams.isFavorite = true;
        // All Korean-source pairs share this constant, so setLanguage reports no source change
        // when moving between them.
        Enums.Language korean = Enums.Language.KOREAN;
        koEnParams.language = korean;
        this.languages.put("ko_en", koEnParams);
        TranslateParams koJaParams = new TranslateParams();
        koJaParams.sourceText = this.context.getResources().getString(2132018380);
        koJaParams.translatedText = this.context.getResources().getString(2132018379);
        koJaParams.note = this.context.getResources().getString(2132018379);
        koJaParams.romanization = "ko";
        koJaParams.targetLanguageCode = "ja";
        koJaParams.hasAudio = true;
        koJaParams.isFavorite = true;
        koJaParams.language = korean;
        this.languages.put("ko_ja", koJaParams);
        TranslateParams koZhCnParams = new TranslateParams();
        koZhCnParams.sourceText = this.context.getResources().getString(2132018380);
        koZhCnParams.translatedText = this.context.getResources().getString(2132018385);
        koZhCnParams.note = this.context.getResources().getString(2132018385);
        koZhCnParams.romanization = "ko";
        koZhCnParams.targetLanguageCode = "zh-CN";
        koZhCnParams.hasAudio = true;
        koZhCnParams.isFavorite = true;
        koZhCnParams.language = korean;
        this.languages.put("ko_zh_cn", koZhCnParams);
        TranslateParams koZhTwParams = new TranslateParams();
        koZhTwParams.sourceText = this.context.getResources().getString(2132018380);
        koZhTwParams.translatedText = this.context.getResources().getString(2132018386);
        koZhTwParams.note = this.context.getResources().getString(2132018386);
        koZhTwParams.romanization = "ko";
        koZhTwParams.targetLanguageCode = "zh-TW";
        koZhTwParams.hasAudio = true;
        koZhTwParams.isFavorite = true;
        koZhTwParams.language = korean;
        this.languages.put("ko_zh_tw", koZhTwParams);
        TranslateParams koViParams = new TranslateParams();
        koViParams.sourceText = this.context.getResources().getString(2132018380);
        koViParams.translatedText = this.context.getResources().getString(2132018384);
        koViParams.note = this.context.getResources().getString(2132018384);
        koViParams.romanization = "ko";
        koViParams.targetLanguageCode = "vi";
        koViParams.hasAudio = true;
        koViParams.isFavorite = true;
        koViParams.language = korean;
        this.languages.put("ko_vi", koViParams);
        TranslateParams koThParams = new TranslateParams();
        koThParams.sourceText = this.context.getResources().getString(2132018380);
        koThParams.translatedText = this.context.getResources().getString(2132018383);
        koThParams.note = this.context.getResources().getString(2132018383);
        koThParams.romanization = "ko";
        koThParams.targetLanguageCode = "th";
        koThParams.hasAudio = true;
        koThParams.isFavorite = true;
        koThParams.language = korean;
        this.languages.put("ko_th", koThParams);
        TranslateParams koEsParams = new TranslateParams();
        koEsParams.sourceText = this.context.getResources().getString(2132018380);
        koEsParams.translatedText = this.context.getResources().getString(2132018374);
        koEsParams.note = this.context.getResources().getString(2132018374);
        koEsParams.romanization = "ko";
        koEsParams.targetLanguageCode = "es";
        koEsParams.hasAudio = true;
        koEsParams.isFavorite = true;
        koEsParams.language = korean;
        this.languages.put("ko_es", koEsParams);
        TranslateParams koFrParams = new TranslateParams();
        koFrParams.sourceText = this.context.getResources().getString(2132018380);
        koFrParams.translatedText = this.context.getResources().getString(2132018375);
        koFrParams.note = this.context.getResources().getString(2132018375);
        koFrParams.romanization = "ko";
        koFrParams.targetLanguageCode = "fr";
        koFrParams.hasAudio = true;
        koFrParams.isFavorite = true;
        koFrParams.language = korean;
        this.languages.put("ko_fr", koFrParams);
        TranslateParams koIdParams = new TranslateParams();
        koIdParams.sourceText = this.context.getResources().getString(2132018380);
        koIdParams.translatedText = this.context.getResources().getString(2132018377);
        koIdParams.note = this.context.getResources().getString(2132018377);
        koIdParams.romanization = "ko";
        koIdParams.targetLanguageCode = "id";
        koIdParams.hasAudio = true;
        koIdParams.isFavorite = true;
        koIdParams.language = korean;
        this.languages.put("ko_id", koIdParams);
        TranslateParams koItParams = new TranslateParams();
        koItParams.sourceText = this.context.getResources().getString(2132018380);
        koItParams.translatedText = this.context.getResources().getString(2132018378);
        koItParams.note = this.context.getResources().getString(2132018378);
        koItParams.romanization = "ko";
        koItParams.targetLanguageCode = "it";
        koItParams.hasAudio = true;
        koItParams.isFavorite = true;
        koItParams.language = korean;
        this.languages.put("ko_it", koItParams);
        TranslateParams koRuParams = new TranslateParams();
        koRuParams.sourceText = this.context.getResources().getString(2132018380);
        koRuParams.translatedText = this.context.getResources().getString(2132018382);
        koRuParams.note = this.context.getResources().getString(2132018382);
        koRuParams.romanization = "ko";
        koRuParams.targetLanguageCode = "ru";
        koRuParams.hasAudio = true;
        koRuParams.isFavorite = true;
        koRuParams.language = korean;
        this.languages.put("ko_ru", koRuParams);
        TranslateParams koDeParams = new TranslateParams();
        koDeParams.sourceText = this.context.getResources().getString(2132018380);
        koDeParams.translatedText = this.context.getResources().getString(2132018372);
        koDeParams.note = this.context.getResources().getString(2132018372);
        koDeParams.romanization = "ko";
        koDeParams.targetLanguageCode = "de";
        koDeParams.hasAudio = true;
        koDeParams.isFavorite = true;
        koDeParams.language = korean;
        this.languages.put("ko_de", koDeParams);
        TranslateParams enKoParams = new TranslateParams();
        enKoParams.sourceText = this.context.getResources().getString(2132018373);
        enKoParams.translatedText = this.context.getResources().getString(2132018380);
        enKoParams.note = this.context.getResources().getString(2132018380);
        enKoParams.romanization = "en";
        enKoParams.targetLanguageCode = "ko";
        enKoParams.hasAudio = true;
        enKoParams.isFavorite = true;
        // All English-source pairs below share this constant.
        Enums.Language english = Enums.Language.ENGLISH;
        enKoParams.language = english;
        this.languages.put("en_ko", enKoParams);
        TranslateParams enJaParams = new TranslateParams();
        enJaParams.sourceText = this.context.getResources().getString(2132018373);
        enJaParams.translatedText = this.context.getResources().getString(2132018379);
        enJaParams.note = this.context.getResources().getString(2132018379);
        enJaParams.romanization = "en";
        enJaParams.targetLanguageCode = "ja";
        enJaParams.hasAudio = true;
        enJaParams.isFavorite = true;
        enJaParams.language = english;
        this.languages.put("en_ja", enJaParams);
        TranslateParams enZhCnParams = new TranslateParams();
        enZhCnParams.sourceText = this.context.getResources().getString(2132018373);
        enZhCnParams.translatedText = this.context.getResources().getString(2132018385);
        enZhCnParams.note = this.context.getResources().getString(2132018385);
        enZhCnParams.romanization = "en";
        enZhCnParams.targetLanguageCode = "zh-CN";
        enZhCnParams.hasAudio = true;
        enZhCnParams.isFavorite = true;
        enZhCnParams.language = english;
        this.languages.put("en_zh_cn", enZhCnParams);
        TranslateParams enZhTwParams = new TranslateParams();
        enZhTwParams.sourceText = this.context.getResources().getString(2132018373);
        enZhTwParams.translatedText = this.context.getResources().getString(2132018386);
        enZhTwParams.note = this.context.getResources().getString(2132018386);
        enZhTwParams.romanization = "en";
        enZhTwParams.targetLanguageCode = "zh-TW";
        enZhTwParams.hasAudio = true;
        enZhTwParams.isFavorite = true;
        enZhTwParams.language = english;
        this.languages.put("en_zh_tw", enZhTwParams);
        TranslateParams enFrParams = new TranslateParams();
        enFrParams.sourceText = this.context.getResources().getString(2132018373);
        enFrParams.translatedText = this.context.getResources().getString(2132018375);
        enFrParams.note = this.context.getResources().getString(2132018375);
        enFrParams.romanization = "en";
        enFrParams.targetLanguageCode = "fr";
        enFrParams.hasAudio = true;
        enFrParams.isFavorite = true;
        enFrParams.language = english;
        this.languages.put("en_fr", enFrParams);
        TranslateParams enDeParams = new TranslateParams();
        enDeParams.sourceText = this.context.getResources().getString(2132018373);
        enDeParams.translatedText = this.context.getResources().getString(2132018372);
        enDeParams.note = this.context.getResources().getString(2132018372);
        enDeParams.romanization = "en";
        enDeParams.targetLanguageCode = "de";
        enDeParams.hasAudio = true;
        enDeParams.isFavorite = true;
        enDeParams.language = english;
        this.languages.put("en_de", enDeParams);
        TranslateParams enPtParams = new TranslateParams();
        enPtParams.sourceText = this.context.getResources().getString(2132018373);
        enPtParams.translatedText = this.context.getResources().getString(2132018381);
        enPtParams.note = this.context.getResources().getString(2132018381);
        enPtParams.romanization = "en";
        enPtParams.targetLanguageCode = "pt";
        enPtParams.hasAudio = true;
        enPtParams.isFavorite = true;
        enPtParams.language = english;
        this.languages.put("en_pt", enPtParams);
        TranslateParams enHiParams = new TranslateParams();
        enHiParams.sourceText = this.context.getResources().getString(2132018373);
        enHiParams.translatedText = this.context.getResources().getString(2132018376);
        enHiParams.note = this.context.getResources().getString(2132018376);
        enHiParams.romanization = "en";
        enHiParams.targetLanguageCode = "hi";
        enHiParams.hasAudio = true;
        enHiParams.isFavorite = true;
        enHiParams.language = english;
        this.languages.put("en_hi", enHiParams);
        TranslateParams enRuParams = new TranslateParams();
        enRuParams.sourceText = this.context.getResources().getString(2132018373);
        enRuParams.translatedText = this.context.getResources().getString(2132018382);
        enRuParams.note = this.context.getResources().getString(2132018382);
        enRuParams.romanization = "en";
        enRuParams.targetLanguageCode = "ru";
        enRuParams.hasAudio = true;
        enRuParams.isFavorite = true;
        enRuParams.language = english;
        this.languages.put("en_ru", enRuParams);
        TranslateParams enViParams = new TranslateParams();
        enViParams.sourceText = this.context.getResources().getString(2132018373);
        enViParams.translatedText = this.context.getResources().getString(2132018384);
        enViParams.note = this.context.getResources().getString(2132018384);
        enViParams.romanization = "en";
        enViParams.targetLanguageCode = "vi";
        enViParams.hasAudio = true;
        enViParams.isFavorite = true;
        enViParams.language = english;
        this.languages.put("en_vi", enViParams);
        TranslateParams enThParams = new TranslateParams();
        enThParams.sourceText = this.context.getResources().getString(2132018373);
        enThParams.translatedText = this.context.getResources().getString(2132018383);
        enThParams.note = this.context.getResources().getString(2132018383);
        enThParams.romanization = "en";
        enThParams.targetLanguageCode = "th";
        enThParams.hasAudio = true;
        enThParams.isFavorite = true;
        enThParams.language = english;
        this.languages.put("en_th", enThParams);
        TranslateParams enIdParams = new TranslateParams();
        enIdParams.sourceText = this.context.getResources().getString(2132018373);
        enIdParams.translatedText = this.context.getResources().getString(2132018377);
        enIdParams.note = this.context.getResources().getString(2132018377);
        enIdParams.romanization = "en";
        enIdParams.targetLanguageCode = "id";
        enIdParams.hasAudio = true;
        enIdParams.isFavorite = true;
        enIdParams.language = english;
        this.languages.put("en_id", enIdParams);
        TranslateParams enEsParams = new TranslateParams();
        enEsParams.sourceText = this.context.getResources().getString(2132018373);
        enEsParams.translatedText = this.context.getResources().getString(2132018374);
        enEsParams.note = this.context.getResources().getString(2132018374);
        enEsParams.romanization = "en";
        enEsParams.targetLanguageCode = "es";
        enEsParams.hasAudio = true;
        enEsParams.isFavorite = true;
        enEsParams.language = english;
        this.languages.put("en_es", enEsParams);
        TranslateParams enItParams = new TranslateParams();
        enItParams.sourceText = this.context.getResources().getString(2132018373);
        enItParams.translatedText = this.context.getResources().getString(2132018378);
        enItParams.note = this.context.getResources().getString(2132018378);
        enItParams.romanization = "en";
        enItParams.targetLanguageCode = "it";
        enItParams.hasAudio = true;
        enItParams.isFavorite = true;
        enItParams.language = english;
        this.languages.put("en_it", enItParams);
    }

    @Override
    public String getLabel() {
        return this.languages.get(this.langKey).translatedText;
    }

    @Override
    public String getLangKey() {
        return this.langKey;
    }

    /**
     * Reads romanization, which holds the source language code, for example "ko" for ko_en.
     */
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
     * True only when the pair's hasAudio flag is set and the length is above getCharLimit's 2000:
     * a length of 2001 gives true and 2000 gives false.
     */
    @Override
    public boolean isOverLimit(int length) {
        boolean hasAudio = this.languages.get(this.langKey).hasAudio;
        return hasAudio && length > getCharLimit();
    }

    /**
     * With no view, nothing happens, not even onClear. Null, empty or whitespace-only text calls
     * onClear instead of sending. Otherwise progress is shown before the call is queued and every
     * outcome hides it. A result calls onTranslated; a non-2xx status, malformed or empty body
     * calls onTranslateError; a transport failure calls onNetworkError unless the call was
     * cancelled.
     */
    @Override
    public void requestStreamingTranslation(final String text, boolean preferN2mt) {
        if (this.view == null) {
            return;
        }
        if (text != null && text.length() != 0 && text.trim().length() != 0) {
            // Parsing and rebuilding gives the endpoint in HttpUrl's canonical form before
            // MACManager rewrites it. If the rewrite throws, the error is logged and the
            // unrewritten URL is still used.
            String url = HttpUrl.parse(getSourceApiUrl(preferN2mt)).newBuilder().toString();
            try {
                url = MACManager.getEncryptUrl(url);
                DebugLog.debug("NboardTranslatesPresenter", "url:" + url + ":");
            } catch (Exception e) {
                CrashLogger.logError("TRANSLATE", CrashLogger.getStackTraceString(e));
                DebugLog.error("NboardTranslatesPresenter", CrashLogger.getStackTraceString(e));
            }
            FormBuilder formBuilder = new FormBuilder();
            // Gives a body such as source=ko&target=en&text=..., with each value URL-encoded by
            // FormBuilder.
            formBuilder.addField("source", currentSourceCode()).addField("target", currentTargetCode()).addField("text", text);
            // Drop pending NSMT calls once an N2MT request follows one
            if (this.translating && preferN2mt) {
                // translating is updated only further down, so this test sees the previous
                // request's kind. The cancelled NSMT calls then end in onFailure, where the
                // isCanceled check keeps them from hiding progress or reporting a network error
                // meant for the newer request.
                HttpCallCanceller.cancelCallsByTag(HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient(), "NSMT");
            }
            // cancelCallsByTag matches this tag, and only "NSMT" is ever cancelled, so N2MT
            // requests are not cut off by a later request.
            Request request = RequestHeaders.addSearchHeaders(new Request.Builder().url(url).tag(preferN2mt ? "N2MT" : "NSMT").post(formBuilder.build())).build();
            // Shown before the call is created and queued, so any callback that hides it comes
            // afterwards.
            this.view.showProgress();
            final Call newCall = HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient().newCall(request);
            // True only when this request went to NSMT, so the next N2MT request knows there may
            // be NSMT calls to cancel.
            this.translating = !preferN2mt;
            // enqueue returns at once; the view callbacks below run on OkHttp's dispatcher threads
            // and read the view field when they run, so setView(null) silences them.
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call reports nothing and leaves progress as it is; the newer
                    // request that caused the cancel hides progress when it finishes.
                    if (TranslatePresenter.this.view != null && !newCall.isCanceled()) {
                        TranslatePresenter.this.view.hideProgress();
                        TranslatePresenter.this.view.onNetworkError();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (TranslatePresenter.this.view != null) {
                            // Progress is hidden before the status is checked, so every response
                            // path, success or error, clears it.
                            TranslatePresenter.this.view.hideProgress();
                        }
                        if (!response.isSuccessful()) {
                            // Thrown so the catch block handles it: a non-2xx status is logged and
                            // reported through onTranslateError.
                            throw new IOException("Unexpected code " + response);
                        }
                        // Gson returns null for an empty body, which the else branch reports as an
                        // error; malformed JSON throws and is handled in the catch.
                        TranslateResponse translateResponse = new Gson().fromJson(response.body().charStream(), TranslateResponse.class);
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
                        // Closing the body releases the connection to the client; it runs after
                        // every outcome, including the thrown status error.
                        response.body().close();
                    }
                }
            });
            return;
        }
        // Reached for null, empty or whitespace-only text; the first check has already shown that
        // the view is non-null.
        this.view.onClear();
    }

    @Override
    public void requestTranslation(final String text, boolean preferN2mt) {
        if (this.listener != null && text != null && text.length() != 0 && text.trim().length() != 0) {
            // The endpoint choice uses the pair's isFavorite flag instead of hasAudio; if
            // MACManager throws, the error is logged and the unrewritten URL is used.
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
            // For ko_en this sends source=en&target=ko.
            formBuilder.addField("source", currentTargetCode()).addField("target", currentSourceCode()).addField("text", text);
            Request request = RequestHeaders.addSearchHeaders(new Request.Builder().url(url).post(formBuilder.build())).build();
            HttpClientProvider.getInstance(this.context.getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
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
                            // The original text is the source argument to blankIfEmpty, so an
                            // empty translation of non-blank text arrives as a single space.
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
                        // Runs after every outcome, as in the streaming path.
                        response.body().close();
                    }
                }
            });
        }
    }

    @Override
    public void setLanguage(String key) {
        String previousKey = this.langKey;
        this.langKey = key;
        boolean sourceLanguageChanged = this.languages.get(previousKey).language != this.languages.get(this.langKey).language;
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
        // Each back-translation callback reads this field when it runs, so setting null silences
        // pending results.
        this.listener = session;
    }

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
        // Always prefers N2MT, so it also cancels NSMT calls left by a preceding NSMT streaming
        // request.
        requestStreamingTranslation(text, true);
    }

    public void setEditorProvider(EditorProvider editorProvider) {
        this.statsListener = editorProvider;
    }

    /**
     * Builds a UTF-8 application/x-www-form-urlencoded body by hand. Fields are joined with '&' in
     * the order they were added, and each name and value is URL-encoded, so addField("text", "a
     * b&c") appends text=a+b%26c.
     */
    public static class FormBuilder {
        private MediaType contentType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        private final StringBuilder body = new StringBuilder();

        public FormBuilder addField(String name, String value) {
            // No separator goes before the first field, and one goes before each later field.
            if (this.body.length() > 0) {
                this.body.append('&');
            }
            try {
                this.body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                return this;
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new AssertionError(e);
            }
        }

        /**
         * The body holds the already-encoded ASCII text as UTF-8 bytes; a builder with no fields
         * throws IllegalStateException instead of producing an empty body.
         */
        public RequestBody build() {
            if (this.body.length() != 0) {
                try {
                    return RequestBody.create(this.contentType, this.body.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
            throw new IllegalStateException("Form encoded body must have at least one part.");
        }
    }
}
