package app.data.repository

/** A PIMS sub-error as its label's JSON describes it: its code, its description and the raw response. */
data class PimsSubErrorModel(
    val subCode: String,
    val subDescription: String,
    val rawResponse: String
)
