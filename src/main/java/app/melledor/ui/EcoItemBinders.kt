package app.melledor.ui

import android.content.Context
import app.dialog.scoreColor
import app.util2.setGoneIf
import com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding
import com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem

/** Shows [item]'s label, value and unit in the row; a missing item hides the row. */
fun EcoV2DriveDataLayoutBinding.bindDriveItem(item: DriveDataItem?) {
    bindDriveItemVisible(item, true)
}

/** As [bindDriveItem], the row staying hidden also where [visible] is false. */
fun EcoV2DriveDataLayoutBinding.bindDriveItemVisible(item: DriveDataItem?, visible: Boolean) {
    root.setGoneIf(item == null || !visible)
    if (item == null) return
    driveDataTitle.text = item.label
    driveDataValue.text = item.value
    driveDataUnit.text = item.unit
    driveDataUnit.setGoneIf(item.unit.isNullOrEmpty())
}

/** Binds [data] to the row and tells whether there was any to show. */
fun EcoV2DriveDataLayoutBinding.bindDriveDataItem(data: DriveDataItem?): Boolean {
    bindDriveItem(data)
    return data != null
}

/**
 * Shows one sub-index score with its [label] and icon, coloured by the score; a missing or negative
 * score hides the item. A tap hands the score and the label to [onClick]. Tells whether it is shown.
 */
fun EcoV2ScoreItemLayoutBinding.bindScoreItem(
    label: String,
    drawable: Int,
    score: Int?,
    ctx: Context?,
    onClick: (score: Int, shortDescription: String) -> Unit,
): Boolean {
    val shown = score != null && score >= 0
    root.setGoneIf(!shown)
    if (score == null || !shown) {
        root.setOnClickListener(null)
        return false
    }
    scoreItemLabel.text = label
    scoreItemIcon.setImageResource(drawable)
    scoreItemValue.text = score.toString()
    ctx?.let { scoreItemValue.setTextColor(scoreColor(score, it)) }
    root.setOnClickListener { onClick(score, label) }
    return true
}
