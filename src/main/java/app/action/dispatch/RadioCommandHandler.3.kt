package app.action.dispatch

import app.command.coroutine.BaseCommand
import app.command.core.CommandException
import app.command.core.logging.Logger
import app.command.error.ErrorMapper
import app.media.mapping.ListElementTypes
import app.media.mapping.MediaSettingsMapper
import app.media.mapping.resolve
import app.media.state.Outcome
import app.media.subscription.MediaRepository

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent

import kotlinx.coroutines.CoroutineScope

/**
 * Command that turns repository outcomes into maps passed to report(), or into errors passed to
 * reportError().
 */
class RadioCommandHandler(
    @JvmField val scope: CoroutineScope,
    @JvmField val controller: MediaRepository
) : BaseCommand() {

    /**
     * The callback runs only after resolve() has returned and complete() has been called, so
     * callers see the scan command as finished.
     */
    suspend fun startScan(onComplete: () -> Unit) {
        val flow = controller.subscribe(listOf(SubscriptionEvent.START_SCAN))
        // The "action" entry tags what resolve() reports for this subscription.
        resolve(scope, flow, mapOf("action" to "scan"))
        complete()
        onComplete()
    }

    /**
     * Both the Failure and Pending branches end by invoking callback, so it runs once per call
     * unless a step before it throws.
     */
    suspend fun loadMediaSettings(onResult: Boolean, callback: () -> Unit) {
        when (val outcome = controller.fetchSettings(onResult)) {
            is Outcome.Failure -> {
                // If the unwrapped error is not a CommandException, this cast throws
                // ClassCastException, and neither reportError nor callback runs.
                val error = ErrorMapper.toCommandException(ErrorMapper.unwrap(outcome.error) as CommandException)
                reportError(error)
                callback()
            }
            is Outcome.Pending -> {
                val value = outcome.value
                // An empty list is reported as an empty map. A non-empty list is keyed by its
                // element type.
                if (value is List<*>) {
                    if (value.isEmpty()) {
                        report(emptyMap())
                    } else {
                        val items = mutableListOf<Map<String, Any?>>()
                        val map: Map<String, Any?> = if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val entries = LinkedHashMap<String, Any?>()
                            // The element type selects the output key: "sources", "presets" or
                            // "stations". Any other element type leaves entries empty, so an empty
                            // map is reported.
                            val type = ListElementTypes.elementType(value)
                            if (type == VCAudioSource::class.java) {
                                // filterIsInstance skips nulls and elements of other classes, so
                                // mixed lists yield fewer items than value.size.
                                for (source in value.filterIsInstance<VCAudioSource>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "id" to source.id,
                                            "type" to source.type.name,
                                            "name" to source.name
                                        )
                                    )
                                }
                                entries["sources"] = items
                            } else if (type == VCPreset::class.java) {
                                for (preset in value.filterIsInstance<VCPreset>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "sid" to preset.sid,
                                            "band" to preset.band.name,
                                            "name" to preset.name,
                                            "preset" to preset.preset,
                                            "frequency" to preset.frequency,
                                            "channel" to preset.channel,
                                            "serviceCount" to preset.serviceCount,
                                            "serviceIndex" to preset.serviceIndex
                                        )
                                    )
                                }
                                entries["presets"] = items
                            } else if (type == VCStation::class.java) {
                                for (station in value.filterIsInstance<VCStation>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "sid" to station.sid,
                                            "channelName" to station.channel,
                                            "frequency" to station.frequency,
                                            "preset" to station.preset,
                                            "name" to station.name,
                                            "programName" to station.programName,
                                            "serviceCount" to station.serviceCount,
                                            "serviceIndex" to station.serviceIndex,
                                            "used" to station.used,
                                            "band" to station.band.name
                                        )
                                    )
                                }
                                entries["stations"] = items
                            }
                            entries
                        }
                        Logger.log(map.toString())
                        // toMap() hands report a copy, so it does not share the LinkedHashMap
                        // built above. Key order is kept.
                        report(map.toMap())
                    }
                } else if ((Unit::class.java as Class<*>) == VCMediaSettings::class.java) {
                    // The expected result type here is Unit, so this and the next typed branch never match
                    val result = MediaSettingsMapper.mapSettings(value as VCMediaSettings)
                    Logger.log(result.toString())
                    report(result)
                } else if ((Unit::class.java as Class<*>) == VCFrequencyRanges::class.java) {
                    val result = MediaSettingsMapper.mapFrequencyRanges(value as VCFrequencyRanges)
                    Logger.log(result.toString())
                    report(result)
                } else {
                    Logger.log(value.toString())
                    // A null value reports an empty map. Any other value is wrapped under the
                    // single key "value".
                    report(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // Runs after report(), so the callback sees the result already delivered.
                callback()
            }
        }
    }

    /**
     * Same mapping as loadMediaSettings, applied to the outcome of fetchIndex(index). A change to
     * the mapping in one method must be repeated in the other to keep the two outputs identical.
     */
    suspend fun loadByIndex(index: Int, callback: () -> Unit) {
        when (val outcome = controller.fetchIndex(index)) {
            is Outcome.Failure -> {
                // If the unwrapped error is not a CommandException, this cast throws
                // ClassCastException, and callback is skipped.
                val error = ErrorMapper.toCommandException(ErrorMapper.unwrap(outcome.error) as CommandException)
                reportError(error)
                callback()
            }
            is Outcome.Pending -> {
                val value = outcome.value
                if (value is List<*>) {
                    if (value.isEmpty()) {
                        report(emptyMap())
                    } else {
                        val items = mutableListOf<Map<String, Any?>>()
                        val map: Map<String, Any?> = if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val entries = LinkedHashMap<String, Any?>()
                            // The element type chooses between "sources", "presets" and
                            // "stations". Any other type results in an empty map being reported.
                            val type = ListElementTypes.elementType(value)
                            if (type == VCAudioSource::class.java) {
                                for (source in value.filterIsInstance<VCAudioSource>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "id" to source.id,
                                            "type" to source.type.name,
                                            "name" to source.name
                                        )
                                    )
                                }
                                entries["sources"] = items
                            } else if (type == VCPreset::class.java) {
                                for (preset in value.filterIsInstance<VCPreset>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "sid" to preset.sid,
                                            "band" to preset.band.name,
                                            "name" to preset.name,
                                            "preset" to preset.preset,
                                            "frequency" to preset.frequency,
                                            "channel" to preset.channel,
                                            "serviceCount" to preset.serviceCount,
                                            "serviceIndex" to preset.serviceIndex
                                        )
                                    )
                                }
                                entries["presets"] = items
                            } else if (type == VCStation::class.java) {
                                // Stations map channel to "channelName" and include "programName"
                                // and "used", which presets lack.
                                for (station in value.filterIsInstance<VCStation>()) {
                                    items.add(
                                        mutableMapOf<String, Any?>(
                                            "sid" to station.sid,
                                            "channelName" to station.channel,
                                            "frequency" to station.frequency,
                                            "preset" to station.preset,
                                            "name" to station.name,
                                            "programName" to station.programName,
                                            "serviceCount" to station.serviceCount,
                                            "serviceIndex" to station.serviceIndex,
                                            "used" to station.used,
                                            "band" to station.band.name
                                        )
                                    )
                                }
                                entries["stations"] = items
                            }
                            entries
                        }
                        Logger.log(map.toString())
                        // The copy made by toMap() keeps entries out of the reported value.
                        report(map.toMap())
                    }
                } else if ((Unit::class.java as Class<*>) == VCMediaSettings::class.java) {
                    // The expected result type here is Unit, so this and the next typed branch never match
                    val result = MediaSettingsMapper.mapSettings(value as VCMediaSettings)
                    Logger.log(result.toString())
                    report(result)
                } else if ((Unit::class.java as Class<*>) == VCFrequencyRanges::class.java) {
                    val result = MediaSettingsMapper.mapFrequencyRanges(value as VCFrequencyRanges)
                    Logger.log(result.toString())
                    report(result)
                } else {
                    Logger.log(value.toString())
                    // A null value becomes an empty map rather than a "value" entry holding null.
                    report(if (value != null) mapOf("value" to value) else emptyMap())
                }
                callback()
            }
        }
    }

}
