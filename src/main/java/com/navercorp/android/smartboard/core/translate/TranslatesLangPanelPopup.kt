/*
 * A keyboard popup that lets the user pick a translation source language (Korean or English) and a
 * target language, then passes the choice to the TranslateController. Each target language has its
 * own TranslatesTextView, stored with its tags in a SparseArray keyed by NationType.value. showAt
 * reads the controller's current source and target, shows only the targets allowed for that source
 * and highlights the active one, then posts a PopupEvent. Tapping a target builds a tag such as
 * "ko_ja", sends it to setLanguage, logs it and dismisses the popup after a delay. Every dismissal
 * posts the same PopupEvent with showing set to false.
 */
package com.navercorp.android.smartboard.core.translate

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import analytics.Analytics
import app.theme.ThemeManager
import app.util.FontLoader
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.common.KeyboardMode
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.TranslateResultBinding
import app.event.PopupEvent
import app.translator.TranslateController
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import java.io.File

class TranslatesLangPanelPopup(
    private var context: Context,
    private val mTranslatePresenter: TranslateController,
    themeItem: Theme,
) : PopupWindow(context), PopupWindow.OnDismissListener {
    /**
     * The root footerRow of this binding becomes the popup's content view in init, and every
     * language button below comes from it.
     */
    private val binding: TranslateResultBinding =
        TranslateResultBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )

    /**
     * Targets offered when the source is Korean. selectTarget compares currentNations to this
     * array by reference (===) to pick the "ko_" prefix.
     */
    private val koSourceNations: Array<NationType> = arrayOf(
        NationType.EN, NationType.JA, NationType.ZH_CN, NationType.ZH_TW,
        NationType.VI, NationType.TH, NationType.ID, NationType.ES, NationType.FR,
        NationType.DE, NationType.RU, NationType.IT
    )
    /**
     * Targets offered when the source is English: Korean in place of English, plus PT and HI,
     * which the Korean list lacks.
     */
    private val enSourceNations: Array<NationType> = arrayOf(
        NationType.KO, NationType.JA, NationType.ZH_CN, NationType.ZH_TW,
        NationType.VI, NationType.TH, NationType.ID, NationType.ES, NationType.FR,
        NationType.DE, NationType.RU, NationType.IT, NationType.PT, NationType.HI
    )
    /**
     * Must only ever point at koSourceNations or enSourceNations, because the prefix checks in
     * selectTarget compare by reference, not by contents.
     */
    private var currentNations: Array<NationType> = koSourceNations

    /**
     * The value is used as the key into nationViews; it is not sent to the controller.
     */
    enum class NationType(val value: Int) {
        KO(1),
        EN(2),
        JA(3),
        ZH_CN(4),
        ZH_TW(5),
        VI(6),
        TH(7),
        ID(8),
        ES(9),
        FR(10),
        DE(11),
        RU(12),
        IT(13),
        PT(14),
        HI(15);
    }

    /**
     * mapTag builds the language tag passed to setLanguage and is matched against the controller's
     * target code. ndsTag appears only in analytics categories, so it may differ, as with TH's
     * "thai".
     */
    data class TargetNationInfo(
        val nationType: NationType,
        val mapTag: String,
        val ndsTag: String,
        val view: TranslatesTextView
    )

    /**
     * SparseArray keeps its keys sorted, so valueAt loops visit languages in NationType.value
     * order, KO first and HI last.
     */
    private val nationViews =  SparseArray<TargetNationInfo>()

    /**
     * One instance is reused for every post; its showing flag is set just before each post.
     */
    private val popupEvent = PopupEvent()

    init {
        setOnDismissListener(this)

        contentView = binding.footerRow
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = LinearLayout.LayoutParams.MATCH_PARENT
        applyHeight()

        /**
         * With clipping off, the popup may be placed partly outside the screen bounds.
         */
        isClippingEnabled = false
        animationStyle = R.style.PapagoPopupAnimation
        applyTheme(themeItem)

        /**
         * Local tag strings, used only while nationViews is filled below.
         */
        val KOREAN: String = "ko"
        val ENGLISH: String = "en"
        val JAPANESE: String = "ja"
        val CHINESE_S: String = "zh_cn"
        val CHINESE_T: String = "zh_tw"
        val VIETNAMESE: String = "vi"
        val THAILAND: String = "th"
        val INDONESIA: String = "id"
        val SPANISH: String = "es"
        val FRENCH: String = "fr"
        val GERMANY: String = "de"
        val RUSSIA: String = "ru"
        val ITALIAN: String = "it"
        val PORTUGAL: String = "pt"
        val HINDI: String = "hi"

        nationViews.put(NationType.KO.value, TargetNationInfo(NationType.KO, KOREAN, KOREAN, binding.sourceText))
        nationViews.put(NationType.EN.value, TargetNationInfo(NationType.EN, ENGLISH, ENGLISH, binding.targetText))
        nationViews.put(NationType.JA.value, TargetNationInfo(NationType.JA, JAPANESE, JAPANESE, binding.originalText))
        /**
         * ZH_CN sends "zh_cn" to the controller but logs "zh-CN", for example "v2_en_zh-CN".
         */
        nationViews.put(NationType.ZH_CN.value, TargetNationInfo(NationType.ZH_CN, CHINESE_S, "zh-CN", binding.translatedText))
        nationViews.put(NationType.ZH_TW.value, TargetNationInfo(NationType.ZH_TW, CHINESE_T, "zh-TW", binding.phoneticText))
        nationViews.put(NationType.VI.value, TargetNationInfo(NationType.VI, VIETNAMESE, VIETNAMESE, binding.exampleText))
        nationViews.put(NationType.TH.value, TargetNationInfo(NationType.TH, THAILAND, "thai", binding.synonymText))
        nationViews.put(NationType.ID.value, TargetNationInfo(NationType.ID, INDONESIA, "in", binding.titleText))
        nationViews.put(NationType.ES.value, TargetNationInfo(NationType.ES, SPANISH, "sp", binding.subtitleText))
        nationViews.put(NationType.FR.value, TargetNationInfo(NationType.FR, FRENCH, FRENCH, binding.noteText))
        nationViews.put(NationType.DE.value, TargetNationInfo(NationType.DE, GERMANY, "ge", binding.copyText))
        nationViews.put(NationType.RU.value, TargetNationInfo(NationType.RU, RUSSIA, RUSSIA, binding.resultText))
        nationViews.put(NationType.IT.value, TargetNationInfo(NationType.IT, ITALIAN, ITALIAN, binding.footerText))
        nationViews.put(NationType.PT.value, TargetNationInfo(NationType.PT, PORTUGAL, PORTUGAL, binding.hintText))
        nationViews.put(NationType.HI.value, TargetNationInfo(NationType.HI, HINDI, "hin", binding.errorText))

        currentNations = koSourceNations
        /**
         * Each lambda captures its own targetNationInfo, so a tap always selects the language of
         * the view that was tapped.
         */
        for (idx in 0 until nationViews.size()) {
            val targetNationInfo = nationViews.valueAt(idx)
            targetNationInfo.view.setOnClickListener { selectTarget(targetNationInfo) }
        }
        binding.shareText.setOnClickListener { selectKoSource() }
        binding.speakText.setOnClickListener { selectEnSource() }
        binding.closeButton.setOnClickListener { exitPanel() }
    }

    private fun clearSelection() {
        for (idx in 0 until nationViews.size()) {
            val targetNationInfo = nationViews.valueAt(idx)
            targetNationInfo.view.setSelection(false)
        }
    }

    /**
     * Shows only the targets in currentNations. When isInit is true, it highlights the one
     * matching the controller's target code. When false, which happens after a source switch, it
     * clears every highlight because no target has been chosen yet.
     */
    private fun updateNationItems(isInit: Boolean) {
        for (idx in 0 until nationViews.size()) {
            val targetNationInfo: TargetNationInfo = nationViews.valueAt(idx)
            val nation: NationType = targetNationInfo.nationType
            if (currentNations.contains(nation)) {
                targetNationInfo.view.visibility = View.VISIBLE
            } else {
                targetNationInfo.view.visibility = View.GONE
            }
            if (isInit) {
                var tag: String = mTranslatePresenter.getTargetCode()
                // Codes such as "zh-CN" are matched against map tags such as "zh_cn"
                if (tag.contains('-')) {
                    tag = tag.replace("-", "_").lowercase()
                }
                if (targetNationInfo.mapTag == tag) {
                    targetNationInfo.view.setSelection(true)
                } else {
                    targetNationInfo.view.setSelection(false)
                }
            } else {
                targetNationInfo.view.setSelection(false)
            }
        }
    }

    /**
     * Any source code other than "ko", including an empty one, is treated as English.
     */
    private fun applySourceLanguage() {
        if ("ko" == mTranslatePresenter.getSourceCode()) {
            binding.shareText.setSelection(true)
            binding.speakText.setSelection(false)
            currentNations = koSourceNations
        } else {
            binding.shareText.setSelection(false)
            binding.speakText.setSelection(true)
            currentNations = enSourceNations
        }
        updateNationItems(true)
    }

    /**
     * Only changes which targets are shown. The controller is not told until a target is tapped.
     */
    private fun selectEnSource() {
        binding.shareText.setSelection(false)
        binding.speakText.setSelection(true)
        currentNations = enSourceNations
        updateNationItems(false)
        trackCategory("v2_en")
    }

    private fun selectKoSource() {
        binding.shareText.setSelection(true)
        binding.speakText.setSelection(false)
        currentNations = koSourceNations
        updateNationItems(false)
        trackCategory("v2_ko")
    }

    /**
     * For example, with the Korean list active, tapping JA sends "ko_ja" to setLanguage and logs
     * "v2_ko_ja". With the English list active, tapping TH logs "v2_en_thai".
     */
    private fun selectTarget(targetNationInfo: TargetNationInfo) {
        clearSelection()
        val tag: String =
            (if (currentNations === koSourceNations) "ko_" else "en_") + targetNationInfo.mapTag
        mTranslatePresenter.setLanguage(tag)
        targetNationInfo.view.setSelection(true)

        trackCategory((if (currentNations === koSourceNations) "v2_ko_" else "v2_en_") + targetNationInfo.ndsTag)

        // The new highlight stays visible for 400 ms before the popup closes. The posted dismiss
        // is not cancelled if the popup is closed sooner.
        Handler(Looper.getMainLooper()).postDelayed({dismiss()}, 400)
    }

    /**
     * Null or empty categories are dropped without logging.
     */
    private fun trackCategory(category: String?) {
        if (!TextUtils.isEmpty(category)) {
            Analytics.trackAction("v2_papago", category, "tap")
        }
    }

    fun exitPanel() {
        trackCategory("selectexit")
        dismiss()
    }

    /**
     * Runs on every dismissal, whether from the close button, a target tap or outside code. This
     * tells EventBus subscribers the popup is gone.
     */
    override fun onDismiss() {
        popupEvent.setShowing(false)
        EventBus.getDefault().post(popupEvent)
    }

    /**
     * Also public so the theme can be changed on a popup that already exists. A custom theme shows
     * its blurred image under a dark overlay; any other theme uses a flat colour and hides the
     * overlay.
     */
    fun applyTheme(themeItem: Theme) {
        binding.labelText.typeface = FontLoader.getNanumFont()
        binding.statusText.typeface = FontLoader.getNanumFont()

        if (ThemeManager.isCustomThemeSelected(themeItem.themeTypeId)) {
            // Assumes the theme currently held by ThemeManager is a CustomTheme whenever
            // themeTypeId says so; otherwise this cast throws.
            val customItem: CustomTheme =
                ThemeManager.instance.getCurrentTheme(context.applicationContext) as CustomTheme
            binding.iconImage.background = null

            val themeImagePath: File = File(context.filesDir, "custom${customItem.idStringForPath}")
            // The directory is created if missing, so a newly made one has no image and Glide is
            // skipped.
            if (!themeImagePath.exists()) {
                themeImagePath.mkdir()
            }

            val wholeImage: File = File(themeImagePath, customItem.customBlurredImage)
            if ((themeImagePath.exists() && wholeImage.exists())) {
                Glide.with(context).load(wholeImage).into(binding.iconImage)
            }

             val imageFilter: ColorDrawable = ColorDrawable(Color.BLACK)
            imageFilter.colorFilter =
                PorterDuffColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.MULTIPLY)
            binding.topDivider.visibility = View.VISIBLE
            binding.topDivider.background = imageFilter
            // Higher transparency means a fainter overlay; for example, transparency 30 gives
            // alpha 0.7, and 100 hides it completely.
            binding.topDivider.alpha = (100 - customItem.transparency) / 100f
        } else {
            binding.topDivider.visibility = View.GONE
            binding.iconImage.setImageDrawable(null)
            binding.iconImage.setBackgroundColor(themeItem.colorPattern36)
        }

        binding.closeButton.colorFilter =
            PorterDuffColorFilter(PredefinedColor.COLOR_WHITE_80P, PorterDuff.Mode.SRC_IN)
    }

    /**
     * The early return stops a second "showing" event and a second showAtLocation call while the
     * popup is already open.
     */
    fun showAt(anchor: View?, y: Int) {
        if (isShowing) {
            return
        }

        // Must run before showing, so the popup opens with the controller's current source and
        // target already highlighted.
        applySourceLanguage()
        popupEvent.setShowing(true)
        EventBus.getDefault().post(popupEvent)
        showAtLocation(anchor, Gravity.TOP, 0, y)
    }

    /**
     * Sets the height to the keyboard's input area in translate mode. It runs in init and can be
     * called again to track a new height.
     */
    fun applyHeight() {
        height =
            OptionsManager.displayHelper.getInputAreaHeight(context, KeyboardMode.ControlMode.TRANSLATE)
                .toInt()
    }
}
