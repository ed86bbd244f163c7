package app.rating

import com.zaldetra.global.myuconnect.model.legal.LegalTerms

/** Where the legal terms map (by country, region, brand and document type) is read from. */
interface LegalContentSource {
    fun getLegalTermsMap(): HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>?
}
