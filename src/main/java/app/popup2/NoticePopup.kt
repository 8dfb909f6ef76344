/*
 * Shows a notice popup over the keyboard area. It contains a one-page image pager, a link button
 * and a cancel button. The link opens settings, the cancel closes the popup, and each logs an
 * analytics action whose label depends on the device language. showDelayed schedules both the
 * display and a later automatic dismissal on the anchor view.
 */
package app.popup2

import analytics.Analytics
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.core.OptionsManager
import ui.binding.PagerScreenBinding
import java.util.Locale

internal class NoticePopup(
    private val context: Context
) : PopupWindow(context), PopupWindow.OnDismissListener {

    private val pagerAdapter: ImagePagerAdapter = ImagePagerAdapter(context)
    /**
     * Read once at construction. The analytics labels below use the Korean variant only when this
     * equals "ko".
     */
    private val language: String = Locale.getDefault().language
    private lateinit var binding: PagerScreenBinding

    companion object {}

    init {
        // Touches outside the popup do not dismiss it, so only the buttons or the timer close it.
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = PagerScreenBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        contentView = binding.root

        // Matches the keyboard width and letter-area height from OptionsManager.
        width = OptionsManager.displayHelper.keyboardWidth
        height = OptionsManager.displayHelper.getLetterAreaHeight(context).toInt()

        setOnDismissListener(this)

        binding.pager.adapter = pagerAdapter

        binding.linkButton.setOnClickListener { openSettingsFromLink() }
        binding.cancelButton.setOnClickListener { view -> onCancelClick(view) }
    }

    /**
     * Acts only while the pager shows page 0, which is the adapter's sole page.
     */
    fun openSettingsFromLink() {
        binding.pager.currentItem.let {
            if (it != 0) return
        }

        MainSettingsActivity.start(context, 2)
        if (TextUtils.equals(language, "ko")) {
            Analytics.trackAction("popup_notice", "link_v28", "tap")
        } else {
            Analytics.trackAction("popup_notice", "link_en_v28", "tap")
        }
    }

    fun onCancelClick(v: View) {
        if (TextUtils.equals(language, "ko")) {
            Analytics.trackAction("popup_notice", "cancel", "tap")
        } else {
            Analytics.trackAction("popup_notice", "cancel_en", "tap")
        }

        dismiss()
    }

    /**
     * Example: a timeout of 500 shows the popup at 500 ms if the anchor is still attached, and
     * calls dismiss at 12500 ms whether or not it was shown. The anchor must be non-null, or the
     * !! throws.
     */
    fun showDelayed(anchor: View?, gravity: Int, x: Int, y: Int, timeout: Int) {
        anchor!!.postDelayed({
            if (ViewCompat.isAttachedToWindow(anchor)) {
                showAtLocation(anchor, gravity, x, y)
            }
        }, timeout.toLong())

        // Auto-dismiss 12 seconds after showing
        anchor.postDelayed({
            dismiss()
        }, (timeout + 12000).toLong())
    }

    override fun onDismiss() {

    }
}
