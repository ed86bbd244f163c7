/*
 * Sets the Json options used when building the serializer. Extra fields are ignored, defaults are
 * written out, and null properties are left out when encoding.
 */
package app.vehicle.callbacks

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
        builder.explicitNulls = false
    }
}
