/*
 * Checks StringUtils on masking for the PIN screen, space cleanup, and reading the string table
 * from a file in filesDir. The last test sets FcaApplication's shared stringEntity and
 * biometricAvailable and restores them afterwards, since they outlive a single test.
 */
package com.zaldetra.global.myuconnect.utils

import android.app.Application
import android.content.Context
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.string.StringEntity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Texts the screens show through StringUtils: the PIN screen's masked contacts, typed names cleaned of extra spaces, and the string table read from its file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun thePinScreenShowsTheContactsMasked() {
        // The local part keeps its first character and stars the other 7, the domain name keeps
        // its first letter and stars the other 4, and the .com ending stays.
        assertEquals("j*******@g****.com", StringUtils.obfuscateEmail("john.doe@gmail.com"))
        // Without an @ the result is empty.
        assertEquals("", StringUtils.obfuscateEmail("no-at-sign"))
        // Ten digits keep the first 3 and the last 2 with 5 stars between; a 3-digit number comes
        // back unchanged.
        assertEquals("555*****67", StringUtils.obfuscatePhone("5551234567"))
        assertEquals("555", StringUtils.obfuscatePhone("555"))
    }

    @Test
    fun typedTextLosesRunsOfSpacesAndItsEdgeSpaces() {
        // Tabs count as spaces: the run " \t  " becomes one space and the edges are trimmed.
        assertEquals("Mario Rossi", StringUtils.removeSpace("  Mario \t  Rossi "))
        assertEquals("", StringUtils.removeSpace(" "))
    }

    @Test
    fun theStringTableIsReadFromItsFileAndAnUnreadableOneIsEmpty() {
        val file = File(context.filesDir, StringUtils.localizableFileName)
        // Written under the file name StringUtils reads from, with version 7 and one key.
        file.writeText("""{"version":7,"data":{"myuconnect":{"en":{"DB_01":"Dashboard"}}}}""")
        val table = StringUtils.getStringEntityFromLocalizableFile(context)
        assertEquals(7L, table.version)
        assertEquals("Dashboard", table.data["myuconnect"]?.get("en")?.get("DB_01"))

        file.writeText("{not json")
        // Malformed JSON and an empty file both yield a table of version 0 instead of an
        // exception.
        assertEquals(0L, StringUtils.getStringEntityFromLocalizableFile(context).version)
        file.writeText("")
        assertEquals(0L, StringUtils.getStringEntityFromLocalizableFile(context).version)
    }

    @Test
    fun aKeyIsLookedUpAlsoWhereBiometricsAreAvailable() {
        val table = hashMapOf("myuconnect" to hashMapOf("en" to hashMapOf("DB_01" to "Dashboard")))
        FcaApplication.stringEntity = StringEntity(1L, table)
        FcaApplication.biometricAvailable = true
        // The finally block resets both shared fields even when the assertion fails.
        try {
            assertEquals("Dashboard", StringUtils.findTagInLocalizables("DB_01", "en"))
        } finally {
            FcaApplication.biometricAvailable = false
            FcaApplication.stringEntity = null
        }
    }
}
