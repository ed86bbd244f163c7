package app.recall.ui

import com.zaldetra.global.myuconnect.fragment.recall.RecallStatusAccessibility
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallType

/** One row of the recall list: a section header with its [title], or a recall with its status for accessibility. */
data class RecallListItem(
    val isHeader: Boolean = false,
    val title: String? = null,
    val detail: RecallDetail? = null,
    val accessibility: RecallStatusAccessibility? = null
) {
    /** A section header titled [headerTitle]. */
    constructor(isHeader: Boolean, headerTitle: String?) : this(isHeader = isHeader, title = headerTitle)

    /** A recall's row ([isSummary]: the recall's summary line, not a header). */
    constructor(isSummary: Boolean, item: RecallDetail?, accessibility: RecallStatusAccessibility?) :
        this(isHeader = !isSummary, detail = item, accessibility = accessibility)

    /** A recall of the kinds shown in the NAFTA cell (safety, customer satisfaction, emissions). */
    val isNaftaCell: Boolean
        get() = detail?.campaignType?.let { RecallType.recallValueOf(it) }?.isNaftaCase() == true
}
