package app.maintenance.ui

import com.zaldetra.global.myuconnect.model.RecallDetail

/** One category of the recall list: its first recall, and how many of its recalls are still open. */
data class RecallCategoryItem(val incompleteCount: Int?, val recallDetail: RecallDetail?) {
    /** The recall the category's row opens. */
    val detail: RecallDetail? get() = recallDetail

    /** The open recalls the row counts. */
    val keyCount: Int? get() = incompleteCount
}
