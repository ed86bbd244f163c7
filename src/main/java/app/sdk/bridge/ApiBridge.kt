/*
 * Checks and normalises an SDK setup parameter map, routes SDK API calls, and shapes their results
 * into status maps. prepareParameters walks the nested profile and credential maps field by field.
 * It picks one of two credential layouts by matching the brand against PIMSPSABrand or
 * PIMSFCABrand, records that choice in ComponentConfiguration, and returns either the cleaned map
 * or a map holding the first CommandException. A successful call also leaves the raw input in
 * lastParameters, which dispatch hands to the configuration command. The PSA-brand path also sets
 * versionFacade, which the version command reads, so those two APIs reflect the caller's setup
 * only after prepareParameters has run. buildResult and mapResult turn outcomes into maps with a
 * status, an optional error and a result, and log them.
 */
package app.sdk.bridge

import android.content.Context
import android.webkit.URLUtil
import app.sdk.services.ConfigCommands
import app.sdk.services.DeviceInfoCommand
import app.sdk.services.ServiceRegistry
import app.sdk.services.VersionCommand
import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ErrorCode
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import com.inetpsa.pims.core.v2.models.ComponentConfiguration
import com.inetpsa.pims.core.v2.models.DepartmentName
import com.inetpsa.pims.core.v2.models.config.PIMSFCABrand
import com.inetpsa.pims.core.v2.models.config.PIMSFCAMarket
import com.inetpsa.pims.core.v2.models.config.PIMSPSABrand
import com.inetpsa.pims.core.v2.tools.Type
import com.inetpsa.pims.core.v2.tools.fetchConfiguration
import com.inetpsa.pims.core.v2.tools.extensions.asCoreError

/**
 * The settingsProvider default is a ServiceRegistry built from the same context, and it is used
 * only to persist accepted parameters; dispatch builds its own ServiceRegistry instances for the
 * log APIs.
 */
