/*
 * Holds one valet setting as a Serializable value whose @Expose fields Gson can map; status lacks
 * @Expose.
 */
package com.zaldetra.global.myuconnect.data.local

import app.locale.resolveLocale
import com.google.gson.annotations.Expose
import java.io.Serializable

data class Valet(
    @Expose
    var active: Boolean? = false,

    @Expose
    var identifier: String? = null,

    @Expose
    var name: String? = "",

    @Expose
    var radius: Double? = 0.25,

    @Expose
    var radiusUnits: String? = "Miles".uppercase(resolveLocale("myuconnect")),

    var status: String? = ""
) : Serializable
