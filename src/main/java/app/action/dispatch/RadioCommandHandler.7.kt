package app.action.dispatch

import app.command.core.CommandException
import app.command.core.DefaultErrorFactory
import app.command.core.log.Logger
import app.command.coroutine.BaseCommand
import app.command.params.CommandParam
import app.command.params.ErrorMapper
import app.command.params.ParamErrors
import app.media.mapping.ListElementTypes
import app.media.mapping.MediaSettingsMapper
import app.media.state.Outcome
import app.media.subscription.MediaRepository

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation

/**
 * Command that reads the treble, mid and bass levels from its params and
 * applies them through [MediaRepository].
 */
class RadioCommandHandler(val controller: MediaRepository) : BaseCommand() {

    /**
     * Parameter keys accepted by this command.
     */
    enum class TypeParam(override val value: String) : CommandParam {
        MEDIA_SOURCE("mediaSource"),
        PRESET_STATION("presetStation"),
        FREQUENCY("frequency"),
        SOUND("sound"),
        BALANCE("balance"),
        EQUALIZER("equalizer")
    }

    /**
     * Validates treble, mid and bass in that order and stops at the first bad one, so only one
     * error is ever sent. onSettled runs exactly once on every path, including each early return.
     */
    suspend fun applySoundSettings(onSettled: () -> Unit) {
        Logger.LogSink.info("")

        val treble: Int
        try {
            val params = paramMap()
            if (params == null) {
                throw ParamErrors.missing("treble")
            }
            if (params.isEmpty()) {
                throw ParamErrors.missing("treble")
            }
            if (!params.containsKey("treble")) {
                throw ParamErrors.missing("treble")
            }
            // Any present value that is not an Int, such as the string "3" or the Double 3.0, is
            // reported as a wrong type rather than as missing.
            if (params["treble"] !is Int) {
                throw ParamErrors.wrongType("treble")
            }
            if (params["treble"] is String) {
                val o = params["treble"] as String
                if (o.isBlank()) {
                    throw ParamErrors.missing("treble")
                }
            }
            if (params["treble"] !is Int) {
                throw ParamErrors.missing("treble")
            }
            treble = params["treble"] as Int
        } catch (e: CommandException) {
            // The error is sent and the command settled before returning, so a caller waiting on
            // onSettled is released even when the request is rejected.
            sendError(ErrorMapper.toMap(ErrorMapper.resolve(e)))
            onSettled()
            return
        }
        // Accepted levels are -7..7
        if (treble !in -7..7) {
            // The range is inclusive: -7 and 7 pass, while 8 or -8 is rejected before mid is read.
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(DefaultErrorFactory.Errors.wrongRange("treble"))))
            onSettled()
            return
        }

        val mid: Int
        try {
            val params = paramMap()
            if (params == null) {
                throw ParamErrors.missing("mid")
            }
            if (params.isEmpty()) {
                throw ParamErrors.missing("mid")
            }
            if (!params.containsKey("mid")) {
                throw ParamErrors.missing("mid")
            }
            if (params["mid"] !is Int) {
                throw ParamErrors.wrongType("mid")
            }
            if (params["mid"] is String) {
                val o = params["mid"] as String
                if (o.isBlank()) {
                    throw ParamErrors.missing("mid")
                }
            }
            if (params["mid"] !is Int) {
                throw ParamErrors.missing("mid")
            }
            mid = params["mid"] as Int
        } catch (e: CommandException) {
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(e)))
            onSettled()
            return
        }
        // Same inclusive range as treble, checked before bass is read.
        if (mid !in -7..7) {
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(DefaultErrorFactory.Errors.wrongRange("mid"))))
            onSettled()
            return
        }

        val bass: Int
        try {
            val params = paramMap()
            if (params == null) {
                throw ParamErrors.missing("bass")
            }
            if (params.isEmpty()) {
                throw ParamErrors.missing("bass")
            }
            if (!params.containsKey("bass")) {
                throw ParamErrors.missing("bass")
            }
            if (params["bass"] !is Int) {
                throw ParamErrors.wrongType("bass")
            }
            if (params["bass"] is String) {
                val o = params["bass"] as String
                if (o.isBlank()) {
                    throw ParamErrors.missing("bass")
                }
            }
            if (params["bass"] !is Int) {
                throw ParamErrors.missing("bass")
            }
            bass = params["bass"] as Int
        } catch (e: CommandException) {
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(e)))
            onSettled()
            return
        }
        if (bass !in -7..7) {
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(DefaultErrorFactory.Errors.wrongRange("bass"))))
            onSettled()
            return
        }

        // Reached only after all three levels lie in -7..7.
        val outcome = controller.updateSound(treble, mid, bass)
        when (outcome) {
            is Outcome.Failure -> {
                sendError(ErrorMapper.toMap(ErrorMapper.resolve(outcome.error)))
                onSettled()
            }
            is Outcome.Success -> {
                val value = outcome.value
                // An empty list answers with an empty map rather than an empty array under a key.
                if (value is List<*>) {
                    if (value.isEmpty()) {
                        sendResponse(emptyMap())
                    } else {
                        val list = value
                        val entries = ArrayList<Map<String, Any?>>()
                        val map: Map<String, Any?>
                        if (list.isEmpty()) {
                            map = emptyMap()
                        } else {
                            val built = LinkedHashMap<String, Any?>()
                            // Serialize the list according to the type of its elements
                            val elementType = ListElementTypes.elementType(list)
                            // Only one of sources, presets or stations is emitted. A list whose
                            // element type matches none of them leaves the map empty, so the
                            // response is an empty map.
                            if (elementType == VCAudioSource::class.java) {
                                // filterIsInstance skips elements that are not of the detected
                                // type instead of failing on a cast.
                                for (source in list.filterIsInstance<VCAudioSource>()) {
                                    // LinkedHashMap keeps fields in insertion order in the logged
                                    // and sent map.
                                    val entry = LinkedHashMap<String, Any?>()
                                    entry["id"] = source.id
                                    entry["type"] = source.type.name
                                    entry["name"] = source.name
                                    entries.add(entry)
                                }
                                built["sources"] = entries
                            } else if (elementType == VCPreset::class.java) {
                                for (preset in list.filterIsInstance<VCPreset>()) {
                                    val entry = LinkedHashMap<String, Any?>()
                                    entry["sid"] = preset.sid
                                    entry["band"] = preset.band.name
                                    entry["name"] = preset.name
                                    entry["preset"] = preset.preset
                                    entry["frequency"] = preset.frequency
                                    entry["channel"] = preset.channel
                                    entry["serviceCount"] = preset.serviceCount
                                    entry["serviceIndex"] = preset.serviceIndex
                                    entries.add(entry)
                                }
                                built["presets"] = entries
                            } else if (elementType == VCStation::class.java) {
                                for (station in list.filterIsInstance<VCStation>()) {
                                    val entry = LinkedHashMap<String, Any?>()
                                    entry["sid"] = station.sid
                                    // The station's channel is emitted under channelName, while
                                    // presets use the key channel.
                                    entry["channelName"] = station.channel
                                    entry["frequency"] = station.frequency
                                    entry["preset"] = station.preset
                                    entry["name"] = station.name
                                    entry["programName"] = station.programName
                                    entry["serviceCount"] = station.serviceCount
                                    entry["serviceIndex"] = station.serviceIndex
                                    entry["used"] = station.used
                                    entry["band"] = station.band.name
                                    entries.add(entry)
                                }
                                built["stations"] = entries
                            }
                            map = built
                        }
                        Logger.LogSink.debug(map.toString())
                        sendResponse(map.toMap())
                    }
                } else if (Unit::class.java == VCMediaSettings::class.java) {
                    val map = MediaSettingsMapper.mediaSettingsToMap(value as VCMediaSettings)
                    Logger.LogSink.debug(map.toString())
                    sendResponse(map)
                } else if (Unit::class.java == VCFrequencyRanges::class.java) {
                    val map = MediaSettingsMapper.frequencyRangesToMap(value as VCFrequencyRanges)
                    Logger.LogSink.debug(map.toString())
                    sendResponse(map)
                } else {
                    Logger.LogSink.debug(value.toString())
                    // A null result answers with an empty map. Any other value is wrapped under
                    // the single key value.
                    sendResponse(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // All success branches settle here once. The failure branch settles on its own
                // above.
                onSettled()
            }
        }
    }
}
