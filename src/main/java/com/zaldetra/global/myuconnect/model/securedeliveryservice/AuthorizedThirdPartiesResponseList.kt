package com.zaldetra.global.myuconnect.model.securedeliveryservice

/** The authorised partners of the user's vehicles. */
class AuthorizedThirdPartiesResponseList : ArrayList<AuthorizedThirdPartiesResponse>() {

    /** One list row per named partner, with its first granted mode and its access date; a partner listed twice shows once. */
    fun extractPartnerListFromAPIResponse(): List<SecureDeliveryListItem> =
        flatMap { it.services.orEmpty() }
            .flatMap { it.providers.orEmpty() }
            .filter { it.name != null }
            .distinctBy { it.name }
            .map { provider ->
                SecureDeliveryListItem(
                    partnerName = provider.name!!,
                    mode = provider.authorizations?.firstOrNull { it.authorized == true }?.mode,
                    accessDate = provider.accessDate?.toString()
                )
            }
}
