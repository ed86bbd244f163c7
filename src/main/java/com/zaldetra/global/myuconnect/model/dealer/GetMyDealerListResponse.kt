package com.zaldetra.global.myuconnect.model.dealer

/** The dealers found near a place. */
class GetMyDealerListResponse : ArrayList<GetMyDealerResponse>()
