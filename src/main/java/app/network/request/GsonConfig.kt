/*
 * Builds one Gson instance with pretty printing, explicit nulls and read-only annotation
 * exclusion, then adds the base setup and an ApiException deserializer; parse reads JSON through
 * it.
 */
package app.network.request

import app.model.pair.AnnotationExclusionStrategy
import app.framework.base.network.config.BaseGsonConfig
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.connect.request.gson.base.BaseJsonDeserializerWithErrorManagement
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonConfig : BaseGsonConfig() {

    override val gson: Gson =
        GsonBuilder().apply {
            setPrettyPrinting()
            serializeNulls()
            // Applies only when reading JSON, so excluded fields are still written.
            addDeserializationExclusionStrategy(AnnotationExclusionStrategy())
            // Runs while the property initializes, so the override below acts on this same
            // builder.
            configureBuilder(this)
        }.create()

    override fun configureBuilder(builder: GsonBuilder?) {
        super.configureBuilder(builder)

        // API errors are parsed with the error-aware deserializer
        registerDeserializer(
            builder,
            ApiException::class.java,
            BaseJsonDeserializerWithErrorManagement()
        )
    }

    /** [json] read as a [type] with this configuration. */
    fun <T> parse(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
