/*
 * Keyboard feature view that shows a slogan and an end-of-service message, with a button that
 * opens the settings screen. init inflates the layout into binding, attaches it, builds the bottom
 * menu and applies the theme. onOpen then fills in the messages and makes the inner view visible.
 * binding is lateinit, so init must run before setTheme or onOpen touch it.
 */
package com.navercorp.android.smartboard.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.components.BaseFeatureView
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.EndOfServiceBinding

/**
 * サービス終了のメッセージと設定画面へのリンクを表示する。
 */
@SuppressLint("ViewConstructor")
class NoMoreExistView(context: Context?, themeItem: Theme) : BaseFeatureView(context, themeItem) {

    companion object {
        private val TAG = NoMoreExistView::class.java.simpleName
    }

    private lateinit var binding: EndOfServiceBinding

    private val settingsClickListener: Runnable = object : Runnable {
        override fun run() {
            // Runs when the end-of-service view's go button is pressed, and starts
            // MainSettingsActivity with this view's context.
            MainSettingsActivity.start(getContext(), 3)
        }
    }

    private fun updateContent() {
        binding.endOfServiceView.setMessages(
            context.getString(R.string.app_slogan), context.getString(
                R.string.app_end_of_service))
        binding.endOfServiceView.setGoListener(settingsClickListener)
        binding.endOfServiceView.visibility = VISIBLE
    }

    override fun init(context: Context?, themeItem: Theme?) {
        this.context = context
        // The inflater comes from the system service, and context must be non-null here or the !!
        // throws.
        binding =
            EndOfServiceBinding.inflate(context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

        this.rootView = binding.root

        this.addView(this.rootView)

        initViewItems(this.rootView)

        compositeBottomMenu()

        themeItem?.apply {
            setTheme(themeItem)
        }
    }

    override fun setBottomPadding() {
    }

    override fun onOpen() {
        super.onOpen()
        // Messages and the settings listener are set again on every open, not once in init.
        updateContent()
    }

    override fun setTheme(themeItem: Theme) {
        super.setTheme(themeItem)
        binding.endOfServiceView.setTheme(themeItem!!)
    }

    override fun onClose() {
    }
}
