package app.tripreport.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RevealAnimatorTest {

    /** A reveal over a view wider than 720 pixels sweeps its clip from 180 down to 0; one over a view narrower than 4 pixels is made too. */
    @Test
    fun aRevealOverAWideViewSweepsItsClipOpen() {
        val view = View(RuntimeEnvironment.getApplication())
        RevealAnimator(view, Rect(0, 0, 2, 10), "")
        val reveal = RevealAnimator(view, Rect(0, 0, 800, 100), "")
        reveal.startReveal(object : RevealAnimator.Callback {
            override fun onStepDone() = Unit
            override fun onRevealEnd() = Unit
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, reveal.clipOffset)
    }
}
