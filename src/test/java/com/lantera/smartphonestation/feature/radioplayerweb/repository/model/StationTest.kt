/*
 * Plain JUnit without Robolectric, parsing catalogue JSON with Moshi's reflective Kotlin adapter
 * and checking getCover and getValidLiveStreams. Flags.IS_HTTP_ENABLED is a global flag, and
 * tearDown resets it to false so that later tests again see only https streams.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository.model

import com.lantera.smartphonestation.core.constants.Flags
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A web radio station read from the catalogue shows its best square cover and plays only streams it may open. */
class StationTest {
    /**
     * size becomes the width, and height is given on its own, so squareness is set by the caller.
     */
    private fun image(size: Int, height: Int, url: String) = Station.Multimedia(height = height, url = url, width = size)
    private fun stream(url: String?) = Station.LiveStream(Station.BitRate(128), Station.StreamSource(url, "audio/mpeg"))

    @After
    fun tearDown() {
        Flags.IS_HTTP_ENABLED = false
    }

    @Test
    fun aCatalogueEntryGivesItsCoverAndItsSecureStreams() {
        // Snake_case keys such as relevance_index and live_streams are expected to map to the
        // Kotlin properties.
        val json = """{"rpuid":"r1","name":"One","relevance_index":3,
            "multimedia":[{"height":300,"width":300,"url":"small"},{"height":600,"width":600,"url":"big"}],
            "live_streams":[{"bit_rate":{"target":128},"stream_source":{"url":"http://plain","mime_value":"audio/aac"}},
                            {"bit_rate":{"target":64},"stream_source":{"url":"HTTPS://secure","mime_value":"audio/aac"}}]}"""
        val station = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(Station::class.java).fromJson(json)!!
        assertEquals(3, station.relevanceIndex)
        // The 600x600 image is chosen over the 300x300 one.
        assertEquals("big", station.getCover())
        // The http stream is dropped, and the uppercase "HTTPS" one is kept, so the scheme check
        // ignores case.
        assertEquals(listOf("HTTPS://secure"), station.getValidLiveStreams().map { it.streamSource?.url })
    }

    @Test
    fun theCoverIsTheTallestSquareWithoutA600OneAndElseTheFirstImage() {
        val wide = image(800, 400, "wide")
        // With no 600 image, the tallest square wins: 500x500 over 300x300. 800x400 is skipped
        // because it is not square.
        assertEquals("square", Station("r", multimedia = listOf(wide, image(300, 300, "small"), image(500, 500, "square"))).getCover())
        // Neither image is square (800x400, 300x200), so the first one, wide, is the cover.
        assertEquals("wide", Station("r", multimedia = listOf(wide, image(300, 200, "other"))).getCover())
        // With no multimedia there is no cover.
        assertNull(Station("r").getCover())
    }

    @Test
    fun plainHttpStreamsPlayOnlyWhenAllowed() {
        val streams = listOf(stream("http://plain"), stream(null), stream("https://secure"))
        // With the flag off, both the http stream and the null URL are dropped.
        assertEquals(listOf("https://secure"), Station("r", liveStreams = streams).getValidLiveStreams().map { it.streamSource?.url })
        Flags.IS_HTTP_ENABLED = true
        // With the flag on, all three are kept, the null URL included.
        assertEquals(3, Station("r", liveStreams = streams).getValidLiveStreams().size)
    }
}
