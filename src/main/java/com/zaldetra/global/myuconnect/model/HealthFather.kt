package com.zaldetra.global.myuconnect.model

import java.io.Serializable
import java.util.Date

/**
 * The heading of a health report category: its name, the line under it, the colour its worst
 * item gives it, the description, when the report was made and whether it is expanded.
 */
data class HealthFather(
    val name: String?,
    var subTitle: String?,
    var stringColor: String?,
    val description: String?,
    val lastUpdateDate: Date?,
    var expanded: Boolean
) : Serializable
