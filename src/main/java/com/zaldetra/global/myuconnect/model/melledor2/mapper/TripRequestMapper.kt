package com.zaldetra.global.myuconnect.model.melledor2.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.melledor2.GetBestOrLastTripV2Request

/** The eco coaching's trip request as it is sent. */
fun MelleDorModel.GetBestOrLastTripV2.toRequest(): GetBestOrLastTripV2Request = GetBestOrLastTripV2Request(date, profile)
