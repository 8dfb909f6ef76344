/*
 * Shows a full-screen popup that lists keyword chips in a centered, wrapping flex layout, from
 * which the user picks one. showAt makes the header visible, builds or refreshes the list, and
 * places the window at offset y from the top. A chip tap or the back image hides the header and
 * hands control back to JJalMenuSwitcher, which shows the JJal view and asks the container to
 * dismiss its popup. The adapter is created on the first show and reused afterwards, with only the
 * selected keyword refreshed.
 */
package com.navercorp.android.smartboard.core.jjal

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import analytics.Analytics
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.ResultListBinding
import com.navercorp.android.smartboard.models.jjal.JJalKeyword
import app.theme.ThemeManager
import app.util.DebugLog

class JJalMoreDetailPopup(
    private val context: Context,
    private val menuSwitcher: JJalMenuSwitcher?,
    parent: ViewGroup?,
    private val showWords: ArrayList<JJalKeyword>,
) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT,
) {
    private val binding: ResultListBinding
    /**
     * Captured once at construction, so the header color follows the theme that was active when
     * the popup was created.
     */
    private val theme: Theme
    private var thirdDepthAdapter: JJalThirdDepthMenuAdapter? = null

    init {
        DebugLog.debug(TAG, "-->> jjalMoreDetailPopop - create")
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ResultListBinding.inflate(layoutInflater)
        contentView = binding.root

        binding.backImage.setOnClickListener { view ->
            onCloseClick(view)
        }

        theme = ThemeManager.instance.getCurrentTheme(context)
        isOutsideTouchable = false
    }

    private fun onCloseClick(view: View) {
        collapseMenu()
    }

    private fun initThirdDepthMenu() {
        DebugLog.debug(TAG, "-->> jjalMoreDetailPopop - initThirdDepthMenu")
        val layoutManager = FlexboxLayoutManager(this.context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.CENTER
        binding.resultList.layoutManager = layoutManager
        binding.headerPanel.setBackgroundColor(theme.colorPattern36)

        // The first call creates the adapter over the same showWords list. menuSwitcher must be
        // non-null here or the !! throws.
        if (this.thirdDepthAdapter == null) {
            thirdDepthAdapter = JJalThirdDepthMenuAdapter(
                context,
                showWords,
            )
            thirdDepthAdapter!!.setItemClickListener(
                object : JJalThirdDepthMenuAdapter.JJalThirdDepthClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        DebugLog.debugObjects(
                            TAG,
                            "click thirdDepthMenu",
                            showWords[position]
                        )
                        // position indexes showWords directly because the adapter shows that same
                        // list. The keyword is selected first, then the tap is logged, then the
                        // content is hidden.
                        menuSwitcher?.selectKeyword(showWords[position])
                        Analytics.trackAction(
                            "v2_toolbar_gif",
                            "v2_2nd_keyword_exp",
                            "tap"
                        )
                        hideContent()
                    }
                })
            thirdDepthAdapter?.setSelectedKeyword(menuSwitcher!!.currentKeyword)
            binding.resultList.adapter = thirdDepthAdapter
        } else {
            // Later shows keep the first adapter and listener; they only refresh the highlighted
            // keyword and redraw.
            thirdDepthAdapter!!.setSelectedKeyword(menuSwitcher!!.currentKeyword)
            thirdDepthAdapter!!.notifyDataSetChanged()
        }
    }

    private fun collapseMenu() {
        hideContent()
        Analytics.trackAction("v2_toolbar_gif", "v2_2nd_collapse", "tap")
    }

    /**
     * Hides the header but does not dismiss the window itself. Dismissal goes through the
     * switcher's dismissContainer.
     */
    private fun hideContent() {
        binding.headerPanel.visibility = View.GONE
        if (menuSwitcher != null) {
            menuSwitcher.showJjalView()
            menuSwitcher.dismissContainer()
        }
    }

    fun close() {
        // An animation style of 0 means no window animation, so the dismissal is immediate.
        animationStyle = 0
        dismiss()
    }

    fun showAt(anchor: View, y: Int) {
        binding.headerPanel.visibility = View.VISIBLE
        initThirdDepthMenu()
        // The height matches the anchor's current height, replacing the MATCH_PARENT from the
        // constructor. For example, a 600 px anchor gives a 600 px popup.
        setHeight(anchor.height)
        animationStyle = 0
        showAtLocation(
            anchor,
            Gravity.TOP,
            0,
            y,
        )
    }

    companion object {
        private val TAG: String = JJalMoreDetailPopup::class.java.simpleName
    }
}
