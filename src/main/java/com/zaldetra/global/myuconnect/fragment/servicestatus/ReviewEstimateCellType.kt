package com.zaldetra.global.myuconnect.fragment.servicestatus

/** The kinds of row of the service estimate review list, as view types (their ordinals). */
enum class ReviewEstimateCellType {
    HEADER,
    NOSERVICES,
    CELL
}
