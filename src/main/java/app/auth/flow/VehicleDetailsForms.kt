package app.auth.flow

/** The vehicle's details without the entries that hold no value, as the connection event publishes them. */
internal fun Map<String, Any?>.toMutableMap(): MutableMap<String, Any> =
    entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap())
