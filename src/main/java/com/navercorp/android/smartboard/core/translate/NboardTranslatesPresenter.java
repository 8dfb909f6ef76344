/*
 * Translates typed text through an HTTP translation service for a chosen language pair and reports
 * progress and results to two views. A fixed table of eighteen pairs, keyed by strings such as
 * "ko_en", supplies source and target codes, display names and two flags. currentKey selects the
 * entry that every request and getter reads; it starts from the saved preference and changes only
 * through setCurrentKey. Both request methods post a URL-encoded form to an endpoint URL passed
 * through MACManager and parse the JSON reply with Gson; the reverse request swaps source and
 * target.
 */
package com.navercorp.android.smartboard.core.translate;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.interfaces.OnKeyboardDelegator;
import com.navercorp.android.smartboard.core.translate.data.TranslateResult;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.network.NetClient;
import com.navercorp.android.smartboard.presenter.TranslateContact;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import app.crashlog.CrashLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NboardTranslatesPresenter implements TranslateContact.TranslatePresenter {

	private static final String logTag = "NboardTranslatesPresenter";

	/**
	 * Filled once by initTranslates and never changed afterwards. Its keys are the pair ids that
	 * setCurrentKey stores in the translation-pair preference.
	 */
	private Map<String, TranslatesData> translatesDataMap = new HashMap<String, TranslatesData>();
	private TranslateContact.TranslateView translateView;
	private TranslateContact.ReverseTranslateView reverseTranslateView;
	private Context context;
	/**
	 * Key into translatesDataMap for the active pair. Most methods read the entry's fields
	 * directly, so this must always be one of the map's keys.
	 */
	private String currentKey;

  /**
   * Optional. When set, setCurrentKey switches the keyboard to the new pair's source language.
   */
  private OnKeyboardDelegator keyboardDelegator;
  private EditorProvider editorProvider;


	public NboardTranslatesPresenter(Context context) {
		this.context = context;
		// The table must exist before currentKey is read, because later lookups expect the saved
		// key to be present in it.
		initTranslates();
		// The starting pair comes from the preference that setCurrentKey writes, so the last
		// selection carries over to a new presenter.
		currentKey = OptionsManager.getTranslationPair();
	}

  public void setEditorProvider(EditorProvider editorProvider) {
    this.editorProvider = editorProvider;
  }

  public void setKeyboardDelegator(OnKeyboardDelegator keyboardDelegator) {
    this.keyboardDelegator = keyboardDelegator;
  }

	/**
	 * Builds the pair table. In each entry, showingText equals the target language name, and
	 * language is the enum for the source side: KOREAN for every "ko_" key and ENGLISH for every
	 * "en_" key. qualityDropped picks the endpoint for forward requests, and reverseSupported
	 * picks it for reverse ones. In this table the two flags hold the same value in every entry.
	 */
	private void initTranslates() {
		TranslatesData koEnData = new TranslatesData();
		koEnData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koEnData.targetLanguageName = context.getResources().getString(R.string.translate_language_en);
		koEnData.showingText = context.getResources().getString(R.string.translate_language_en);
		koEnData.sourceCode = "ko";
		koEnData.targetCode = "en";
		// When qualityDropped is true, isQualityDroped can report long texts for this pair, and
		// forward requests go to TRANSLATE_N2MT when the caller allows it.
		koEnData.qualityDropped = true;
		koEnData.reverseSupported = true;
		koEnData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_en", koEnData);

		TranslatesData koJaData = new TranslatesData();
		koJaData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koJaData.targetLanguageName = context.getResources().getString(R.string.translate_language_ja);
		koJaData.showingText = context.getResources().getString(R.string.translate_language_ja);
		koJaData.sourceCode = "ko";
		koJaData.targetCode = "ja";
		koJaData.qualityDropped = false;
		// ko_ja is the only Korean-source pair with both flags false. It always uses
		// TRANSLATE_NSMT and is never reported as quality-dropped.
		koJaData.reverseSupported = false;
		koJaData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_ja", koJaData);

		TranslatesData koZhCnData = new TranslatesData();
		koZhCnData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koZhCnData.targetLanguageName = context.getResources().getString(R.string.translate_language_zh_CN);
		koZhCnData.showingText = context.getResources().getString(R.string.translate_language_zh_CN);
		koZhCnData.sourceCode = "ko";
		// Target codes use a hyphen and keep capitals ("zh-CN"), while map keys use lower-case
		// underscores ("ko_zh_cn"). Only the code is sent to the server.
		koZhCnData.targetCode = "zh-CN";
		koZhCnData.qualityDropped = true;
		koZhCnData.reverseSupported = true;

		koZhCnData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_zh_cn", koZhCnData);

		TranslatesData koZhTwData = new TranslatesData();
		koZhTwData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koZhTwData.targetLanguageName = context.getResources().getString(R.string.translate_language_zh_TW);
		koZhTwData.showingText = context.getResources().getString(R.string.translate_language_zh_TW);
		koZhTwData.sourceCode = "ko";
		koZhTwData.targetCode = "zh-TW";
		koZhTwData.qualityDropped = true;
		koZhTwData.reverseSupported = true;
		koZhTwData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_zh_tw", koZhTwData);

		TranslatesData koViData = new TranslatesData();
		koViData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koViData.targetLanguageName = context.getResources().getString(R.string.translate_language_vi);
		koViData.showingText = context.getResources().getString(R.string.translate_language_vi);
		koViData.sourceCode = "ko";
		koViData.targetCode = "vi";
		koViData.qualityDropped = true;
		koViData.reverseSupported = true;
		koViData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_vi", koViData);

		TranslatesData koThData = new TranslatesData();
		koThData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koThData.targetLanguageName = context.getResources().getString(R.string.translate_language_th);
		koThData.showingText = context.getResources().getString(R.string.translate_language_th);
		koThData.sourceCode = "ko";
		koThData.targetCode = "th";
		koThData.qualityDropped = true;
		koThData.reverseSupported = true;
		koThData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_th", koThData);

		TranslatesData koEsData = new TranslatesData();
		koEsData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koEsData.targetLanguageName = context.getResources().getString(R.string.translate_language_es);
		koEsData.showingText = context.getResources().getString(R.string.translate_language_es);
		koEsData.sourceCode = "ko";
		koEsData.targetCode = "es";
		koEsData.qualityDropped = true;
		koEsData.reverseSupported = true;
		koEsData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_es", koEsData);

		TranslatesData koFrData = new TranslatesData();
		koFrData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koFrData.targetLanguageName = context.getResources().getString(R.string.translate_language_fr);
		koFrData.showingText = context.getResources().getString(R.string.translate_language_fr);
		koFrData.sourceCode = "ko";
		koFrData.targetCode = "fr";
		koFrData.qualityDropped = true;
		koFrData.reverseSupported = true;
		koFrData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_fr", koFrData);

		TranslatesData koAfData = new TranslatesData();
		koAfData.sourceLanguageName = context.getResources().getString(R.string.translate_language_ko);
		koAfData.targetLanguageName = context.getResources().getString(R.string.translate_language_id);
		koAfData.showingText = context.getResources().getString(R.string.translate_language_id);
		koAfData.sourceCode = "ko";
		koAfData.targetCode = "id";
		koAfData.qualityDropped = true;
		koAfData.reverseSupported = true;
		koAfData.language = Enums.Language.KOREAN;
		translatesDataMap.put("ko_id", koAfData);

		TranslatesData enKoData = new TranslatesData();
		enKoData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enKoData.targetLanguageName = context.getResources().getString(R.string.translate_language_ko);
		enKoData.showingText = context.getResources().getString(R.string.translate_language_ko);
		enKoData.sourceCode = "en";
		enKoData.targetCode = "ko";
		enKoData.qualityDropped = true;
		enKoData.reverseSupported = true;
		// Selecting any "en_" pair passes ENGLISH to the keyboard delegator in setCurrentKey.
		enKoData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_ko", enKoData);

		TranslatesData enJaData = new TranslatesData();
		enJaData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enJaData.targetLanguageName = context.getResources().getString(R.string.translate_language_ja);
		enJaData.showingText = context.getResources().getString(R.string.translate_language_ja);
		enJaData.sourceCode = "en";
		enJaData.targetCode = "ja";
		enJaData.qualityDropped = true;
		enJaData.reverseSupported = true;
		enJaData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_ja", enJaData);

		TranslatesData enZhCnData = new TranslatesData();
		enZhCnData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enZhCnData.targetLanguageName = context.getResources().getString(R.string.translate_language_zh_CN);
		enZhCnData.showingText = context.getResources().getString(R.string.translate_language_zh_CN);
		enZhCnData.sourceCode = "en";
		enZhCnData.targetCode = "zh-CN";
		enZhCnData.qualityDropped = false;
		enZhCnData.reverseSupported = false;
		enZhCnData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_zh_cn", enZhCnData);

		TranslatesData enZhTwData = new TranslatesData();
		enZhTwData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enZhTwData.targetLanguageName = context.getResources().getString(R.string.translate_language_zh_TW);
		enZhTwData.showingText = context.getResources().getString(R.string.translate_language_zh_TW);
		enZhTwData.sourceCode = "en";
		enZhTwData.targetCode = "zh-TW";
		enZhTwData.qualityDropped = false;
		enZhTwData.reverseSupported = false;
		enZhTwData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_zh_tw", enZhTwData);

		TranslatesData enFrData = new TranslatesData();
		enFrData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enFrData.targetLanguageName = context.getResources().getString(R.string.translate_language_fr);
		enFrData.showingText = context.getResources().getString(R.string.translate_language_fr);
		enFrData.sourceCode = "en";
		enFrData.targetCode = "fr";
		enFrData.qualityDropped = true;
		enFrData.reverseSupported = true;
		enFrData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_fr", enFrData);

		TranslatesData enDeData = new TranslatesData();
		enDeData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enDeData.targetLanguageName = context.getResources().getString(R.string.translate_language_de);
		enDeData.showingText = context.getResources().getString(R.string.translate_language_de);
		enDeData.sourceCode = "en";
		enDeData.targetCode = "de";
		enDeData.qualityDropped = false;
		enDeData.reverseSupported = false;
		enDeData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_de", enDeData);

		TranslatesData enPtData = new TranslatesData();
		enPtData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enPtData.targetLanguageName = context.getResources().getString(R.string.translate_language_pt);
		enPtData.showingText = context.getResources().getString(R.string.translate_language_pt);
		enPtData.sourceCode = "en";
		enPtData.targetCode = "pt";
		enPtData.qualityDropped = false;
		enPtData.reverseSupported = false;
		enPtData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_pt", enPtData);

		TranslatesData enHiData = new TranslatesData();
		enHiData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enHiData.targetLanguageName = context.getResources().getString(R.string.translate_language_hi);
		enHiData.showingText = context.getResources().getString(R.string.translate_language_hi);
		enHiData.sourceCode = "en";
		enHiData.targetCode = "hi";
		enHiData.qualityDropped = false;
		enHiData.reverseSupported = false;
		enHiData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_hi", enHiData);

		TranslatesData enRuData = new TranslatesData();
		enRuData.sourceLanguageName = context.getResources().getString(R.string.translate_language_en);
		enRuData.targetLanguageName = context.getResources().getString(R.string.translate_language_ru);
		enRuData.showingText = context.getResources().getString(R.string.translate_language_ru);
		enRuData.sourceCode = "en";
		enRuData.targetCode = "ru";
		enRuData.qualityDropped = false;
		enRuData.reverseSupported = false;
		enRuData.language = Enums.Language.ENGLISH;
		translatesDataMap.put("en_ru", enRuData);
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {

	}

	@Override
	public int getProperTranslateLength() {
		// This fixed 200 is the length cutoff that isQualityDroped compares against.
		return 200;
	}

	/**
	 * 현재 언어쌍의 qualityDropped가 true이고 원문 길이가 getProperTranslateLength()보다 길면 true 반환
	 */
	@Override
	public boolean isQualityDroped(int originalLength) {
		// For example, on "ko_en" a 250-character text gives true and a 150-character one gives
		// false. On "en_de" the result is false at any length.
		return translatesDataMap.get(currentKey).qualityDropped && originalLength > getProperTranslateLength();
	}

	/**
	 * @param text       Request 송신할 텍스트
	 * @param canUseN2mt N2MT사용 가능유무
	 */
	@Override
	public void requestTranslate(final String text, boolean canUseN2mt) {
		// Without a forward view there is nothing to report to, so no request is made.
		if (translateView == null) {
			return;
		}

		// Blank text such as "   " clears the view instead of sending a request.
		if (text == null || text.length() == 0 || text.trim().length() == 0) {
			translateView.onClear();
			return;
		}

		// Round-trips the endpoint through HttpUrl to get its string form. HttpUrl.parse returns
		// null for a malformed address, so the endpoint URL must be well-formed.
		String postUrl = HttpUrl.parse(getTranslateUrl(canUseN2mt)).newBuilder().toString();

		try {
			// If MACManager throws, the error is logged and the request goes to the unmodified
			// URL.
			postUrl = MACManager.getEncryptUrl(postUrl);
			DebugLogger.debug(logTag, "url:" + postUrl + ":");
		} catch (Exception e) {
			CrashLogger.logError("TRANSLATE", NeloUtil.getStackTraceString(e));
			DebugLogger.error(logTag, NeloUtil.getStackTraceString(e));
		}

		OkHttpFormBuilder okHttpFormBuilder = new OkHttpFormBuilder();
		// The fields come from the current pair. For "ko_en" and the text "hello", the body is
		// source=ko&target=en&text=hello.
		okHttpFormBuilder.addField("source", getSourceCode()).addField("target", getTargetCode()).addField("text", text);


		Request request = NetworkUtil.addCommonHeaders(new Request.Builder()
						.url(postUrl)
						.post(okHttpFormBuilder.build()))
						.build();

    // onLoading is sent before enqueue, and each callback path below first sends onLoadComplete,
    // which pairs the view's loading state as long as a view is still set.
    translateView.onLoading();
		// enqueue returns at once. OkHttp runs the callbacks later on its own threads, so the view
		// methods are called off the thread that made the request.
		NetClient.getInstance(context.getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Any transport IOException is reported as a network problem, after the loading
				// state ends.
				if (translateView != null) {
					translateView.onLoadComplete();
					translateView.onNetworkUnavaliable();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {

          if (translateView != null) {
            translateView.onLoadComplete();
          }
					// A non-success status is thrown so that it lands in the catch below and
					// reaches onError just like a parse failure.
					if (!response.isSuccessful())
						throw new IOException("Unexpected code " + response);

					Gson gson = new Gson();
					// Gson returns null for an empty body, which leads to onError below.
					TranslateResult translateResult = gson.fromJson(response.body().string(), TranslateResult.class);
					if (translateResult != null) {
						if (translateView != null) {
							// The result passes through fillEmptyResult, so an empty translation
							// of non-empty text reaches the view as a single space.
							translateView.sendResult(fillEmptyResult(text, translateResult.getTranslatedText()));
						}
					} else {
						/*번역실패*/
						if (translateView != null) {
							translateView.onError();
						}
					}

				} catch (Exception e) {

					CrashLogger.logError("TRANSLATE", NeloUtil.getStackTraceString(e));
					DebugLogger.error(logTag, NeloUtil.getStackTraceString(e));

					if (translateView != null) {
						translateView.onError();
					}
				} finally {
					// The finally block closes the body whether parsing succeeded or threw.
					response.body().close();
				}
			}

		});
	}

	@Override
	public void requestReverseTranslate(final String text, boolean canUseN2mt) {
		if (reverseTranslateView == null) {
			return;
		}

		// Unlike the forward request, blank text returns here without any call to the view, and
		// this method sends no loading callbacks.
		if (text == null || text.length() == 0 || text.trim().length() == 0) {
			return;
		}

		// The endpoint is chosen by the pair's reverseSupported flag instead of qualityDropped.
		String postUrl = HttpUrl.parse(getReverseTranslateUrl(canUseN2mt)).newBuilder().toString();

		try {
			postUrl = MACManager.getEncryptUrl(postUrl);
			DebugLogger.debug(logTag, "url:" + postUrl + ":");
		} catch (Exception e) {
			CrashLogger.logError("TRANSLATE", NeloUtil.getStackTraceString(e));
			DebugLogger.error(logTag, NeloUtil.getStackTraceString(e));
		}

		OkHttpFormBuilder okHttpFormBuilder = new OkHttpFormBuilder();
		// Source and target are swapped. On "ko_en" this posts source=en&target=ko, translating
		// from the pair's target language into its source language.
		okHttpFormBuilder.addField("source", getTargetCode()).addField("target", getSourceCode()).addField("text", text);


		Request request = NetworkUtil.addCommonHeaders(new Request.Builder()
						.url(postUrl)
						.post(okHttpFormBuilder.build()))
						.build();

		NetClient.getInstance(context.getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (reverseTranslateView != null) {
					// A transport failure is the only case that reaches the reverse view with an
					// error.
					reverseTranslateView.onNetworkUnavaliableAtReverse();
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful())
						throw new IOException("Unexpected code " + response);

					Gson gson = new Gson();
					TranslateResult translateResult = gson.fromJson(response.body().string(), TranslateResult.class);
					// A null parse result, a non-success status or any exception ends with logging
					// only; the reverse view gets no call in those cases.
					if (translateResult != null) {
						if (reverseTranslateView != null) {
							reverseTranslateView.sendReverseResult(fillEmptyResult(text, translateResult.getTranslatedText()));
						}
					}

				} catch (Exception e) {

					CrashLogger.logError("TRANSLATE", NeloUtil.getStackTraceString(e));
					DebugLogger.error(logTag, NeloUtil.getStackTraceString(e));

				} finally {
					response.body().close();
				}
			}

		});
	}

	/**
	 * 원문이 있는데 번역결과가 빈 문자열이면 " " 를 반환함.
	 */
	private String fillEmptyResult(String text, String translateText) {
		// For example, text "hi" with translation "" gives " ". A null translation stays null, and
		// empty source text passes the translation through unchanged.
		if (text != null && text.length() > 0 && translateText != null && translateText.length() == 0) {
			return " ";
		}
		return translateText;
	}


	@Override
	public void switchLanguage() {
	}

	@Override
	public void setCurrentKey(String key) {
		// Both the previous and the new key must exist in the map, because their language fields
		// are read before anything else.
		String prevKey = currentKey;
		currentKey = key;
		// For example, switching from "ko_en" to "en_ko" compares KOREAN with ENGLISH and gives
		// true, while "ko_en" to "ko_ja" gives false.
		boolean differentLanguage = translatesDataMap.get(prevKey).language != translatesDataMap.get(currentKey).language;
		// The preference is written only on a real change, but the view and keyboard below are
		// notified even when the key is the same.
		if (!TextUtils.equals(prevKey, currentKey)) {
			OptionsManager.setTranslationPair(currentKey);
		}
		if (translateView != null) {
			translateView.currentIndexChanged(differentLanguage);
		}

    if (keyboardDelegator != null) {
      keyboardDelegator.setKeyboardLanguage(translatesDataMap.get(currentKey).language);
    }
	}

	@Override
	public int getCount() {
		// Returns 18, the number of entries that initTranslates adds.
		return translatesDataMap.size();
	}

	@Override
	public String getShowingText(String data) {
		// data must be a map key. For example, "ko_ja" returns the translate_language_ja string.
		return translatesDataMap.get(data).showingText;
	}

	@Override
	public String getCurrentKey() {
		return currentKey;
	}

	@Override
	public String getCurrentTargetLanguage() {
		// Like the other current getters, this reads the entry for currentKey, so it follows the
		// latest setCurrentKey.
		return translatesDataMap.get(currentKey).targetLanguageName;
	}

	@Override
	public String getCurrentSourceLanguage() {
		return translatesDataMap.get(currentKey).sourceLanguageName;
	}

	@Override
	public String getCurrentSourceCode() {
		return translatesDataMap.get(currentKey).sourceCode;
	}

	@Override
	public void setTranslateView(TranslateContact.TranslateView translateView) {
		// Replacing or clearing the view also redirects replies to requests already in flight,
		// because the callbacks read this field when they run.
		this.translateView = translateView;
	}

	@Override
	public void setReverseTranslateView(TranslateContact.ReverseTranslateView reverseTranslateView) {
		this.reverseTranslateView = reverseTranslateView;
	}

	/**
	 * URL 생성
	 */

	private String getTranslateUrl(boolean canUseN2mt) {
		// With N2MT allowed, "ko_en" (qualityDropped true) uses TRANSLATE_N2MT and "en_de" uses
		// TRANSLATE_NSMT. With it disallowed, every pair uses TRANSLATE_NSMT.
		if (canUseN2mt) {
			return ((translatesDataMap.get(currentKey).qualityDropped) ? KBoardAPI.APIType.TRANSLATE_N2MT : KBoardAPI.APIType.TRANSLATE_NSMT).url();
		} else {
			return KBoardAPI.APIType.TRANSLATE_NSMT.url();
		}
	}

	private String getReverseTranslateUrl(boolean canUsen2mt) {
		// Same choice as getTranslateUrl but keyed on reverseSupported. Since both flags match in
		// every entry, the two methods pick the same endpoint for a given pair.
		if (canUsen2mt) {
			return ((translatesDataMap.get(currentKey).reverseSupported) ? KBoardAPI.APIType.TRANSLATE_N2MT : KBoardAPI.APIType.TRANSLATE_NSMT).url();
		} else {
			return KBoardAPI.APIType.TRANSLATE_NSMT.url();
		}
	}

	private String getSourceCode() {
		return translatesDataMap.get(currentKey).sourceCode;
	}

	private String getTargetCode() {
		return translatesDataMap.get(currentKey).targetCode;
	}


	/**
	 * Builds an application/x-www-form-urlencoded request body by hand, encoding each name and
	 * value as UTF-8 and joining pairs with '&'.
	 */
	public static class OkHttpFormBuilder {
		private MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
		private final StringBuilder body;

		public OkHttpFormBuilder() {
			this.body = new StringBuilder();
		}

		public OkHttpFormBuilder addField(String name, String value) {
			// The '&' goes only before the second and later fields.
			if (body.length() > 0) {
				body.append('&');
			}
			try {
				// URLEncoder turns a space into '+' and '&' into %26, so "a b&c" becomes a+b%26c
				// and cannot split the form.
				body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
				return this;
			} catch (UnsupportedEncodingException e) {
				// Should not happen.
				throw new AssertionError(e);
			}
		}

		public RequestBody build() {
			// An empty form is rejected, so at least one addField call must come before build.
			if (body.length() == 0) {
				throw new IllegalStateException("Form encoded body must have at least one part.");
			}

			try {
				byte[] bytes = body.toString().getBytes("UTF-8");
				return RequestBody.create(mediaType, bytes);
			} catch (UnsupportedEncodingException e) {
				// Should not happen.
				throw new AssertionError(e);
			}

		}
	}
}
