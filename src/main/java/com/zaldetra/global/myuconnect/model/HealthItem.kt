package com.zaldetra.global.myuconnect.model

import java.io.Serializable
import java.util.Date

/**
 * One finding of the vehicle health report: its name, colour and criticality, its description,
 * the category ([fatherName]) it is in, when the report was made, its colour group and when the
 * vehicle signalled it.
 */
data class HealthItem(
    val name: String?,
    val colorHex: String?,
    val criticality: HealthMapping.Criticality?,
    val description: String?,
    val fatherName: String?,
    val lastUpadateDate: Date?,
    val stringColor: String,
    val signalOnTs: String?
) : Serializable {
    /** How serious the finding is: the colour group the report put it in. */
    val criticalityType: String
        get() = stringColor
}
