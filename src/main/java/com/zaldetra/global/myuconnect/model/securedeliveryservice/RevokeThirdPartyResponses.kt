package com.zaldetra.global.myuconnect.model.securedeliveryservice

/** The state of a revocation of secure-delivery partners (SDS) or external-vehicle partners (ExVe). */
sealed class RevokeThirdPartyResponses {
    object RevokeSdsThirdPartyLoading : RevokeThirdPartyResponses()
    data class RevokeSdsThirdPartySuccess(val partnerNames: String) : RevokeThirdPartyResponses()
    data class RevokeSdsThirdPartyError(val message: String) : RevokeThirdPartyResponses()
    object RevokeExVeThirdPartyLoading : RevokeThirdPartyResponses()
    data class RevokeExVeThirdPartySuccess(val partnerNames: String) : RevokeThirdPartyResponses()
    data class RevokeExVeThirdPartyError(val message: String) : RevokeThirdPartyResponses()
}
