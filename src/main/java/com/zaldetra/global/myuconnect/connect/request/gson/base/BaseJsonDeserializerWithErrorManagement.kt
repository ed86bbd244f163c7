/*
 * Turns a JSON error body into an ApiException, or returns null when none of the checked fields is
 * present. It tries "message" first, then "error", then "status". The first field that is present
 * wins and returns at once; only the "message" case also reads "name" and "code".
 */
package com.zaldetra.global.myuconnect.connect.request.gson.base

import androidx.annotation.CallSuper
import app.json.getStringField
import app.util.AppLog.logException
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class BaseJsonDeserializerWithErrorManagement : JsonDeserializer<ApiException?> {
    @CallSuper
    @Throws(JsonParseException::class)
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ApiException? {
        try {
            root.getStringField("message")?.let {
                // If "code" is not numeric, toInt throws, and the catch below logs it. The method
                // then returns null rather than an exception with a default code.
                return ApiException(
                    root.getStringField("name") ?: "",
                    root.getStringField("code")?.toInt() ?: 0, it
                )
            }
            root.getStringField("error")?.let {
                return ApiException("", 0, it)
            }
            root.getStringField("status")?.let {
                return ApiException("", 0, it)
            }
        } catch (e: Exception) {
            logException(e)
        }
        return null
    }
}
