/*
 * Reads four optional boolean flags from the command parameters, builds a settings object from
 * them and sends it through the repository, but only after the action resolver returns Pending. A
 * resolver failure, a malformed flag and a failed update are each wrapped by ErrorMapper and
 * reported through fail. Every path ends in either fail or complete and then calls function, so
 * the callback runs exactly once. A list result is turned into maps under a key chosen by element
 * type, and any other value is wrapped under a value key.
 */
package app.action.dispatch

import app.command.result.AuthResult
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.action.resolve.ActionResolver
import app.media.mapping.ListElementTypes
import app.media.mapping.MediaSettingsMapper
import app.media.mapping.i
import app.media.state.Outcome
import app.media.subscription.MediaRepository
import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import com.inetpsa.cd2.vehicleconnection.model.VCFrequencyRanges
import com.inetpsa.cd2.vehicleconnection.model.VCMediaSettings
import com.inetpsa.cd2.vehicleconnection.model.VCPreset
import com.inetpsa.cd2.vehicleconnection.model.VCStation

/**
 * Applies the media settings given in the command parameters to the vehicle and reports the result.
 */
class MediaSettingsApplier(@JvmField val vehicleProvider: MediaRepository) : BaseCommand() {

	// Returns null when the flag is absent or null; throws CommandException when it is malformed.
	private fun readFlag(key: String): Boolean? {
		// An absent key and an explicit null both return null, so that setting is left unspecified
		// rather than rejected.
		if (params?.containsKey(key) != true) return null
		if (params?.get(key) == null) return null
		val params: Map<String, Any?> = params ?: throw ParamErrors.missing(key)
		if (params.isEmpty()) throw ParamErrors.missing(key)
		if (!params.containsKey(key)) throw ParamErrors.missing(key)
		// Any present non-null value that is not a Boolean, including a string such as "true", is
		// rejected as an invalid type.
		if (params[key] !is Boolean) throw ParamErrors.invalidType(key)
		val text = params[key]
		if (text is String && text.isBlank()) throw ParamErrors.missing(key)
		if (params[key] !is Boolean) throw ParamErrors.missing(key)
		return params[key] as Boolean
	}

	/**
	 * Dispatches on the resolver outcome: only Pending goes on to read parameters, while Failure
	 * wraps the error, reports it and still calls the callback.
	 */
	override suspend fun execute(function: () -> Unit) {
		Logger.d("")
		when (val authResult = ActionResolver.resolve(this)) {
			is AuthResult.Pending -> applySettingsInternal(function)
			is AuthResult.Failure -> { fail(ErrorMapper.toFailure(ErrorMapper.wrap(authResult.value))); function() }
		}
	}

	private suspend fun applySettingsInternal(function: () -> Unit) {
		Logger.d("")
		// Each flag is read in its own try block, so the first malformed flag reports its error,
		// calls the callback and returns before any update is attempted, and later flags are never
		// read.
		val serviceAnnouncements = try { readFlag("serviceAnnouncements") } catch (e: CommandException) { fail(ErrorMapper.toFailure(ErrorMapper.wrap(e))); function(); return }
		val sourceHandover = try { readFlag("sourceHandover") } catch (e: CommandException) { fail(ErrorMapper.toFailure(ErrorMapper.wrap(e))); function(); return }
		val alternativeFrequency = try { readFlag("alternativeFrequency") } catch (e: CommandException) { fail(ErrorMapper.toFailure(ErrorMapper.wrap(e))); function(); return }
		val trafficAnnouncements = try { readFlag("trafficAnnouncements") } catch (e: CommandException) { fail(ErrorMapper.toFailure(ErrorMapper.wrap(e))); function(); return }
		val settings = VCMediaSettings(serviceAnnouncements, sourceHandover, trafficAnnouncements, alternativeFrequency)
		when (val updateResult = vehicleProvider.update(settings)) {
			is Outcome.Failure -> { fail(ErrorMapper.toFailure(ErrorMapper.wrap(updateResult.error))); function() }
			// The update carries no value: it completes with an empty result.
			is Outcome.Success -> { complete(emptyMap()); function() }
			is Outcome.Pending<*> -> {
				val fetched = updateResult.value
				// An empty list completes with an empty map, so the caller gets no sources,
				// presets or stations key at all.
				if (fetched is List<*>) {
					if (fetched.isEmpty()) {
						complete(emptyMap())
					} else {
						val unwrapped = fetched
						val resOut = mutableListOf<Map<String, Any?>>()
						var mapValue: Map<String, Any?> = when {
							unwrapped.isEmpty() -> emptyMap()
							else -> when (ListElementTypes.elementType(unwrapped)) {
									VCAudioSource::class.java -> { for (el in unwrapped.filterIsInstance<VCAudioSource>()) { val m = mutableMapOf<String, Any?>(); m["id"] = el.id; m["type"] = el.type.name; m["name"] = el.name; resOut.add(m) }; mutableMapOf("sources" to resOut) }
									VCPreset::class.java -> { for (el in unwrapped.filterIsInstance<VCPreset>()) { val m = mutableMapOf<String, Any?>(); m["sid"] = el.sid; m["band"] = el.band.name; m["name"] = el.name; m["preset"] = el.preset; m["frequency"] = el.frequency; m["channel"] = el.channel; m["serviceCount"] = el.serviceCount; m["serviceIndex"] = el.serviceIndex; resOut.add(m) }; mutableMapOf("presets" to resOut) }
									// Station maps store the channel under channelName, while
									// preset maps use channel.
									VCStation::class.java -> { for (el in unwrapped.filterIsInstance<VCStation>()) { val m = mutableMapOf<String, Any?>(); m["sid"] = el.sid; m["channelName"] = el.channel; m["frequency"] = el.frequency; m["preset"] = el.preset; m["name"] = el.name; m["programName"] = el.programName; m["serviceCount"] = el.serviceCount; m["serviceIndex"] = el.serviceIndex; m["used"] = el.used; m["band"] = el.band.name; resOut.add(m) }; mutableMapOf("stations" to resOut) }
									else -> mutableMapOf<String, Any?>()
								}
						}
						Logger.i(mapValue.toString())
						// toMap passes complete a read-only copy of the mutable result.
						complete(mapValue.toMap())
					}
				} else {
					// The result type of this command is Unit, so only the generic branch applies.
					when (Unit::class.java as Class<*>) {
						VCMediaSettings::class.java -> {
							val map = MediaSettingsMapper.settingsToMap(fetched as VCMediaSettings)
							Logger.i(map.toString())
							complete(map)
						}
						VCFrequencyRanges::class.java -> {
							val map = MediaSettingsMapper.frequencyRangesToMap(fetched as VCFrequencyRanges)
							Logger.i(map.toString())
							complete(map)
						}
						else -> {
							Logger.i(fetched.toString())
							// A null value completes with an empty map rather than with a value
							// entry.
							complete(if (fetched != null) mapOf("value" to fetched) else emptyMap())
						}
					}
				}
				// Runs after whichever complete call this branch made, so the callback always
				// follows the reported result.
				function()
			}
		}
	}
}
