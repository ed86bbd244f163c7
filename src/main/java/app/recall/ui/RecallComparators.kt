package app.recall.ui

import com.zaldetra.global.myuconnect.model.RecallDetail

/** Completed recalls: the one completed last comes first. */
class RecallCompleteComparator : Comparator<RecallDetail> {
    override fun compare(first: RecallDetail, second: RecallDetail): Int =
        second.campaignEndTime.compareTo(first.campaignEndTime)
}

/** Open recalls: the newest campaign comes first. */
class RecallIncompleteComparator : Comparator<RecallDetail> {
    override fun compare(first: RecallDetail, second: RecallDetail): Int =
        second.campaignStartTime.compareTo(first.campaignStartTime)
}

/** Dismissed recalls: the newest campaign comes first, as with the open ones. */
class RecallDismissedComparator : Comparator<RecallDetail> {
    override fun compare(first: RecallDetail, second: RecallDetail): Int =
        second.campaignStartTime.compareTo(first.campaignStartTime)
}
