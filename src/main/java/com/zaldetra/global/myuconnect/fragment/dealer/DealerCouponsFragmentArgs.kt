/*
 * Converts an optional GetMyDealerResponse between a Bundle or SavedStateHandle and a typed value.
 * The writers check at runtime which interface GetMyDealerResponse implements to choose how to
 * store it, and store nothing if it implements neither. They write under the literal "myDealer"
 * key. The readers look up the key returned by DSADF.dsadg and give null when that key is absent.
 * They throw UnsupportedOperationException when the key is present but the type implements neither
 * interface.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class DealerCouponsFragmentArgs(
    val myDealer: GetMyDealerResponse? = null
) : NavArgs {
    /**
     * Parcelable is tested first, so a type implementing both is stored as Parcelable; a null
     * myDealer is still put, leaving the key present with a null value.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
            result.putParcelable("myDealer", this.myDealer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
            result.putSerializable("myDealer", this.myDealer as Serializable?)
        }
        return result
    }

    /**
     * Uses the same Parcelable-before-Serializable choice as toBundle, but stores into a fresh
     * SavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
            result.set("myDealer", this.myDealer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
            result.set("myDealer", this.myDealer as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DealerCouponsFragmentArgs {
            // The class loader is set so a stored Parcelable can be rebuilt with this app's
            // classes when the bundle is read.
            bundle.setClassLoader(DealerCouponsFragmentArgs::class.java.classLoader)
            val __myDealer : GetMyDealerResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // The type check runs only when the key is present, so a missing key never throws.
                if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
                    // The cast is to a nullable type, so a stored null yields null instead of
                    // failing.
                    __myDealer = bundle.get(DSADF.dsadg("", "")) as GetMyDealerResponse?
                } else {
                    throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null, the same as the constructor default.
                __myDealer = null
            }
            return DealerCouponsFragmentArgs(__myDealer)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DealerCouponsFragmentArgs {
            val __myDealer : GetMyDealerResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
                    // The typed get returns null both for a stored null and for a missing value.
                    __myDealer = savedStateHandle.get<GetMyDealerResponse?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __myDealer = null
            }
            return DealerCouponsFragmentArgs(__myDealer)
        }
    }
}
