/*
 * Checks how GsonConfig turns server error bodies into ApiException: which JSON fields fill the
 * error name, the numeric code and the message, and which bodies give no exception at all. The
 * last test sets up a FirebaseApp before parsing.
 */
package com.zaldetra.global.myuconnect.connect.request.gson.base

import android.app.Application
import app.network.request.GsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A server's error body, read with the app's Gson configuration, becomes the error the screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorBodyTest {

    /**
     * A null result means the body did not become an error.
     */
    private fun parse(json: String): ApiException? = GsonConfig().parse(json, ApiException::class.java)

    @Test
    fun anErrorBodyGivesItsNameStatusAndMessage() {
        // With a message present, the extra error field is ignored, and the string code "404"
        // becomes the number 404.
        val error = parse("""{"name":"VEHICLE_NOT_FOUND","code":"404","message":"No such vehicle","error":"other"}""")!!
        assertEquals("VEHICLE_NOT_FOUND", error.errorName)
        assertEquals(404, error.errorCode)
        assertEquals("No such vehicle", error.message)
    }

    @Test
    fun withoutAMessageTheErrorOrElseTheStatusIsTheMessage() {
        // The body falls back to error, and then to status. A body holding only detail parses to
        // null.
        assertEquals("Forbidden", parse("""{"error":"Forbidden","status":"403"}""")!!.body)
        assertEquals("FAILED", parse("""{"status":"FAILED"}""")!!.body)
        assertNull(parse("""{"detail":"nothing known"}"""))
    }

    @Test
    fun aCodeThatIsNoNumberGivesNoError() {
        // the app's log asks the remote config whether to log, as the application sets it up at its start
        val context = RuntimeEnvironment.getApplication()
        // The app is initialized only when none exists yet, since a second initializeApp under the
        // default name throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        // "E42" can't be read as a number, so the whole parse gives null even though a message is
        // present.
        assertNull(parse("""{"code":"E42","message":"Bad request"}"""))
    }
}
