/*
 * Animates a reveal over a view with a 400 ms ValueAnimator that runs from 0 to a quarter of the
 * bounds width. On each frame it sets revealWidth to the animated value, moves clipOffset from 180
 * down to 0 and invalidates the view. startReveal must be called before the animation runs,
 * because it supplies the callback and step listener that the listeners force-unwrap. When the
 * animation ends, revealWidth returns to 0 and onRevealEnd fires.
 */
package app.tripreport.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View

class RevealAnimator(
    private val view: View,
    val bounds: Rect,
    var label: String
) {
    interface StepListener {
        fun onStep()
    }

    interface Callback {
        fun onStepDone()
        fun onRevealEnd()
    }

    /**
     * Uses integer division and is read only when configureAnimator builds the animator, so a
     * later change needs another configureAnimator call.
     */
    var stepWidth = (bounds.right - bounds.left) / 4
    private val sweepLimit = 180
    private val initialBounds = Rect(bounds)
    var revealWidth = 0
    var clipOffset = 0
    private var callback: Callback? = null
    private var stepListener: StepListener? = null
    var running = false
    lateinit var animator: ValueAnimator

    init {
        configureAnimator()
    }

    fun configureAnimator() {
        animator = ValueAnimator.ofFloat(0f, stepWidth.toFloat())
        animator.duration = 400L
        val sweepStepWidth = sweepLimit.toFloat() / stepWidth
        animator.addUpdateListener { updateReveal(sweepStepWidth, it) }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                running = true
            }

            override fun onAnimationEnd(animation: Animator) {
                running = false
                revealWidth = 0
                callback!!.onRevealEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun updateReveal(sweepStepWidth: Float, animation: ValueAnimator) {
        if (running) {
            val currentRevealWidth = animation.animatedValue as Float
            revealWidth = currentRevealWidth.toInt()
            // With a bounds width of 400, stepWidth is 100 and sweepStepWidth is 1.8; at an
            // animated value of 50, revealWidth is 50 and clipOffset is 180 − 90 = 90.
            clipOffset = (sweepLimit - currentRevealWidth * sweepStepWidth).toInt()
            stepListener!!.onStep()
        }
    }

    fun attachStepListener(listener: StepListener) {
        stepListener = listener
    }

    fun startReveal(callback: Callback) {
        this.callback = callback
        attachStepListener(RevealStepListener(this))
        // onStepDone runs synchronously, before the animation starts.
        callback.onStepDone()
        animator.start()
    }

    /** Redraws the revealing view at each step, with the new reveal width and clip offset. */
    private class RevealStepListener(private val animator: RevealAnimator) : StepListener {
        override fun onStep() {
            animator.view.invalidate()
        }
    }
}
