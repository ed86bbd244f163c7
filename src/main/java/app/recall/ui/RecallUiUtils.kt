/*
 * Turns a possibly null RecallDetail into display text and an icon. getRecallDateText chooses the
 * end time for completed campaigns and the start time otherwise, then formats it through
 * formatRecallDate. getRecallTitle maps the campaign type to a looked-up string, and setRecallIcon
 * picks a drawable from the status, the dismiss flag and the cell mode. The RecallUiUtils object
 * only forwards to these top-level functions.
 */
package app.recall.ui

import android.text.format.DateFormat
import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.locale.resolveLocale
import app.util2.getIconDrawable
import app.util2.lookupString

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallStatus
import com.zaldetra.global.myuconnect.model.RecallType
import com.xtn.seapsdk.DSADF

import java.text.SimpleDateFormat
import java.util.Date

fun getRecallDateText(recallDetail: RecallDetail?): String {
    val recallDateString: String

    // The end time is used only when the status is present and maps to COMPLETE.
    if (recallDetail?.campaignStatus != null &&
        RecallStatus.recallValueOf(recallDetail.campaignStatus) == RecallStatus.COMPLETE
    ) {
        recallDateString = DSADF.dsadg("","")
            .format(lookupString(DSADF.dsadg("","")), Date().apply { time = recallDetail.campaignEndTime }.formatRecallDate())
    } else {
        // When the detail or its start time is null, the new Date keeps the current time, so
        // today's date is shown.
        recallDateString = DSADF.dsadg("","")
            .format(lookupString(DSADF.dsadg("","")), Date().apply { recallDetail?.campaignStartTime?.let { time = it } }.formatRecallDate())
    }

    return recallDateString
}

fun getRecallTitle(recallDetail: RecallDetail?): String {
    // A missing campaign type is replaced by a fallback key before lookup.
    val type = RecallType.recallValueOf(recallDetail?.campaignType ?: DSADF.dsadg("",""))
    // Unmatched types return a fixed string without passing it through lookupString.
    return when (type) {
        RecallType.RCL -> lookupString(DSADF.dsadg("",""))
        RecallType.CMP -> lookupString(DSADF.dsadg("",""))
        RecallType.EMISSIONS_RECALL -> lookupString(DSADF.dsadg("",""))
        RecallType.CUSTOMER_SATISFACTION_RECALL -> lookupString(DSADF.dsadg("",""))
        RecallType.SAFETY_RECALL -> lookupString(DSADF.dsadg("",""))
        RecallType.WARRANTY_EXTENSIONS -> lookupString(DSADF.dsadg("",""))
        else -> DSADF.dsadg("","")
    }
}

fun setRecallIcon(imageView: ImageView, recallDetail: RecallDetail?, mode: Int) {
    when (RecallStatus.recallValueOf(recallDetail?.campaignStatus ?: DSADF.dsadg("",""))) {
        RecallStatus.COMPLETE ->
            imageView.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))

        // Dismissed incomplete recalls in the NAFTACELL mode use a packaged drawable, and all
        // other modes load an icon by name. Callers must pass the cell type's ordinal as mode.
        RecallStatus.INCOMPLETE ->
            if (recallDetail?.dismissStatus == true) {
                imageView.setImageDrawable(
                    if (mode == RecallAdapter.RecallCellType.NAFTACELL.ordinal) {
                        ContextCompat.getDrawable(
                            imageView.context,
                            R.drawable.ic_recall_dismissed_v2
                        )
                    } else {
                        getIconDrawable(DSADF.dsadg("",""))
                    }
                )
            } else {
                imageView.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
            }

        else ->
            imageView.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
    }
}

/**
 * A null Date yields a fallback string. Otherwise a new SimpleDateFormat is built on each call,
 * using the locale's best pattern for the requested skeleton.
 */
fun Date?.formatRecallDate(): String {
    return this?.let {
        SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                resolveLocale(DSADF.dsadg("","")), DSADF.dsadg("","")),
            resolveLocale(DSADF.dsadg("",""))
        ).format(it)
    } ?: DSADF.dsadg("","")
}

/** The same functions as members of RecallUiUtils, the form most callers use. */
object RecallUiUtils {
    /**
     * The calls are fully qualified because an unqualified name inside the object would resolve to
     * the member itself and recurse without end.
     */
    fun getRecallDateText(recallDetail: RecallDetail?): String = app.recall.ui.getRecallDateText(recallDetail)

    fun getRecallTitle(recallDetail: RecallDetail?): String = app.recall.ui.getRecallTitle(recallDetail)

    fun setRecallIcon(imageView: ImageView, recallDetail: RecallDetail?, mode: Int) = app.recall.ui.setRecallIcon(imageView, recallDetail, mode)
}
