package com.zaldetra.global.myuconnect.model

import java.io.Serializable

/**
 * A category of the health report as R.raw.health_mapping lists it: its key, its label and the
 * report items that belong to it.
 */
data class HealthMapping(
    val category: String,
    val category_label: String,
    val info_list: List<Info>
) {
    /** A report item of the category: its key, labels and the colours of its states. */
    data class Info(
        val name: String,
        val item_label: String,
        val description_label: String,
        val criticality: Criticality
    )

    /** The colours an item shows when it is fine and when it is not. */
    data class Criticality(
        val positive: String,
        val error: String
    ) : Serializable
}
