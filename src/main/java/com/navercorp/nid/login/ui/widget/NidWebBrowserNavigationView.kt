/*
 * Browser toolbar with back, forward, refresh and exit buttons, whose clicks are forwarded to a
 * NavigationListener set through setCallback. Until a listener is set, the handlers find it null
 * and clicks do nothing.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.WebBrowserNavigationBinding

internal class NidWebBrowserNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0, defRes: Int = 0) : ConstraintLayout(context, attrs, defStyle, defRes) {

    private var listener: NavigationListener? = null

    /**
     * Declared before the init block, so it is already inflated when initState attaches the click
     * handlers.
     */
    private val binding = WebBrowserNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initState()
    }

    private fun initState() {
        setBackButtonOnClick()
        setForwardButtonOnClick()
        setRefreshButtonOnClick()
        setExitButtonOnClick()
    }

    private fun setBackButtonOnClick() {
        binding.back.setOnClickListener { listener?.onBack() }
    }

    private fun setForwardButtonOnClick() {
        // The forward button is drawn rotated by 180 degrees, and its click goes to onToggle
        // rather than to a separate forward callback.
        binding.forward.setRotation(180F)
        binding.forward.setOnClickListener { listener?.onToggle() }
    }

    private fun setRefreshButtonOnClick() {
        binding.refresh.setOnClickListener { listener?.onRefresh() }
    }

    private fun setExitButtonOnClick() {
        binding.exit.setOnClickListener { listener?.onClose() }
    }

    fun setCallback(callback: NavigationListener) {
        listener = callback
    }

    @Keep
    /**
     * Shows only the exit button.
     */
    fun showOnlyExitButton() {
        // INVISIBLE keeps the hidden buttons' space in the layout, so the exit button stays where
        // it was.
        binding.back.visibility = View.INVISIBLE
        binding.forward.visibility = View.INVISIBLE
        binding.refresh.visibility = View.INVISIBLE
        binding.exit.visibility = View.VISIBLE
    }

    interface NavigationListener {
        fun onBack()
        fun onToggle()
        fun onRefresh()
        fun onClose()
    }
}
