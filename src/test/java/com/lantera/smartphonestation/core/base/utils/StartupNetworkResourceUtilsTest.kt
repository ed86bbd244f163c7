/*
 * Runs StartupNetworkResourceUtils.refreshNetworkResources over fake resources. The server's
 * version map comes from a lambda, and the stored map lives in the stored field, reached through
 * read and write lambdas. A resource is loaded from the network when the server gives it a version
 * the store does not hold. It gets its local value when its version is unchanged, when its fetch
 * fails, or when the version map cannot be had.
 */
package com.lantera.smartphonestation.core.base.utils

import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

/** A startup resource is fetched only when the server names a new version, and read locally otherwise or on failure. */
class StartupNetworkResourceUtilsTest {

    /**
     * Fake resource that records each value handed to onValueLoaded. With failing set, its network
     * fetch throws IOException.
     */
    private class Resource(override val timestampKey: String, val failing: Boolean = false) : IStartupNetworkResource<String> {
        val loaded = mutableListOf<String>()
        override suspend fun getValueFromPreferencesOrFallback() = "local"
        override suspend fun getValueFromNetwork(): String = if (failing) throw IOException("down") else "network"
        override suspend fun onValueLoaded(value: String) { loaded += value }
    }

    /**
     * Versions already stored before each test: a and b at 1.
     */
    private var stored: Map<String, Long>? = mapOf("a" to 1L, "b" to 1L)

    private fun refresh(resources: List<Resource>, remote: suspend () -> Map<String, Long>?) = runBlocking {
        StartupNetworkResourceUtils.refreshNetworkResources(resources, remote, { stored }, { stored = it })
    }

    @Test
    fun aNewVersionIsFetchedAndStoredAnUnchangedOneIsReadLocally() {
        val a = Resource("a"); val b = Resource("b"); val c = Resource("c")
        refresh(listOf(a, b, c)) { mapOf("a" to 2L, "b" to 1L, "c" to 7L) }
        assertEquals(listOf("network"), a.loaded)
        assertEquals(listOf("local"), b.loaded)
        assertEquals(listOf("network"), c.loaded)
        // c, absent from the store, was fetched, and the stored map becomes the server's map.
        assertEquals(mapOf("a" to 2L, "b" to 1L, "c" to 7L), stored)
    }

    @Test
    fun aFailedFetchOrUnreadableVersionsFallBackToTheLocalValueAndKeepTheStoredVersion() {
        val a = Resource("a", failing = true); val b = Resource("b")
        refresh(listOf(a, b)) { mapOf("a" to 2L, "b" to 2L) }
        assertEquals(listOf("local"), a.loaded)
        assertEquals(listOf("network"), b.loaded)
        // a keeps its stored 1 because its fetch failed, while b's new 2 is saved.
        assertEquals(mapOf("a" to 1L, "b" to 2L), stored)

        val d = Resource("d")
        refresh(listOf(d)) { throw IOException("no server") }
        // With the version map unreadable, d falls back to its local value.
        assertEquals(listOf("local"), d.loaded)

        StartupNetworkResourceUtils.resetTimestamp("a", { stored }, { stored = it })
        // resetTimestamp drops a's entry and leaves the rest, which also shows the failed refresh
        // added no entry for d.
        assertEquals(mapOf("b" to 2L), stored)
    }
}
