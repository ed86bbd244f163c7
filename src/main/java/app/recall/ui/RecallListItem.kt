package app.recall.ui

import com.zaldetra.global.myuconnect.fragment.recall.RecallStatusAccessibility
import com.zaldetra.global.myuconnect.model.RecallDetail

/** One row of the recall list: a section header with its [title], or a recall with its status for accessibility. */
data class RecallListItem(
    val isHeader: Boolean = false,
    val title: String? = null,
    val detail: RecallDetail? = null,
    val accessibility: RecallStatusAccessibility? = null
)
