package app.service.review

/** The state of the estimate review: still open, or confirmed (with or without services chosen). */
sealed class EstimateState {
    object EstimateStateDismissed : EstimateState()

    data class ConfirmedState(val noneSelected: Boolean) : EstimateState() {
        /** The customer approved the estimate when at least one item stayed selected. */
        fun isApproved(): Boolean = !noneSelected
    }
}
