/*
 * Fills the login screen's social-login row with one button per identity provider that is both
 * configured and initialised, in the order LINE, Facebook, Google. Buttons are built once, at
 * construction, from NidIDPInjector. A tap first asks NidAccountManager whether another
 * simple-login account may be added. If so, the provider's own click listener runs; otherwise a
 * MaxLoginPopup is shown.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.layout.binding.SocialLoginContainerBinding
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPInfo
import com.navercorp.nid.idp.IDPLoginLayout
import com.navercorp.nid.idp.NidIDPInjector
import com.navercorp.nid.login.popup.MaxLoginPopup

/**
 * 로그인 화면에서 사용하는 소셜로그인 컨테이너 View
 */
class SocialLoginContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Declared before the init block, so the layout is inflated before addIdpButtons adds views to
     * firstContainer.
     */
    private val binding: SocialLoginContainerBinding =
        SocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        addIdpButtons(context)
    }

    private fun addIdpButtons(context: Context) {
        NidIDPInjector.apply {
            // Copying the provider info into a local lets the null check smart-cast it and gives
            // the click lambda that same instance.
            val lineInfo = lineIdpInfo
            // A provider is skipped when either its info is null or its initialised flag is false.
            if (lineInfo != null && lineInitialized) {
                val iv = IDPLoginLayout(context, lineInfo)

                iv.setIconOnClickListener { v ->
                    onLineClick(context, lineInfo, v)
                }

                binding.firstContainer.addView(iv)
            }

            val facebookInfo = facebookIdpInfo
            if (facebookInfo != null && facebookInitialized) {
                val iv = IDPLoginLayout(context, facebookInfo)

                iv.setIconOnClickListener { v ->
                    onFacebookClick(context, facebookInfo, v)
                }

                binding.firstContainer.addView(iv)
            }

            val googleInfo = googleIdpInfo
            if (googleInfo != null && googleInitialized) {
                val iv = IDPLoginLayout(context, googleInfo)

                iv.setIconOnClickListener { v ->
                    onGoogleClick(context, googleInfo, v)
                }

                binding.firstContainer.addView(iv)
            }
        }
    }

    private fun onLineClick(context: Context, lineInfo: IDPInfo, v: View?) {
        // Checked on every tap, so the limit reflects accounts added after the screen opened.
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            lineInfo.clickListener.onClick(v)
        } else {
            MaxLoginPopup(context).show()
        }
    }

    private fun onFacebookClick(context: Context, facebookInfo: IDPInfo, v: View?) {
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            facebookInfo.clickListener.onClick(v)
        } else {
            MaxLoginPopup(context).show()
        }
    }

    private fun onGoogleClick(context: Context, googleInfo: IDPInfo, v: View?) {
        if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
            googleInfo.clickListener.onClick(v)
        } else {
            MaxLoginPopup(context).show()
        }
    }
}
