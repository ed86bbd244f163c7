package app.action.dispatch

import app.command.coroutine.BaseCommand
import app.media.state.Outcome
import app.media.subscription.MediaRepository
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.commands.ActionParam
import kotlinx.coroutines.CoroutineScope
import app.media.model.mapper.MediaSettingsMapper
import app.media.model.mapper.elementClassOf
import app.command.core.CommandException
import app.command.core.DefaultErrorFactory
import app.command.core.ErrorCode
import app.command.core.ErrorFactory2
import app.command.core.log.Logger
import app.command.param.CommandParam
import app.command.param.ErrorMapper
import app.command.param.ParamErrors

class RadioCommandHandler(
    private val scope: CoroutineScope,
    private val mediaRepository: MediaRepository
) : BaseCommand() {

    override suspend fun handleAction(action: ActionParam, onComplete: () -> Unit) {
        Logger.LogSink.trace("")

        val typeParam: TypeParam = try {
            val typeName: String = requireParam<String>("type")
            val found = try {
                // Matching ignores case, so "presetstation" and "PRESETSTATION" both select
                // PRESET_STATION.
                TypeParam.values().firstOrNull { it.value.equals(typeName, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            }
            // An unknown type name becomes an invalidValue error with code 2102, which the catch
            // below turns into an error reply.
            found ?: throw DefaultErrorFactory.create(2102, ErrorCode.invalidValue("type"))
        } catch (e: CommandException) {
            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
            onComplete()
            return
        }

        // Only PRESET_STATION runs a repository call; every other type is logged and returns
        // without a reply.
        val result: Outcome = when (typeParam) {
            TypeParam.PRESET_STATION -> {
                // Band is read before the action is checked, so a missing or blank band is
                // reported even for an action that is not supported.
                val band: String = try {
                    requireParam<String>("band")
                } catch (e: CommandException) {
                    replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                    onComplete()
                    return
                }
                // Key names differ by action: SAVE_WITH_STATION_ID, SAVE_WITH_FREQUENCY and UNSAVE
                // read "indexPreset", while SAVE reads "preset" and an optional "sid".
                when (action) {
                    ActionParam.SAVE_WITH_STATION_ID -> {
                        val sid: Long = try {
                            requireParam<Long>("stationId")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        val preset: Int = try {
                            requireParam<Int>("indexPreset")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        mediaRepository.saveWithStationId(preset, sid, band)
                    }
                    ActionParam.SAVE_WITH_FREQUENCY -> {
                        val preset: Int = try {
                            requireParam<Int>("indexPreset")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        val frequency: Int = try {
                            requireParam<Int>("frequency")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        mediaRepository.saveWithFrequency(preset, frequency, band)
                    }
                    ActionParam.SAVE -> {
                        // "name" is checked by hand rather than through requireParam, so an absent
                        // or null name gets missingField, a non-String name gets wrongType, and a
                        // blank string is accepted.
                        val nameValue = params?.get("name")
                        if (nameValue == null) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(ErrorFactory2.missingField("name"))))
                            return
                        }
                        val name = nameValue as? String
                        if (name == null) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(ErrorFactory2.wrongType("name"))))
                            return
                        }

                        val preset: Int = try {
                            requireParam<Int>("preset")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        val frequency: Int = try {
                            requireParam<Int>("frequency")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        // Optional fields are only read when present with a non-null value
                        val sid: Long? = if (params?.containsKey("sid") == true && params?.get("sid") != null) {
                            try {
                                requireParam<Long>("sid")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null
                        // The "channel" parameter is passed to the repository as the chain
                        // argument.
                        val chain: String? = if (params?.containsKey("channel") == true && params?.get("channel") != null) {
                            try {
                                requireParam<String>("channel")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null
                        val serviceIndex: Int? = if (params?.containsKey("serviceIndex") == true && params?.get("serviceIndex") != null) {
                            try {
                                requireParam<Int>("serviceIndex")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null
                        val serviceCount: Int? = if (params?.containsKey("serviceCount") == true && params?.get("serviceCount") != null) {
                            try {
                                requireParam<Int>("serviceCount")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null

                        mediaRepository.save(sid, band, name, preset, frequency, chain, serviceIndex, serviceCount)
                    }
                    ActionParam.UNSAVE -> {
                        val preset: Int = try {
                            requireParam<Int>("indexPreset")
                        } catch (e: CommandException) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                            onComplete()
                            return
                        }
                        mediaRepository.unsave(preset, band)
                    }
                    else -> {
                        Logger.LogSink.warn("Action not supported")
                        return onComplete()
                    }
                }
            }
            else -> {
                Logger.LogSink.warn("Type not supported")
                return
            }
        }

        when (result) {
            is Outcome.Failure -> {
                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(result.error)))
                onComplete()
            }

            is Outcome.Pending<*> -> {
                val value = result.value
                // The result type of these commands is Unit, so the settings and ranges branches are not taken
                val resultType: Class<*> = Unit::class.java
                // The list check comes first because a list result is formatted by its element
                // class rather than by resultType.
                val response: Map<String, Any?> = when {
                    value is List<*> -> {
                        // An empty list gives an empty map, since there is no element to take a
                        // class from.
                        if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val list = mutableListOf<Map<String, Any?>>()
                            val map = LinkedHashMap<String, Any?>()
                            // The first element's class picks the branch. Any other element class
                            // leaves the map empty, so the reply is an empty map.
                            when (value.elementClassOf()) {
                                VCAudioSource::class.java -> {
                                    // filterIsInstance drops elements of other types, so a mixed
                                    // list only emits the entries that match the chosen class.
                                    for (element in value.filterIsInstance<VCAudioSource>()) {
                                        val entry = LinkedHashMap<String, Any?>()
                                        entry["id"] = element.id
                                        // Enum values are sent as their constant names, not as
                                        // objects.
                                        entry["type"] = element.type.name
                                        entry["name"] = element.name
                                        list.add(entry)
                                    }

                                    map["sources"] = list
                                }

                                VCPreset::class.java -> {
                                    for (element in value.filterIsInstance<VCPreset>()) {
                                        val entry = LinkedHashMap<String, Any?>()
                                        entry["sid"] = element.sid
                                        entry["band"] = element.band.name
                                        entry["name"] = element.name
                                        entry["preset"] = element.preset
                                        entry["frequency"] = element.frequency
                                        entry["channel"] = element.channel
                                        entry["serviceCount"] = element.serviceCount
                                        entry["serviceIndex"] = element.serviceIndex
                                        list.add(entry)
                                    }

                                    map["presets"] = list
                                }

                                VCStation::class.java -> {
                                    for (element in value.filterIsInstance<VCStation>()) {
                                        val entry = LinkedHashMap<String, Any?>()
                                        entry["sid"] = element.sid
                                        // Stations expose the channel under "channelName", while
                                        // presets use "channel".
                                        entry["channelName"] = element.channel
                                        entry["frequency"] = element.frequency
                                        entry["preset"] = element.preset
                                        entry["name"] = element.name
                                        entry["programName"] = element.programName
                                        entry["serviceCount"] = element.serviceCount
                                        entry["serviceIndex"] = element.serviceIndex
                                        entry["used"] = element.used
                                        entry["band"] = element.band.name
                                        list.add(entry)
                                    }

                                    map["stations"] = list
                                }
                            }
                            Logger.LogSink.debug(map.toString())
                            // This copies the map into a read-only Map so the reply does not share
                            // the mutable instance.
                            map.toMap()
                        }
                    }
                    resultType == VCMediaSettings::class.java -> {
                        MediaSettingsMapper.mediaSettingsToMap(value as VCMediaSettings).also {
                            Logger.LogSink.debug(it.toString())
                        }
                    }
                    resultType == VCFrequencyRanges::class.java -> {
                        MediaSettingsMapper.frequencyRangesToMap(value as VCFrequencyRanges).also {
                            Logger.LogSink.debug(it.toString())
                        }
                    }
                    else -> {
                        Logger.LogSink.debug(value.toString())
                        // A non-list value is wrapped under the single key "value". A null value
                        // gives an empty map.
                        value?.let { mapOf("value" to it) } ?: emptyMap()
                    }
                }
                replySuccess(response)
                onComplete()
            }
        }
    }

    // Reads a required parameter, rejecting absent, blank or wrongly typed values
    private inline fun <reified T> requireParam(key: String): T {
        // The params are read once into a local, so every check below works on the same map.
        val map = params
        if (map == null) {
            throw ParamErrors.missing(key)
        }
        // A null map, an empty map and an absent key are all reported as missing, not as wrong
        // type.
        if (map.isEmpty()) {
            throw ParamErrors.missing(key)
        }
        if (!map.containsKey(key)) {
            throw ParamErrors.missing(key)
        }
        // The reified type check is exact, and numbers are not converted. For example, 5L stored
        // under "indexPreset" fails requireParam<Int> with invalidType, and "5" fails it the same
        // way.
        if (map[key] !is T) {
            throw ParamErrors.invalidType(key)
        }
        // Blank strings count as missing, not as invalid. This check only runs after the type
        // check, so it only applies when T is String.
        if (map[key] is String) {
            if ((map[key] as String).isBlank()) {
                throw ParamErrors.missing(key)
            }
        }
        if (map[key] !is T) {
            throw ParamErrors.missing(key)
        }
        return map[key] as T
    }

    /**
     * Each value is the wire string for the type parameter, compared case-insensitively in
     * handleAction.
     */
    enum class TypeParam(override val value: String) : CommandParam {
        MEDIA_SOURCE("mediaSource"),
        PRESET_STATION("presetStation"),
        FREQUENCY("frequency"),
        SOUND("sound"),
        BALANCE("balance"),
        EQUALIZER("equalizer")
    }
}
