package app.util

import com.zaldetra.global.myuconnect.model.TipType

/** A screen listing eco assessments: it opens the detail of the one whose tip or "view more" was tapped. */
interface EcoAssessmentListener {
    fun onClickViewMore(position: Int, type: TipType, title: String)
}
