/*
 * Runs a keyboard spell-check panel: it reads up to 250 characters before the cursor, picks one
 * sentence, sends it to a spell-check HTTP service and lays out the result as clickable word views
 * that can write corrections back into the editor. Control passes from update through handler
 * messages to checkBeforeText and requestSpellCheck, and the OkHttp callback hands parsed errors
 * back to the main looper. There, applySpellErrors fills replaceInfoList and
 * MSG_DISPLAY_CHECK_RESULT renders it. beforeText, replaceInfoList and analysedInfoList are shared
 * by every step, and analysedInfoList stays index-aligned with the flexbox children. The
 * textLocked flag makes checkBeforeText ignore reload requests while the view itself moves the
 * cursor or replaces text.
 */
package spellcheck.view

import analysis.AnalysedInfo
import analysis.ReplaceInfo
import analytics.Analytics
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.HttpClientProvider
import app.crashlog.CrashLogger
import app.util.DebugLog
import app.util.FontLoader
import app.util.NetworkMonitor
import app.util.RequestHeaders
import com.google.gson.Gson
import com.naver.api.security.client.MACManager
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.common.Action
import com.navercorp.android.smartboard.common.KBoardAPI
import com.navercorp.android.smartboard.components.BaseFeatureView
import com.navercorp.android.smartboard.models.spellcheck.SpellCheckResponse
import com.navercorp.android.smartboard.models.spellcheck.SpellError
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.core.EditorProvider
import com.navercorp.android.smartboard.core.interfaces.KeyCodeSender
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import prefs.PreferenceStore
import org.greenrobot.eventbus.EventBus
import app.theme.ThemeManager
import ui.binding.CardDetailBinding

/**
 * Panel view that also listens for connectivity changes; the editorProvider and
 * moveCursorInterface given here can be swapped later through bind.
 */
class SpellCheckView(context: Context?, themeItem: Theme?, editorProvider: EditorProvider?, moveCursorInterface: KeyCodeSender) : BaseFeatureView(context, themeItem), NetworkMonitor.NetworkListener {
    /**
     * Filled lazily by addErrorInfo with keys 1 to 3, taken from a suggestion's type;
     * SparseIntArray.get returns 0 for any other type.
     */
    private val errorColors = SparseIntArray()
    /**
     * One entry per TextView added to binding.flexbox, appended and cleared together with the
     * views, so a child's flexbox index is also its index here.
     */
    private val analysedInfoList = ArrayList<AnalysedInfo>()
    /**
     * Errors found in beforeText, in the order applySpellErrors located them; cleared on every
     * reload, error and close.
     */
    private val replaceInfoList = ArrayList<ReplaceInfo>()

    private val handler: Handler
    /**
     * Holds -1 when applySpellErrors is idle, otherwise the index of the error it is currently
     * adding.
     */
    private var pendingCheckIndex = -1
    /**
     * The text segment being checked, and the exact text commitText asks the editor to replace;
     * after a commit it holds the new committed string.
     */
    private var beforeText: String? = null
    private var editorProvider: EditorProvider? = null
    private var moveCursorInterface: KeyCodeSender? = null
    /**
     * Set by onOpen, then consumed by showGuideIfNeeded or cleared by hideGuide, so the guide is
     * considered at most once per opening.
     */
    private var guideShowPending = false
    /**
     * While true, checkBeforeText returns at once, so cursor moves and text replacements made by
     * this view do not start a new check.
     */
    private var textLocked = false

    /**
     * Posted 2000 ms after showNoErrorState to swap the finish notice back to the description
     * text; goToPrevious and checkBeforeText cancel it first.
     */
    private val hideNoticeTask = Runnable { binding.primaryText.setText(R.string.dlg_spell_check_desc) }
    /**
     * Toggles one suggested correction after a tap on any of its word views, then writes the
     * rebuilt text back to the editor.
     */
    private val wordClickListener: View.OnClickListener = View.OnClickListener { v: View? ->
        Analytics.trackTap("v2_spellchecker", "modify_each")
        lockInput()

        // The tapped view's position among the flexbox children is used to find its entry, which
        // relies on the index alignment kept by clearViews and the add methods.
        val resultInfo = analysedInfoList[binding.flexbox.indexOfChild(v)]
        resultInfo.reset()

        // One replacement can be shown as several word views, each holding the same replaceInfo
        // id; copying the tapped entry's applied state keeps all of them in agreement.
        for (tempInfo in analysedInfoList) {
            if (tempInfo.replaceInfo == null) continue
            if (resultInfo.replaceInfo != null && tempInfo.replaceInfo.id.toLong() == resultInfo.replaceInfo.id.toLong()) {
                tempInfo.setApplied(resultInfo.replaceInfo.isApplied)
            }
        }

        // commitText locks input itself; unlockInput(false) afterwards clears textLocked only
        // after a 500 ms delay.
        commitText()
        unlockInput(false)
    }

    private lateinit var themeManager: ThemeManager
    private lateinit var binding: CardDetailBinding

    /**
     * Color for plain, uncorrected words; applyTheme switches it between two fixed values.
     */
    var defaultTextColor: Int = Color.parseColor("#222222")

