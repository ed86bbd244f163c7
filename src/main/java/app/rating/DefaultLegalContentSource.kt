/*
 * Keeps the legal terms map in memory for each instance: the first call loads it through
 * LegalTermsCache, and later calls return the stored map.
 */
package app.rating

import android.content.Context
import app.util.LegalTermsCache
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.legal.LegalTerms

/** Reads the legal terms map through LegalTermsCache once, then keeps it. */
class DefaultLegalContentSource(
    private val context: Context = FcaApplication.getAppContext()
) : LegalContentSource {

    private var terms: HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>? = null

    /**
     * A null load is stored as null, so each later call tries the load again until one returns a
     * map.
     */
    override fun getLegalTermsMap(): HashMap<String, HashMap<String, HashMap<String, HashMap<String, HashMap<String, LegalTerms>>>>>? =
        terms ?: LegalTermsCache.loadLegalTerms(context).also { terms = it }
}
