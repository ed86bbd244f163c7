/*
 * Carries one navigation argument, an OriginalServiceAdapterItem, and converts it to and from a
 * Bundle or a SavedStateHandle. The two write methods store the item under "service" and choose
 * the Parcelable or Serializable form by checking the item's class at runtime. The companion read
 * methods look up the key returned by DSADF.dsadg, cast the stored value back to the item type,
 * and throw IllegalArgumentException when the key is absent or its value is null. If the item type
 * is neither Parcelable nor Serializable, every method throws UnsupportedOperationException.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ServiceStatusWorkOderItemDetailsFragmentArgs(
    val service: OriginalServiceAdapterItem,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
            result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
            result.putSerializable("service", this.service as Serializable)
        } else {
            throw UnsupportedOperationException(OriginalServiceAdapterItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
            result["service"] = this.service as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
            result["service"] = this.service as Serializable
        } else {
            throw UnsupportedOperationException(OriginalServiceAdapterItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceStatusWorkOderItemDetailsFragmentArgs {
            // Setting the class loader before any read lets the bundle rebuild the stored item
            // from this app's classes.
            bundle.classLoader = ServiceStatusWorkOderItemDetailsFragmentArgs::class.java.classLoader
            val __service : OriginalServiceAdapterItem?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java) || Serializable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
                    // bundle.get returns the raw stored value, and the cast to the nullable type
                    // lets a stored null through so the next check can reject it.
                    __service = bundle.get(DSADF.dsadg("", "")) as OriginalServiceAdapterItem?
                    if (__service == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    }
                } else {
                    throw UnsupportedOperationException(OriginalServiceAdapterItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            // __service is smart-cast to non-null here because every path above that could leave
            // it null throws first.
            return ServiceStatusWorkOderItemDetailsFragmentArgs(__service)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceStatusWorkOderItemDetailsFragmentArgs {
            val __service : OriginalServiceAdapterItem?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // This does the same type check as fromBundle, only negated and done before the
                // read; the outcome is identical.
                if (!Parcelable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java) && !Serializable::class.java.isAssignableFrom(OriginalServiceAdapterItem::class.java)) {
                    throw UnsupportedOperationException(OriginalServiceAdapterItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The generic get takes its type from __service's declared nullable item type, so
                // a missing or null entry gives null rather than an exception.
                __service = savedStateHandle[DSADF.dsadg("", "")]
                if (__service == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            return ServiceStatusWorkOderItemDetailsFragmentArgs(__service)
        }
    }
}
