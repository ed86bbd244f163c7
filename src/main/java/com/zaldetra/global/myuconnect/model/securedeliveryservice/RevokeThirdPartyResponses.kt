package com.zaldetra.global.myuconnect.model.securedeliveryservice

/**
 * The state of a revocation of secure-delivery partners (SDS) or external-vehicle partners (ExVe).
 * Not sealed: the screens react to some states only.
 */
abstract class RevokeThirdPartyResponses {
    object RevokeSdsThirdPartyLoading : RevokeThirdPartyResponses()
    data class RevokeSdsThirdPartySuccess(val message: String) : RevokeThirdPartyResponses()
    data class RevokeSdsThirdPartyError(val message: String) : RevokeThirdPartyResponses()
    object RevokeExVeThirdPartyLoading : RevokeThirdPartyResponses()
    data class RevokeExVeThirdPartySuccess(val message: String) : RevokeThirdPartyResponses()
    data class RevokeExVeThirdPartyError(val message: String) : RevokeThirdPartyResponses()
}
