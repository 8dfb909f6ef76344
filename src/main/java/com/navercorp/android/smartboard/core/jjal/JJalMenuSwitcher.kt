/*
 * Connects the detail popup with the input container view and the presenter. setMoreItems
 * remembers a keyword list and opens the container's popup with it. After a choice, selectKeyword
 * reuses that list to show the second depth.
 */
package com.navercorp.android.smartboard.core.jjal

import android.view.View
import com.navercorp.android.smartboard.core.InputContainerView
import com.navercorp.android.smartboard.models.jjal.JJalKeyword

class JJalMenuSwitcher(
    private val containerView: InputContainerView?,
    private val presenter: JJalPresenter?,
) {
    /**
     * Set only by setMoreItems, and stays null until a non-empty list has been shown.
     * selectKeyword passes it on as it is.
     */
    private var showWords: ArrayList<JJalKeyword>? = null
    fun dismissContainer() {
        containerView?.dismissMoreDetailPopup()
    }

    val currentKeyword: JJalKeyword?
        get() = presenter?.getCurrentKeyword()

    fun showJjalView() {
        containerView?.jJalView?.visibility = View.VISIBLE
    }

    fun setMoreItems(moreItems: ArrayList<JJalKeyword>?) {
        if (moreItems != null && moreItems.size > 0) {
            if (containerView != null) {
                this.showWords = moreItems
                containerView.showMoreDetailPopup(moreItems)
            }
        }
    }

    /**
     * Runs only when the container, its JJal view and the presenter all exist. The order is:
     * highlight in the view, then notify the presenter, then redraw the second depth.
     */
    fun selectKeyword(requestTitle: JJalKeyword) {
        if (containerView != null && containerView.jJalView != null) {
            if (presenter != null) {
                containerView.jJalView.selectSecondDepthKeyword(requestTitle)
                presenter.onSecondDepthKeywordSelected(requestTitle)
                containerView.jJalView.showSecondDepth(showWords)
            }
        }
    }
}
