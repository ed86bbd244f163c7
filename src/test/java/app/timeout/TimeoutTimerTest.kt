/*
 * Runs a TimeoutTimer built with 2500 on the Robolectric main looper, moving its clock by hand
 * with idleFor and counting listener calls in fired. Each test arms the timer, steps the clock to
 * just before and just after the expected deadline, and then jumps far ahead to show that no
 * second call comes.
 */
package app.timeout

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The data timeout fires once after a quiet period; new data restarts the period, cancel stops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeoutTimerTest {
    private var fired = 0
    /**
     * JUnit builds a new instance for each test method, so every test starts with a fresh timer
     * and a count of 0.
     */
    private val timer = TimeoutTimer(2500).apply { setTimeoutListener { fired++ } }
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun itFiresOnceAfterTheTimeout() {
        timer.schedule()
        // 2499 ms is one short of the deadline, so nothing has run yet; the next single
        // millisecond reaches 2500 and fires it.
        advance(2499)
        assertEquals(0, fired)
        advance(1)
        assertEquals(1, fired)
        advance(10_000)
        assertEquals(1, fired)
    }

    @Test
    fun newDataPostponesTheTimeoutInsteadOfAddingOne() {
        timer.schedule()
        advance(2000)
        // Restarting at 2000 ms moves the deadline to 4500 ms; the check at 4000 ms shows that the
        // first deadline at 2500 was dropped.
        timer.restart()
        advance(2000)
        assertEquals(0, fired)
        advance(500)
        assertEquals(1, fired)
        advance(10_000)
        assertEquals(1, fired)
    }

    @Test
    fun cancelStopsItUntilScheduledAgain() {
        timer.schedule()
        timer.cancel()
        advance(5000)
        assertEquals(0, fired)
        // restart alone, with no schedule call first, arms the timer again after cancel.
        timer.restart()
        advance(2500)
        assertEquals(1, fired)
    }
}
