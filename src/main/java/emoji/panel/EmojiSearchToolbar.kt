/*
 * Provides the keyboard's emoji search toolbar. Text typed into an internal edit box is stripped
 * of newlines and spaces, then sent to EmojiTagIndex with viewHandler. Results come back as a
 * message that stores them in EmojiCache and refreshes the adapter. An empty query clears the
 * cache and shows recent emoji only. onOpen routes keyboard input into the internal box and
 * onClose routes it away. The back and close buttons reset the box before calling the listener,
 * and a tapped result is committed to the host editor.
 */
package emoji.panel

import analytics.Analytics
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DebugLog
import app.util.GraphicUtil
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.components.BaseToolbarView
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect
import com.navercorp.android.smartboard.core.EditorProvider
import com.navercorp.android.smartboard.core.interfaces.InputHandler
import com.navercorp.android.smartboard.core.inputconnect.InternalEditText
import com.navercorp.android.smartboard.themev2.data.model.Theme
import emoji2.EmojiAdapter
import emoji2.EmojiCache
import emoji2.EmojiSearchResult
import emoji2.EmojiTagIndex

class EmojiSearchToolbar(
    context: Context?,
    private val internalEditTextListener: InputHandler,
    val editorProvider: EditorProvider
) : BaseToolbarView(context) {
    companion object

    /**
     * Stays null until createInputConnection runs inside initViews. After that, the same instance
     * is reused.
     */
    private var inputConnection: InternalInputConnect? = null

    lateinit var resultArea: RecyclerView
    lateinit var resultAreaAdapter: EmojiAdapter
    lateinit var editTextAreaBG: View
    private lateinit var editTextView: InternalEditText
    private lateinit var noResultTextView: AppCompatTextView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var backToEmojiModeButton: AppCompatImageView

    /**
     * Runs on the main looper, so the view updates below happen on the UI thread whichever thread
     * posts the message. Messages are told apart by arg1 only.
     */
    val viewHandler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.arg1) {
                // search result posted back by EmojiTagIndex
                1112 -> {
                    if (msg.obj != null) {
                        val msgValue = msg.obj as EmojiSearchResult
                        // The result is stored in the cache before the adapter leaves recent-only
                        // mode and is refreshed. The no-result label shows when the adapter then
                        // reports zero items.
                        EmojiCache.updateRecentEmojis(msgValue.getResult())
                        resultAreaAdapter?.setRecentOnly(false)
                        resultAreaAdapter?.notifyDataSetChanged()
                        setNoResultVisible(resultAreaAdapter.itemCount <= 0)
                    }
                }
            }
        }
    }

    interface OnToolbarClickListener {
        fun onBackClicked()
        fun onCloseClicked()
    }

    /**
     * When it is null, the back and close buttons still reset the edit text but notify no one.
     */
    var onToolbarClickConnector: OnToolbarClickListener? = null

    /**
     * Before the edit box handles the touch, this clears composing state in the input handler and
     * finishes any composing text on the internal connection.
     */
    private val editTextTouchListener = View.OnTouchListener { _, _ ->
        internalEditTextListener.onClearComposing()
        internalEditTextListener.onViewTouched()
        inputConnection?.finishComposingText()
        false // continue to event handling
    }

    init {
        initViews()
    }

    override fun onClose() {
        super.onClose()
        internalEditTextListener.setInternalInputConnection(null, null)
    }

    /**
     * Re-attaches the touch listener, which resetEditText removes, then hands the internal
     * connection and edit box to the input handler so key presses land in the search box.
     */
    override fun onOpen() {
        DebugLog.debug("v2_toolbar_emoji", "##onOpen")
        editTextView.requestFocus()
        editTextView.isActivated = true
        editTextView.setOnTouchListener(editTextTouchListener)
        internalEditTextListener.setInternalInputConnection(inputConnection, editTextView)
    }

    /**
     * onCompleteInput runs before the text is cleared. Clearing fires afterTextChanged with an
     * empty string, which switches the adapter back to recent-only. Detaching the internal
     * connection sends input to the host editor again.
     */
    private fun resetEditText() {
        internalEditTextListener.onCompleteInput()
        editTextView?.setText("")
        editTextView?.setOnTouchListener(null)
        internalEditTextListener.onClearComposing()
        internalEditTextListener.setInternalInputConnection(null, null)
    }

    /**
     * The input background must be a GradientDrawable, or the cast throws.
     */
    override fun setTheme(themeItem: Theme) {
        this.themeItem = themeItem

        (editTextAreaBG.background as GradientDrawable).setColorFilter(
            PorterDuffColorFilter(
                themeItem.colorPattern55,
                PorterDuff.Mode.SRC_IN
            )
        )

        editTextView?.setHintTextColor(themeItem.colorPattern56Alpha20)
        editTextView?.setTextColor(themeItem.colorPattern56)
        GraphicUtil.setCursorColor(editTextView, themeItem.colorPattern62)

        backToEmojiModeButton.setColorFilter(
            themeItem.colorPattern56Alpha50,
            PorterDuff.Mode.SRC_IN
        )
        closeButton.setColorFilter(
            themeItem.colorPattern41,
            PorterDuff.Mode.SRC_IN
        )
        noResultTextView.setTextColor(themeItem.colorPattern42)
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(getContext())
        // Attaching to this view makes the inflated layout the toolbar's own content, so view
        // lookups search inside it.
        val view = inflater.inflate(R.layout.p_keyboard_emoji_search_mode, this, true)

        editTextAreaBG = view.findViewById<View>(R.id.input_bg)!!
        editTextView = view.findViewById<InternalEditText>(R.id.search_text)!!
        editTextView.setCursorVisible(true)
        createInputConnection()
        editTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // remove return
                for (i in s.length - 1 downTo 0) {
                    if (s[i] == '\n') {
                        s.delete(i, i + 1)
                    }
                }
                // Spaces are removed before the length check, so "a b" searches "ab" and an
                // all-space query takes the empty branch.
                val text: String = s.toString().replace(" ", "")
                if (text.length > 0) {
                    EmojiTagIndex.searchEmoji(text, viewHandler)
                } else {
                    EmojiCache.clearCache()
                    resultAreaAdapter.setRecentOnly(true)
                    setNoResultVisible(resultAreaAdapter.itemCount <= 0)
                    resultAreaAdapter?.notifyDataSetChanged()
                }
                // Both branches replace the list contents, so the view jumps back to the first
                // item.
                resultArea?.scrollToPosition(0)
                inputConnection?.requestCursorUpdates(InputConnection.CURSOR_UPDATE_IMMEDIATE)
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        editTextView.setOnTouchListener(editTextTouchListener)

        // The tag index and cache are set up with the context before the adapter is created or any
        // search can run.
        EmojiTagIndex.loadTags(getContext())
        EmojiCache.initialize(getContext())

        noResultTextView = view.findViewById<View>(R.id.no_result_text) as AppCompatTextView
        resultArea = view.findViewById<View>(R.id.result_list) as RecyclerView
        resultAreaAdapter = EmojiAdapter(context)
        resultAreaAdapter.listener = object: EmojiAdapter.OnEmojiClickListener {
            override fun onEmojiClick(emojiStr: String) {
                // Empty strings are ignored. Otherwise the emoji is recorded as recent, committed
                // with a cursor position of 1 so the cursor sits after it, and the editor state is
                // reset.
                if (emojiStr.isNotEmpty()) {
                    Analytics.trackAction(
                        "v2_toolbar_emoji",
                        "v2_search_do",
                        "tap"
                    )
                    EmojiCache.emojiManager?.addRecentEmoji(emojiStr)
                    editorProvider.editorConnection?.commitText(emojiStr, 1)
                    editorProvider.resetState()
                }
            }
        }
        resultArea?.adapter = resultAreaAdapter

        // back button and close button
        backToEmojiModeButton =
            view.findViewById<View>(R.id.back_to_emoji) as AppCompatImageView
        backToEmojiModeButton.setOnClickListener() {
            Analytics.trackAction(
                "v2_toolbar_emoji",
                "v2_search_back",
                "tap"
            )
            // The box is reset first so input is routed away from the search box before the
            // listener leaves search mode.
            resetEditText()
            onToolbarClickConnector?.onBackClicked() // 검색 모드 탈출 이벤트 call
        }
        closeButton = view.findViewById<View>(R.id.close_button) as AppCompatImageView
        closeButton.setOnClickListener() {
            Analytics.trackAction(
                "v2_toolbar_emoji",
                "v2_search_exit_keyboard",
                "tap"
            )
            resetEditText()
            onToolbarClickConnector?.onCloseClicked()
        }
    }

    /**
     * Creates the connection only on the first call; later calls return the same instance.
     */
    fun createInputConnection(): InputConnection? {
        if (inputConnection == null) {
            inputConnection = InternalInputConnect(editTextView)
        }
        return inputConnection
    }

    /**
     * Exactly one of the label and the result list is visible at a time.
     */
    private fun setNoResultVisible(visible: Boolean) {
        if (visible) {
            noResultTextView?.visibility = View.VISIBLE
            resultArea?.visibility = View.GONE
        } else {
            noResultTextView?.visibility = View.GONE
            resultArea?.visibility = View.VISIBLE
        }
    }
}
