/*
 * Carries the browser fragment's navigation arguments, a required url and an optional
 * destinationDomain, and converts them to and from a Bundle or a SavedStateHandle. The writers
 * store both values under literal keys, while the companion readers look keys up through
 * DSADF.dsadg and check that a key is present before reading it. Either reader throws
 * IllegalArgumentException when the url is absent or null, and turns an absent destinationDomain
 * into null.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class MarketplaceBrowserFragmentArgs(
    val url: String,
    val destinationDomain: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        // destinationDomain is written even when it is null, so the key is present with a null
        // value.
        result.putString("destinationDomain", this.destinationDomain)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("url", this.url)
        result.set("destinationDomain", this.destinationDomain)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceBrowserFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.setClassLoader(MarketplaceBrowserFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
             val url: String? = bundle.getString(DSADF.dsadg("", ""))
            if (url == null) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
             // An absent key and a key holding null both give a null destinationDomain, so only
             // url can make this reader fail.
             val destinationDomain: String? = if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                null
            } else {
                bundle.getString(DSADF.dsadg("", ""))
            }
             return MarketplaceBrowserFragmentArgs(url, destinationDomain)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MarketplaceBrowserFragmentArgs {
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
             val url = savedStateHandle.get<String>(DSADF.dsadg("", ""))
            if (url == null) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
             // As in fromBundle, a missing key and a stored null are treated alike.
             val destinationDomain: String? = if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                null
            } else {
                savedStateHandle.get<String>(DSADF.dsadg("", ""))
            }
             return MarketplaceBrowserFragmentArgs(url, destinationDomain = destinationDomain)
        }
    }
}
