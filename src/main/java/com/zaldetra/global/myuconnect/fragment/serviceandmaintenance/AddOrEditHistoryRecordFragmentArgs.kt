/*
 * Carries one optional ServiceHistoryItem as navigation arguments and converts it to and from a
 * Bundle or a SavedStateHandle. The two writers store the item under a literal key. They pick the
 * Parcelable or Serializable path by checking ServiceHistoryItem's class at runtime. The two
 * readers look up a key obtained from DSADF.dsadg and cast whatever they find back to
 * ServiceHistoryItem. When that key is missing, they return args with a null item, matching the
 * constructor default.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * A null item is the default, so args built with no arguments still write the key, holding a null
 * value, rather than leaving it out.
 */
data class AddOrEditHistoryRecordFragmentArgs(
    val serviceHistoryItem: ServiceHistoryItem? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, the bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
            result.putParcelable("serviceHistoryItem", this.serviceHistoryItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
            result.putSerializable("serviceHistoryItem",
                this.serviceHistoryItem as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
            result.set("serviceHistoryItem", this.serviceHistoryItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
            result.set("serviceHistoryItem", this.serviceHistoryItem as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddOrEditHistoryRecordFragmentArgs {
            // Setting the class loader before any lookup lets the bundle unparcel the app's own
            // item class.
            bundle.classLoader = AddOrEditHistoryRecordFragmentArgs::class.java.classLoader
            val __serviceHistoryItem : ServiceHistoryItem? 
            if (bundle.containsKey(DSADF.dsadg("",
                    ""))) {
                // The check only guards the cast below. A stored value of some other type would
                // still fail that cast with ClassCastException, while a stored null passes as a
                // null item.
                if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    __serviceHistoryItem =
                            bundle.get(DSADF.dsadg("", ""))
                            as ServiceHistoryItem?
                } else {
                    // Reached only when the key exists but the item type implements neither
                    // interface.
                    throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key means no item, the same as the constructor default.
                __serviceHistoryItem = null
            }
            return AddOrEditHistoryRecordFragmentArgs(__serviceHistoryItem)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddOrEditHistoryRecordFragmentArgs {
            val __serviceHistoryItem : ServiceHistoryItem? 
            if (savedStateHandle.contains(DSADF.dsadg("",
                    ""))) {
                // Mirrors fromBundle, reading from the handle's key-value map instead of a Bundle.
                if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    __serviceHistoryItem =
                            savedStateHandle.get<Any?>(DSADF.dsadg("", ""))
                            as ServiceHistoryItem?
                } else {
                    throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __serviceHistoryItem = null
            }
            return AddOrEditHistoryRecordFragmentArgs(__serviceHistoryItem)
        }
    }
}
