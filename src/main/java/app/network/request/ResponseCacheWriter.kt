/*
 * Updates locally cached data to match a handled request, then answers that request from the JSON
 * it was given. For one request type the shared string reference is edited first. The cache is
 * then written, and a vehicle-info message may go out on EventBus. Next a LocationChannelSetup is
 * built with a value chosen per request type, and only after all that is the listener called.
 */
package app.network.request

import app.network.listener.ListenerApiRequest as ApiRequest
import app.network.listener.ListenerApiRequest
import app.cache.crypto.readCachedJson
import app.cache.crypto.writeCachedJson
import app.network.request2.ZalteTorRequest
import app.network.request2.ScheduleV2PostRequest
import app.support.LocationChannelSetup
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlin.jvm.internal.Ref
import mqtt.message.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the payload of the request into the local cache, then answers the request from the given JSON.
 */
class ResponseCacheWriter(private val request: ApiRequest<Any>, private val content: Ref.ObjectRef<String>, private val gson: Gson, private val outer: ServiceSchedulerApi, private val json: String) {

    fun execute() {

        if (request is ZalteTorRequest) {

            // The replacement is case-sensitive and happens inside the shared reference, so the
            // caller holding the same Ref also sees the edited string.
            content.element = content.element.replace(
                DSADF.dsadg("", ""), DSADF.dsadg("", ""), false
            )
        }
        val update = content.element

        val dp = when (request) {
            is ZalteTorRequest -> {
                outer.contextOf().writeCachedJson(DSADF.dsadg("", ""), update, gson.toJson(request.vehicleZalteTor.zalteTor).toByteArray())

                DSADF.dsadg("", "")
            }
            is ScheduleV2PostRequest -> {
                val split = update.split(DSADF.dsadg("", ""))
                // The split must yield at least eight parts, or indexing throws. Index 7 is the
                // VIN, and indexes 5 and 7 fill the vehicle-info URL that serves as the cache key.
                val vin = split[7]
                val url = String.format(FcaApplication.urlFactory.vehicleInfoUrl, split[5], split[7])

                // Invalid cached JSON, or a missing section when it is read below, makes
                // JSONObject throw, and the listener is then never called.
                var readJson = outer.contextOf().readCachedJson(DSADF.dsadg("", ""), url)
                    .replace(
                        DSADF.dsadg("", ""), outer.dependencies.timeout.toString(), false
                    )
                val cachedJson = JSONObject(readJson)

                // JSONObject.put returns the nested object itself, so the schedules go into the
                // parsed cache and the outer put stores that same object.
                val updatedSection = cachedJson.getJSONObject(DSADF.dsadg("", "")).put(
                    DSADF.dsadg(
                        "", ""
                    ), JSONArray(gson.toJson((request as ScheduleV2PostRequest).request.schedules))
                )
                cachedJson.put(DSADF.dsadg("", ""), updatedSection)

                outer.contextOf().writeCachedJson(DSADF.dsadg("", ""), url, cachedJson.toString().toByteArray())

                // Posts a vehicle-info message for this VIN, stamped with the current time, only
                // after the rewritten cache has been written.
                EventBus.getDefault().post(MqttMessage(MqttChannelType.VEHICLEINFO, vin, System.currentTimeMillis()))
                DSADF.dsadg("", "")

            }
            else -> {
                DSADF.dsadg("", "")
            }
        }
        LocationChannelSetup(outer.contextOf(), dp)

        (request as ListenerApiRequest<Any>).listener.onResponse(gson.fromJson(json, request.type))
    }
}
