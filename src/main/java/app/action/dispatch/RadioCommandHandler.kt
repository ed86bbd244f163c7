/*
 * Routes one radio or media command request to a MediaRepository call and turns the outcome into a
 * reply map. execute first resolves the session through ActionResolver. On success, executeCommand
 * reads the 'action' parameter and switches on it. It falls back to dispatchType, which switches
 * on 'type', only when reading 'action' fails with code 2101. Each handler validates its own
 * parameters from the shared params() map, calls controller or mediaRepository, and then either
 * sends an error or sends a success map. A success map keys list data as sources, presets or
 * stations, and wraps any other data under 'value'. The callback handed down from execute is
 * passed through every handler, and the handlers invoke it after their reply has been sent.
 */
package app.action.dispatch

import app.action.resolve.ActionResolver
import app.command.result.AuthResult
import app.command.coroutine.BaseCommand
import app.command.error.ErrorMapper
import app.common.logging.Logger
import app.media.subscription.MediaRepository
import kotlinx.coroutines.CoroutineScope
import app.media.mapping.ListElementTypes
import app.media.mapping.MediaSettingsMapper
import app.media.state.Outcome
import app.command.error.DefaultErrorFactory
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.error.CommandException
import app.command.model.CommandParam
import app.command.error.ParamErrors
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.commands.ActionParam
import app.media.mapping.resolve
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import app.media.mapping.elementClassOf
import app.command.error.ErrorFactory2 as ErrorFactory

/**
 * Dispatcher of the radio and media command verbs. It translates the request
 * parameters and forwards them to [controller] or to the other handlers of
 * this class.
 *
 * A single entry ([dispatch]) first attempts 'action' and, when that fails
 * with code 2101, attempts 'type'.
 */
/**
 * Command that turns repository outcomes into maps passed to success(), or into errors passed to
 * reportError().
 */
/**
 * Command that reads the treble, mid and bass levels from its params and
 * applies them through [MediaRepository].
 */
