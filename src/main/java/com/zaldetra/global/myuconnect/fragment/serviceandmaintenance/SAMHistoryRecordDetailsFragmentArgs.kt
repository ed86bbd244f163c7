/*
 * Converts one ServiceHistoryItem navigation argument between a typed data object and a Bundle or
 * SavedStateHandle. The writers store the item under the "serviceHistoryItem" key, as Parcelable
 * or as Serializable depending on which interface ServiceHistoryItem's class implements. The
 * companion readers look up a key obtained from DSADF.dsadg and apply the same
 * Parcelable/Serializable check. They reject a missing entry or a stored null with
 * IllegalArgumentException, so a constructed instance holds a non-null item.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class SAMHistoryRecordDetailsFragmentArgs(
  val serviceHistoryItem: ServiceHistoryItem
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check tests the declared class rather than the instance, so every call takes the same
    // branch. Parcelable is tested first, so a class implementing both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
      result.putParcelable("serviceHistoryItem",
          this.serviceHistoryItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
      result.putSerializable("serviceHistoryItem",
          this.serviceHistoryItem as Serializable)
    } else {
      // Reached on every call, whatever the instance, when ServiceHistoryItem implements neither
      // Parcelable nor Serializable.
      throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
      // Mirrors toBundle's branch choice so both forms store the same kind of value under the same
      // key.
      result.set("serviceHistoryItem", this.serviceHistoryItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
      result.set("serviceHistoryItem", this.serviceHistoryItem as Serializable)
    } else {
      throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SAMHistoryRecordDetailsFragmentArgs {
      // Gives the Bundle the app's class loader before reading, so unparcelling a custom
      // Parcelable class can resolve it instead of failing with ClassNotFoundException.
      bundle.setClassLoader(SAMHistoryRecordDetailsFragmentArgs::class.java.classLoader)
      val __serviceHistoryItem : ServiceHistoryItem?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
          // The cast targets a nullable type, so a stored null passes here and is caught by the
          // check below.
          __serviceHistoryItem = bundle.get(DSADF.dsadg("", "")) as ServiceHistoryItem?
        } else {
          throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like an absent key.
        if (__serviceHistoryItem == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return SAMHistoryRecordDetailsFragmentArgs(__serviceHistoryItem)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SAMHistoryRecordDetailsFragmentArgs {
      // Unlike fromBundle, no class loader is set here. The SavedStateHandle returns the stored
      // object directly through an unchecked generic get.
      val __serviceHistoryItem : ServiceHistoryItem?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
          __serviceHistoryItem = savedStateHandle.get<ServiceHistoryItem?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(ServiceHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__serviceHistoryItem == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return SAMHistoryRecordDetailsFragmentArgs(__serviceHistoryItem)
    }
  }
}
