package com.zaldetra.global.myuconnect.fragment.recall

/** The state of a recall as the recall list tells it to accessibility services. */
enum class RecallStatusAccessibility {
    Incomplete,
    Dismiss,
    Complete
}