    init {
        // Created before applyTheme so the handler exists before any message is sent.
        handler = SpellCheckHandler(Looper.getMainLooper(), this)

        this.moveCursorInterface = moveCursorInterface
        this.editorProvider = editorProvider
        DebugLog.debug(TAG, "spellCheckView Create")

        applyTheme()
    }

    /**
     * Holds the view only through a WeakReference, so delayed messages do not keep it alive;
     * messages arriving after it has been collected are dropped.
     */
    private class SpellCheckHandler internal constructor(looper: Looper, view: SpellCheckView) : Handler(looper) {
        private val viewRef = WeakReference<SpellCheckView?>(view)

        public override fun handleMessage(msg: Message) {
            val view = viewRef.get()
            view?.handleMessage(msg)
        }
    }

    /**
     * Inflates the card layout and stores it in binding, which must happen before applyTheme
     * because binding is lateinit.
     */
    override fun init(context: Context?, themeItem: Theme?) {
        this.context = context
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CardDetailBinding.inflate(inflater, this, false)
        val v = binding!!.getRoot()

        this.themeManager = ThemeManager.instance

        addView(v)

        applyTheme()
    }

    /**
     * Clears the checked text, both lists and all word views, so the next opening starts with no
     * state from the previous one.
     */
    override fun onClose() {
        DebugLog.debug(TAG, "onClose")
        beforeText = ""
        replaceInfoList.clear()
        clearViews()
        super.onClose()
    }

    override fun onOpen() {
        // Unlocks at once so the locked reload queued by update(true) is not rejected, and arms
        // the guide for this opening.
        unlockInput(true)
        update(true)
        guideShowPending = true
        super.onOpen()
    }

    fun release() {
        // Undoes the registration made in applyTheme.
        NetworkMonitor.getInstance(getContext())!!.removeListener(this)
    }

    public override fun onNetworkStateChanged(connectivityStatus: Int) {
        // Only status 0 is handled; it is sent through the handler so the UI change runs on the
        // main looper.
        if (connectivityStatus == 0) {
            handler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget()
        }
    }

    /**
     * Swaps in a new editor and key sender; the old ones are no longer used for reading, replacing
     * or cursor moves.
     */
    public fun bind(editorProvider: EditorProvider?, moveCursorInterface: KeyCodeSender) {
        this.editorProvider = editorProvider
        this.moveCursorInterface = moveCursorInterface

        DebugLog.debug(TAG, "spellCheckView setInputConnection Delegator")

        applyTheme()
    }

