package app.zaltavex.ui

import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexVideos

/** A row of the vehicle features list: a section header with its title, or one video of the section. */
data class VehicleFeatureItem(
    val isHeader: Boolean = false,
    val sectionTitle: String? = null,
    val video: ZaltaVexVideos? = null
)