class RadioCommandHandler(
    val scope: CoroutineScope,
    val vehicleProvider: MediaRepository,
    val controller: MediaRepository,
    private val mediaRepository: MediaRepository,
) : BaseCommand() {

    // Runs the command once the session resolves; on failure reports the error and still calls back.
    override suspend fun execute(action: () -> Unit) {
        Logger.log("")
        // ActionResolver.resolve judges this command and returns an AuthResult. Only
        // AuthResult.Success reaches executeCommand, which from then on is responsible for
        // invoking action.
        when (val sessionResult = ActionResolver.resolve(this)) {

            is AuthResult.Success -> {
                // action is not invoked here. executeCommand passes it down as the completion
                // callback, so it runs only after a handler has sent its reply.
                executeCommand(action)
            }

            is AuthResult.Failure -> {
                // The session error goes through ErrorMapper.wrap and then ErrorMapper.map, and
                // only the mapped value is given to handleError.
                sessionResult.error
                    .let { ErrorMapper.wrap(it) }
                    .let { ErrorMapper.map(it) }
                    .also { handleError(it) }
                // The callback still runs after a failed session, so the caller is released even
                // though no command was executed.
                action()
            }

        }
    }
    /**
     * Accepted values of the 'type' parameter. Every lookup compares the request string with value
     * ignoring case, so "PRESETSTATION" and "presetStation" both give PRESET_STATION. A string
     * matching no entry is rejected with code 2102.
     */
    enum class TypeParam(override val value: String) : CommandParam {
        MEDIA_SOURCE("mediaSource"),
        PRESET_STATION("presetStation"),
        FREQUENCY("frequency"),
        SOUND("sound"),
        BALANCE("balance"),
        EQUALIZER("equalizer")
    }
    /* ---------------------------------------------------------------- cuerpo */

    private suspend fun executeCommand(sub: () -> Unit) {
        Logger.debug("")
        // readAction either returns a matched ActionParam or throws. The null below therefore
        // comes only from the catch branch.
        val action: ActionParam? = try {
            readAction()
        } catch (ex: CommandException) {
            // Code 2101 is the only failure that falls through to dispatching on 'type'. Any other
            // code, such as the 2102 raised for an unknown action value, is normalized and sent as
            // a failure. The callback then runs and the method ends.
            if (ex.code != 2101) {
                sendFailure(ErrorMapper.toError(ErrorMapper.normalize(ex))); sub(); return
            }
            null
        }
        if (action != null) {
            when (action) {
                // The four save verbs share handleAction. It reads 'type', 'band' and the
                // verb-specific fields itself, and picks the mediaRepository call by verb.
                ActionParam.SAVE_WITH_STATION_ID,
                ActionParam.SAVE_WITH_FREQUENCY,
                ActionParam.SAVE, ActionParam.UNSAVE -> handleAction(action, sub)
                // NEXT is served by queryRadioData and PREVIOUS by queryRadioState. Both read and
                // validate the 'type' parameter themselves rather than relying on dispatchType.
                ActionParam.NEXT -> queryRadioData(sub)
                // Track changes take no parameters. The controller outcome goes straight to reply,
                // which sends the result and then runs sub.
                ActionParam.NEXT_MEDIA -> reply(controller.nextTrack(), sub)
                ActionParam.PREVIOUS_MEDIA -> reply(controller.previousTrack(), sub)
                ActionParam.PREVIOUS -> queryRadioState(sub)
                // setFrequency reads the 'frequency' parameter and answers through handleOutcome
                // rather than reply.
                ActionParam.FREQUENCY -> setFrequency(sub)
                ActionParam.SOUND -> {
                    // withParam is inline, so this elvis return leaves executeCommand itself. By
                    // that point the error has been sent and sub has been called once, so nothing
                    // else may run.
                    val volume = withParam(sub) { param<Int>("volume") } ?: return
                    // 0 until 31 covers 0 through 30. A volume of 30 is sent to setVolume, while
                    // 31 or -1 gets the outOfRange error for 'volume'.
                    if (volume in 0 until 31) // 0-30
                        reply(controller.setVolume(volume), sub)
                    else {
                        // The range error goes through the same normalize and toError steps as a
                        // parameter error. sub runs after the failure has been sent.
                        sendFailure(ErrorMapper.toError(ErrorMapper.normalize(DefaultErrorFactory.outOfRange("volume")))); sub()
                    }
                }
                // startScan subscribes to scan events and finishes the command itself, rather than
                // replying through reply.
                ActionParam.START_SCAN -> startScan(sub)
                ActionParam.STOP_SCAN -> reply(controller.stopScan(), sub)
                ActionParam.START -> {
                    // START needs a valid 'type'. Only PRESET_STATION goes on to read
                    // 'indexPreset' as Int and 'band' as String and start that preset.
                    val t = withParam(sub) { typeParam("type") } ?: return
                    if (t == TypeParam.PRESET_STATION) {
                        val index = withParam(sub) { param<Int>("indexPreset") } ?: return
                        val band = withParam(sub) { param<String>("band") } ?: return
                        // Both parameters were read successfully by this point. The startPreset
                        // outcome is answered like any other controller call.
                        reply(controller.startPreset(index, band), sub)
                    }
                    // los demás tipos se ignoran
                }
                ActionParam.START_RADIO -> {
                    // START_RADIO requires 'sid' as a Long and 'band' as a String. A missing,
                    // blank or wrongly typed value stops the method before startRadio is called.
                    val sid = withParam(sub) { param<Long>("sid") } ?: return
                    val band = withParam(sub) { param<String>("band") } ?: return
                    reply(controller.startRadio(sid, band), sub)
                }
                else -> {}
            }
            // This return keeps a recognised action from also being dispatched on 'type'.
            return
        }
        dispatchType(sub) // sin 'action' ⇒ consulta por 'type'
    }

    /* ------------------------------------------------------ type val */

    private suspend fun dispatchType(sub: () -> Unit) {
        // An absent, blank, non-String or unknown 'type' is reported through withParam and ends
        // dispatchType here.
        val t = withParam(sub) { typeParam("type") } ?: return
        when (t) {
            TypeParam.MEDIA_SOURCE -> {
                // The source index is read from the key 'mediaSource', which is the same string as
                // the type value, and is handed to loadByIndex.
                val index = withParam(sub) { param<Int>("mediaSource") } ?: return
                loadByIndex(index, sub)
            }
            TypeParam.SOUND -> {
                // The SOUND type expects a Boolean 'mute'. Its value is passed unchanged to
                // loadMediaSettings, which forwards it to fetchSettings.
                val mute = withParam(sub) { param<Boolean>("mute") } ?: return
                loadMediaSettings(mute, sub)
            }
            // BALANCE and EQUALIZER read and range-check their own parameters inside setBalance
            // and applySoundSettings.
            TypeParam.BALANCE -> setBalance(sub)
            TypeParam.EQUALIZER -> applySoundSettings(sub)
            else -> Logger.warn("Type not supported")
        }
    }

    /* ================= acceso a parámetros */

    private inline fun <reified T : Any> param(key: String): T {
        // T is reified so that the runtime type test below can use it. A null map, an empty map
        // and an absent key all raise the same missing error for key.
        val map = params()
        if (map == null || map.isEmpty() || !map.containsKey(key))
            throw ParamErrors.missing(key)
        val v = map[key]
        // The type is checked before blankness. For T = Int, a String value is invalid. For T =
        // String, a blank value such as " " passes this test and is then reported as missing on
        // the next line.
        if (v !is T) throw ParamErrors.invalid(key)
        if (v is String && v.isBlank()) throw ParamErrors.missing(key)
        return v
    }

    /**
     * Turns a CommandException from block into a normalized failure plus exactly one call of sub,
     * and returns null. Callers treat null as already handled, which works because param and
     * typeParam never return null on success.
     */
    private inline fun <T> withParam(sub: () -> Unit, block: () -> T): T? =
        try { block() } catch (ex: CommandException) {
            sendFailure(ErrorMapper.toError(ErrorMapper.normalize(ex))); sub(); null
        }

    /**
     * Looks up 'action' among the ActionParam values, ignoring case. A missing or blank 'action'
     * surfaces as param's exception, and an unmatched value as code 2102 with
     * invalidValue("action").
     */
    private fun readAction(): ActionParam? {
        val raw: String = param("action")
        return ActionParam.values().firstOrNull { it.value.equals(raw, ignoreCase = true) }
            ?: throw ErrorFactory2.factory.create(
                2102, ErrorCode.invalidValue("action")
            )
    }

    /**
     * Performs the same case-insensitive lookup as readAction, but against TypeParam and for any
     * key. It fails with 2102 and invalidValue(key).
     */
    private fun typeParam(key: String): TypeParam {
        val raw: String = param(key)
        return TypeParam.values().firstOrNull { it.value.equals(raw, ignoreCase = true) }
            ?: throw ErrorFactory2.factory.create(
                2102, ErrorCode.invalidValue(key)
            )
    }

    /** Mapea un [Outcome] a success/fail y ejecuta [sub]. */
    private fun reply(outcome: Outcome<*>, sub: () -> Unit) {
        // Failure sends the normalized error and then runs sub. Pending and Success share one
        // branch and both read data, so a pending outcome gets the same reply as a completed one.
        when (outcome) {
            is Outcome.Failure -> {
                sendFailure(ErrorMapper.toError(ErrorMapper.normalize(outcome.error))); sub()
            }
            is Outcome.Pending, is Outcome.Success -> {
                val value = outcome.data
                // List data becomes {} when empty, or otherwise a keyed map built by listResult.
                // Other data is wrapped: data 12 gives {"value": 12}, and data null gives {}.
                if (value is List<*>) {
                    if (value.isEmpty()) success(emptyMap())
                    else success(listResult(value))
                } else if (Unit::class.java == VCMediaSettings::class.java) {
                    val m = MediaSettingsMapper.settingsToMap(
                        value as VCMediaSettings
                    )
                    Logger.info(m.toString())
                    success(m)
                } else if (Unit::class.java == VCFrequencyRanges::class.java) {
                    val m = MediaSettingsMapper.rangesToMap(
                        value as VCFrequencyRanges
                    )
                    Logger.info(m.toString())
                    success(m)
                } else {
                    Logger.info(value.toString())
                    success(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // sub is called only after success has sent the map.
                sub()
            }
        }
    }

    /**
     * Builds a single-key map, {"sources" | "presets" | "stations": [...]}, chosen by the element
     * class that ListElementTypes.elementType reports. Any other class leaves the map empty. For
     * example, two VCStation items give {"stations": [m1, m2]}, each entry with ten keys and band
     * given as its enum name.
     */
    private fun listResult(list: List<*>): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        if (list.isNotEmpty()) {
            val type = ListElementTypes.elementType(list)
            when (type) {
                // filterIsInstance keeps only elements of the matched class, so elements of any
                // other class in a mixed list are left out of the reply.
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
                // The station's channel property is emitted under the key "channelName", while
                // presets use "channel". Consumers must read the two lists with different keys.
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
        // toMap hands back a read-only copy, so the map passed to success is detached from the
        // mutable builder.
        return map.toMap()
    }

    /**
     * Subscribes through controller to START_SCAN events only. The resulting flow is given to
     * resolve together with this command's scope and an extra map carrying 'action' = 'scan'.
     */
    suspend fun startScan(onComplete: () -> Unit) {
        val flow = controller.subscribe(listOf(SubscriptionEvent.START_SCAN))
        resolve(scope, flow, mapOf("action" to "scan"))
        // complete() calls finish() before onComplete runs, so the command is marked done before
        // the caller resumes. No outcome map is built on this path.
        complete()
        onComplete()
    }

    /**
     * The Boolean is forwarded untouched to fetchSettings. dispatchType fills it from the 'mute'
     * parameter.
     */
    suspend fun loadMediaSettings(onResult: Boolean, callback: () -> Unit) {
        when (val outcome = controller.fetchSettings(onResult)) {
            is Outcome.Failure -> {
                // The cast requires the unwrapped error to be a CommandException. It is converted
                // and sent through reportError, which passes it through ErrorMapper.map once more.
                val error = ErrorMapper.toCommandException(ErrorMapper.unwrap(outcome.error) as CommandException)
                reportError(error)
                callback()
            }
            is Outcome.Pending, is Outcome.Success -> {
                val value = outcome.data
                // List data is keyed by element class exactly as in listResult, but built inline
                // here. One items list serves all three branches, and only one branch runs per
                // call, so items holds elements of a single class.
                if (value is List<*>) {
                    if (value.isEmpty()) {
                        success(emptyMap())
                    } else {
                        val items = mutableListOf<Map<String, Any?>>()
                        val map: Map<String, Any?> = if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val entries = LinkedHashMap<String, Any?>()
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
                        // The same map that is logged is then copied with toMap and sent as the
                        // success reply.
                        Logger.log(map.toString())
                        success(map.toMap())
                    }
                } else if ((Unit::class.java as Class<*>) == VCMediaSettings::class.java) {
                    // The expected result type here is Unit, so this and the next typed branch never match
                    val result = MediaSettingsMapper.mapSettings(value as VCMediaSettings)
                    Logger.log(result.toString())
                    success(result)
                } else if ((Unit::class.java as Class<*>) == VCFrequencyRanges::class.java) {
                    val result = MediaSettingsMapper.mapFrequencyRanges(value as VCFrequencyRanges)
                    Logger.log(result.toString())
                    success(result)
                } else {
                    // Non-list data is wrapped as {"value": data} when non-null. Null data is sent
                    // as {}.
                    Logger.log(value.toString())
                    success(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // Runs after success(), so the callback sees the result already delivered.
                callback()
            }
        }
    }

    /**
     * Handles the outcome of fetchIndex for the given 'mediaSource' index. Failure and success are
     * treated the same way as in loadMediaSettings.
     */
    suspend fun loadByIndex(index: Int, callback: () -> Unit) {
        when (val outcome = controller.fetchIndex(index)) {
            is Outcome.Failure -> {
                // As in loadMediaSettings, the unwrapped error must be a CommandException for this
                // cast to succeed.
                val error = ErrorMapper.toCommandException(ErrorMapper.unwrap(outcome.error) as CommandException)
                reportError(error)
                callback()
            }
            is Outcome.Pending, is Outcome.Success -> {
                val value = outcome.data
                // An empty list is answered with {}. A non-empty list is grouped under sources,
                // presets or stations according to its element class.
                if (value is List<*>) {
                    if (value.isEmpty()) {
                        success(emptyMap())
                    } else {
                        val items = mutableListOf<Map<String, Any?>>()
                        val map: Map<String, Any?> = if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val entries = LinkedHashMap<String, Any?>()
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
                        success(map.toMap())
                    }
                } else if ((Unit::class.java as Class<*>) == VCMediaSettings::class.java) {
                    // The expected result type here is Unit, so this and the next typed branch never match
                    val result = MediaSettingsMapper.mapSettings(value as VCMediaSettings)
                    Logger.log(result.toString())
                    success(result)
                } else if ((Unit::class.java as Class<*>) == VCFrequencyRanges::class.java) {
                    val result = MediaSettingsMapper.mapFrequencyRanges(value as VCFrequencyRanges)
                    Logger.log(result.toString())
                    success(result)
                } else {
                    Logger.log(value.toString())
                    success(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // callback runs on every success branch, after success has been sent.
                callback()
            }
        }
    }


    /**
     * Serves SAVE_WITH_STATION_ID, SAVE_WITH_FREQUENCY, SAVE and UNSAVE. Each parameter is read
     * inside its own try. On failure the method sends replyError, calls onComplete and returns, so
     * a request stops at its first bad parameter.
     */
    suspend fun handleAction(action: ActionParam, onComplete: () -> Unit) {
        Logger.LogSink.trace("")

        // 'type' must be present, a non-blank String, and match a TypeParam value ignoring case.
        // An unmatched value raises 2102 with invalidValue("type") through DefaultErrorFactory.
        val typeParam: TypeParam = try {
            val typeName: String = requireParam<String>("type")
            val found = try {
                TypeParam.values().firstOrNull { it.value.equals(typeName, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            }
            found ?: throw DefaultErrorFactory.create(2102, ErrorCode.invalidValue("type"))
        } catch (e: CommandException) {
            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
            onComplete()
            return
        }

        // Only PRESET_STATION leads to a repository call. The Outcome of that call is kept in
        // result for the shared reply code further down.
        val result: Outcome<*> = when (typeParam) {
            TypeParam.PRESET_STATION -> {
                // 'band' is required by every save verb and is read before any verb-specific
                // field. A request with a valid verb but no band fails on 'band' first.
                val band: String = try {
                    requireParam<String>("band")
                } catch (e: CommandException) {
                    replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                    onComplete()
                    return
                }
                when (action) {
                    // SAVE_WITH_STATION_ID needs 'stationId' as a Long and 'indexPreset' as an
                    // Int. Note the argument order to saveWithStationId: preset, sid, band.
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
                    // SAVE_WITH_FREQUENCY needs 'indexPreset' and 'frequency', both as Int. They
                    // are passed as preset, frequency, band.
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
                    // 'name' is read directly from params instead of through requireParam. An
                    // absent or null value gives missingField, and a non-String value gives
                    // wrongType. A blank name is not rejected on this path.
                    ActionParam.SAVE -> {
                        val nameValue = params?.get("name")
                        if (nameValue == null) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(ErrorFactory2.missingField("name"))))
                            onComplete()
                            return
                        }
                        val name = nameValue as? String
                        if (name == null) {
                            replyError(ErrorMapper.toResponse(ErrorMapper.normalize(ErrorFactory2.wrongType("name"))))
                            onComplete()
                            return
                        }

                        // SAVE takes the slot from the key 'preset', whereas SAVE_WITH_STATION_ID,
                        // SAVE_WITH_FREQUENCY and UNSAVE read it from 'indexPreset'.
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
                        // 'channel' follows the same rule as 'sid'. An absent or null value
                        // becomes null, but a present value that is not a String, or is a blank
                        // String, stops the request with an error.
                        val chain: String? = if (params?.containsKey("channel") == true && params?.get("channel") != null) {
                            try {
                                requireParam<String>("channel")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null
                        // 'serviceIndex' is optional and must be an Int when given.
                        val serviceIndex: Int? = if (params?.containsKey("serviceIndex") == true && params?.get("serviceIndex") != null) {
                            try {
                                requireParam<Int>("serviceIndex")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null
                        // 'serviceCount' is optional and must be an Int when given. It is the last
                        // field read before the save call.
                        val serviceCount: Int? = if (params?.containsKey("serviceCount") == true && params?.get("serviceCount") != null) {
                            try {
                                requireParam<Int>("serviceCount")
                            } catch (e: CommandException) {
                                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(e)))
                                onComplete()
                                return
                            }
                        } else null

                        // Optional fields that were not supplied reach save as null, in the order
                        // sid, band, name, preset, frequency, channel, serviceIndex, serviceCount.
                        mediaRepository.save(sid, band, name, preset, frequency, chain, serviceIndex, serviceCount)
                    }
                    // UNSAVE needs only 'indexPreset' besides 'band'.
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
                        // A verb other than the four save verbs is logged and finishes through
                        // onComplete without sending a reply.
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

        // Failure is answered through replyError, and Pending or Success through replySuccess.
        // These forward to sendFailure and success, and onComplete runs after either one.
        when (result) {
            is Outcome.Failure -> {
                replyError(ErrorMapper.toResponse(ErrorMapper.normalize(result.error)))
                onComplete()
            }

            is Outcome.Pending<*>, is Outcome.Success<*> -> {
                val value = result.data
                // The result type of these commands is Unit, so the settings and ranges branches are not taken
                val resultType: Class<*> = Unit::class.java
                // The response is chosen in this order: list data first, then the two resultType
                // tests, and finally wrapping under 'value'.
                val response: Map<String, Any?> = when {
                    value is List<*> -> {
                        if (value.isEmpty()) {
                            emptyMap()
                        } else {
                            val list = mutableListOf<Map<String, Any?>>()
                            val map = LinkedHashMap<String, Any?>()
                            // The branch is picked by elementClassOf on the list, where the other
                            // handlers use ListElementTypes. An element class outside the three
                            // cases leaves map empty, so the reply is {}.
                            when (value.elementClassOf()) {
                                VCAudioSource::class.java -> {
                                    for (element in value.filterIsInstance<VCAudioSource>()) {
                                        val entry = LinkedHashMap<String, Any?>()
                                        entry["id"] = element.id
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
                        // Non-list data is wrapped as {"value": data}. Null data becomes an empty
                        // map.
                        value?.let { mapOf("value" to it) } ?: emptyMap()
                    }
                }
                // The response map is sent before onComplete, so the caller resumes only after the
                // reply has gone out.
                replySuccess(response)
                onComplete()
            }
        }
    }

    // Reads a required parameter, rejecting absent, blank or wrongly typed values
    private inline fun <reified T> requireParam(key: String): T {
        // Checks, in order: null map, empty map, absent key, wrong type, then blank String. Every
        // failure raises the missing error except the type test, which raises invalidType. For
        // example, {"band": ""} with T = String passes the type test and fails as missing.
        val map = params
        if (map == null) {
            throw ParamErrors.missing(key)
        }
        if (map.isEmpty()) {
            throw ParamErrors.missing(key)
        }
        if (!map.containsKey(key)) {
            throw ParamErrors.missing(key)
        }
        if (map[key] !is T) {
            throw ParamErrors.invalidType(key)
        }
        if (map[key] is String) {
            if ((map[key] as String).isBlank()) {
                throw ParamErrors.missing(key)
            }
        }
        if (map[key] !is T) {
            throw ParamErrors.missing(key)
        }
        // The value has passed the reified type test by this point, so this cast matches T.
        return map[key] as T
    }

    /**
     * Queries device data based on the specified type.
     *
     * @param invokeNext Callback to invoke on completion.
     */
    suspend fun queryRadioData(invokeNext: () -> Unit) {
        // Reached for the NEXT action. It validates 'type' inline with the same order of checks as
        // requireParam, but reports through sendError and ErrorMapper.toPayload.
        Logger.trace("")

        // Any CommandException raised while checking or matching 'type' is caught below. The error
        // is sent, invokeNext runs, and the method returns before any query.
        val type = try {
            val params = params() ?: throw ParamErrors.missingParameter("type")
            if (params.isEmpty()) throw ParamErrors.missingParameter("type")
            if (!params.containsKey("type")) throw ParamErrors.missingParameter("type")
            if (params["type"] !is String) throw ParamErrors.invalidParameterType("type")
            if ((params["type"] as String).isBlank()) throw ParamErrors.missingParameter("type")

            val typeValue = params["type"] as String
            // Type values match case-insensitively; an unknown value is rejected with error 2102
            try {
                TypeParam.values().firstOrNull { it.value.equals(typeValue, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw ErrorFactory.create(2102, ErrorCode.invalidParameter("type"))
        } catch (e: CommandException) {
            sendError(ErrorMapper.toPayload(ErrorMapper.normalize(e)))
            invokeNext()
            return
        }

        // Only FREQUENCY triggers a query, through getFrequencyData. Every other valid type is
        // logged as unsupported.
        when (type) {
            TypeParam.FREQUENCY -> {
                val result = controller.getFrequencyData()

                when (result) {
                    is Outcome.Failure -> {
                        sendError(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
                        invokeNext()
                    }

                    is Outcome.Success, is Outcome.Pending -> {
                        // Pending and Success share this path and read data the same way.
                        val data = result.data
                        when (data) {
                            is List<*> -> {
                                if (data.isEmpty()) {
                                    sendResult(emptyMap())
                                } else {
                                    // runtimeClassSafe gives the element class used to choose the
                                    // key. An unmatched class produces an empty map, which is then
                                    // sent as {}.
                                    val mapped =
                                        when (ListElementTypes.runtimeClassSafe(data)) {
                                            VCAudioSource::class.java -> {
                                                var mapped: MutableMap<String, Any?> = mutableMapOf()

                                                val sources = data.filterIsInstance<VCAudioSource>()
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

                                                val presets = data.filterIsInstance<VCPreset>()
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

                                                val stations = data.filterIsInstance<VCStation>()
                                                val list = mutableListOf<Map<String, Any?>>()
                                                for (station in stations) {
                                                    val map = mutableMapOf<String, Any?>()
                                                    map["sid"] = station.sid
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
                                        // buildMap adds 'value' only for non-null data, so a null
                                        // result is sent as {}.
                                        val mapped = buildMap {
                                            if (data != null) this["value"] = data
                                        }
                                        Logger.debug(data.toString())
                                        sendResult(mapped)
                                    }
                                }
                            }
                        }

                        // invokeNext follows every success-path reply, whether the list was empty,
                        // keyed or wrapped.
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
        // Reached for the PREVIOUS action. It validates 'type' exactly as queryRadioData does, but
        // reads getRadioState instead of the frequency data.
        Logger.trace("")

        val type = try {
            val params = params() ?: throw ParamErrors.missingParameter("type")
            if (params.isEmpty()) throw ParamErrors.missingParameter("type")
            if (!params.containsKey("type")) throw ParamErrors.missingParameter("type")
            if (params["type"] !is String) throw ParamErrors.invalidParameterType("type")
            if ((params["type"] as String).isBlank()) throw ParamErrors.missingParameter("type")

            val typeValue = params["type"] as String
            // Type values match case-insensitively; an unknown value is rejected with error 2102
            try {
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
                // As in queryRadioData, only FREQUENCY leads to a repository call here.
                val result = controller.getRadioState()

                when (result) {
                    is Outcome.Failure -> {
                        sendError(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
                        invokeNext()
                    }

                    is Outcome.Success, is Outcome.Pending -> {
                        val state = result.data
                        // The state is shaped like the frequency data: a list is keyed by element
                        // class, and anything else is wrapped under 'value'.
                        when (state) {
                            is List<*> -> {
                                if (state.isEmpty()) {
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
                                        val mapped = buildMap {
                                            if (state != null) this["value"] = state
                                        }
                                        Logger.debug(state.toString())
                                        sendResult(mapped)
                                    }
                                }
                            }
                        }

                        // invokeNext runs after sendResult on every success branch.
                        invokeNext()
                    }
                }
            }

            else -> Logger.warn("Type not supported")
        }
    }

    // ============================================================
    // Set frequency of the tuner.
    // ============================================================
    suspend fun setFrequency(taskRunner: () -> Unit) {
        // 'frequency' must be present as an Int under that key. It is read through arguments(),
        // which returns params().
        Logger.trace("")
        val frequency = try {
            val params = arguments()
            if (params == null) throw ParamErrors.missingParameter("frequency")
            if (params.isEmpty()) throw ParamErrors.missingParameter("frequency")
            if (!params.containsKey("frequency")) throw ParamErrors.missingParameter("frequency")
            // A String such as "88" fails here as invalidParameterType, so only Int values reach
            // tuneFrequency.
            if (params["frequency"] !is Int) throw ParamErrors.invalidParameterType("frequency")
            val raw = params["frequency"]
            if (raw is String && raw.isBlank()) throw ParamErrors.missingParameter("frequency")
            if (params["frequency"] !is Int) throw ParamErrors.missingParameter("frequency")
            params["frequency"] as Int
        } catch (ce: CommandException) {
            error(ErrorMapper.toPayload(ErrorMapper.normalize(ce)))
            taskRunner()
            return
        }

        // The tuneFrequency outcome goes to handleOutcome with R = Unit. Non-list data is
        // therefore answered as {"value": data}.
        val result = controller.tuneFrequency(frequency)
        handleOutcome<Unit>(result, taskRunner)
    }

    // ============================================================
    // Set balance.
    // ============================================================
    suspend fun setBalance(taskRunner: () -> Unit) {
        // 'balance' is read with the same checks as 'frequency' in setFrequency, and must be an
        // Int.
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
            // Worked bounds: -7 and 7 pass. -8 fails the first test and 8 the second, and both get
            // outOfRange for 'balance' before setBalance is called.
            error(ErrorMapper.toPayload(ErrorMapper.normalize(DefaultErrorFactory.outOfRange("balance"))))
            taskRunner()
            return
        }

        // Only a balance within -7..7 reaches the controller. Its outcome is answered through
        // handleOutcome.
        val result = controller.setBalance(balance)
        handleOutcome<Unit>(result, taskRunner)
    }

    // Reports a repository outcome to the caller, converting the returned data into a map.
    private inline fun <reified R> handleOutcome(result: Outcome<*>, taskRunner: () -> Unit) {
        // R is reified so that R::class.java can be compared below. Both callers pass Unit, so
        // neither typed branch matches for them. Failure sends the error and then runs taskRunner.
        if (result is Outcome.Failure) {
            error(ErrorMapper.toPayload(ErrorMapper.normalize(result.error)))
            taskRunner()
        } else if (result is Outcome.Success) {
            val data = result.data
            if (data is List<*>) {
                if (data.isEmpty()) {
                    success(emptyMap())
                } else {
                    val items = mutableListOf<Map<String, Any?>>()
                    val map: Map<String, Any?> = if (data.isEmpty()) {
                        emptyMap()
                    } else {
                        val entries = LinkedHashMap<String, Any?>()
                        // The element class chooses the single key of the success map, as in
                        // listResult. Any other class leaves entries empty, so the reply is {}.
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
                success(if (data != null) mapOf("value" to data) else emptyMap())
            }
            // taskRunner runs after success, on every Success branch.
            taskRunner()
        }
    }
    /**
     * Reads treble, mid and bass in that order, and range-checks each one before reading the next.
     * The first bad value is reported and ends the method, so updateSound only ever receives three
     * values within -7..7. For example, treble 2 with mid 8 sends wrongRange("mid") and never
     * reads bass.
     */
    suspend fun applySoundSettings(onSettled: () -> Unit) {
        Logger.LogSink.info("")

        val treble: Int
        try {
            // params is fetched again for each level through paramMap(), which returns params().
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
            // Only an Int value reaches this assignment. Every earlier failure has thrown a
            // CommandException.
            treble = params["treble"] as Int
        } catch (e: CommandException) {
            // Errors from reading 'treble' are converted through ErrorMapper.resolve and toMap,
            // then sent with sendError before onSettled runs.
            sendError(ErrorMapper.toMap(ErrorMapper.resolve(e)))
            onSettled()
            return
        }
        // Accepted levels are -7..7
        if (treble !in -7..7) {
            // A treble of 8 or -8 ends here with wrongRange("treble"), before mid is read.
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(DefaultErrorFactory.Errors.wrongRange("treble"))))
            onSettled()
            return
        }

        // mid goes through the same checks and the same -7..7 range as treble.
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
        if (mid !in -7..7) {
            sendError(ErrorMapper.resolve(ErrorMapper.toMap(DefaultErrorFactory.Errors.wrongRange("mid"))))
            onSettled()
            return
        }

        // bass follows the same pattern as treble and mid, and it is the last level read.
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

        // updateSound receives the three levels in the order treble, mid, bass.
        val outcome = controller.updateSound(treble, mid, bass)
        when (outcome) {
            is Outcome.Failure -> {
                sendError(ErrorMapper.toMap(ErrorMapper.resolve(outcome.error)))
                onSettled()
            }
            is Outcome.Success, is Outcome.Pending -> {
                val value = outcome.data
                // List data is keyed by element class, as in the other handlers. Other data is
                // wrapped under 'value', or sent as {} when null.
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
                            if (elementType == VCAudioSource::class.java) {
                                for (source in list.filterIsInstance<VCAudioSource>()) {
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
                    sendResponse(if (value != null) mapOf("value" to value) else emptyMap())
                }
                // onSettled runs after sendResponse, on every success branch.
                onSettled()
            }
        }
    }

    // The replies under the names the command's parts call them by.
    private fun replyError(error: Map<String, Any?>) = sendFailure(error)
    /**
     * Lets handleAction reply through success under its own name.
     */
    private fun replySuccess(result: Map<String, Any?>) = success(result)
    /**
     * sendResponse forwards to sendResult, which applySoundSettings uses for its success replies.
     */
    private fun sendResponse(result: Map<String, Any?>) = sendResult(result)
    /**
     * Unlike replyError, this takes a CommandException and maps it with ErrorMapper.map before
     * sendFailure.
     */
    private fun reportError(error: CommandException) = sendFailure(ErrorMapper.map(error))

    /** Marks the command done with an empty result. */
    private fun complete() = finish()

    /**
     * arguments() and paramMap() both return params(), so every handler reads the same parameter
     * map.
     */
    private fun arguments(): Map<String, Any>? = params()
    private fun paramMap(): Map<String, Any>? = params()
}
