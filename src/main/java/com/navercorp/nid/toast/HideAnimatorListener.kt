/*
 * Finishes a toast's fade-out: it detaches itself from the animator, clears the toast's reference
 * to the fade, then hides the toast through cancel.
 */
package com.navercorp.nid.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class HideAnimatorListener(private val toast: NidCustomToast) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        toast.hideAnimation?.setListener(null)
        toast.hideAnimation = null
        toast.cancel()
    }
}
