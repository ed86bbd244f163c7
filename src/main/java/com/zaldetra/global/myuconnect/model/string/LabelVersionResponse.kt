package com.zaldetra.global.myuconnect.model.string

/** The version of the remote labels: newer than the stored string table means the labels are loaded again. */
class LabelVersionResponse(
    val version: Long? = null
)
