package com.zaldetra.global.myuconnect.model.servicestatus

/**
 * Why the user turns down a service the dealer proposes: the dealer system's reasons, sent by their position
 * (ConfirmedService.rejectReason), each with the content key of its label ([rejectReason]).
 * The reasons are the server's content and nothing in the app names them, so the app lists none.
 */
enum class RejectReason(val rejectReason: String)
