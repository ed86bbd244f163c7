package com.zaldetra.global.myuconnect.model.servicescheduler

/** Adds ([recordId] null) or changes a service record that the user enters. */
data class PutNonFcaServiceHistoryRequest(
    val recordType: String,
    val recordId: String?,
    val workshop: String?,
    val categories: String,
    val invoiceNumber: String?,
    val notes: String?,
    val mileage: Number,
    val serviceDate: String
)
