package com.zaldetra.global.myuconnect.model.securedeliveryservice

import java.io.Serializable

/** The request body that confirms a secure-delivery service slot; the request sends it as JSON. */
class ConfirmServiceSlotRequestDataClass : Serializable
