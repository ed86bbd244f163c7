/*
 * Carries four navigation arguments: a waypoint breadcrumb object, two nullable strings and a
 * boolean. It can write them into a Bundle or a SavedStateHandle and rebuild them from either.
 * Both writers decide how to store the breadcrumb by checking its class for Parcelable or
 * Serializable. Both readers look up every value under keys produced by DSADF.dsadg and throw
 * IllegalArgumentException when a key is absent. They also throw when a value that must be
 * non-null is null.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * Equality and hashing come from all four constructor properties, while toString is written by
 * hand below.
 */
data class OffRoadPagesAddEditWaypointArgs(
    val orpWaypointDetails: ORPV2BreadCrumbs,
    val orpSessionId: String?,
    val orpDefaultWaypointName : String?,
    val isWaypointUpdate : Boolean
) : NavArgs {
    /**
     * Stores the breadcrumb first and the other three values after it. An unsupported breadcrumb
     * class therefore throws before anything else is put into the Bundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test runs against the declared class, not the runtime object, so every call takes
        // the same branch. A class that implements both interfaces is stored as Parcelable because
        // that branch is checked first.
        if (Parcelable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
            result.putParcelable("orpWaypointDetails", this.orpWaypointDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
            result.putSerializable("orpWaypointDetails", this.orpWaypointDetails as Serializable)
        } else {
            throw UnsupportedOperationException(
                ORPV2BreadCrumbs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so a null session id still leaves its key present with a null
        // value.
        result.putString("", this.orpSessionId)
        result.putString("orpDefaultWaypointName", this.orpDefaultWaypointName)
        result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
        return result
    }

    /**
     * Mirrors toBundle, with set in place of the put calls. Null strings are stored as present
     * keys holding null.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
            result.set("orpWaypointDetails", this.orpWaypointDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
            result.set("orpWaypointDetails", this.orpWaypointDetails as Serializable)
        } else {
            throw UnsupportedOperationException(
                ORPV2BreadCrumbs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("", this.orpSessionId)
        result.set("orpDefaultWaypointName", this.orpDefaultWaypointName)
        result.set("isWaypointUpdate", this.isWaypointUpdate)
        return result
    }

    /**
     * This replaces the string the data class would otherwise generate.
     */
    override fun toString(): String =
        "OffRoadPagesAddEditWaypointArgs(orpWaypointDetails=$orpWaypointDetails$orpSessionId, orpDefaultWaypointName=$orpDefaultWaypointName, isWaypointUpdate=$isWaypointUpdate)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesAddEditWaypointArgs {
            // Gives the Bundle the class loader of this type, so a Parcelable breadcrumb can be
            // rebuilt when bundle.get unparcels it.
            bundle.setClassLoader(OffRoadPagesAddEditWaypointArgs::class.java.classLoader)
            // The breadcrumb is required. A missing key and a stored null both end in
            // IllegalArgumentException.
            val __orpWaypointDetails : ORPV2BreadCrumbs?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
                    // The cast throws ClassCastException if the stored value is some other type.
                    __orpWaypointDetails = bundle.get(DSADF.dsadg("", "")) as ORPV2BreadCrumbs?
                } else {
                    throw UnsupportedOperationException(
                        ORPV2BreadCrumbs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orpWaypointDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // The key must be present, but its value may be null. getString also returns null when
            // the stored value is not a String.
            val __orpSessionId : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __orpSessionId = bundle.getString(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpDefaultWaypointName : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __orpDefaultWaypointName = bundle.getString(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // getBoolean falls back to false when the stored value is null or not a Boolean. So a
            // present key with a bad value reads as false instead of failing.
            val __isWaypointUpdate: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isWaypointUpdate = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return OffRoadPagesAddEditWaypointArgs(__orpWaypointDetails, __orpSessionId , __orpDefaultWaypointName , __isWaypointUpdate )
        }

        /**
         * Applies the same presence and null rules as fromBundle, except that no class loader is
         * set.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            OffRoadPagesAddEditWaypointArgs {
            val __orpWaypointDetails : ORPV2BreadCrumbs?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
                    __orpWaypointDetails = savedStateHandle.get<ORPV2BreadCrumbs?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(
                        ORPV2BreadCrumbs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orpWaypointDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpSessionId : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __orpSessionId = savedStateHandle[DSADF.dsadg("", "")]
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val __orpDefaultWaypointName : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __orpDefaultWaypointName = savedStateHandle[DSADF.dsadg("", "")]
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }


            // The type is nullable because the SavedStateHandle lookup is. Unlike the Bundle path,
            // a stored null throws here instead of becoming false.
            val __isWaypointUpdate: Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isWaypointUpdate = savedStateHandle[DSADF.dsadg("", "")]
                if (__isWaypointUpdate == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Both earlier null checks let the compiler treat the breadcrumb and the boolean as
            // non-null, which the constructor needs.
            return OffRoadPagesAddEditWaypointArgs(__orpWaypointDetails, __orpSessionId , __orpDefaultWaypointName , __isWaypointUpdate )
        }
    }
}
