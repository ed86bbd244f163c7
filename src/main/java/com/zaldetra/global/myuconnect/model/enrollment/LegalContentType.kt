package com.zaldetra.global.myuconnect.model.enrollment

import com.xtn.seapsdk.DSADF

/**
 * The legal documents the app shows: [title] is the key of the document's name in the string
 * table, [endpoint] the key the legal-terms configuration holds the document under.
 */
enum class LegalContentType(val title: String, val endpoint: String) {
    AppTerms("ENR_370", DSADF.dsadg("", "")),
    WebTerms("ENR_371", DSADF.dsadg("", "")),
    Privacy("ENR_372", DSADF.dsadg("", "")),
    ConnectedTC("ENR_373", DSADF.dsadg("", "")),
    ConnectedPP("ENR_374", DSADF.dsadg("", "")),
    TermsAndConditionsBasic(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    WebsiteTermsOfUse(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    CollectAndUseOfPersonalInformation(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    CollectAndUseOfLocationInformation(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    ThirdPartyMarketing(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    ThirdPartyProfiling(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    ThirdPartyDriving(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    VOT(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    LCFS(DSADF.dsadg("", ""), DSADF.dsadg("", ""));

    /** The sets of documents an enrollment asks consent for, by market and vehicle. */
    enum class Selector(val docs: List<LegalContentType>) {
        APP(listOf(AppTerms, WebTerms, Privacy)),
        CONNECTED(listOf(ConnectedTC, ConnectedPP)),
        NAFTA(listOf(AppTerms, WebTerms, Privacy, ConnectedTC, ConnectedPP)),
        KOREA(
            listOf(
                TermsAndConditionsBasic,
                WebsiteTermsOfUse,
                CollectAndUseOfPersonalInformation,
                CollectAndUseOfLocationInformation,
            )
        ),
        ALL(LegalContentType.entries.toList()),
    }
}
