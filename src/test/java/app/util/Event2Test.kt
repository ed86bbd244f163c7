package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A one-shot event from a view model is handled once; peeking does not use it up. */
class Event2Test {
    @Test
    fun anEventIsConsumedOnlyOnce() {
        val event = Event2("navigate")
        assertEquals("navigate", event.peekContent())
        assertEquals("navigate", event.consume())
        assertNull(event.consume())
        assertEquals("navigate", event.peekContent())
        assertNotEquals(Event2("navigate"), event)
    }
}
