package com.lantera.smartphonestation.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.entrypoint.SmartphoneStation
import com.lantera.smartphonestation.entrypoint.config.DefaultInitConfig
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The walk from the start on a 360 x 740 dp phone: the smartphone-station part started as the app's NFC launcher
 * starts it, then each screen reached by touch. Every control on the way has a size, lies on the screen and is
 * what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h740dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    private lateinit var activity: Activity

    private fun idle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun view(id: Int): View = activity.findViewById(id)

    /** The deepest visible view under the point, the topmost where siblings overlap. */
    private fun hit(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (v.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return v
    }

    /** Fails on a control of 0 px, off the screen or covered where it is touched. */
    private fun assertUsable(v: View) {
        val name = v.resources.getResourceEntryName(v.id)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val screen = activity.window.decorView
        assertTrue("$name is 0 px", v.width > 0 && v.height > 0)
        assertTrue("$name lies off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= screen.width && at[1] + v.height <= screen.height)
        var reached = hit(screen, at[0] + v.width / 2, at[1] + v.height / 2)
        while (reached != null && reached !== v) reached = reached.parent as? View
        assertTrue("a touch on $name reaches another view", reached === v)
    }

    /** Checks the control, then touches its centre as a finger does. */
    private fun tap(id: Int) {
        val v = view(id)
        assertUsable(v)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun eachScreenOnTheWayInIsUsableByTouch() {
        val app = RuntimeEnvironment.getApplication()
        SmartphoneStation.init(app, Environment.PRODUCTION, null, true, DefaultInitConfig(false), null)
        val station = SmartphoneStation.setVehicle("1co2", "VIN0001", VehicleConfig(isElectroPluginHybrid = false, packageName = app.packageName))
        val end = System.currentTimeMillis() + 30_000
        while (!SmartphoneStation.isReady.value && System.currentTimeMillis() < end) idle()
        station.start()
        activity = Robolectric.buildActivity(SpsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()

        // The disclaimer: its text scrolls between the bar and the box to tick, then the button.
        assertUsable(view(R.id.toolbar_view))
        assertUsable(view(R.id.scroll_view))
        tap(R.id.disclaimer_checkbox)
        assertTrue((view(R.id.disclaimer_checkbox) as CheckBox).isChecked)
        tap(R.id.disclaimerButton)

        // The magic button's bridge: the description under the bar, the two buttons at the foot.
        assertUsable(view(R.id.toolbarView))
        assertUsable(view(R.id.mb_description))
        assertUsable(view(R.id.buy_button))
        tap(R.id.connect_button)

        // Its permission steps: the list of steps above the button that goes on.
        assertUsable(view(R.id.bluetooth_step_recycler_view))
        assertEquals(4, (view(R.id.bluetooth_step_recycler_view) as ViewGroup).childCount)
        assertUsable(view(R.id.btn_bluetooth_step_continue_view))
    }
}
