/*
 * Checks that a GroupSettingsRowFragment, once its activity is rebuilt from saved state, shows its
 * rows without duplicating them. The group is added by tag to a first activity, whose state is
 * saved after pause and stop. A second activity is then set up from that Bundle. The restored
 * child fragments are then matched one to one, in order, with the FragmentContainerViews inside
 * the group's row container.
 */
package com.lantera.smartphonestation.view.settings.row.common

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.view.settings.row.SimpleDashboardSettingsItemRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A settings group whose activity is restored from its saved state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupSettingsRowFragmentTest {

    /**
     * The theme is set on the activity before setup, so both activities inflate the group's layout
     * under the app's theme.
     */
    private fun buildActivity() = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.SmartphoneStation_MainTheme_AMI) }

    @Test
    fun restoredGroupShowsEachRowOnceInsideItsContainer() {
        val first = buildActivity().setup()
        first.get().supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                GroupSettingsRowFragment.newInstance("ME_11", listOf(SimpleDashboardSettingsItemRow(true), SimpleDashboardSettingsItemRow(false))),
                "group"
            )
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val state = Bundle()
        // Pause and stop come before saveInstanceState, which is the order a real activity goes
        // through before its state is saved.
        first.pause().stop().saveInstanceState(state)

        val second = buildActivity().setup(state)
        shadowOf(Looper.getMainLooper()).idle()

        val group = second.get().supportFragmentManager.findFragmentByTag("group") as GroupSettingsRowFragment
        val rows = group.childFragmentManager.fragments
        assertEquals(2, rows.size)
        // Each row's view must sit directly inside a container whose id equals the row fragment's
        // id.
        rows.forEach { row -> assertEquals(row.id, (row.requireView().parent as View).id) }
        // Comparing the ordered id lists catches an extra container as well as a row added twice:
        // two rows must give two ids in each list.
        assertEquals(group.rowContainerIds(), rows.map { it.id })
    }

    /**
     * Only direct FragmentContainerView children of settings_row_container count. Any other child
     * view is skipped.
     */
    private fun GroupSettingsRowFragment.rowContainerIds(): List<Int> {
        val container = requireView().findViewById<ViewGroup>(R.id.settings_row_container)
        return (0 until container.childCount).map { container.getChildAt(it) }
            .filterIsInstance<FragmentContainerView>()
            .map { it.id }
    }
}
