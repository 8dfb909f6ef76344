/*
 * A compound view that shows the current OCR language pair and, when tapped, a panel for choosing
 * between Korean-English and Japanese-English. initView inflates the layout, binds the views and
 * tags each clickable one; onClick switches on those tags either to toggle between the collapsed
 * label and the panel or to select a language. The LangChangeListener is told whether the choice
 * was new or the same, and setLang updates the labels and highlight colors.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;

import analytics.AnalyticsLogger;

public class LangSelectionView extends RelativeLayout {
    protected ViewGroup container;
    protected Context context;

    @BindView(R.id.layout_lang_selection)
    View layoutLangSelection;
    @BindView(R.id.selected_lang)
    TextView selectedLang;
    @BindView(R.id.selected_lang_dropdown)
    TextView selectedLangDropdown;
    @BindView(R.id.ko_en)
    TextView koEn;
    @BindView(R.id.jp_en)
    TextView jpEn;

    private String screenName = "v2_ocr";
    /**
     * Starts as "koEn" without setLang having run, so a first setLang("koEn") is a no-op and the
     * labels keep their layout defaults.
     */
    private String currentLang = "koEn";
    private LangChangeListener langChangeListener;

    public interface LangChangeListener {
        void onSameLanguageSelected();
        void onLanguageChanged();
    }

    public LangSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.view_lang_selection, this, false);
        addView(container);
        ButterKnife.bind(this, container);
        // These tags are the values onClick switches on, and the two language tags are also the
        // values stored in currentLang.
        selectedLang.setTag("selectedLang");
        selectedLangDropdown.setTag("selectedLangDropdown");
        koEn.setTag("koEn");
        jpEn.setTag("jpEn");
        selectedLang.setVisibility(View.VISIBLE);
        layoutLangSelection.setVisibility(View.GONE);
    }

    public String getCurrentLang() {
        return currentLang;
    }

    /**
     * Example: with currentLang "koEn", tapping jp_en calls setLang("jpEn"), then
     * onLanguageChanged, and collapses the panel; tapping ko_en in that state calls only
     * onSameLanguageSelected. Tapping the collapsed label logs an analytics event and opens the
     * panel, and the dropdown header closes it.
     */
    @OnClick({R.id.selected_lang, R.id.selected_lang_dropdown, R.id.ko_en, R.id.jp_en})
    public void onClick(View view) {
        String tag = (String) view.getTag();
        switch (tag) {
            case "selectedLang":
                AnalyticsLogger.logEvent(screenName, "ocr_lang", "tap");
                selectedLang.setVisibility(View.GONE);
                layoutLangSelection.setVisibility(View.VISIBLE);
                break;
            case "selectedLangDropdown":
                layoutLangSelection.setVisibility(View.GONE);
                selectedLang.setVisibility(View.VISIBLE);
                break;
            case "koEn":
                if (TextUtils.equals(tag, currentLang)) {
                    if (langChangeListener != null) langChangeListener.onSameLanguageSelected();
                } else {
                    setLang(tag);
                    if (langChangeListener != null) langChangeListener.onLanguageChanged();
                }
                layoutLangSelection.setVisibility(View.GONE);
                selectedLang.setVisibility(View.VISIBLE);
                break;
            case "jpEn":
                if (TextUtils.equals(tag, currentLang)) {
                    if (langChangeListener != null) langChangeListener.onSameLanguageSelected();
                } else {
                    setLang(tag);
                    if (langChangeListener != null) langChangeListener.onLanguageChanged();
                }
                layoutLangSelection.setVisibility(View.GONE);
                selectedLang.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Any value other than "koEn" gets the Japanese-English labels but is still stored as given.
     * The selected option is drawn in solid white and the other in white with alpha 0x80, about
     * half opacity.
     */
    public void setLang(String lang) {
        if (!TextUtils.equals(currentLang, lang)) {
            currentLang = lang;
            if (TextUtils.equals(lang, "koEn")) {
                selectedLang.setText(R.string.lang_korean_english);
                selectedLangDropdown.setText(R.string.lang_korean_english);
                koEn.setTextColor(Color.parseColor("#ffffff"));
                jpEn.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                selectedLang.setText(R.string.lang_japanese_english);
                selectedLangDropdown.setText(R.string.lang_japanese_english);
                koEn.setTextColor(Color.parseColor("#80ffffff"));
                jpEn.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public void setLangChangeListener(LangChangeListener langChangeListener) {
        this.langChangeListener = langChangeListener;
    }

    public LangSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}
