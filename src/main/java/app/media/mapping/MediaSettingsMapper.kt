package app.media.mapping

import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/** The media commands' results as the maps their responses carry. */
object MediaSettingsMapper {

    /** The four radio settings under the parameter names the settings command reads them by. */
    fun settingsToMap(settings: VCMediaSettings): Map<String, Any?> = mapOf(
        "serviceAnnouncements" to settings.serviceAnnouncements,
        "sourceHandover" to settings.sourceHandover,
        "alternativeFrequency" to settings.alternativeFrequency,
        "trafficAnnouncements" to settings.trafficAnnouncements
    )

    /** The frequency ranges with the fields the head unit sent, as they are serialized. */
    fun frequencyRangesToMap(ranges: VCFrequencyRanges): Map<String, Any?> =
        Json.encodeToJsonElement(VCFrequencyRanges.serializer(), ranges).jsonObject.mapValues { plain(it.value) }

    // The same two under the names the commands call them by
    fun mapSettings(settings: VCMediaSettings): Map<String, Any?> = settingsToMap(settings)
    fun mediaSettingsToMap(settings: VCMediaSettings): Map<String, Any?> = settingsToMap(settings)
    fun toMap(settings: VCMediaSettings): Map<String, Any?> = settingsToMap(settings)
    fun mapFrequencyRanges(ranges: VCFrequencyRanges): Map<String, Any?> = frequencyRangesToMap(ranges)
    fun rangesToMap(ranges: VCFrequencyRanges): Map<String, Any?> = frequencyRangesToMap(ranges)

    private fun plain(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content
            else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        is JsonArray -> element.map { plain(it) }
        is JsonObject -> element.mapValues { plain(it.value) }
    }
}
