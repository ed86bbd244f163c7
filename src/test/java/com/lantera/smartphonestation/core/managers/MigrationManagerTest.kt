/*
 * Exercises MigrationManager's round trip of SharedPreferences through a content provider table. A
 * bulk write copies the common store and each listed user scope into rows tagged by scope, key and
 * value type, and a bulk read restores them into the matching stores. PrefsProvider backs the
 * authority with an in-memory SQLite table built from the manager's own schema, and setUp
 * registers it before each test. Each bulk operation records the version it ran for, so a second
 * call with that version does nothing. The static authority one test sets is cleared in tearDown
 * so editor writes in later tests stay local.
 */
package com.lantera.smartphonestation.core.managers

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SDK's preferences go to the shared provider table and come back, each scope and type intact, once per version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationManagerTest {

    /** The host app's side: a provider over the table MigrationManager describes. */
    class PrefsProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
            // starts with an empty table.
            db = SQLiteDatabase.create(null)
            db.execSQL(MigrationManager.CREATE_TABLE_STATEMENT)
            return true
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            db.query(MigrationManager.TABLE_NAME_SMARTPHONESTATION, p, s, a, null, null, o)
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // insertOrThrow turns a failed insert into an exception instead of a returned -1.
            db.insertOrThrow(MigrationManager.TABLE_NAME_SMARTPHONESTATION, null, values)
            return uri
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int =
            db.update(MigrationManager.TABLE_NAME_SMARTPHONESTATION, values, s, a)
        override fun delete(uri: Uri, s: String?, a: Array<out String>?): Int =
            db.delete(MigrationManager.TABLE_NAME_SMARTPHONESTATION, s, a)
        override fun getType(uri: Uri): String? = null
    }

    private val authority = "test.sps.migration"
    private val context = RuntimeEnvironment.getApplication()
    private val uri = MigrationManager.makeUri(authority)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(PrefsProvider::class.java, authority)
    }

    @After
    fun tearDown() {
        MigrationManager.authority = null
    }

    /**
     * readFromDb gives the stored text paired with its Type, or null while the row is absent; the
     * polling loop in the editor test relies on that null.
     */
    private fun stored(scope: String, key: String) = runBlocking { MigrationManager.readFromDb(context, uri, scope, key) }

    @Test
    fun preferencesWrittenToTheProviderComeBackWithTheirTypes() = runBlocking {
        SharedPreferenceManager.getCommon(context).edit()
            .putString("name", "Ada").putInt("count", 3).putBoolean("flag", true)
            .putFloat("ratio", 1.5f).commit()
        SharedPreferenceManager.get(context, "user1_").edit().putLong("seen", 42L).commit()

        MigrationManager.doBulkWriteIfNeeded(authority, 1, setOf("user1_"), context)
        // The write records its version in the GLOBAL scope under KEY_MIGRATION_LAST_WRITE, as the
        // Int "1".
        assertEquals("1" to MigrationManager.Type.Int, stored("GLOBAL", MigrationManager.KEY_MIGRATION_LAST_WRITE))
        assertEquals("42" to MigrationManager.Type.Long, stored("user1_", "seen"))

        // Both stores are emptied first, so whatever comes back can only come from the table.
        SharedPreferenceManager.getCommon(context).edit().clear().commit()
        SharedPreferenceManager.get(context, "user1_").edit().clear().commit()
        MigrationManager.doBulkReadIfNeeded(authority, 1, setOf("user1_"), context)

        val common = SharedPreferenceManager.getCommon(context)
        assertEquals("Ada", common.getString("name", null))
        assertEquals(3, common.getInt("count", 0))
        assertTrue(common.getBoolean("flag", false))
        assertEquals(1.5f, common.getFloat("ratio", 0f), 0f)
        assertEquals(42L, SharedPreferenceManager.get(context, "user1_").getLong("seen", 0L))
        // A row is restored only into the store its scope names, so "seen" returns to user1_ and
        // not to the common store.
        assertFalse("the user scope stays out of the common store", common.contains("seen"))
    }

    @Test
    fun eachVersionMigratesOnceAndANewerOneUpdatesTheRows() = runBlocking {
        val common = SharedPreferenceManager.getCommon(context)
        common.edit().putString("name", "old").commit()
        MigrationManager.doBulkWriteIfNeeded(authority, 1, emptySet(), context)
        common.edit().putString("name", "new").commit()
        // Version 1 was already written, so this call is skipped and the row keeps "old" although
        // the preference now says "new".
        MigrationManager.doBulkWriteIfNeeded(authority, 1, emptySet(), context)
        assertEquals("old", stored("GLOBAL", "name")?.first)
        // Version 2 has not been written, so the bulk write runs again and the existing row now
        // holds "new".
        MigrationManager.doBulkWriteIfNeeded(authority, 2, emptySet(), context)
        assertEquals("new", stored("GLOBAL", "name")?.first)

        MigrationManager.doBulkReadIfNeeded(authority, 1, emptySet(), context)
        common.edit().clear().commit()
        // The read just above already ran for version 1, so this one is skipped and the cleared
        // store stays empty.
        MigrationManager.doBulkReadIfNeeded(authority, 1, emptySet(), context)
        assertFalse("a read already done for this version is skipped", common.contains("name"))
    }

    @Test
    fun unreadableRowsFallBackToDefaultsAndUnknownTypesAreSkipped() = runBlocking {
        fun row(key: String, value: String?, type: Int) = context.contentResolver.insert(uri, ContentValues().apply {
            put("scope_id", "GLOBAL"); put("pref_key", key); put("pref_value", value); put("value_type", type)
        })
        // "abc" is not an Int, so the restored count is 0, not the -1 passed as the test's
        // default.
        row("count", "abc", MigrationManager.Type.Int.ordinal)
        // The uppercase "TRUE" still comes back as true.
        row("flag", "TRUE", MigrationManager.Type.Boolean.ordinal)
        // A StringSet row that is not valid JSON is dropped, and the row of type 99, which matches
        // no Type, is skipped as well.
        row("tags", "not json", MigrationManager.Type.StringSet.ordinal)
        row("odd", "x", 99)

        MigrationManager.doBulkReadIfNeeded(authority, 0, emptySet(), context)

        val common = SharedPreferenceManager.getCommon(context)
        assertEquals(0, common.getInt("count", -1))
        assertTrue(common.getBoolean("flag", false))
        assertFalse(common.contains("tags"))
        assertFalse(common.contains("odd"))
    }

    @Test
    fun anEditorPutReachesTheProviderOnceTheAuthorityIsSet() = runBlocking {
        // With the authority set, editor changes on stores from SharedPreferenceManager also reach
        // the provider.
        MigrationManager.authority = authority
        val prefs = SharedPreferenceManager.get(context, "user2_")
        prefs.edit().putInt("volume", 7).putStringSet("tags", mutableSetOf("a", "b")).apply()
        // The rows may appear after apply() returns, so the test polls every 20 ms for up to 5
        // seconds until both exist.
        withTimeout(5000) { while (stored("user2_", "volume") == null || stored("user2_", "tags") == null) delay(20) }
        assertEquals("7" to MigrationManager.Type.Int, stored("user2_", "volume"))

        // Unset before clearing, so the clear stays in the local store and the read brings back
        // the rows written above.
        MigrationManager.authority = null
        prefs.edit().clear().commit()
        MigrationManager.doBulkReadIfNeeded(authority, 0, setOf("user2_"), context)
        assertEquals(7, prefs.getInt("volume", 0))
        // The string set survives the trip through its single text row.
        assertEquals(setOf("a", "b"), prefs.getStringSet("tags", null))
    }
}
