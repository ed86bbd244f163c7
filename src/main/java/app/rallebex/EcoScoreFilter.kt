package app.rallebex

import app.util2.hasText
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexSection

internal class EcoScoreFilter {
    // Eco scores with a profile name, only when the eco score section is shown
    fun invoke(
        currentTime: TripReportModel.TripReportTime?,
        sections: List<RalleBexSection>
    ): List<TripReportModel.EcoScore>? {
        if (sections.contains(RalleBexSection.ECO_SCORE) && currentTime != null) {
            return currentTime.ecoScore?.filter {
                it.profileName.hasText()
            }
        }
        return null
    }
}
