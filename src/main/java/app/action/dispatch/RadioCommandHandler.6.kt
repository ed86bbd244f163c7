package app.action.dispatch

import app.command.coroutine.BaseCommand
import app.plugin.common.core.error.CommandException
import app.plugin.common.core.error.DefaultErrorFactory
import app.plugin.common.core.error.logging.Logger
import app.plugin.common.core.util.ErrorMapper
import app.plugin.common.core.util.ParamErrors
import app.plugin.media.vehicle.mapping.converter.ListElementTypes
import app.plugin.media.vehicle.mapping.converter.MediaSettingsMapper
import app.media.subscription.MediaRepository
import app.media.state.Outcome

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation

class RadioCommandHandler(
    val controller: MediaRepository,
) : BaseCommand() {

    // ============================================================
    // Set frequency of the tuner.
    // ============================================================
    suspend fun setFrequency(taskRunner: () -> Unit) {
        Logger.trace("")
        val frequency = try {
            val params = arguments()
            if (params == null) throw ParamErrors.missingParameter("frequency")
            if (params.isEmpty()) throw ParamErrors.missingParameter("frequency")
            if (!params.containsKey("frequency")) throw ParamErrors.missingParameter("frequency")
            // Any non-Int value, including a String, is reported here as a wrong type rather than
            // as a missing parameter.
            if (params["frequency"] !is Int) throw ParamErrors.invalidParameterType("frequency")
            val raw = params["frequency"]
            if (raw is String && raw.isBlank()) throw ParamErrors.missingParameter("frequency")
            if (params["frequency"] !is Int) throw ParamErrors.missingParameter("frequency")
            params["frequency"] as Int
        } catch (ce: CommandException) {
            // Every validation failure reports one error and still runs taskRunner before
            // returning, so the caller always completes.
            error(ErrorMapper.toPayload(ErrorMapper.normalize(ce)))
            taskRunner()
            return
        }

        // The result is handled with R = Unit, so a non-list success is sent as {"value": data},
        // or as an empty map when the data is null.
        val result = controller.tuneFrequency(frequency)
        handleOutcome<Unit>(result, taskRunner)
    }

    // ============================================================
    // Set balance.
    // ============================================================
    suspend fun setBalance(taskRunner: () -> Unit) {
        val balance = try {
            val params = arguments()
            if (params == null) throw ParamErrors.missingParameter("balance")
            if (params.isEmpty()) throw ParamErrors.missingParameter("balance")
            if (!params.containsKey("balance")) throw ParamErrors.missingParameter("balance")
            if (params["balance"] !is Int) throw ParamErrors.invalidParameterType("balance")
            val raw = params["balance"]
            if (raw is String && raw.isBlank()) throw ParamErrors.missingParameter("balance")
            if (params["balance"] !is Int) throw ParamErrors.missingParameter("balance")
            params["balance"] as Int
        } catch (ce: CommandException) {
            error(ErrorMapper.toPayload(ErrorMapper.normalize(ce)))
            taskRunner()
            return
        }

        // Accepted balance range is -7..7
        if (-7 > balance || balance >= 8) {
            error(ErrorMapper.toPayload(ErrorMapper.normalize(DefaultErrorFactory.outOfRange("balance"))))
            taskRunner()
            return
        }

        val result = controller.setBalanceValue(balance)
        handleOutcome<Unit>(result, taskRunner)
    }

    // Reports a repository outcome to the caller, converting the returned data into a map.
    private inline fun <reified R> handleOutcome(result: Outcome, taskRunner: () -> Unit) {
        // Only Failure and Success produce a reply, and each runs taskRunner exactly once. Any
        // other Outcome sends nothing and leaves taskRunner unrun.
        if (result is Outcome.Failure) {
            error(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
            taskRunner()
        } else if (result is Outcome.Success) {
            val data = result.data
            // List data is checked before R, so list results are mapped by their element type
            // whatever R is. An empty list becomes an empty map before the element type is asked.
            if (data is List<*>) {
                if (data.isEmpty()) {
                    success(emptyMap())
                } else {
                    val items = mutableListOf<Map<String, Any?>>()
                    val map: Map<String, Any?> = if (data.isEmpty()) {
                        emptyMap()
                    } else {
                        val entries = LinkedHashMap<String, Any?>()
                        // If the element type matches no branch, entries stays empty and success
                        // receives an empty map.
                        when (ListElementTypes.elementType(data)) {
                            VCAudioSource::class.java -> {
                                for (source in data.filterIsInstance<VCAudioSource>()) {
                                    items.add(
                                        linkedMapOf(
                                            "id" to source.id,
                                            "type" to source.type.name,
                                            "name" to source.name
                                        )
                                    )
                                }
                                entries["sources"] = items
                            }

                            VCPreset::class.java -> {
                                for (preset in data.filterIsInstance<VCPreset>()) {
                                    items.add(
                                        linkedMapOf(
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
                            }

                            VCStation::class.java -> {
                                for (station in data.filterIsInstance<VCStation>()) {
                                    items.add(
                                        linkedMapOf(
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
                        }
                        entries
                    }
                    Logger.info(map.toString())
                    // toMap copies the entries into a read-only map before it is handed to
                    // success.
                    success(map.toMap())
                }
            } else if (R::class.java == VCMediaSettings::class.java) {
                val map = MediaSettingsMapper.toMap(data as VCMediaSettings)
                Logger.info(map.toString())
                success(map)
            } else if (R::class.java == VCFrequencyRanges::class.java) {
                val map = MediaSettingsMapper.frequencyRangesToMap(data as VCFrequencyRanges)
                Logger.info(map.toString())
                success(map)
            } else {
                Logger.info(data.toString())
                // For example, data 5 is sent as {"value": 5}.
                success(if (data != null) mapOf("value" to data) else emptyMap())
            }
            taskRunner()
        }
    }
}
