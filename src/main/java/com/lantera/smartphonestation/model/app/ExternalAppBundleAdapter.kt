package com.lantera.smartphonestation.model.app

import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes an [ExternalAppBundle] as the apps file holds it: an object with one list of
 * apps per language code.
 */
class ExternalAppBundleAdapter {

    @FromJson
    fun fromJson(language2KeyValueMap: Map<String, List<ExternalApp>>): ExternalAppBundle =
        ExternalAppBundle(language2KeyValueMap)

    @ToJson
    fun toJson(bundle: ExternalAppBundle): Map<String, List<ExternalApp>> = bundle.language2KeyValueMap
}
