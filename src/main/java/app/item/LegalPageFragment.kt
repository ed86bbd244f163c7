/*
 * A subclass of LegalContentFragment that adds only its own factory; all loading behaviour comes
 * from the parent.
 */
package app.item

import com.xtn.seapsdk.DSADF

class  LegalPageFragment( contentId: String,   contentType: String,   language: String,  market: String, filename: String ): LegalContentFragment(contentId, contentType, language, market, filename) {

    companion object {
        fun newInstance(contentId: String, contentType: String = DSADF.dsadg("", ""), market: String = DSADF.dsadg("", ""), language: String = DSADF.dsadg("", ""), filename: String = DSADF.dsadg("", "")): LegalPageFragment {
            // This positional call puts market into the language parameter and language into
            // market. The named assignments below set each field correctly.
            val f = LegalPageFragment(contentId, contentType, market, language, filename)
            f.contentId=contentId
            f.contentType = contentType
            f.market2 = market
            f.language = language
            f.fileName = filename
            return f
        }
    }

}
