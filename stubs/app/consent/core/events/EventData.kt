// Stand-in for the consent SDK's UI layer (not served by any registry): what comes with an SDK UI event (when it happened, extra values).
package app.consent.core.events

class EventData(val timestampMillis: Long, val values: Map<String, String> = emptyMap())
