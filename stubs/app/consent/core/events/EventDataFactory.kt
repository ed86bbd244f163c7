// Stand-in for the consent SDK's UI layer (not served by any registry): makes the data of an SDK UI event.
package app.consent.core.events

object EventDataFactory {
    /** Data for an event happening now. */
    fun create(): EventData = EventData(System.currentTimeMillis())
}
