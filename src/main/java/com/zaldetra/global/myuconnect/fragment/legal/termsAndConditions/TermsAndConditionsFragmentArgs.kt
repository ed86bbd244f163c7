/*
 * Carries an optional array of legal documents as navigation arguments and converts it to and from
 * a Bundle or a SavedStateHandle. The toBundle and toSavedStateHandle methods write the array as
 * it is. The fromBundle and fromSavedStateHandle methods look up a key from DSADF.dsadg and cast
 * each stored element back to DiscoveryLegalDocument. When that key is absent, the documents come
 * back null.
 */
package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.xtn.seapsdk.DSADF

data class TermsAndConditionsFragmentArgs(
    val documents: Array<DiscoveryLegalDocument>? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("documents", this.documents as Array<out Parcelable>?)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("documents", this.documents)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TermsAndConditionsFragmentArgs {
            // The bundle needs the app's class loader so it can unparcel DiscoveryLegalDocument
            // instances.
            bundle.classLoader = TermsAndConditionsFragmentArgs::class.java.classLoader
            val __documents : Array<DiscoveryLegalDocument>?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // Each element is cast one by one, so an element of any other type throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                __documents = (bundle.getParcelableArray(DSADF.dsadg("", ""))?.map { it as DiscoveryLegalDocument }?.toTypedArray())
            } else {
                  __documents = null
            }
            return TermsAndConditionsFragmentArgs(__documents)
        }
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TermsAndConditionsFragmentArgs {
            val __documents : Array<DiscoveryLegalDocument>?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // The handle stores plain Parcelables, so each one is cast back in the same way as
                // in fromBundle.
                __documents = (savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("", ""))?.map { it as DiscoveryLegalDocument }?.toTypedArray())
            } else {
                  __documents = null
            }
              return TermsAndConditionsFragmentArgs(__documents)
          }
        }
    }
