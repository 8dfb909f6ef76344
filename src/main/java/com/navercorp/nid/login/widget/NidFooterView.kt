/*
 * Builds the login screen footer with account-info and help links, each opening a web page whose
 * URL is a string resource formatted with the device locale and a device id. Construction inflates
 * the layout, wires both click handlers and hides the account link and its divider when no user is
 * logged in. Detaching from the window drops the binding reference.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.layout.binding.ViewFooterBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R

/**
 * Footer view for providing account info and help
 */
class NidFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Nullable so it can be released on detach; only setupViews writes a non-null value.
     */
    private var binding: ViewFooterBinding? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        binding = ViewFooterBinding.inflate(LayoutInflater.from(context), this, true).also {
            it.footerAccount.setOnClickListener(::openAccountInfo)
            it.footerHelp.setOnClickListener(::openHelp)

            // Login state is read once, at construction, so the link stays hidden even if a login
            // happens while this view exists.
            if (!NidLoginManager.isLoggedIn()) {
                // 로그아웃 상태에서는 "계정 정보"와 SplitBar를 가린다
                it.footerAccount.visibility = View.GONE
                it.divider.visibility = View.GONE
            }
        }
    }

    @SuppressWarnings("UNUSED_PARAMETER")
    private fun openAccountInfo(v: View) {
        // The resource string must take the locale and then the device id, in that order, as
        // format arguments.
        val urlAccountInfo = String.format(
            NidAppContext.getString(R.string.nid_url_account_info),
            DeviceUtil.getLocale(context),
            DeviceUtil.getUniqueDeviceIdAceClient(context)
        )
        NLoginGlobalUIManager.startWebviewActivity(context, urlAccountInfo, false)
    }

    @SuppressWarnings("UNUSED_PARAMETER")
    private fun openHelp(v: View) {
        val urlHelpNid = String.format(
            NidAppContext.getString(R.string.nid_url_help_nid),
            DeviceUtil.getLocale(context),
            DeviceUtil.getUniqueDeviceIdAceClient(context)
        )
        NLoginGlobalUIManager.startWebviewActivity(context, urlHelpNid, false)
    }

    override fun onDetachedFromWindow() {
        NidLog.d("NidLoginFooterView", "called onDetachedFromWindow()")
        // The inflated children stay attached to this layout; only the reference to them is
        // cleared.
        super.onDetachedFromWindow()
        binding = null
    }

    companion object
}
