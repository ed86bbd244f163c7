package app.action.dispatch

import app.command.coroutine.BaseCommand
import app.sdk.core.base.error.CommandException
import app.sdk.core.base.error.ErrorCode
import app.sdk.core.base.error.ErrorFactory
import app.sdk.core.base.error.logging.Logger
import app.sdk.core.base.param.CommandParam
import app.sdk.core.base.param.ErrorMapper
import app.sdk.core.base.param.ParamErrors
import app.sdk.vehicle.media.mapper.model.ListElementTypes
import app.sdk.vehicle.media.mapper.model.MediaSettingsMapper
import app.media.subscription.MediaRepository
import app.media.state.Outcome

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation

class RadioCommandHandler(
    val controller: MediaRepository
) : BaseCommand() {

    /**
     * Wire names accepted in the "type" parameter. Any of them passes validation, but only
     * FREQUENCY leads to a repository call; the others only log a warning.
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
     * Queries device data based on the specified type.
     *
     * @param invokeNext Callback to invoke on completion.
     */
    suspend fun queryRadioData(invokeNext: () -> Unit) {
        Logger.trace("")

        // Validation order sets the error code. A null or empty params map, or no "type" key,
        // gives missing parameter. A non-String value gives invalid parameter type. A blank string
        // counts as missing, not invalid.
        val type = try {
            val params = params() ?: throw ParamErrors.missingParameter("type")
            if (params.isEmpty()) throw ParamErrors.missingParameter("type")
            if (!params.containsKey("type")) throw ParamErrors.missingParameter("type")
            if (params["type"] !is String) throw ParamErrors.invalidParameterType("type")
            if ((params["type"] as String).isBlank()) throw ParamErrors.missingParameter("type")

            val typeValue = params["type"] as String
            // Type values match case-insensitively; an unknown value is rejected with error 2102
            try {
                // Compares against the enum's wire value, not its constant name. For example,
                // "Frequency" or "FREQUENCY" selects FREQUENCY, while "freq" matches nothing and
                // ends in error 2102.
                TypeParam.values().firstOrNull { it.value.equals(typeValue, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw ErrorFactory.create(2102, ErrorCode.invalidParameter("type"))
        } catch (e: CommandException) {
            // Every CommandException from validation, including the 2102 built above, is
            // normalized into one error payload. invokeNext still runs before returning, so the
            // chain continues after a bad request.
            sendError(ErrorMapper.toPayload(ErrorMapper.normalize(e)))
            invokeNext()
            return
        }

        when (type) {
            TypeParam.FREQUENCY -> {
                // Only FREQUENCY reaches the repository. Each branch of the outcome below sends
                // exactly one result or error and then calls invokeNext.
                val result = controller.getFrequencyData()

                when (result) {
                    is Outcome.Failure -> {
                        // A repository failure is normalized the same way as a validation failure,
                        // so callers see one payload shape for both.
                        sendError(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
                        invokeNext()
                    }

                    is Outcome.Success -> {
                        val data = result.data
                        when (data) {
                            is List<*> -> {
                                if (data.isEmpty()) {
                                    // An empty list is sent as an empty map, not as a map holding
                                    // an empty list, because no element class can be read from it.
                                    sendResult(emptyMap())
                                } else {
                                    val mapped =
                                        when (ListElementTypes.runtimeClassSafe(data)) {
                                            VCAudioSource::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                // filterIsInstance drops any element that is not a
                                                // VCAudioSource, so a mixed list only yields the
                                                // matching entries.
                                                val sources = data.filterIsInstance<VCAudioSource>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (source in sources) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["id"] = source.id
                                                    // Enum-like fields are sent by their name string, so
                                                    // the payload carries no model types.
                                                    map["type"] = source.type.name
                                                    map["name"] = source.name
                                                    list.add(map)
                                                }
                                                mapped["sources"] = list
                                                mapped
                                            }

                                            VCPreset::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val presets = data.filterIsInstance<VCPreset>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (preset in presets) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["sid"] = preset.sid
                                                    // Presets expose the channel under the key
                                                    // "channel". Stations below use "channelName" for
                                                    // the same field, so consumers must tell the two
                                                    // lists apart by key.
                                                    map["band"] = preset.band.name
                                                    map["name"] = preset.name
                                                    map["preset"] = preset.preset
                                                    map["frequency"] = preset.frequency
                                                    map["channel"] = preset.channel
                                                    map["serviceCount"] = preset.serviceCount
                                                    map["serviceIndex"] = preset.serviceIndex
                                                    list.add(map)
                                                }
                                                mapped["presets"] = list
                                                mapped
                                            }

                                            VCStation::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val stations = data.filterIsInstance<VCStation>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (station in stations) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["sid"] = station.sid
                                                    // The key is "channelName" here but the value comes
                                                    // from station.channel.
                                                    map["channelName"] = station.channel
                                                    map["frequency"] = station.frequency
                                                    map["preset"] = station.preset
                                                    map["name"] = station.name
                                                    map["programName"] = station.programName
                                                    map["serviceCount"] = station.serviceCount
                                                    map["serviceIndex"] = station.serviceIndex
                                                    map["used"] = station.used
                                                    map["band"] = station.band.name
                                                    list.add(map)
                                                }
                                                mapped["stations"] = list
                                                mapped
                                            }

                                            else -> mutableMapOf<String, Any?>()
                                        }

                                    Logger.debug(mapped.toString())
                                    // toMap copies the result into a read-only map before it is
                                    // handed to sendResult, so later changes to the builder map
                                    // cannot reach it.
                                    sendResult(mapped.toMap())
                                }
                            }

                            else -> {
                                // The result type of this query is Unit, so the model mappings do not apply
                                when (Unit::class.java as Class<*>) {
                                    VCMediaSettings::class.java -> {
                                        val mapped = MediaSettingsMapper.mediaSettingsToMap(data as VCMediaSettings)
                                        Logger.debug(mapped.toString())
                                        sendResult(mapped)
                                    }

                                    VCFrequencyRanges::class.java -> {
                                        val mapped = MediaSettingsMapper.frequencyRangesToMap(data as VCFrequencyRanges)
                                        Logger.debug(mapped.toString())
                                        sendResult(mapped)
                                    }

                                    else -> {
                                        // A non-null value is wrapped as {"value": data}. A null
                                        // value produces an empty map, which is still sent as a
                                        // success.
                                        val mapped = buildMap {
                                            if (data != null) this["value"] = data
                                        }
                                        Logger.debug(data.toString())
                                        sendResult(mapped)
                                    }
                                }
                            }
                        }

                        // Runs once after whichever result was sent above, including the
                        // empty-list case.
                        invokeNext()
                    }
                }
            }

            else -> Logger.warn("Type not supported")
        }
    }

    /**
     * Queries device state based on the specified type.
     *
     * @param invokeNext Callback to invoke on completion.
     */
    suspend fun queryRadioState(invokeNext: () -> Unit) {
        Logger.trace("")

        // Same validation and error codes as queryRadioData: missing, non-String, blank or unknown
        // "type" each send one error and then call invokeNext.
        val type = try {
            val params = params() ?: throw ParamErrors.missingParameter("type")
            if (params.isEmpty()) throw ParamErrors.missingParameter("type")
            if (!params.containsKey("type")) throw ParamErrors.missingParameter("type")
            if (params["type"] !is String) throw ParamErrors.invalidParameterType("type")
            if ((params["type"] as String).isBlank()) throw ParamErrors.missingParameter("type")

            val typeValue = params["type"] as String
            // Type values match case-insensitively; an unknown value is rejected with error 2102
            try {
                // Matching ignores case, so "frequency" and "FREQUENCY" both select FREQUENCY. Any
                // text outside the enum's wire values ends in error 2102.
                TypeParam.values().firstOrNull { it.value.equals(typeValue, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw ErrorFactory.create(2102, ErrorCode.invalidParameter("type"))
        } catch (e: CommandException) {
            sendError(ErrorMapper.toPayload(ErrorMapper.normalize(e)))
            invokeNext()
            return
        }

        when (type) {
            TypeParam.FREQUENCY -> {
                // Reads the radio state instead of the frequency data. The response mapping below
                // is the same as in queryRadioData, so keys and empty-case handling match between
                // the two calls.
                val result = controller.getRadioState()

                when (result) {
                    is Outcome.Failure -> {
                        sendError(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
                        invokeNext()
                    }

                    is Outcome.Success -> {
                        val state = result.data
                        when (state) {
                            is List<*> -> {
                                if (state.isEmpty()) {
                                    // An empty state list is answered with an empty map.
                                    sendResult(emptyMap())
                                } else {
                                    val mapped =
                                        when (ListElementTypes.runtimeClassSafe(state)) {
                                            VCAudioSource::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val sources = state.filterIsInstance<VCAudioSource>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (source in sources) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["id"] = source.id
                                                    map["type"] = source.type.name
                                                    map["name"] = source.name
                                                    list.add(map)
                                                }
                                                mapped["sources"] = list
                                                mapped
                                            }

                                            VCPreset::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val presets = state.filterIsInstance<VCPreset>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (preset in presets) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["sid"] = preset.sid
                                                    map["band"] = preset.band.name
                                                    map["name"] = preset.name
                                                    map["preset"] = preset.preset
                                                    map["frequency"] = preset.frequency
                                                    map["channel"] = preset.channel
                                                    map["serviceCount"] = preset.serviceCount
                                                    map["serviceIndex"] = preset.serviceIndex
                                                    list.add(map)
                                                }
                                                mapped["presets"] = list
                                                mapped
                                            }

                                            VCStation::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val stations = state.filterIsInstance<VCStation>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (station in stations) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["sid"] = station.sid
                                                    // Same key rename as in queryRadioData:
                                                    // station.channel is sent as "channelName".
                                                    map["channelName"] = station.channel
                                                    map["frequency"] = station.frequency
                                                    map["preset"] = station.preset
                                                    map["name"] = station.name
                                                    map["programName"] = station.programName
                                                    map["serviceCount"] = station.serviceCount
                                                    map["serviceIndex"] = station.serviceIndex
                                                    map["used"] = station.used
                                                    map["band"] = station.band.name
                                                    list.add(map)
                                                }
                                                mapped["stations"] = list
                                                mapped
                                            }

                                            else -> mutableMapOf<String, Any?>()
                                        }

                                    Logger.debug(mapped.toString())
                                    // toMap copies the result into a read-only map before sending.
                                    sendResult(mapped.toMap())
                                }
                            }

                            else -> {
                                // The result type of this query is Unit, so the model mappings do not apply
                                when (Unit::class.java as Class<*>) {
                                    VCMediaSettings::class.java -> {
                                        val mapped = MediaSettingsMapper.mediaSettingsToMap(state as VCMediaSettings)
                                        Logger.debug(mapped.toString())
                                        sendResult(mapped)
                                    }

                                    VCFrequencyRanges::class.java -> {
                                        val mapped = MediaSettingsMapper.frequencyRangesToMap(state as VCFrequencyRanges)
                                        Logger.debug(mapped.toString())
                                        sendResult(mapped)
                                    }

                                    else -> {
                                        // A non-null state is sent under "value". A null state
                                        // sends an empty map.
                                        val mapped = buildMap {
                                            if (state != null) this["value"] = state
                                        }
                                        Logger.debug(state.toString())
                                        sendResult(mapped)
                                    }
                                }
                            }
                        }

                        // Called once after the success payload, matching the failure branch
                        // above.
                        invokeNext()
                    }
                }
            }

            else -> Logger.warn("Type not supported")
        }
    }
}
