/*
 * A banner view that shows a message for five seconds, then fades it out over three seconds and
 * hides it. show first resets any earlier state through cancel, then sets the text and the
 * optional click listener. It then starts a main-thread coroutine whose inner job waits and starts
 * the fade. HideAnimatorListener ends the fade by clearing hideAnimation and calling cancel.
 * cancel and onDetachedFromWindow both stop the pending job and the running fade, so a new show or
 * removal from the window leaves no stale hide behind.
 */
package com.navercorp.nid.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.navercorp.nid.log.NidLog

import j4.ComposerManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
class NidCustomToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context, attrs
) {
    private var _binding: ComposerManager? = ComposerManager.inflate(LayoutInflater.from(context), this)
    /**
     * This throws if _binding is null; it is set once at construction and never cleared here.
     */
    private val binding get() = _binding!!
    private val showDuration = 5000L
    private val hideAnimateDuration = 3000L
    internal var hideAnimation: ViewPropertyAnimator? = null
    private var hideToastJob: Job? = null
    /**
     * cancel hides the view at once and drops the click listener. It also stops a pending or
     * running hide, so show can start from a clean state.
     */
    fun cancel() {
        visibility = View.GONE
        hideToastJob?.cancel()
        binding.root.setOnClickListener(null)
        hideAnimation?.cancel()
    }

    fun show(
        message: CharSequence,
        listener: View.OnClickListener? = null
    ) {
        cancel()
        binding.toastMessage.text = message
        visibility = View.VISIBLE
        // Opacity is restored because an interrupted fade may have left alpha below 1.
        alpha = 1.0f
        binding.toastMessage.visibility = View.VISIBLE
        announceForAccessibility(message)
        listener?.let {
            binding.root.setOnClickListener(it)
        }
        // After showDuration the toast fades out and then cancels itself
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
            hideToastJob = launch {
                delay(showDuration)
                hideAnimation = animate()
                    .alpha(0.0f)
                    .setDuration(hideAnimateDuration)
                    .setInterpolator(LinearInterpolator())
                    .setListener(HideAnimatorListener(this@NidCustomToast))
                hideAnimation?.start()
            }
            // join keeps the outer coroutine alive until the hide job completes or is cancelled.
            hideToastJob?.join()
        }
    }

    override fun onDetachedFromWindow() {
        NidLog.d(TAG, "called onDetachedFromWindow()")
        super.onDetachedFromWindow()
        hideToastJob?.cancel()
        hideAnimation?.cancel()
    }

    companion object {
        const val TAG = "NidCustomToast"
    }
}
