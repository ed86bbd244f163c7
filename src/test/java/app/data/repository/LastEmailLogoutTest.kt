/*
 * Runs the logout saver and then the restorer against one shared preferences file. The stored
 * preferences are cleared between the two runs, so the e-mail can come back only through that
 * file. The session's user and e-mail are reset, and the host closed, before the assertion runs.
 */
package app.data.repository

import android.content.Context
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The last e-mail that the saver keeps at logout comes back for the same user through the restorer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LastEmailLogoutTest {

    @Test
    fun theLastEmailKeptAtLogoutIsRestoredForTheSameUser() {
        // Every network request fails with a VolleyError.
        val host = VehicleRepositoryHost(Network { throw VolleyError() })
        val preferences = host.context.getSharedPreferences("logout", Context.MODE_PRIVATE)
        val session = FcaApplication.userSession()
        session.signInAs("user1")
        session.setUserEmail("driver@example.com")
        // The row's first field is the e-mail that the restored row's lastEmail is checked
        // against.
        host.repository.preferencesDao.insert(Preferences("driver@example.com", "", "", "", "", ""))
        runBlocking { LastEmailLogoutSaver(host.repository, preferences)() }
        // With the table empty, the restorer can't find the e-mail in a stored row.
        host.repository.preferencesDao.clearAll()

        // The same preferences object goes to the restorer, in the other argument position.
        runBlocking { LastEmailLogoutRestorer(preferences, host.repository)() }
        val restored = host.repository.getPreferencesSync()?.lastEmail
        session.signInAs("")
        session.setUserEmail("")
        host.close()
        assertEquals("driver@example.com", restored)
    }
}
