/*
 * Builds the single row model for the remote-start preconditioning setting. MeasureFormatter turns
 * the measure into the status text, while the id, icon and name are fixed.
 */
package app.climate.sheet

import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.utils.Measure
import com.xtn.seapsdk.DSADF

data class RemoteStartSettingsUiModel(
    val id: Long,
    @DrawableRes
    val drawableId: Int,
    val nameId: String,
    val statusText: String
) {
    companion object {
        /**
         * A null measure is passed straight to formatMeasureDisplay, so the text for a missing
         * measure is whatever that method produces.
         */
        fun fromMeasure(measure: Measure?): RemoteStartSettingsUiModel {
            val statusText = MeasureFormatter.formatMeasureDisplay(measure)
            return RemoteStartSettingsUiModel(
                id = 1,
                drawableId = R.drawable.ic_roc2_precond_on,
                nameId = DSADF.dsadg("", ""),
                statusText = statusText
            )
        }
    }
}