public class ApiBridge(public val context: Context, private val settingsProvider: ServiceRegistry = ServiceRegistry(context)) :
	ApiContract {
	/**
	 * Raw input of the last prepareParameters call that passed every check, credentials included;
	 * it stays null until then and is not replaced by a failing call.
	 */
	var lastParameters: Map<String, Any?>? = null
	/**
	 * Written only on the path where the brand matches PIMSPSABrand, and it may hold null when the
	 * caller passed the key with a null value; dispatch hands it to VersionCommand.
	 */
	var versionFacade: String? = null

	/**
	 * Every field is checked with the same three steps: an absent key gives ParamErrors.missing, a
	 * value of the wrong type gives wrongType, and a blank string gives missing again. Fields are
	 * checked in source order, so only the first failure is reported. Any CommandException thrown
	 * inside the try is returned as a one-entry map under "error" instead of being thrown, and
	 * nothing is saved in that case; other exception types are not caught here.
	 */
	override fun prepareParameters(parameters: Map<String, Any?>?): Map<String, Any> {
		// Credentials are kept out of the log
		Logger.logRequest("parameters: ${parameters?.let { it - "credential" }}")
		// Filled step by step, but returned only when every check passes; on error the partly
		// built map is discarded.
		val data: MutableMap<String, Any> = mutableMapOf()
		try {
			// A null parameters map lands here and is reported as a missing profile; once this
			// branch throws for null, later uses of parameters are treated as non-null.
			if ( (parameters == null) || !parameters.containsKey("profile") ) {
				
				throw ParamErrors.missing("profile")
				
			} else if (!(parameters["profile"] is Map<*,*>)) {
				
				throw ParamErrors.wrongType("profile")
				
			} else if ((parameters["profile"] is String)) {
				
				if ( (parameters["profile"] as String).isBlank() ) {
					
					throw ParamErrors.missing("profile")
					
				}
				
			}

			if (parameters["profile"] !is Map<*,*>) {
				throw ParamErrors.missing("profile")
			}
			// The cast is unchecked because of type erasure, so a map whose keys are not strings
			// is accepted here, and the string lookups below then simply find no key.
			val profileParamsMap = parameters["profile"] as Map<String, Any?>
			if ( !profileParamsMap.containsKey("brand") ) {
				
				throw ParamErrors.missing("brand")
				
			} else if (!(profileParamsMap["brand"] is String)) {
				
				throw ParamErrors.wrongType("brand")
				
			} else if ((profileParamsMap["brand"] is String)) {
				
				if ( (profileParamsMap["brand"] as String).isBlank() ) {
					
					throw ParamErrors.missing("brand")
					
				}
				
			}

			if (profileParamsMap["brand"] !is String) {
				throw ParamErrors.missing("brand")
			}
			// Declared var because the FCA path reads the same profile value into it again.
			var type = profileParamsMap["brand"] as String
			// Matching ignores case, and PIMSPSABrand is searched first, so a brand value that
			// appears in both enums always takes the PSA path.
			val checkPSABrand = PIMSPSABrand.values().find { it.value.equals(other = type, ignoreCase = true) }
			val isPSA = if (checkPSABrand != null) {
				// Sets process-wide state before any credential is checked, so a call that fails
				// later still leaves the department name switched.
				ComponentConfiguration.setDepartmentName(DepartmentName.PSA)
				true
			} else {
				PIMSFCABrand.values().find { it.value.equals(other = type, ignoreCase = true) }
					?: throw ErrorFactory2.create(2102, ErrorCode.invalidValue("brand"))
				ComponentConfiguration.setDepartmentName(DepartmentName.FCA)
				false
			}
			
			// The credential key is validated only after the brand is resolved, so a bad brand is
			// reported even when credential is absent too.
			if ( !parameters.containsKey("credential") ) {
				
				throw ParamErrors.missing("credential")
				
			} else if (!(parameters["credential"] is Map<*,*>)) {
				
				throw ParamErrors.wrongType("credential")
				
			} else if ((parameters["credential"] is String)) {
				
				if ( (parameters["credential"] as String).isBlank() ) {
					
					throw ParamErrors.missing("credential")
					
				}
				
			}

			if (parameters["credential"] !is Map<*,*>) {
				throw ParamErrors.missing("credential")
			}
			// Unchecked cast for the same reason as the profile map; which keys are then required
			// depends on isPSA.
			val genericParamsMap = parameters["credential"] as Map<String, Any?>
			// PSA brands take OAuth credentials, FCA brands take Gigya, Cognito and MQTT settings
			if (isPSA) {
				// On this path clientId, clientSecret, loginRedirectURI and webviewsRedirectURI
				// are always required, in that order.
				if ( !genericParamsMap.containsKey("clientId") ) {
					
					throw ParamErrors.missing("clientId")
					
				} else if (!(genericParamsMap["clientId"] is String)) {
					
					throw ParamErrors.wrongType("clientId")
					
				} else if ((genericParamsMap["clientId"] is String)) {
					
					if ( (genericParamsMap["clientId"] as String).isBlank() ) {
						
						throw ParamErrors.missing("clientId")
						
					}
					
				}

				if (genericParamsMap["clientId"] !is String) {
					throw ParamErrors.missing("clientId")
				}
				val clientId = genericParamsMap["clientId"] as String
				if ( !genericParamsMap.containsKey("clientSecret") ) {
					
					throw ParamErrors.missing("clientSecret")
					
				} else if (!(genericParamsMap["clientSecret"] is String)) {
					
					throw ParamErrors.wrongType("clientSecret")
					
				} else if ((genericParamsMap["clientSecret"] is String)) {
					
					if ( (genericParamsMap["clientSecret"] as String).isBlank() ) {
						
						throw ParamErrors.missing("clientSecret")
						
					}
					
				}

				if (genericParamsMap["clientSecret"] !is String) {
					throw ParamErrors.missing("clientSecret")
				}
				val clientSecret = genericParamsMap["clientSecret"] as String
				if ( !genericParamsMap.containsKey("loginRedirectURI") ) {
					
					throw ParamErrors.missing("loginRedirectURI")
					
				} else if (!(genericParamsMap["loginRedirectURI"] is String)) {
					
					throw ParamErrors.wrongType("loginRedirectURI")
					
				} else if ((genericParamsMap["loginRedirectURI"] is String)) {
					
					if ( (genericParamsMap["loginRedirectURI"] as String).isBlank() ) {
						
						throw ParamErrors.missing("loginRedirectURI")
						
					}
					
				}

				if (genericParamsMap["loginRedirectURI"] !is String) {
					throw ParamErrors.missing("loginRedirectURI")
				}
				val loginRedirectURI = genericParamsMap["loginRedirectURI"] as String
				if ( !genericParamsMap.containsKey("webviewsRedirectURI") ) {
					
					throw ParamErrors.missing("webviewsRedirectURI")
					
				} else if (!(genericParamsMap["webviewsRedirectURI"] is String)) {
					
					throw ParamErrors.wrongType("webviewsRedirectURI")
					
				} else if ((genericParamsMap["webviewsRedirectURI"] is String)) {
					
					if ( (genericParamsMap["webviewsRedirectURI"] as String).isBlank() ) {
						
						throw ParamErrors.missing("webviewsRedirectURI")
						
					}
					
				}

				if (genericParamsMap["webviewsRedirectURI"] !is String) {
					throw ParamErrors.missing("webviewsRedirectURI")
				}
				val webviewsRedirectURI = genericParamsMap["webviewsRedirectURI"] as String
				// versionFacade must be present but may be null
				if ( !parameters.containsKey("versionFacade") ) {
					
					throw ParamErrors.missing("versionFacade")
					
				} else if (parameters["versionFacade"] !is String?) {
					
					throw ParamErrors.wrongType("versionFacade")
					
				} else if ((parameters["versionFacade"] is String)) {
					
					if ( (parameters["versionFacade"] as String).isBlank() ) {
						
						throw ParamErrors.missing("versionFacade")
						
					}
					
				}
				
				if ( !(parameters["versionFacade"] is String?) ) {
					
					throw ParamErrors.missing("versionFacade")
					
				}
				// Read from the top level of parameters, not from the credential map, and stored
				// before the strong-auth checks below, so it keeps this value even if a later
				// check throws.
				versionFacade = parameters["versionFacade"] as String?

				val smartphoneKeychainDataConfig = fetchConfiguration(
					this.context)
				// macID and inWeboURL become required only when fetchConfiguration returns a
				// configuration whose hasStrongAuthComponent is true; a null configuration gives
				// the four-key credential map.
				if (null != smartphoneKeychainDataConfig && smartphoneKeychainDataConfig.hasStrongAuthComponent()) {
					if ( !genericParamsMap.containsKey("macID") ) {
						
						throw ParamErrors.missing("macID")
						
					} else if (!(genericParamsMap["macID"] is String)) {
						
						throw ParamErrors.wrongType("macID")
						
					} else if ((genericParamsMap["macID"] is String)) {
						
						if ( (genericParamsMap["macID"] as String).isBlank() ) {
							
							throw ParamErrors.missing("macID")
							
						}
						
					}

					if (genericParamsMap["macID"] !is String) {
						throw ParamErrors.missing("macID")
					}
					// Checked before inWeboURL, so when both are bad only the macID error is
					// reported.
					val macID = genericParamsMap["macID"] as String
					if ( !genericParamsMap.containsKey("inWeboURL") ) {
						
						throw ParamErrors.missing("inWeboURL")
						
					} else if (!(genericParamsMap["inWeboURL"] is String)) {
						
						throw ParamErrors.wrongType("inWeboURL")
						
					} else if ((genericParamsMap["inWeboURL"] is String)) {
						
						if ( (genericParamsMap["inWeboURL"] as String).isBlank() ) {
							
							throw ParamErrors.missing("inWeboURL")
							
						}
						
					}

					if (genericParamsMap["inWeboURL"] !is String) {
						throw ParamErrors.missing("inWeboURL")
					}
					val inWeboURL = genericParamsMap["inWeboURL"] as String
					// A non-blank value that Android's URLUtil does not accept as a URL is
					// rejected with code 2102 and invalidValue("inWeboURL"), not with a missing
					// error.
					if (!URLUtil.isValidUrl(inWeboURL)) {
						throw ErrorFactory2.create(2102, ErrorCode.invalidValue("inWeboURL"))
					}
					// Six keys with strong auth, against four in the branch below; keys the caller
					// sent but that are not listed here are dropped from the output credential.
					data["credential"] = mapOf("clientId" to clientId, "clientSecret" to clientSecret, "macID" to macID, "inWeboURL" to inWeboURL, "loginRedirectURI" to loginRedirectURI, "webviewsRedirectURI" to webviewsRedirectURI)
				} else {
					data["credential"] = mapOf("clientId" to clientId, "clientSecret" to clientSecret, "loginRedirectURI" to loginRedirectURI, "webviewsRedirectURI" to webviewsRedirectURI)
				}
				// The PSA path copies mode and profile exactly as given, so brand keeps the
				// caller's casing and any extra profile keys stay. An absent or null mode is
				// reported as missing.
				data["mode"] = parameters["mode"] ?: throw ParamErrors.missing("mode")
				data["profile"] = parameters["profile"] ?: throw ParamErrors.missing("profile")
			} else {
				if ( !profileParamsMap.containsKey("brand") ) {
					
					throw ParamErrors.missing("brand")
					
				} else if (!(profileParamsMap["brand"] is String)) {
					
					throw ParamErrors.wrongType("brand")
					
				} else if ((profileParamsMap["brand"] is String)) {
					
					if ( (profileParamsMap["brand"] as String).isBlank() ) {
						
						throw ParamErrors.missing("brand")
						
					}
					
				}

				if (profileParamsMap["brand"] !is String) {
					throw ParamErrors.missing("brand")
				}
				type = profileParamsMap["brand"] as String
				// When find returns null, the elvis turns that into error 2102. The enum constant,
				// not the caller's string, is kept for the output, so the brand's casing is
				// normalised: an upper-case spelling of an enum value comes out as that enum's own
				// value.
				val brand = (try {
					PIMSFCABrand.values().find { it.value.equals(other = type, ignoreCase = true) }
				} catch (e: IllegalArgumentException) {
					null
				}) ?: throw ErrorFactory2.create(2102, ErrorCode.invalidValue("brand"))
				
				// The FCA credential needs thirteen string keys, checked in the order they appear
				// below. For example, a missing gigyaApiKey is reported even when clientId is
				// missing too.
				if ( !genericParamsMap.containsKey("gigyaApiKey") ) {
					
					throw ParamErrors.missing("gigyaApiKey")
					
				} else if (!(genericParamsMap["gigyaApiKey"] is String)) {
					
					throw ParamErrors.wrongType("gigyaApiKey")
					
				} else if ((genericParamsMap["gigyaApiKey"] is String)) {
					
					if ( (genericParamsMap["gigyaApiKey"] as String).isBlank() ) {
						
						throw ParamErrors.missing("gigyaApiKey")
						
					}
					
				}

				if (genericParamsMap["gigyaApiKey"] !is String) {
					throw ParamErrors.missing("gigyaApiKey")
				}
				val gigyaApiKey = genericParamsMap["gigyaApiKey"] as String
				if ( !genericParamsMap.containsKey("gigyaDataCenter") ) {
					
					throw ParamErrors.missing("gigyaDataCenter")
					
				} else if (!(genericParamsMap["gigyaDataCenter"] is String)) {
					
					throw ParamErrors.wrongType("gigyaDataCenter")
					
				} else if ((genericParamsMap["gigyaDataCenter"] is String)) {
					
					if ( (genericParamsMap["gigyaDataCenter"] as String).isBlank() ) {
						
						throw ParamErrors.missing("gigyaDataCenter")
						
					}
					
				}

				if (genericParamsMap["gigyaDataCenter"] !is String) {
					throw ParamErrors.missing("gigyaDataCenter")
				}
				val gigyaDataCenter = genericParamsMap["gigyaDataCenter"] as String
				if ( !genericParamsMap.containsKey("cognitoApiKey") ) {
					
					throw ParamErrors.missing("cognitoApiKey")
					
				} else if (!(genericParamsMap["cognitoApiKey"] is String)) {
					
					throw ParamErrors.wrongType("cognitoApiKey")
					
				} else if ((genericParamsMap["cognitoApiKey"] is String)) {
					
					if ( (genericParamsMap["cognitoApiKey"] as String).isBlank() ) {
						
						throw ParamErrors.missing("cognitoApiKey")
						
					}
					
				}

				if (genericParamsMap["cognitoApiKey"] !is String) {
					throw ParamErrors.missing("cognitoApiKey")
				}
				val cognitoApiKey = genericParamsMap["cognitoApiKey"] as String
				if ( !genericParamsMap.containsKey("cognitoFclApiKey") ) {
					
					throw ParamErrors.missing("cognitoFclApiKey")
					
				} else if (!(genericParamsMap["cognitoFclApiKey"] is String)) {
					
					throw ParamErrors.wrongType("cognitoFclApiKey")
					
				} else if ((genericParamsMap["cognitoFclApiKey"] is String)) {
					
					if ( (genericParamsMap["cognitoFclApiKey"] as String).isBlank() ) {
						
						throw ParamErrors.missing("cognitoFclApiKey")
						
					}
					
				}

				if (genericParamsMap["cognitoFclApiKey"] !is String) {
					throw ParamErrors.missing("cognitoFclApiKey")
				}
				val cognitoFclApiKey = genericParamsMap["cognitoFclApiKey"] as String
				if ( !genericParamsMap.containsKey("cognitoSdprApiKey") ) {
					
					throw ParamErrors.missing("cognitoSdprApiKey")
					
				} else if (!(genericParamsMap["cognitoSdprApiKey"] is String)) {
					
					throw ParamErrors.wrongType("cognitoSdprApiKey")
					
				} else if ((genericParamsMap["cognitoSdprApiKey"] is String)) {
					
					if ( (genericParamsMap["cognitoSdprApiKey"] as String).isBlank() ) {
						
						throw ParamErrors.missing("cognitoSdprApiKey")
						
					}
					
				}

				if (genericParamsMap["cognitoSdprApiKey"] !is String) {
					throw ParamErrors.missing("cognitoSdprApiKey")
				}
				val cognitoSdprApiKey = genericParamsMap["cognitoSdprApiKey"] as String
				if ( !genericParamsMap.containsKey("clientId") ) {
					
					throw ParamErrors.missing("clientId")
					
				} else if (!(genericParamsMap["clientId"] is String)) {
					
					throw ParamErrors.wrongType("clientId")
					
				} else if ((genericParamsMap["clientId"] is String)) {
					
					if ( (genericParamsMap["clientId"] as String).isBlank() ) {
						
						throw ParamErrors.missing("clientId")
						
					}
					
				}

				if (genericParamsMap["clientId"] !is String) {
					throw ParamErrors.missing("clientId")
				}
				val clientId = genericParamsMap["clientId"] as String
				if ( !genericParamsMap.containsKey("clientSecret") ) {
					
					throw ParamErrors.missing("clientSecret")
					
				} else if (!(genericParamsMap["clientSecret"] is String)) {
					
					throw ParamErrors.wrongType("clientSecret")
					
				} else if ((genericParamsMap["clientSecret"] is String)) {
					
					if ( (genericParamsMap["clientSecret"] as String).isBlank() ) {
						
						throw ParamErrors.missing("clientSecret")
						
					}
					
				}

				if (genericParamsMap["clientSecret"] !is String) {
					throw ParamErrors.missing("clientSecret")
				}
				val clientSecret = genericParamsMap["clientSecret"] as String
				if ( !genericParamsMap.containsKey("loginRedirectURI") ) {
					
					throw ParamErrors.missing("loginRedirectURI")
					
				} else if (!(genericParamsMap["loginRedirectURI"] is String)) {
					
					throw ParamErrors.wrongType("loginRedirectURI")
					
				} else if ((genericParamsMap["loginRedirectURI"] is String)) {
					
					if ( (genericParamsMap["loginRedirectURI"] as String).isBlank() ) {
						
						throw ParamErrors.missing("loginRedirectURI")
						
					}
					
				}

				if (genericParamsMap["loginRedirectURI"] !is String) {
					throw ParamErrors.missing("loginRedirectURI")
				}
				val loginRedirectURI = genericParamsMap["loginRedirectURI"] as String
				if ( !genericParamsMap.containsKey("webviewsRedirectURI") ) {
					
					throw ParamErrors.missing("webviewsRedirectURI")
					
				} else if (!(genericParamsMap["webviewsRedirectURI"] is String)) {
					
					throw ParamErrors.wrongType("webviewsRedirectURI")
					
				} else if ((genericParamsMap["webviewsRedirectURI"] is String)) {
					
					if ( (genericParamsMap["webviewsRedirectURI"] as String).isBlank() ) {
						
						throw ParamErrors.missing("webviewsRedirectURI")
						
					}
					
				}

				if (genericParamsMap["webviewsRedirectURI"] !is String) {
					throw ParamErrors.missing("webviewsRedirectURI")
				}
				val webviewsRedirectURI = genericParamsMap["webviewsRedirectURI"] as String
				if ( !genericParamsMap.containsKey("mqttName") ) {
					
					throw ParamErrors.missing("mqttName")
					
				} else if (!(genericParamsMap["mqttName"] is String)) {
					
					throw ParamErrors.wrongType("mqttName")
					
				} else if ((genericParamsMap["mqttName"] is String)) {
					
					if ( (genericParamsMap["mqttName"] as String).isBlank() ) {
						
						throw ParamErrors.missing("mqttName")
						
					}
					
				}

				if (genericParamsMap["mqttName"] !is String) {
					throw ParamErrors.missing("mqttName")
				}
				val mqttName = genericParamsMap["mqttName"] as String
				if ( !genericParamsMap.containsKey("mqttUrl") ) {
					
					throw ParamErrors.missing("mqttUrl")
					
				} else if (!(genericParamsMap["mqttUrl"] is String)) {
					
					throw ParamErrors.wrongType("mqttUrl")
					
				} else if ((genericParamsMap["mqttUrl"] is String)) {
					
					if ( (genericParamsMap["mqttUrl"] as String).isBlank() ) {
						
						throw ParamErrors.missing("mqttUrl")
						
					}
					
				}

				if (genericParamsMap["mqttUrl"] !is String) {
					throw ParamErrors.missing("mqttUrl")
				}
				val mqttUrl = genericParamsMap["mqttUrl"] as String
				if ( !genericParamsMap.containsKey("lambdaEndpoint") ) {
					
					throw ParamErrors.missing("lambdaEndpoint")
					
				} else if (!(genericParamsMap["lambdaEndpoint"] is String)) {
					
					throw ParamErrors.wrongType("lambdaEndpoint")
					
				} else if ((genericParamsMap["lambdaEndpoint"] is String)) {
					
					if ( (genericParamsMap["lambdaEndpoint"] as String).isBlank() ) {
						
						throw ParamErrors.missing("lambdaEndpoint")
						
					}
					
				}

				if (genericParamsMap["lambdaEndpoint"] !is String) {
					throw ParamErrors.missing("lambdaEndpoint")
				}
				val lambdaEndpoint = genericParamsMap["lambdaEndpoint"] as String
				if ( !genericParamsMap.containsKey("appName") ) {
					
					throw ParamErrors.missing("appName")
					
				} else if (!(genericParamsMap["appName"] is String)) {
					
					throw ParamErrors.wrongType("appName")
					
				} else if ((genericParamsMap["appName"] is String)) {
					
					if ( (genericParamsMap["appName"] as String).isBlank() ) {
						
						throw ParamErrors.missing("appName")
						
					}
					
				}

				if (genericParamsMap["appName"] !is String) {
					throw ParamErrors.missing("appName")
				}
				val appName = genericParamsMap["appName"] as String
				// Written before market is checked; if market then fails, the whole data map is
				// discarded together with this entry.
				data["credential"] = mapOf("clientId" to clientId, "clientSecret" to clientSecret, "loginRedirectURI" to loginRedirectURI, "webviewsRedirectURI" to webviewsRedirectURI, "gigyaApiKey" to gigyaApiKey, "gigyaDataCenter" to gigyaDataCenter, "cognitoApiKey" to cognitoApiKey, "cognitoFclApiKey" to cognitoFclApiKey, "cognitoSdprApiKey" to cognitoSdprApiKey, "mqttName" to mqttName, "mqttUrl" to mqttUrl, "lambdaEndpoint" to lambdaEndpoint, "appName" to appName)
				// market is required only on this path; the PSA path never reads it.
				if ( !profileParamsMap.containsKey("market") ) {
					
					throw ParamErrors.missing("market")
					
				} else if (!(profileParamsMap["market"] is String)) {
					
					throw ParamErrors.wrongType("market")
					
				} else if ((profileParamsMap["market"] is String)) {
					
					if ( (profileParamsMap["market"] as String).isBlank() ) {
						
						throw ParamErrors.missing("market")
						
					}
					
				}

				if (profileParamsMap["market"] !is String) {
					throw ParamErrors.missing("market")
				}
				val market = profileParamsMap["market"] as String
				// Same lookup pattern as brand: matching ignores case, and a value found in no
				// PIMSFCAMarket entry gives code 2102 with invalidValue("market").
				val pimsMarket = (try {
					PIMSFCAMarket.values().find { it.value.equals(other = market, ignoreCase = true) }
				} catch (e: IllegalArgumentException) {
					null
				}) ?: throw ErrorFactory2.create(2102, ErrorCode.invalidValue("market"))
				// The profile is rebuilt with only brand and market, both in their enum spelling,
				// so any other profile keys are dropped; the PSA path instead passes the profile
				// through untouched.
				data["profile"] = hashMapOf("brand" to brand.value, "market" to pimsMarket.value)
			}
			// Both brand paths copy environment and monitoring unchanged. An absent or null value
			// is reported as missing.
			data["environment"] = parameters["environment"] ?: throw ParamErrors.missing("environment")
			data["monitoring"] = parameters["monitoring"] ?: throw ParamErrors.missing("monitoring")
		} catch (error: CommandException) {
			// The caller receives the CommandException object itself under "error"; lastParameters
			// and the saved settings keep whatever they held before.
			return mapOf("error" to error)
		}
		// Stores the raw input, credential included, not the normalised data map.
		lastParameters = parameters
		// Persist the accepted parameters; the callback has nothing to do
		settingsProvider.saveParameters(parameters as Map<String, Any>) {}
		// The keys are credential, profile, environment and monitoring, plus mode on the PSA path
		// only.
		return data

	}

	/**
	 * Echoes the given parameters and adds a status. For example, a null error gives status
	 * "SUCCEEDED" with an empty result map, while an error gives "FAILED" with
	 * ErrorMapper.map(error) under "error" and no result key.
	 */
	override fun buildResult(error: CommandException?, parameters: Map<String, Any?>?): Map<String, Any?> {
		val result = mutableMapOf<String, Any?>()
		result["parameters"] = parameters
		if (error != null) {
			result["status"] = "FAILED"
			result["error"] = ErrorMapper.map(error)
		} else {
			result["status"] = "SUCCEEDED"
			result["result"] = mapOf<String, Any?>()
		}
		// toMap returns a read-only snapshot, so later changes to result cannot reach the returned
		// map.
		val map = result.toMap()

		// The echoed parameters carry credentials and are kept out of the log
		Logger.logResponse("<-- result: ${map - "parameters"}")
		return map
	}

	/**
	 * Four API names are answered here through the intercepted callback, and every other name goes
	 * to handled. The String that dispatch returns is whatever the chosen command call or handled
	 * gives back.
	 */
	override fun dispatch(
		type: Type,
		api: String,
		parameters: Map<String, Any?>?,
		intercepted: (Map<String, Any?>) -> Unit,
		handled: (Map<String, Any?>) -> String
	): String {
		Logger.logRequest("type:$type, api: $api, parameters: $parameters")
		// The when picks the first branch whose label matches; pims.sdk.configuration is served by
		// ConfigCommands from lastParameters, not from the parameters of this call.
		return  when (api) {
			"pims.sdk.version" -> VersionCommand(versionFacade)
							.getVersion(parameters) { version -> intercepted(version) }
			"pims.sdk.device" -> DeviceInfoCommand()
							.getDeviceInfo(parameters) { deviceInfo -> intercepted(deviceInfo) }
			"pims.sdk.configuration" -> ConfigCommands()
							.getConfiguration(lastParameters) { config -> intercepted(config) }
			"pims.sdk.log", "pims.sdk.logs", "pims.sdk.configuration" -> {
				// Within this branch, pims.sdk.logs goes to invokeLogs and pims.sdk.log goes to
				// invokeLog.
				if (api == "pims.sdk.logs") {
					// A fresh ServiceRegistry is created for each call instead of reusing
					// settingsProvider, and null parameters become an empty map.
					ServiceRegistry(context).invokeLogs(api, parameters ?: emptyMap()) { logs ->
						intercepted(logs)
					}
				} else {
					ServiceRegistry(context).invokeLog(api, parameters ?: emptyMap()) { log ->
						intercepted(log)
					}
				}
			}
			else ->
				handled(parameters?.filterValues { it != null } ?: emptyMap())
		}

	}

	/**
	 * Copies result, transactionId and status from the input and drops every other key. A key
	 * missing from the input still appears in the output with a null value.
	 */
	override fun mapResult(type: Type, api: String, result: Map<String, Any?>): Map<String, Any?> {
		val mappedResult = mutableMapOf<String, Any?>("result" to result["result"], "transactionId" to result["transactionId"])
		if (result["error"] != null) {
			// Done only when the input holds a non-null error; a non-null error that is not a map
			// reaches asCoreError as null through the safe cast.
			mappedResult["error"] = (result["error"] as? Map<String, Any?>).asCoreError()
		}
		mappedResult["status"] = result["status"]
		val map = mappedResult.toMap()
		// Logs the incoming result map, not the mapped one that is returned.
		Logger.logResponse("<-- result: $result")
		return map
	}
}
