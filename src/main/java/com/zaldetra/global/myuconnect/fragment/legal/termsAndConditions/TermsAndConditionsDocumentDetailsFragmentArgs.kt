/*
 * Holds the five navigation arguments for the document details screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each property under
 * its literal name. fromBundle and fromSavedStateHandle read each value back under a key obtained
 * from DSADF.dsadg, and they throw IllegalArgumentException when a key is absent. url is the only
 * argument that may be null; the other four must be present and non-null. The fragment reaches
 * fromBundle through NavArgsLazy.
 */
package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * Only url is nullable, and the fragment skips loading content when it is null. The other four are
 * always passed to loadContent.
 */
data class TermsAndConditionsDocumentDetailsFragmentArgs(
        val url: String?,
        val documentName: String,
        val urlBrand: String,
        val urlMarket: String,
        val urlLang: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // putString keeps a null url as a present key with a null value, so the key exists even
        // when there is nothing to load.
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("documentName", this.documentName)
        result.putString("urlBrand", this.urlBrand)
        result.putString("urlMarket", this.urlMarket)
        result.putString("urlLang", this.urlLang)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Writes the same five entries as toBundle into a fresh handle. A null url is stored as a
        // null value, not left out.
        val result = SavedStateHandle()
        result.set("url", this.url)
        result.set("documentName", this.documentName)
        result.set("urlBrand", this.urlBrand)
        result.set("urlMarket", this.urlMarket)
        result.set("urlLang", this.urlLang)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsAndConditionsDocumentDetailsFragmentArgs {
            // Gives the Bundle this class's loader before any value is read from it.
            bundle.setClassLoader(TermsAndConditionsDocumentDetailsFragmentArgs::class.java.classLoader)
            // For url only the key's presence is checked. A present key holding null yields a null
            // url, and only a missing key throws.
            val __url : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __url = bundle.getString(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __documentName : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __documentName = bundle.getString(DSADF.dsadg("", ""))
                // Unlike url, a present key that maps to null is rejected, so documentName is
                // non-null past this point.
                if (__documentName == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlBrand : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __urlBrand = bundle.getString(DSADF.dsadg("", ""))
                if (__urlBrand == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlMarket : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __urlMarket = bundle.getString(DSADF.dsadg("", ""))
                if (__urlMarket == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlLang : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __urlLang = bundle.getString(DSADF.dsadg("", ""))
                if (__urlLang == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Reached only when all five checks pass. For example, a bundle missing only the last
            // key reads four values and then throws at the final check, so no partial object is
            // ever returned.
            return TermsAndConditionsDocumentDetailsFragmentArgs(__url, __documentName, __urlBrand, __urlMarket, __urlLang)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TermsAndConditionsDocumentDetailsFragmentArgs {
            // Applies the same rules as fromBundle, but reads through contains and get on the
            // handle instead of Bundle calls.
            val __url : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // A present key whose value is null gives a null url here, matching the Bundle
                // path.
                __url = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __documentName : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __documentName = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__documentName == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlBrand : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __urlBrand = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__urlBrand == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlMarket : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __urlMarket = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__urlMarket == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __urlLang : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // As with the other required fields, a present key holding null still throws
                // IllegalArgumentException.
                __urlLang = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__urlLang == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return TermsAndConditionsDocumentDetailsFragmentArgs(__url, __documentName, __urlBrand, __urlMarket, __urlLang)
        }
    }
}
