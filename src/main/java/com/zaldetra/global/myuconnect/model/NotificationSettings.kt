/*
 * Defines Volley requests and payload models for reading and saving per-contact notification
 * preferences. Connection.Get decodes the UTF-8 reply as a JSON array of contacts. It builds a
 * Get.Model for each contact, with its own list of group/enabled Preferences, and hands a
 * Get.Response to the success listener. Connection.Post sends the Post.Model list from a
 * Post.Request as a JSON array. It reports success only when the reply is a JSON object whose
 * status is "success", and logs the request details in that case. The Get and Post model families
 * are separate types with different fields.
 */
package com.zaldetra.global.myuconnect.model

import app.endpoint.registry.BaseApiRequest
import app.endpoint.registry.GsonApiRequest
import app.endpoint.registry.bodyString
import app.util.AppLog
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.nio.charset.StandardCharsets

class NotificationSettings {
    class Connection {
        /**
         * Reads contacts' notification preferences; parseNetworkResponse is overridden so the body
         * is decoded by parse below.
         */
        class Get(
            url: String,
            success: com.android.volley.Response.Listener<NotificationSettings.Get.Response>,
            error: com.android.volley.Response.ErrorListener,
        ) : GsonApiRequest<NotificationSettings.Get.Response>(
            url = url,
            clazz = NotificationSettings.Get.Response::class.java,
            listener = success,
            errorListener = error,
        ) {
            // The nested preferences of each contact are parsed on their own and attached to its model
            fun parse(response: String?): NotificationSettings.Get.Response {
                val gson = Gson()
                val list = mutableListOf<NotificationSettings.Get.Model>()
                // The body must be a top-level JSON array with one object per contact.
                val src = gson.fromJson(response, JsonArray::class.java)
                src.toList().forEach {
                    val preferences = it.asJsonObject.getAsJsonArray("notificationPreferences")
                    val preferencesList = mutableListOf<NotificationSettings.Get.Preferences>()
                    preferences.toList().forEach {
                        preferencesList.add(
                            gson.fromJson(it, NotificationSettings.Get.Preferences::class.java)
                        )
                    }
                    // Gson builds the model from the whole contact object; the next line then
                    // overwrites its preferences with the list built above, which is why that
                    // field is var.
                    val model = gson.fromJson(it, NotificationSettings.Get.Model::class.java)
                    model.notificationPreferences = preferencesList
                    list.add(model)
                }
                // The mutable list is returned as a read-only copy, so two contacts give a
                // Response holding two models.
                return NotificationSettings.Get.Response(
                    list = list.toList()
                )
            }

            override fun parseNetworkResponse(response: NetworkResponse): com.android.volley.Response<NotificationSettings.Get.Response> {
                // Bytes are decoded as UTF-8 whatever charset the response headers declare.
                val parsed: String = String(response.data, StandardCharsets.UTF_8)
                return com.android.volley.Response.success(parse(parsed), HttpHeaderParser.parseCacheHeaders(response))
            }
        }

        /**
         * Saves preferences; the success listener receives the reply's status string, not the raw
         * body.
         */
        class Post(
            url: String,
            val preferences: NotificationSettings.Post.Request,
            success: com.android.volley.Response.Listener<String>,
            error: com.android.volley.Response.ErrorListener,
        ) : BaseApiRequest<String>(
            url = url,
            clazz = String::class.java,
            listener = success,
            errorListener = error,
        ) {

            override fun getBodyString(): String {
                // Only the inner list is sent, as a top-level JSON array, so one model becomes
                // [{...}] rather than an object with a list field.
                return Gson().toJson(preferences.list.toTypedArray())
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun parseNetworkResponse(response: NetworkResponse?): com.android.volley.Response<String> {
                // A null response becomes an empty string, which Gson parses to null, so it falls
                // through to the last error branch.
                val parsed = if (response != null) String(response.data, StandardCharsets.UTF_8) else ""
                val json = Gson().fromJson(parsed, JsonObject::class.java)
                if (json != null && json.has("status")) {
                    val status: String = json.get("status").asString
                    if (status == "success") {
                        // Request details are logged only on success; failed calls log nothing
                        // here.
                        AppLog.appendLog("${this::class.java.simpleName} .method: ${methodName()}")
                        AppLog.appendLog("${this::class.java.simpleName} .url: $url")
                        AppLog.appendLog("${this::class.java.simpleName} .header: ${headers.keys}")
                        AppLog.appendLog("${this::class.java.simpleName} .body: $bodyString")
                        AppLog.appendLog("${this::class.java.simpleName} .response: $response")
                        return com.android.volley.Response.success(
                            status,
                            HttpHeaderParser.parseCacheHeaders(response)
                        )
                    } else {
                        // Any status other than exactly "success" is turned into a VolleyError
                        // wrapping the raw response.
                        return com.android.volley.Response.error(VolleyError(response))
                    }
                } else {
                    // Replies that are not JSON objects with a status field also go to the error
                    // listener.
                    return com.android.volley.Response.error(VolleyError(response))
                }
            }
        }
    }

    /**
     * Shapes of the data decoded by Connection.Get.
     */
    class Get {
        data class Model(
            val contactId: String,
            val contactName: String,
            val contact: String,
            val contactType: String,
            val locale: String,
            var notificationPreferences: List<Preferences>,
        )

        data class Preferences(
            val group: String,
            val enabled: Boolean,
        )

        data class Response(
            val list: List<Model>,
        )
    }

    /**
     * Shapes sent by Connection.Post; unlike Get.Model they omit contactId, contactName and
     * contact, and locale may be null.
     */
    class Post {
        data class Model(
            val contactType: String,
            val locale: String?,
            var notificationPreferences: List<Preferences>,
        )

        data class Preferences(
            val group: String,
            val enabled: Boolean,
        )

        data class Request(
            val list: List<Model>,
        )
    }
}