    /**
     * Wires the buttons (start and end icons exit, secondaryIcon applies every correction,
     * primaryIcon moves to the previous sentence), sets fonts and applies theme colors.
     */
    fun applyTheme() {
        this.context = this.getContext()

        binding!!.endIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                exitSpellCheck()
            }
        })
        binding!!.startIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                exitSpellCheck()
            }
        })

        binding!!.secondaryIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startModify()
            }
        })

        binding!!.primaryIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goToPrevious()
            }
        })

        binding!!.secondaryText.setTypeface(FontLoader.getNanumFont())
        binding!!.primaryText.setTypeface(FontLoader.getNanumFont())
        binding!!.headerText.setTypeface(FontLoader.getNanumFont())
        binding!!.footerText.setTypeface(FontLoader.getNanumFont())
        binding!!.tertiaryText.setTypeface(FontLoader.getNanumFont())

        this.themeItem = this.themeManager.getCurrentTheme(this.getContext())
        // Registers this view with NetworkMonitor on every call; release takes it
        // off.
        NetworkMonitor.getInstance(context)!!.addListener(this)

        // themeTypeId 7 takes a fixed set of colors; every other theme takes its icon tint from
        // colorPattern50 of createTheme(0) and fixed light colors.
        var colorFilter: PorterDuffColorFilter?
        if (themeItem.themeTypeId == 7) {
            colorFilter = PorterDuffColorFilter(-1381654, PorterDuff.Mode.SRC_IN)

            binding!!.contentLayout.setBackgroundColor(-12566721)
            binding!!.footerLayout.setBackgroundColor(-12303292)
            binding!!.divider3.setBackgroundColor(637534208)
            binding!!.divider2.setBackgroundColor(637534208)

            defaultTextColor = Color.parseColor("#EAEAEA")
            binding!!.primaryText.setTextColor(-1711276033)
            binding!!.secondaryText.setTextColor(PredefinedColor.COLOR_WHITE_50P)
        } else {
            val theme = this.themeManager.createTheme(0)
            val colorPattern50 = theme!!.colorPattern50
            colorFilter = PorterDuffColorFilter(colorPattern50, PorterDuff.Mode.SRC_IN)

            binding!!.contentLayout.setBackgroundColor(PredefinedColor.COLOR_WHITE_100P)
            binding!!.footerLayout.setBackgroundColor(PredefinedColor.COLOR_WHITE_100P)
            binding!!.divider3.setBackgroundColor(-1907222)
            binding!!.divider2.setBackgroundColor(-1907222)

            defaultTextColor = Color.parseColor("#222222")
            binding!!.primaryText.setTextColor(-9801095)
            binding!!.secondaryText.setTextColor(-5197132)
        }

        binding!!.startIcon.setColorFilter(colorFilter)
        binding!!.primaryIcon.setColorFilter(colorFilter)
        binding!!.endIcon.setColorFilter(colorFilter)

        // The guide image stays hidden until showGuideIfNeeded decides to show it.
        binding!!.tertiaryIcon.setVisibility(GONE)
    }

    /**
     * Rebuilds the checked text from the displayed entries and returns its length, which
     * startModify uses to walk the cursor back.
     */
    private fun commitText(): Int {
        val sb = StringBuilder()
        for (resultInfo in analysedInfoList) {
            // Skip continuation when analysedInfo is "replaced Info"
            if ((resultInfo.replaceInfo != null && resultInfo.isContinuation)) continue

            // Plain entries keep their newline, so line breaks survive; a replacement contributes
            // its full replacement or its original errata once, however many views it spans.
            if (resultInfo.replaceInfo == null) {
                sb.append(resultInfo.text)
            } else {
                if (resultInfo.replaceInfo.isApplied) {
                    sb.append(resultInfo.replaceInfo.replacement)
                } else {
                    sb.append(resultInfo.replaceInfo.errata)
                }
            }
        }

        // Insert directly by Editor Object
        editorProvider?.replaceText(beforeText, sb.toString())
        // Locking then unlocking with a delay keeps the editor change from this commit from
        // starting a reload for 500 ms.
        lockInput()
        unlockInput(false)
        beforeText = sb.toString()

        return sb.length
    }

    /**
     * Sends right-arrow presses while the single character before the cursor is a newline or
     * zero-width space, re-reading it after each press; an empty read ends the loop.
     */
    private fun skipNewlines() {
        var beforeKey = editorProvider!!.getTextBefore(1)
        lockInput()
        while (!TextUtils.isEmpty(beforeKey) && (beforeKey == "\n" || beforeKey == "\u200b")) {
            moveCursorInterface?.sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT)
            beforeKey = editorProvider!!.getTextBefore(1)
        }
        unlockInput(false)
    }

    private fun requestSpellCheck() {
        // Without a connection, the error state is shown and input is unlocked at once, since no
        // callback will do it.
        if (!RequestHeaders.isNetworkConnected(getContext(), true)) {
            DebugLog.debugObjects(TAG, "[0221] [beforeText - requestSpellCheck] ", "network error")
            showErrorState(true)
            unlockInput(true)
            return
        }

        // Nothing is sent for null or empty text, and the lock is left as the caller set it.
        if (beforeText.isNullOrEmpty()) {
            return
        }

        val checkTextStr = beforeText.toString()
        val apiUrl = KBoardAPI.APIType.SPELLCHECK.url()
        val baseHttpUrl = apiUrl.toHttpUrlOrNull()
        val urlBuilder = baseHttpUrl!!.newBuilder()
        try {
            // The checked text travels as the query parameter of the spell-check URL; a builder
            // failure posts MSG_SPELLCHECK_ERROR and stops.
            urlBuilder.addQueryParameter("query", checkTextStr)
        } catch (e: Exception) {
            handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
            return
        }

        var baseUrl = urlBuilder.toString()
        try {
            DebugLog.debugObjects(TAG, "[0221] [requestSpellCheck] ", "encrypt Url")
            // The full URL, query included, is passed through getEncryptUrl before the request is
            // built.
            baseUrl = MACManager.getEncryptUrl(baseUrl)
        } catch (e: Exception) {
            handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
            CrashLogger.logError(TAG, "requestSpellCheck :$checkTextStr" + e.localizedMessage, e)
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
        }

        val requestBuilder = RequestHeaders.addSearchHeaders(Request.Builder().url(baseUrl))
        val request = requestBuilder.tag(TAG).build()

        DebugLog.debugObjects(TAG, "[1] requestSpellCheck :", baseUrl, checkTextStr)
        // Disabled while the request is in flight; MSG_DISPLAY_CHECK_RESULT re-enables it.
        binding!!.primaryIcon.setEnabled(false)
        HttpClientProvider.getInstance(getContext().applicationContext).client.newCall(request)
            .enqueue(object : Callback {
                public override fun onFailure(call: Call, e: IOException) {
                    CrashLogger.logError("SpellCheckView", "spellcheck api error :" + e.localizedMessage, e)
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                    handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
                    unlockInput(true)
                }

                public override fun onResponse(call: Call, response: Response) {
                    // A missing body is treated like any other failed check.
                    if (response.body == null) {
                        handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
                        unlockInput(true)
                        return
                    }
                    if (!response.isSuccessful) {
                        handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
                    } else {
                        try {
                            val gson = Gson()
                            // The body is parsed as a SpellCheckResponse, and its result list
                            // holds the errors.
                            val checkModel = gson.fromJson<SpellCheckResponse>(response.body!!.charStream(), SpellCheckResponse::class.java)
                            DebugLog.debugObjects(TAG, "[0221] onResponse", checkModel.toString())
                            val spellErrors: ArrayList<SpellError> = checkModel.result
                            // Applied on the main thread, where the list and beforeText are also read.
                            handler.post {
                                if (applySpellErrors(spellErrors)) {
                                    // Removing a pending display message first means overlapping
                                    // responses yield one display pass, run 50 ms later.
                                    handler.removeMessages(MSG_DISPLAY_CHECK_RESULT)
                                    val resultMsg = handler.obtainMessage(MSG_DISPLAY_CHECK_RESULT)
                                    handler.sendMessageDelayed(resultMsg, 50)
                                }
                            }
                        } catch (e: Exception) {
                            DebugLog.error(TAG, CrashLogger.getStackTraceString(e))
                            handler.obtainMessage(MSG_SPELLCHECK_ERROR).sendToTarget()
                        }
                    }
                    // Closed on both the success and the HTTP-error paths; the lock is then
                    // released at once.
                    response.body!!.close()
                    unlockInput(true)
                }
            })

        DebugLog.debugObjects(TAG, "[0221] [requestSpellCheck] ", "complete")
    }

    /**
     * Removes the views and their entries together to keep index alignment; removeAllViewsInLayout
     * does not request a new layout pass.
     */
    private fun clearViews() {
        if (binding!!.flexbox.getChildCount() > 0) {
            binding!!.flexbox.removeAllViewsInLayout()
        }
        analysedInfoList.clear()
    }

    private fun hideGuide() {
        guideShowPending = false
        if (binding!!.tertiaryIcon.getVisibility() == VISIBLE) {
            binding!!.tertiaryIcon.setVisibility(GONE)
        }
    }

    /**
     * Returns true when the guide case was handled, so callers skip hideGuide, and false when
     * callers should hide it.
     */
    private fun showGuideIfNeeded(): Boolean {
        if (!guideShowPending) {
            return false
        }
        // The pending flag is consumed here, so text that is not blank also uses up this opening's
        // chance.
        guideShowPending = false

        val guideImageResId: Int
        val themeTypeId = themeItem!!.themeTypeId
        if (themeTypeId == 7) {
            guideImageResId = R.drawable.mh_spell_check_guide_dark
        } else {
            guideImageResId = R.drawable.mh_spell_check_guide_light
        }
        binding!!.tertiaryIcon.setImageResource(guideImageResId)

        if (binding!!.tertiaryIcon.getVisibility() == VISIBLE) {
            return false
        }

        // Only text made entirely of newlines, tabs, spaces and zero-width spaces, or no text at
        // all, gets the guide; for example " \n" qualifies.
        val removedStr = beforeText?.replace("\n", "")?.replace("\t", "")?.replace(" ", "")?.replace("\u200B", "")
        if (removedStr != null && removedStr.isNotEmpty()) {
            return false
        }

        // The stored count allows the image to be shown twice in all (counts 0 and 1); later calls
        // still return true but show nothing.
        val count = PreferenceStore.getInt(PREF_KEY_SHOW_GUIDE, 0)
        if (count < 2) {
            binding!!.tertiaryIcon.setVisibility(VISIBLE)
            PreferenceStore.putInt(PREF_KEY_SHOW_GUIDE, count + 1)
        }
        return true
    }

    /**
     * True when the string has any character other than a space, using hasWords.
     */
    private fun isValidSentence(checkSentence: String): Boolean {
        if (TextUtils.isEmpty(checkSentence)) {
            return false
        }
        return hasWords(checkSentence)
    }

    /**
     * Cuts the text after each run of separators, and each piece keeps the separators that follow
     * it. For "a b c" with " ", the pieces start at 0, 2 and 4 and give "a ", "b " and "c". For "a
     * b", the empty middle piece is skipped, so the tokens are "a  " and "b".
     */
    private fun splitSentence(originalStr: String, regex: String): ArrayList<String> {
        val splitArray = ArrayList<String>()

        var prevIndex = 0
        var pieceStart = 0
        val splitStrs = originalStr.split(regex.toRegex()).toTypedArray()
        for (str in splitStrs) {
            // Empty pieces come from consecutive separators; taking index 0 for them makes the
            // check below skip them, so their separators stay with the previous token.
            val index = if (str.isEmpty()) 0 else pieceStart
            pieceStart += str.length + regex.length

            // The first piece starts at 0 and has nothing before it to close off.
            if ((index - 1) < 0) {
                continue
            }

            if (prevIndex < index) {
                val subSentence = originalStr.substring(prevIndex, index)
                // With "\n" as the separator, a token may end in several newlines, for example
                // "ab\n\n", which splitNewlines breaks into "ab\n" and "\n".
                if (regex == "\n" && subSentence.contains("\n")) {
                    splitNewlines(subSentence, splitArray)
                } else {
                    splitArray.add(subSentence)
                }
                prevIndex = index
            }
        }
        val lastSentence = originalStr.substring(prevIndex)

        if (regex == "\n" && lastSentence.contains("\n")) {
            splitNewlines(lastSentence, splitArray)
        } else {
            splitArray.add(lastSentence)
        }

        // merge newline
        mergeNewlineTokens(splitArray)
        return splitArray
    }

    /**
     * Splitting on single spaces leaves only empty pieces when the text is all spaces; "  " gives
     * three empty pieces and returns false, while "\t" returns true.
     */
    private fun hasWords(originalStr: String): Boolean {
        val words = originalStr.split(" ".toRegex()).toTypedArray()
        for (word in words) {
            if (word.length > 0) {
                return true
            }
        }
        return false
    }

    /**
     * Turns plain text into one view per token, splitting first on newlines, then tabs, then
     * spaces, so every token keeps its trailing separator for commitText.
     */
    private fun addPlainTextViews(splitText: String) {
        val wordArray = splitSentence(splitText, "\n")
        val splitTabWordArray = splitTokens(wordArray, "\t")
        val finalWordList = splitTokens(splitTabWordArray, " ")
        for (word in finalWordList) {
            val textView = LayoutInflater.from(getContext()).inflate(R.layout.padding_word, binding!!.flexbox, false) as TextView
            textView.setTypeface(FontLoader.getRobotoFont())
            if (word.contains("\n")) {  // last word
                // A token ending in a newline is shown without it; a bare "\n" becomes an empty
                // full-width view, which forces the flexbox onto a new line.
                if (word.length > 1) {
                    // split Newline
                    textView.setText(word.substring(0, word.length - 1))
                } else {
                    // newLine size
                    textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                textView.setText(word)
            }

            textView.setTextColor(defaultTextColor)
            // A null replaceInfo marks the entry as plain text, so commitText copies the full
            // word, newline included.
            val resultInfo = AnalysedInfo(this, word, textView, null)
            analysedInfoList.add(resultInfo)
            binding!!.flexbox.addView(textView)
        }
    }

    /**
     * Only words holding the separator are split again; all others pass through unchanged and keep
     * their order.
     */
    private fun splitTokens(originalWordArray: ArrayList<String>, regex: String): ArrayList<String> {
        val newWordList = ArrayList<String>()

        for (originalWord in originalWordArray) {
            if (originalWord.contains(regex)) {
                newWordList.addAll(splitSentence(originalWord, regex))
                continue
            }
            newWordList.add(originalWord)
        }
        return newWordList
    }

    private fun mergeNewlineTokens(wordList: ArrayList<String>): Unit {
        for (wordIndex in wordList.indices) {
            val word = wordList.get(wordIndex)
            if (word == "\n") {
                if (wordIndex - 1 < 0) {
                    continue
                }
                if (!wordList.get(wordIndex - 1).contains("\n")) {
                    val tempWord = wordList.get(wordIndex - 1) + "\n"
                    wordList.removeAt(wordIndex)
                    wordList.removeAt(wordIndex - 1)
                    wordList.add(wordIndex - 1, tempWord)
                }
            }
        }
    }

    /**
     * The pieces splitSentence passes in hold only newlines after their first newline. For
     * "ab\n\n\n" the count is 3, giving "ab\n" followed by two "\n" tokens; one newline or none
     * adds the word as it is.
     */
    private fun splitNewlines(parseWord: String, wordList: ArrayList<String>) {
        var index = 0
        var count = 0

        // count the line breaks in the word
        while (index < parseWord.length) {
            val newlineIndex = parseWord.indexOf("\n", index)
            if (newlineIndex < 0) {
                break
            }
            count++
            index = newlineIndex + 1
        }

        if (count > 1) {
            val str = parseWord.substring(0, parseWord.indexOf("\n") + 1)
            wordList.add(str)
            for (newLineCount in 0..<count - 1) {
                wordList.add("\n")
            }
        } else {
            wordList.add(parseWord)
        }
    }

    /**
     * Applies every suggestion, commits the result, then moves the cursor left once per committed
     * character and schedules a fresh check of the text that now comes before it.
     */
    private fun startModify() {
        for (replaceInfo: ReplaceInfo in replaceInfoList) {
            replaceInfo.setApplied(true)
        }
        val len = commitText()

        binding!!.primaryIcon.setVisibility(VISIBLE)

        binding!!.secondaryIcon.setVisibility(VISIBLE)
        binding!!.secondaryIcon.setEnabled(true)
        binding!!.primaryIcon.setEnabled(false)
        lockInput()
        for (i in 0..<len) {
            moveCursorInterface?.sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT)
        }
        // After the left presses, skipNewlines steps past newline or zero-width space characters
        // before the cursor.
        skipNewlines()
        // Runs 650 ms later, after the 500 ms delayed unlocks, and clears textLocked itself before
        // update(true).
        postUnlock(Runnable {
            update(true)
        })

        Analytics.trackAction("v2_spellchecker", "modify", "tap")
    }

    /**
     * Moves the cursor back to the start of the current checked text, so the next reload reads the
     * sentence before it.
     */
    private fun goToPrevious() {
        handler.removeCallbacks(hideNoticeTask)

        binding!!.primaryIcon.setEnabled(false)
        lockInput()

        if (editorProvider != null) {
            // Select Previous Word
            val findString = editorProvider!!.getPrevWord(250)
            val lastIndex = findString.lastIndexOf(beforeText!!)
            val selectCount = findString.length - lastIndex

            for (i in 0..<selectCount) {
                moveCursorInterface?.sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT)
            }
            postDelayed(Runnable { skipNewlines() }, 50)

            // beforeText is cleared before update so the reload does not reuse the old segment.
            postUnlock(Runnable {
                beforeText = ""
                update(true)
                binding!!.primaryIcon.setEnabled(true)
            })

            Analytics.trackAction("v2_spellchecker", "prev", "tap")
        }
    }

    private fun exitSpellCheck() {
        beforeText = ""
        Analytics.trackAction("v2_spellchecker", "exit", "tap")
        // Leaving the panel is signalled only through the default EventBus with SHOW_LETTERS.
        EventBus.getDefault().post(Action.SHOW_LETTERS)
    }

    /**
     * Posted to the main thread from onResponse. pendingCheckIndex stays non-negative while
     * errors are added, so an overlapping call returns false and leaves replaceInfoList alone.
     * Offsets in replaceInfoList never decrease, since each search starts after the previous match.
     */
    fun applySpellErrors(spellErrorObjs: ArrayList<SpellError>): Boolean {
        if (pendingCheckIndex != -1) {
            return false
        }

        replaceInfoList.clear()
        var start = 0
        var i = 0
        val size = spellErrorObjs.size
        while (i < size) {
            pendingCheckIndex = i
            // Each call returns the offset to search from next, so repeated errata match
            // successive occurrences in order.
            start = addErrorInfo(beforeText, spellErrorObjs[i], start)
            i++
        }
        pendingCheckIndex = -1
        return true
    }

    private fun addErrorInfo(prevString: String?, checkObj: SpellError, startIdx: Int): Int {
        var index = startIdx
        if (errorColors.size() <= 0) {
            errorColors.put(1, Color.parseColor("#e65158"))
            errorColors.put(2, Color.parseColor("#00a0b2"))
            errorColors.put(3, Color.parseColor("#6470c2"))
        }

        // An error with no suggestions, or whose errata is not found from index onward, adds
        // nothing and returns startIdx, so the next search starts from the same place.
        if (checkObj.suggests != null && checkObj.suggests.size > 0) {
            val suggestModel = checkObj.suggests.get(0)
            val color = errorColors.get(suggestModel.type.toInt())
            index = prevString!!.indexOf(checkObj.errata, index)
            if (index >= 0) {
                val replaceModel =
                    ReplaceInfo(index, color, checkObj.errata, suggestModel.term, nextErrorId++)
                replaceInfoList.add(replaceModel)
                return index + checkObj.errata.length
            }
        }

        return startIdx
    }

    /**
     * Debounces reloads: any pending load message is replaced, so rapid calls collapse into one
     * check 50 ms after the last call; arg1 carries the lock flag.
     */
    fun update(lock: Boolean) {
        val DELAY_MILLIS = 50
        handler.removeMessages(MSG_LOAD_BEFORETEXT_REQ)
        val msg = handler.obtainMessage(MSG_LOAD_BEFORETEXT_REQ)
        msg.arg1 = if (lock) 1 else 0
        handler.sendMessageDelayed(msg, DELAY_MILLIS.toLong())
    }

    private fun handleMessage(msg: Message) {
        DebugLog.debugObjects(TAG, "[1] handleMessage: msg.what", msg.what)
        when (msg.what) {
            MSG_DISPLAY_CHECK_RESULT -> {
                if (replaceInfoList.size > 0) {
                    showResultState()
                    clearViews()

                    var prevReplaceIndex = 0
                    val replaceInfoListSize = replaceInfoList.size
                    var index = 0
                    while (index < replaceInfoListSize) {
                        val currentReplaceInfo = replaceInfoList.get(index)
                        var errataLen = if(currentReplaceInfo.errata == null) 0 else currentReplaceInfo.errata.length
                        // Whether or not the replacement is shown, the end of its errata becomes
                        // the start of the next plain gap.
                        val nextReplaceIndex = currentReplaceInfo.offset + errataLen

                        // replacements overlapping the previous one are not shown
                        if (currentReplaceInfo.offset >= prevReplaceIndex) {
                            // pad plain word
                            if (currentReplaceInfo.offset - 1 >= 0) {
                                val text = beforeText
                                if (text != null) {
                                    val availableModify = text.substring(prevReplaceIndex, currentReplaceInfo.offset)
                                    addPlainTextViews(availableModify)
                                }
                            }

                            // pad replacement word
                            val replacementStr = currentReplaceInfo.replacement ?: ""
                            addReplacementViews(replacementStr, wordClickListener, currentReplaceInfo)
                        }

                        index++
                        prevReplaceIndex = nextReplaceIndex
                    }

                    // continue remaining str
                    val text = beforeText
                    if (text != null && prevReplaceIndex < text.length) {
                        val prevStr = text.substring(prevReplaceIndex)
                        addPlainTextViews(prevStr)
                    }
                } else {
                    // With no errors, the whole checked text is shown in the default color.
                    addPlainTextViews(beforeText!!)
                    showNoErrorState()
                    DebugLog.debug(TAG, "[1] handleMessage: no changing target")
                }
                binding!!.primaryIcon.setEnabled(true)
            }

            // Network and spell-check failures differ only in the message shown; both unlock
            // input, drop any errors and clear the views.
            MSG_NETWORK_ERROR -> {
                unlockInput(true)
                if (TextUtils.isEmpty(beforeText)) {
                    showNoWordsState()
                } else {
                    showErrorState(true)
                }
                replaceInfoList.clear()
                clearViews()
            }

            MSG_SPELLCHECK_ERROR -> {
                unlockInput(true)
                if (TextUtils.isEmpty(beforeText)) {
                    showNoWordsState()
                } else {
                    showErrorState(false)
                }
                replaceInfoList.clear()
                clearViews()
            }

            // Shows the notice and still lays out beforeText, which may be blank space.
            MSG_NO_WORDS_ERROR -> {
                unlockInput(true)
                showNoWordsState()
                beforeText?.let { addPlainTextViews(it) }
            }

            // arg1 carries the lock flag set by update.
            MSG_LOAD_BEFORETEXT_REQ -> checkBeforeText(msg.arg1 != 0)
        }
    }

    /**
     * Chooses the text to check and starts the request. Short reads are checked whole; longer ones
     * are split on newlines and periods, and the last piece holding a non-space character is
     * chosen.
     */
    private fun checkBeforeText(lock: Boolean) {
        DebugLog.debug(TAG, "loadBeforeText")
        // A locked or unbound view ignores the request, and no retry is scheduled.
        if (editorProvider == null || textLocked) {
            DebugLog.debug(TAG, "loadBeforeText-fail")
            return
        }
        DebugLog.debug(TAG, "loadBeforeText-start")
        handler.removeCallbacks(hideNoticeTask)
        if (lock) {
            lockInput()
        }

        replaceInfoList.clear()
        clearViews()

        val checkSentence: CharSequence = editorProvider!!.getTextBefore(250)

        // Under 20 characters the whole read is checked, and the lock is dropped right after the
        // request is queued.
        if (checkSentence.length < 20) {
            beforeText = checkSentence.toString()
            if (TextUtils.isEmpty(beforeText)) {
                handler.obtainMessage(MSG_NO_WORDS_ERROR).sendToTarget()
            } else {
                requestSpellCheck()
            }
            if (lock) {
                unlockInput(true)
            }

            return
        }

        val lines = checkSentence.split("\n".toRegex()).toTypedArray()
        val sentenceList = ArrayList<String>()

        for (line in lines) {
            if (line.isEmpty()) {
                continue
            }
            // Periods are dropped by the split, so the chosen sentence never includes its period.
            // For "Hi there. How are you" the pieces are "Hi there" and " How are you", and the
            // latter is checked.
            val sentences = line.split(".").toTypedArray()

            for (sentence in sentences) {
                if (sentence.isNotEmpty() && !TextUtils.equals(sentence, "\u200B")) {
                    sentenceList.add(sentence)
                }
            }
        }

        for (index in sentenceList.indices.reversed()) {
            if (isValidSentence(sentenceList.get(index))) {
                beforeText = sentenceList.get(index)
                break
            }
        }

        // The fallback to the whole read applies only when beforeText is empty; when no piece
        // qualifies and beforeText is non-empty, it keeps its earlier value.
        if (beforeText != null && beforeText!!.length == 0) {
            beforeText = checkSentence.toString()
        }

        // On this path the lock stays set until the HTTP callback or the no-words branch releases
        // it.
        if (beforeText != null && beforeText!!.length > 0) {
            requestSpellCheck()
        } else {
            handler.obtainMessage(MSG_NO_WORDS_ERROR).sendToTarget()
            if (lock) {
                unlockInput(true)
            }
        }
    }

    /**
     * Shows one replacement as colored word views that all share its ReplaceInfo and the click
     * listener, so tapping any of them toggles the whole replacement.
     */
    private fun addReplacementViews(replacementText: String, clickListener: View.OnClickListener, resultInfo: ReplaceInfo?) {
        val removedStr = if(resultInfo!!.errata == null) "" else resultInfo.errata
        val strLen: Int = removedStr.length
        val nextStartIndex: Int = resultInfo.offset + strLen

        // Workaround - blank in last word
        var finalReplacementText = replacementText

        // The added space only separates the views on screen; commitText writes
        // replaceInfo.replacement, so "have " displays but "have" is committed.
        if (nextStartIndex < beforeText!!.length) {
            finalReplacementText += " "
        }

        val wordArray: ArrayList<String> = splitSentence(finalReplacementText, "\n")
        val splitTabWordArray: ArrayList<String> = splitTokens(wordArray, "\t")
        val finalWordList = splitTokens(splitTabWordArray, " ")
        var wordIndex = 0

        for (replacementWord in finalWordList) {
            val textView = LayoutInflater.from(getContext()).inflate(R.layout.padding_word, binding!!.flexbox, false) as TextView
            textView.setTypeface(FontLoader.getRobotoFont())
            textView.setText(replacementWord)
            textView.setTextColor(resultInfo.color)
            textView.setOnClickListener(clickListener)
            DebugLog.debugObjects(TAG, "------2 text", replacementWord)
            val resultInfo2: AnalysedInfo = AnalysedInfo(this, replacementWord, textView, resultInfo)

            // Views after the first are marked as continuations so commitText writes the
            // replacement once.
            if (wordIndex > 0) {
                resultInfo2.isContinuation = true
            }

            analysedInfoList.add(resultInfo2)
            binding!!.flexbox.addView(textView)
            wordIndex++
        }
    }

    /**
     * Shows the network or generic error text, hides the correction controls and disables both
     * actions.
     */
    private fun showErrorState(isNetworkError: Boolean) {
        if (isNetworkError) {
            binding!!.secondaryText.setText(R.string.dlg_spell_check_network)
        } else {
            binding!!.secondaryText.setText(R.string.dlg_spell_check_other)
        }

        binding!!.primaryText.setVisibility(GONE)
        binding!!.tagLayout.setVisibility(VISIBLE)
        binding!!.scrollView.setVisibility(VISIBLE)
        binding!!.divider.setVisibility(VISIBLE)

        // The divider color depends only on whether themeTypeId is 7.
        val divColor = if (themeItem.themeTypeId == 7) -867941308 else -1476395009
        binding!!.divider.setBackgroundColor(divColor)
        binding!!.secondaryIcon.setVisibility(INVISIBLE)
        binding!!.endIcon.setVisibility(VISIBLE)
        binding!!.primaryIcon.setVisibility(INVISIBLE)

        binding!!.secondaryIcon.setEnabled(false)
        binding!!.primaryIcon.setEnabled(false)
        hideGuide()
    }

    /**
     * Shows the word area and enables both apply-all and previous.
     */
    private fun showResultState() {
        binding!!.tagLayout.setVisibility(INVISIBLE)
        binding!!.scrollView.setVisibility(VISIBLE)
        binding!!.divider.setVisibility(INVISIBLE)

        binding!!.primaryText.setVisibility(INVISIBLE)

        binding!!.secondaryIcon.setVisibility(VISIBLE)
        binding!!.endIcon.setVisibility(INVISIBLE)
        binding!!.primaryIcon.setVisibility(VISIBLE)

        binding!!.secondaryIcon.setEnabled(true)
        binding!!.primaryIcon.setEnabled(true)

        hideGuide()
    }

    /**
     * Shows the finish notice with apply-all disabled; hideNoticeTask replaces the notice 2
     * seconds later unless a reload or goToPrevious cancels it.
     */
    private fun showNoErrorState() {
        binding!!.scrollView.setVisibility(INVISIBLE)
        binding!!.divider.setVisibility(INVISIBLE)
        binding!!.tagLayout.setVisibility(INVISIBLE)
        binding!!.primaryText.setVisibility(VISIBLE)
        binding!!.primaryText.setText(R.string.dlg_spell_check_finish)

        binding!!.secondaryIcon.setVisibility(VISIBLE)
        binding!!.endIcon.setVisibility(INVISIBLE)
        binding!!.primaryIcon.setVisibility(VISIBLE)

        binding!!.secondaryIcon.setEnabled(false)
        binding!!.primaryIcon.setEnabled(true)

        if (!showGuideIfNeeded()) {
            hideGuide()
        }
        handler.postDelayed(hideNoticeTask, 2000)
    }

    /**
     * Focuses primaryIcon, which makes focus land on it; primaryIcon is still disabled here, as is
     * secondaryIcon.
     */
    private fun showNoWordsState() {
        DebugLog.debug(TAG, "[0221] [showbinding.noticeNoWords] ")
        binding!!.secondaryIcon.setEnabled(false)
        binding!!.primaryIcon.setEnabled(false)
        binding!!.scrollView.setVisibility(INVISIBLE)
        binding!!.divider.setVisibility(INVISIBLE)
        binding!!.tagLayout.setVisibility(INVISIBLE)
        binding!!.primaryText.setVisibility(VISIBLE)
        binding!!.primaryText.setText(R.string.dlg_spell_check_nowords)

        binding!!.primaryIcon.setFocusable(true)
        binding!!.primaryIcon.requestFocus()

        binding!!.secondaryIcon.setVisibility(VISIBLE)
        binding!!.endIcon.setVisibility(INVISIBLE)
        binding!!.primaryIcon.setVisibility(VISIBLE)

        if (!showGuideIfNeeded()) {
            hideGuide()
        }
    }

    /**
     * Has effect only through checkBeforeText, which refuses to reload while this is set.
     */
    private fun lockInput() {
        textLocked = true
    }

    /**
     * A delayed unlock lets editor events caused by this view's own edits or cursor moves pass
     * while reloads are still blocked.
     */
    private fun unlockInput(applyNow: Boolean) {
        if (applyNow) {
            textLocked = false
        } else {
            postDelayed({ textLocked = false }, 500)
        }
    }

    /**
     * The 650 ms delay outlasts the 500 ms unlocks, so the follow-up work runs with input
     * unlocked.
     */
    private fun postUnlock(afterUnlockWork: Runnable) {
        postDelayed(Runnable {
            textLocked = false
            afterUnlockWork.run()
        }, 650)
    }

    companion object {
        private val TAG: String = SpellCheckView::class.java.simpleName

        /**
         * Message codes handled by handleMessage; update and the error paths post them through
         * handler.
         */
        private const val MSG_DISPLAY_CHECK_RESULT = 111
        private const val MSG_NETWORK_ERROR = 112
        private const val MSG_SPELLCHECK_ERROR = 113
        private const val MSG_NO_WORDS_ERROR = 114
        private const val MSG_LOAD_BEFORETEXT_REQ = 115

        /**
         * Stores how many times the guide image has been shown, across openings.
         */
        private const val PREF_KEY_SHOW_GUIDE = "pref_key_show_spell_guide"

        /**
         * Shared by every instance and never reset, so ids stay distinct across views and checks;
         * wordClickListener matches on it.
         */
        private var nextErrorId = 100
    }
}
