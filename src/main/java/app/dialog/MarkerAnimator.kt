package app.dialog

import android.animation.ValueAnimator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.model.Marker

/**
 * Animates a map [marker]: while [animator] runs, each of its values (of type [T]) redraws the marker in [onUpdate].
 * The animation stops with the [owner]'s lifecycle (pause) and ends when it is destroyed.
 */
abstract class MarkerAnimator<T>(
    owner: LifecycleOwner,
    val marker: Marker,
    val animator: ValueAnimator
) : DefaultLifecycleObserver {

    init {
        animator.addUpdateListener { onUpdate(marker, it) }
        owner.lifecycle.addObserver(this)
    }

    abstract fun onUpdate(marker: Marker, animation: ValueAnimator)

    fun start() {
        if (!animator.isRunning) animator.start()
    }

    fun end() {
        animator.end()
    }

    override fun onPause(owner: LifecycleOwner) {
        animator.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (animator.isPaused) animator.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator.cancel()
        owner.lifecycle.removeObserver(this)
    }
}
