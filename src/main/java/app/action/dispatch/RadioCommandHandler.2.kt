package app.action.dispatch

import app.sdk.features.media.mapping.vehicle.ListElementTypes
import app.sdk.features.media.mapping.vehicle.MediaSettingsMapper
import app.media.state.Outcome
import app.media.subscription.MediaRepository
import app.sdk.common.command.error.DefaultErrorFactory
import app.sdk.common.command.error.ErrorCode
import app.sdk.common.command.error.ErrorFactory2
import app.sdk.common.command.error.CommandException
import app.sdk.common.command.error.log.Logger
import app.sdk.common.command.param.ErrorMapper
import app.sdk.common.command.param.CommandParam
import app.sdk.common.command.param.ParamErrors
import app.command.coroutine.BaseCommand

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.commands.ActionParam

/**
 * Dispatcher of the radio and media command verbs. It translates the request
 * parameters and forwards them to [controller] or to the other handlers of
 * this class.
 *
 * A single entry ([dispatch]) first attempts 'action' and, when that fails
 * with code 2101, attempts 'type'.
 */
class RadioCommandHandler(
    val controller: MediaRepository
) : BaseCommand() {

    enum class TypeParam(override val value: String) : CommandParam {
        MEDIA_SOURCE("mediaSource"),
        PRESET_STATION("presetStation"),
        FREQUENCY("frequency"),
        SOUND("sound"),
        BALANCE("balance"),
        EQUALIZER("equalizer")
    }

    /* ---------------------------------------------------------------- cuerpo */

    private suspend fun dispatch(sub: () -> Unit) {
        Logger.debug("")
        val action: ActionParam? = try {
            readAction()
        } catch (ex: CommandException) {
            // Only code 2101 lets dispatch fall through to the 'type' lookup. Any other error from
            // reading 'action', including 2102 for an unknown value, is reported and sub runs once
            // before returning.
            if (ex.code != 2101) {
                fail(ErrorMapper.toError(ErrorMapper.normalize(ex))); sub(); return
            }
            null
        }
        if (action != null) {
            when (action) {
                ActionParam.SAVE_WITH_STATION_ID,
                ActionParam.SAVE_WITH_FREQUENCY,
                ActionParam.SAVE, ActionParam.UNSAVE -> handleAction(action, sub)
                ActionParam.NEXT -> queryRadioData(sub)
                ActionParam.NEXT_MEDIA -> reply(controller.nextMedia(), sub)
                ActionParam.PREVIOUS_MEDIA -> reply(controller.previousMedia(), sub)
                ActionParam.PREVIOUS -> queryRadioState(sub)
                ActionParam.FREQUENCY -> setFrequency(sub)
                ActionParam.SOUND -> {
                    // A null from withParam means the error was already reported and sub already
                    // ran, so the bare return must not reply again.
                    val volume = withParam(sub) { param<Int>("volume") } ?: return
                    if (volume in 0 until 31) // 0-30
                        reply(controller.setVolume(volume), sub)
                    else {
                        fail(ErrorMapper.toError(ErrorMapper.normalize(DefaultErrorFactory.outOfRange("volume")))); sub()
                    }
                }
                ActionParam.START_SCAN -> startScan(sub)
                ActionParam.STOP_SCAN -> reply(controller.stopScan(), sub)
                ActionParam.START -> {
                    val t = withParam(sub) { typeParam("type") } ?: return
                    if (t == TypeParam.PRESET_STATION) {
                        val index = withParam(sub) { param<Int>("indexPreset") } ?: return
                        val band = withParam(sub) { param<String>("band") } ?: return
                        reply(controller.startPreset(index, band), sub)
                    }
                    // los demás tipos se ignoran
                }
                ActionParam.START_RADIO -> {
                    val sid = withParam(sub) { param<Long>("sid") } ?: return
                    val band = withParam(sub) { param<String>("band") } ?: return
                    reply(controller.startRadio(sid, band), sub)
                }
                else -> {}
            }
            // This return stops a recognised action from also being dispatched by 'type'.
            return
        }
        dispatchType(sub) // sin 'action' ⇒ consulta por 'type'
    }

    /* ------------------------------------------------------ type val */

    private suspend fun dispatchType(sub: () -> Unit) {
        val t = withParam(sub) { typeParam("type") } ?: return
        when (t) {
            TypeParam.MEDIA_SOURCE -> {
                val index = withParam(sub) { param<Int>("mediaSource") } ?: return
                loadByIndex(index, sub)
            }
            TypeParam.SOUND -> {
                val mute = withParam(sub) { param<Boolean>("mute") } ?: return
                loadMediaSettings(mute, sub)
            }
            TypeParam.BALANCE -> setBalance(sub)
            TypeParam.EQUALIZER -> applySoundSettings(sub)
            else -> Logger.warn("Type not supported")
        }
    }

    /* ================= acceso a parámetros */

    private inline fun <reified T : Any> param(key: String): T {
        // A null map, an empty map and an absent key all count as missing. A value of the wrong
        // runtime type is invalid, so a Long stored under an Int key is rejected. A blank String
        // counts as missing too.
        val map = params()
        if (map == null || map.isEmpty() || !map.containsKey(key))
            throw ParamErrors.missing(key)
        val v = map[key]
        if (v !is T) throw ParamErrors.invalid(key)
        if (v is String && v.isBlank()) throw ParamErrors.missing(key)
        return v
    }

    /**
     * The error is sent and sub runs here, so callers only need to stop on null.
     */
    private inline fun <T> withParam(sub: () -> Unit, block: () -> T): T? =
        try { block() } catch (ex: CommandException) {
            fail(ErrorMapper.toError(ErrorMapper.normalize(ex))); sub(); null
        }

    private fun readAction(): ActionParam? {
        // The match ignores case. A value matching no ActionParam throws 2102, which dispatch
        // reports instead of trying 'type'.
        val raw: String = param("action")
        return ActionParam.values().firstOrNull { it.value.equals(raw, ignoreCase = true) }
            ?: throw ErrorFactory2.factory.create(
                2102, ErrorCode.invalidValue("action")
            )
    }

    private fun typeParam(key: String): TypeParam {
        // Uses the same case-insensitive matching and the same 2102 error as readAction, keyed by
        // the given parameter name.
        val raw: String = param(key)
        return TypeParam.values().firstOrNull { it.value.equals(raw, ignoreCase = true) }
            ?: throw ErrorFactory2.factory.create(
                2102, ErrorCode.invalidValue(key)
            )
    }

    /** Mapea un [Outcome] a success/fail y ejecuta [sub]. */
    private fun reply(outcome: Outcome<*>, sub: () -> Unit) {
        when (outcome) {
            is Outcome.Failure -> {
                fail(ErrorMapper.toError(ErrorMapper.normalize(outcome.error))); sub()
            }
            is Outcome.Pending -> {
                val value = outcome.value
                // An empty list succeeds with an empty map. A non-empty list is grouped by
                // listResult.
                if (value is List<*>) {
                    if (value.isEmpty()) succeed(emptyMap())
                    else succeed(listResult(value))
                } else if (Unit::class.java == VCMediaSettings::class.java) {
                    val m = MediaSettingsMapper.settingsToMap(
                        value as VCMediaSettings
                    )
                    Logger.info(m.toString())
                    succeed(m)
                } else if (Unit::class.java == VCFrequencyRanges::class.java) {
                    val m = MediaSettingsMapper.rangesToMap(
                        value as VCFrequencyRanges
                    )
                    Logger.info(m.toString())
                    succeed(m)
                } else {
                    Logger.info(value.toString())
                    // A null value succeeds with an empty map, not with a "value" entry holding
                    // null.
                    succeed(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // Runs once, after succeed, so each reply answers exactly once.
                sub()
            }
        }
    }

    private fun listResult(list: List<*>): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        if (list.isNotEmpty()) {
            // The detected element type picks the key. A type other than these three leaves the
            // map empty.
            val type = ListElementTypes.elementType(list)
            when (type) {
                // filterIsInstance drops elements of any other class, so a mixed list maps only
                // the matching ones.
                VCAudioSource::class.java -> map["sources"] =
                    list.filterIsInstance<VCAudioSource>().map { s ->
                        mapOf("id" to s.id, "type" to s.type.name, "name" to s.name)
                    }
                VCPreset::class.java -> map["presets"] =
                    list.filterIsInstance<VCPreset>().map { p ->
                        mapOf(
                            "sid" to p.sid, "band" to p.band.name, "name" to p.name,
                            "preset" to p.preset, "frequency" to p.frequency,
                            "channel" to p.channel, "serviceCount" to p.serviceCount,
                            "serviceIndex" to p.serviceIndex
                        )
                    }
                VCStation::class.java -> map["stations"] =
                    list.filterIsInstance<VCStation>().map { s ->
                        mapOf(
                            "sid" to s.sid, "channelName" to s.channel,
                            "frequency" to s.frequency, "preset" to s.preset,
                            "name" to s.name, "programName" to s.programName,
                            "serviceCount" to s.serviceCount,
                            "serviceIndex" to s.serviceIndex, "used" to s.used,
                            "band" to s.band.name
                        )
                    }
            }
        }
        Logger.info(map.toString())
        // toMap returns a read-only copy, so later changes to map cannot reach the caller.
        return map.toMap()
    }
}
