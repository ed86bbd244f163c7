package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/** The stored eco coaching entity already holds its summary in the domain form: it is that summary. */
@JvmName("tripSummaryDomainOf")
fun TripReportModel.TripSummary.toDomain(): TripReportModel.TripSummary = this
