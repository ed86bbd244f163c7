/*
 * Carries the fifteen arguments of the service scheduler customer details screen between
 * navigation destinations, as a data class that implements NavArgs and gives every field a
 * default. toBundle and toSavedStateHandle write each field under a literal key. fromBundle and
 * fromSavedStateHandle, in the companion object, rebuild an instance by reading each field under a
 * key returned by DSADF.dsadg. When a key is absent, the readers fall back to the same defaults as
 * the constructor: null, false for update and 0 for slotId. Object-typed fields choose Parcelable
 * or Serializable storage by testing their class at run time. Arrays are rebuilt element by
 * element into typed arrays.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so a caller can build an instance with only the fields it knows.
 * Because this is a data class, equals compares the array fields by reference, not by content.
 */
data class ServiceSchedulerCustomerDetailsFragmentArgs(
    val mileage: String? = null,
    val phoneNumber: String? = null,
    val update: Boolean = false,
    val licensePlate: String? = null,
    val slotId: Int = 0,
    val drsServices: Array<ServiceWithCommentItem>? = null,
    val frsServices: Array<ServiceWithCommentItem>? = null,
    val repairServices: Array<ServiceWithCommentItem>? = null,
    val appointmentDate: Date? = null,
    val appointmentAdvisorData: Advisor? = null,
    val appointmentTransportationData: Option? = null,
    val reminders: Array<ReminderItem>? = null,
    val departmentId: String? = null,
    val genericServices: Array<ServiceMaserati>? = null,
    val genericComments: String? = null
) : NavArgs {
    /**
     * Builds a new Bundle holding all fifteen fields, with null values stored as nulls rather than
     * skipped. A later containsKey check on this Bundle is therefore true even for fields that
     * were never set.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("mileage", this.mileage)
        result.putString("phoneNumber", this.phoneNumber)
        // update and slotId are primitives, so they are always written with a concrete value,
        // false or 0 when the caller passed none.
        result.putBoolean("update", this.update)
        result.putString("licensePlate", this.licensePlate)
        result.putInt("slotId", this.slotId)
        // The cast is to the array's own declared type and only satisfies putParcelableArray's
        // signature. The elements themselves are written as Parcelables.
        result.putParcelableArray("drsServices", this.drsServices as Array<ServiceWithCommentItem>?)
        result.putParcelableArray("frsServices", this.frsServices as Array<ServiceWithCommentItem>?)
        result.putParcelableArray("repairServices", this.repairServices as Array<ServiceWithCommentItem>?)
        // The class test runs at run time. For java.util.Date, which implements Serializable but
        // not Parcelable, the first test fails and the second passes, so the date always goes
        // through putSerializable. A null date is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
            result.putParcelable("appointmentDate", this.appointmentDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
            result.putSerializable("appointmentDate", this.appointmentDate as Serializable?)
        }
        // Advisor is stored as Parcelable if its class implements Parcelable, otherwise as
        // Serializable if it implements that. If it implements neither, nothing is written for
        // this key.
        if (Parcelable::class.java.isAssignableFrom(Advisor::class.java)) {
            result.putParcelable("appointmentAdvisorData", this.appointmentAdvisorData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
            result.putSerializable("appointmentAdvisorData", this.appointmentAdvisorData as Serializable?)
        }
        // Option gets the same treatment as Advisor: Parcelable first, then Serializable,
        // otherwise the key is left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(Option::class.java)) {
            result.putParcelable("appointmentTransportationData", this.appointmentTransportationData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Option::class.java)) {
            result.putSerializable("appointmentTransportationData", this.appointmentTransportationData as Serializable?)
        }
        // reminders and genericServices are written as Parcelable arrays the same way as the three
        // service arrays above.
        result.putParcelableArray("reminders", this.reminders as Array<ReminderItem>?)
        result.putString("departmentId", this.departmentId)
        result.putParcelableArray("genericServices", this.genericServices as Array<ServiceMaserati>?)
        result.putString("genericComments", this.genericComments)
        return result
    }

    /**
     * Mirrors toBundle but targets a SavedStateHandle, whose set method checks each value against
     * the types it supports. Arrays are passed through without any cast.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("mileage", this.mileage)
        result.set("phoneNumber", this.phoneNumber)
        // Primitive fields are boxed by set. fromSavedStateHandle relies on these values being
        // non-null, or it throws.
        result.set("update", this.update)
        result.set("licensePlate", this.licensePlate)
        result.set("slotId", this.slotId)
        // The array reference itself is stored, not a copy, so later changes to the array's
        // elements are visible through the handle.
        result.set("drsServices", this.drsServices)
        result.set("frsServices", this.frsServices)
        result.set("repairServices", this.repairServices)
        // The same run-time class tests as in toBundle pick the cast. For Date the Serializable
        // branch is the one taken.
        if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
            result.set("appointmentDate", this.appointmentDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
            result.set("appointmentDate", this.appointmentDate as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Advisor::class.java)) {
            result.set("appointmentAdvisorData", this.appointmentAdvisorData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
            result.set("appointmentAdvisorData", this.appointmentAdvisorData as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Option::class.java)) {
            result.set("appointmentTransportationData", this.appointmentTransportationData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Option::class.java)) {
            result.set("appointmentTransportationData", this.appointmentTransportationData as Serializable?)
        }
        // reminders and genericServices are stored directly, like the service arrays.
        result.set("reminders", this.reminders)
        result.set("departmentId", this.departmentId)
        result.set("genericServices", this.genericServices)
        result.set("genericComments", this.genericComments)
        return result
    }

    companion object {
        /**
         * Reads every field under a key from DSADF.dsadg, using containsKey to tell "absent" (use
         * the default) from "present", including present but null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceSchedulerCustomerDetailsFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable and
            // Serializable classes. Without it, reading those values can fail with a
            // class-not-found error.
            bundle.classLoader = ServiceSchedulerCustomerDetailsFragmentArgs::class.java.classLoader
            val mileage =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    bundle.getString(DSADF.dsadg("",""))
                }
            val phoneNumber =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    bundle.getString(DSADF.dsadg("",""))
                }
            // getBoolean itself returns false when the stored value is missing or not a Boolean,
            // so a wrong-typed entry quietly yields false.
            val update =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    false
                } else {
                    bundle.getBoolean(DSADF.dsadg("",""))
                }
            val licensePlate =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    bundle.getString(DSADF.dsadg("",""))
                }
            // getInt likewise returns 0 for a wrong-typed entry. For example, an absent key gives
            // 0, while a stored Int 7 gives 7.
            val slotId =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    0
                } else {
                    bundle.getInt(DSADF.dsadg("",""))
                }
            // getParcelableArray returns Parcelable[], so each element is cast to
            // ServiceWithCommentItem and the list is copied into a typed array. Two matching
            // elements give an array of size 2, an empty array gives an empty array, a stored null
            // gives null, and any element of another class throws ClassCastException.
            val drsServices =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    (bundle.getParcelableArray(DSADF.dsadg("",""))?.map {
                       it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            val frsServices =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    (bundle.getParcelableArray(DSADF.dsadg("",""))?.map {
                        it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            val repairServices =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    (bundle.getParcelableArray(DSADF.dsadg("",""))?.map {
                        it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            // For Date the Serializable test passes, so the value is read with bundle.get and
            // cast. A value of any other type throws ClassCastException.
            val appointmentDate =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                        Serializable::class.java.isAssignableFrom(Date::class.java)) {
                        bundle.get(DSADF.dsadg("","")) as Date?
                    } else {
                        // This exception is reached only when the class implements neither
                        // interface, and only if the key is present.
                        throw UnsupportedOperationException(Date::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Advisor is read with bundle.get and cast, after the same interface test that
            // toBundle uses to pick its storage.
            val appointmentAdvisorData =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Advisor::class.java) ||
                        Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
                        bundle.get(DSADF.dsadg("","")) as Advisor?
                    } else {
                        throw UnsupportedOperationException(Advisor::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Option is read the same way as Advisor.
            val appointmentTransportationData =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Option::class.java) ||
                        Serializable::class.java.isAssignableFrom(Option::class.java)) {
                        bundle.get(DSADF.dsadg("","")) as Option?
                    } else {
                        throw UnsupportedOperationException(Option::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Reminder entries are cast one by one to ReminderItem, so a foreign element fails the
            // whole call.
            val reminders =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    (bundle.getParcelableArray(DSADF.dsadg("",""))?.map {
                        it as ReminderItem
                    }?.toTypedArray())
                }
            val departmentId =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    bundle.getString(DSADF.dsadg("",""))
                }
            // Each element must be a ServiceMaserati. A null array stays null.
            val genericServices =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    (bundle.getParcelableArray(DSADF.dsadg("",""))?.map {
                        it as ServiceMaserati
                    }?.toTypedArray())
                }
            val genericComments =
                if (!bundle.containsKey(DSADF.dsadg("",""))) {
                    null
                } else {
                    bundle.getString(DSADF.dsadg("",""))
                }
            // Arguments are passed by position, so their order must match the constructor's
            // parameter order exactly.
            return ServiceSchedulerCustomerDetailsFragmentArgs(
                mileage,
                phoneNumber,
                update,
                licensePlate,
                slotId,
                drsServices,
                frsServices,
                repairServices,
                appointmentDate,
                appointmentAdvisorData,
                appointmentTransportationData,
                reminders,
                departmentId,
                genericServices,
                genericComments
            )
        }

        /**
         * Does the same reconstruction from a SavedStateHandle, using contains for the presence
         * check. The difference is in the primitive fields: a key that is present but holds null
         * throws here instead of falling back to a default.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ServiceSchedulerCustomerDetailsFragmentArgs {
            val mileage =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    savedStateHandle.get<String>(DSADF.dsadg("",""))
                }
            val phoneNumber =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    savedStateHandle.get<String>(DSADF.dsadg("",""))
                }
            val update =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    false
                } else {
                    // get returns null when the stored value is null. The elvis operator turns
                    // that into an IllegalArgumentException whose message also comes from
                    // DSADF.dsadg.
                    savedStateHandle.get<Boolean>(DSADF.dsadg("","")) ?: throw IllegalArgumentException(DSADF.dsadg("",""))
                }
            val licensePlate =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    savedStateHandle.get<String>(DSADF.dsadg("",""))
                }
            val slotId =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    0
                } else {
                    // slotId follows the same rule: absent gives 0, present but null throws
                    // IllegalArgumentException, and a stored Int is returned as is.
                    savedStateHandle.get<Int>(DSADF.dsadg("","")) ?: throw IllegalArgumentException(DSADF.dsadg("",""))
                }
            // The value is fetched as Array<Parcelable> and then re-typed element by element. Each
            // element must be a ServiceWithCommentItem, or a ClassCastException is thrown.
            val drsServices =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    (savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("",""))?.map {
                        it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            val frsServices =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    (savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("",""))?.map {
                        it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            val repairServices =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    (savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("",""))?.map {
                        it as ServiceWithCommentItem
                    }?.toTypedArray())
                }
            val appointmentDate =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                        Serializable::class.java.isAssignableFrom(Date::class.java)) {
                        // The untyped get is cast to Date?, so a stored null passes through as
                        // null, and a stored non-Date value throws ClassCastException.
                        savedStateHandle.get(DSADF.dsadg("","")) as Date?
                    } else {
                        throw UnsupportedOperationException(Date::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Advisor goes through the same interface test and cast as the date.
            val appointmentAdvisorData =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Advisor::class.java) ||
                        Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
                        savedStateHandle.get(DSADF.dsadg("","")) as Advisor?
                    } else {
                        throw UnsupportedOperationException(Advisor::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Option goes through the same interface test and cast as Advisor.
            val appointmentTransportationData =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(Option::class.java) ||
                        Serializable::class.java.isAssignableFrom(Option::class.java)) {
                        savedStateHandle.get(DSADF.dsadg("","")) as Option?
                    } else {
                        throw UnsupportedOperationException(Option::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            // Each element must be a ReminderItem. A present key holding null yields a null array.
            val reminders =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    (savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("",""))?.map {
                        it as ReminderItem
                    }?.toTypedArray())
                }
            // String fields give null either when the key is absent or when the stored value is
            // null.
            val departmentId =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    savedStateHandle.get<String>(DSADF.dsadg("",""))
                }
            // Each element must be a ServiceMaserati, with the same null handling as the other
            // arrays.
            val genericServices =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    (savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("",""))?.map {
                        it as ServiceMaserati
                    }?.toTypedArray())
                }
            // genericComments follows the same two-way null rule as the other string fields.
            val genericComments =
                if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
                    null
                } else {
                    savedStateHandle.get<String>(DSADF.dsadg("",""))
                }
            // Positional construction again, so this list must stay in step with the primary
            // constructor's parameter order.
            return ServiceSchedulerCustomerDetailsFragmentArgs(
                mileage,
                phoneNumber,
                update,
                licensePlate,
                slotId,
                drsServices,
                frsServices,
                repairServices,
                appointmentDate,
                appointmentAdvisorData,
                appointmentTransportationData,
                reminders,
                departmentId,
                genericServices,
                genericComments
            )
        }
    }
}
