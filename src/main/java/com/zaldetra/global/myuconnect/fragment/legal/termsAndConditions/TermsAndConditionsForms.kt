package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import androidx.navigation.NavDirections
import app.legal.termsdetails.TermsAndConditionsDocumentDetailsDirections
import app.vehicle.viewmodel.VehicleLegalViewModel
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.zaldetra.global.myuconnect.model.legal.LegalDocumentLevel

/*
 * The forms TermsAndConditionsFragment calls on the legal view model and the document details
 * directions, over the members they declare.
 */

/** Resolves the tapped document's terms; [VehicleLegalViewModel.terms] then opens them. */
fun VehicleLegalViewModel.loadLegalTerms(documentType: String?, level: LegalDocumentLevel?, countryCode: String?) {
    level?.let { updateTerms(documentType, it, countryCode) }
}

/** Accepts the listed documents for the vehicle: its profile is completed with them. */
fun VehicleLegalViewModel.acceptDocuments(documents: List<DiscoveryLegalDocument>) =
    submitProfile(selected = documents)

/** The market the document URLs are built for. */
val VehicleLegalViewModel.market2: String get() = market

/** Opens a document in the app: its URL tokens are the market, the country and the language. */
fun TermsAndConditionsDocumentDetailsDirections.Companion.actionToDocumentDetails(
    termsUrl: String?,
    documentTitle: String,
    market: String,
    lang: String,
    countryCode: String
): NavDirections = create(termsUrl, documentTitle, urlBrand = market, urlMarket = countryCode, urlLang = lang)
