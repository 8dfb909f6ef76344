/*
 * Shows forgot-password, forgot-ID and sign-up links on the login screen. Each click first reports
 * an NClicks code and then opens a web page through openWebpage. The code is the Korean or the
 * non-Korean variant, depending on whether the device is Korean. The sign-up page depends on the
 * realName flag, which callers set with setRealName.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.layout.binding.ViewFoundAndJoinBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks

class NidFoundAndJoinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var binding: ViewFoundAndJoinBinding

    /**
     * Read when sign-up is clicked, not at setup, so setRealName takes effect for every later
     * click; false until set.
     */
    private var realName: Boolean = false

    init {
        setupViews()
    }

    private fun setupViews() {
        binding = ViewFoundAndJoinBinding.inflate(LayoutInflater.from(context), this, true)

        binding.forgotPw.apply {
            // The link texts are parsed as HTML, so their resource strings may carry markup.
            text = Html.fromHtml(
                binding.root.context.getString(R.string.nid_found_and_join_forgot_pw)
            )
            contentDescription = binding.root.context
                .getString(R.string.nloginresource_signin_pw_forgot_for_accessbility)
            setOnClickListener(::onForgotPasswordClick)
        }

        binding.forgotId.apply {
            text = Html.fromHtml(
                NidAppContext.getString(R.string.nid_found_and_join_forgot_id)
            )
            contentDescription = binding.root.context
                .getString(R.string.nloginresource_signin_id_forgot_for_accessbility)
            setOnClickListener(::onForgotIdClick)
        }

        binding.signUp.apply {
            contentDescription = binding.root.context.getString(
                R.string.nloginresource_signin_signup_for_accessbility
            )
            setOnClickListener(::onSignUpClick)
        }
    }

    /**
     * Formats the URL resource with the device locale and then a device id, so every URL resource
     * passed here must accept those two arguments in that order.
     */
    private fun openWebpage(@StringRes urlRes: Int) {
        val url = String.format(
            NidAppContext.getString(urlRes),
            DeviceUtil.getLocale(context),
            DeviceUtil.getUniqueDeviceIdAceClient(context)
        )

        NLoginGlobalUIManager.startWebviewActivity(context, url, false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onForgotPasswordClick(v: View) {
        // The send result is ignored: if NidNClicks was never initialised it returns false, and
        // the page still opens.
        NidNClicks.send(
            if (DeviceUtil.isKorean(v.context)) NClickCode.LOG_SEARCH_PASSWORD else NClickCode.LEN_SEARCH_PASSWORD
        )
        openWebpage(R.string.nid_url_found_pw)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onForgotIdClick(v: View) {
        NidNClicks.send(
            if (DeviceUtil.isKorean(v.context)) NClickCode.LOG_SEARCH_ID else NClickCode.LEN_SEARCH_ID
        )
        openWebpage(R.string.nid_url_found_id)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSignUpClick(v: View) {
        NidNClicks.send(
            if (DeviceUtil.isKorean(v.context)) NClickCode.LOG_SIGN_UP else NClickCode.LEN_SIGN_UP
        )
        // Example: after setRealName(true) this opens nid_url_sign_up_is_realname; by default it
        // opens nid_url_sign_up.
        openWebpage(if (realName) R.string.nid_url_sign_up_is_realname else R.string.nid_url_sign_up)
    }

    fun setRealName(isRealName: Boolean) {
        realName = isRealName
    }
}
