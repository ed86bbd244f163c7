/*
 * Carries a single MpiService navigation argument and moves it into and out of a Bundle or a
 * SavedStateHandle. toBundle and toSavedStateHandle write it under the key "mpiService". The
 * companion readers fromBundle and fromSavedStateHandle look it up under the key returned by
 * DSADF.dsadg, and they reject a missing or null entry with IllegalArgumentException. Every method
 * throws UnsupportedOperationException when MpiService implements neither Parcelable nor
 * Serializable, so the type check happens at call time.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class ServiceStatusWorkOrderAdditionalDetailsFragmentArgs(
  val mpiService: MpiService
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is always written with
    // putParcelable. The cast that follows cannot fail because the check has already proved the
    // type.
    if (Parcelable::class.java.isAssignableFrom(MpiService::class.java)) {
      result.putParcelable("mpiService", this.mpiService as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MpiService::class.java)) {
      result.putSerializable("mpiService", this.mpiService as Serializable)
    } else {
      throw UnsupportedOperationException(MpiService::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MpiService::class.java)) {
      result.set("mpiService", this.mpiService as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MpiService::class.java)) {
      result.set("mpiService", this.mpiService as Serializable)
    } else {
      throw UnsupportedOperationException(MpiService::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceStatusWorkOrderAdditionalDetailsFragmentArgs {
            // Setting the bundle's class loader to this class's own loader lets the bundle
            // unmarshal the app's MpiService class when get is called below.
            bundle.classLoader = ServiceStatusWorkOrderAdditionalDetailsFragmentArgs::class.java.classLoader
            val __mpiService : MpiService?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                if (Parcelable::class.java.isAssignableFrom(MpiService::class.java) ||
                    Serializable::class.java.isAssignableFrom(MpiService::class.java)) {
                    // Either interface is accepted here because Bundle.get returns whatever was
                    // stored. The nullable cast lets a stored null pass through to the null check
                    // below.
                    __mpiService = bundle.get(DSADF.dsadg("","")) as MpiService?
                } else {
                    throw UnsupportedOperationException(MpiService::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected the same way as an absent
                // key, so the constructor only ever receives a non-null MpiService.
                if (__mpiService == null) {
                    throw IllegalArgumentException(DSADF.dsadg("",""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            return ServiceStatusWorkOrderAdditionalDetailsFragmentArgs(__mpiService)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ServiceStatusWorkOrderAdditionalDetailsFragmentArgs {
            val __mpiService : MpiService?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                if (Parcelable::class.java.isAssignableFrom(MpiService::class.java) ||
                    Serializable::class.java.isAssignableFrom(MpiService::class.java)) {
                    // No class loader setup is needed for SavedStateHandle; apart from that, the
                    // checks and failures match fromBundle step for step.
                    __mpiService = savedStateHandle.get<MpiService?>(DSADF.dsadg("",""))
                } else {
                    throw UnsupportedOperationException(MpiService::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mpiService == null) {
                    throw IllegalArgumentException(DSADF.dsadg("",""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            return ServiceStatusWorkOrderAdditionalDetailsFragmentArgs(__mpiService)
        }
    }
  }
