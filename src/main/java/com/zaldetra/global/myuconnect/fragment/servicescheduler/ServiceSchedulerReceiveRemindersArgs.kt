/*
 * Carries three string navigation arguments (appointment id, department id and appointment time)
 * and converts them to and from a Bundle or a SavedStateHandle. The two writers put each value
 * under a literal key, while the two readers look up keys returned by DSADF.dsadg and rebuild the
 * data class from what they find. Reading is all-or-nothing: the first absent or null value stops
 * parsing with an IllegalArgumentException, so a partly filled instance is never returned.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * All three fields are non-null strings, and the companion readers enforce this when pulling
 * values out of untyped containers.
 */
data class ServiceSchedulerReceiveRemindersArgs(
    val appointmentId: String,
    val departmentId: String,
    val appointmentTime: String,
) : NavArgs {
    /**
     * Builds a new Bundle on each call; the qualified this is needed because inside apply the
     * receiver is the Bundle, not this args object.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("appointmentId", this@ServiceSchedulerReceiveRemindersArgs.appointmentId)
        putString("departmentId", this@ServiceSchedulerReceiveRemindersArgs.departmentId)
        putString("appointmentTime", this@ServiceSchedulerReceiveRemindersArgs.appointmentTime)
    }

    /**
     * Stores the same three values as toBundle, but into a new SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("appointmentId", this@ServiceSchedulerReceiveRemindersArgs.appointmentId)
        set("departmentId", this@ServiceSchedulerReceiveRemindersArgs.departmentId)
        set("appointmentTime", this@ServiceSchedulerReceiveRemindersArgs.appointmentTime)
    }

    companion object {
        /**
         * JvmStatic lets Java callers call fromBundle on the class itself instead of through
         * Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceSchedulerReceiveRemindersArgs {
            // These locals start unassigned; the final return compiles only because every branch
            // that does not assign all three throws first.
            var appointmentId: String
            var departmentId: String
            var appointmentTime: String
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = ServiceSchedulerReceiveRemindersArgs::class.java.classLoader
            // The checks run in a fixed order: appointment id, then department id, then
            // appointment time. For example, a bundle that lacks only the time passes the first
            // two levels and throws at the time's missing-key branch.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                var appointmentId2 = bundle.getString(DSADF.dsadg("", ""))
                // A key that is present but holds null is rejected here as well, not only a
                // missing key.
                if (appointmentId2 != null) {
                    if (bundle.containsKey(DSADF.dsadg("", ""))) {
                        val departmentId2 = bundle.getString(DSADF.dsadg("", ""))
                        if (departmentId2 != null) {
                            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                                val appointmentTime2 = bundle.getString(DSADF.dsadg("", ""))
                                if (appointmentTime2 == null) {
                                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                                }
                                // All three values are assigned together, only after the time has
                                // also been found non-null.
                                appointmentTime = appointmentTime2
                                appointmentId = appointmentId2
                                departmentId = departmentId2
                            } else {
                                throw IllegalArgumentException(DSADF.dsadg("", ""))
                            }
                        } else {
                            throw IllegalArgumentException(DSADF.dsadg("", ""))
                        }
                    } else {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    }
                } else {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ServiceSchedulerReceiveRemindersArgs(appointmentId, departmentId, appointmentTime)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceSchedulerReceiveRemindersArgs {
            var appointmentId: String
            var departmentId: String
            var appointmentTime: String
            // Uses the same nested order and null rules as fromBundle; no class loader step is
            // needed for a SavedStateHandle.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                var appointmentId2 = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                if (appointmentId2 != null) {
                    if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                        val departmentId2 = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                        if (departmentId2 != null) {
                            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                                val appointmentTime2 = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                                if (appointmentTime2 == null) {
                                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                                }
                                appointmentTime = appointmentTime2
                                appointmentId = appointmentId2
                                departmentId = departmentId2
                            } else {
                                throw IllegalArgumentException(DSADF.dsadg("", ""))
                            }
                        } else {
                            throw IllegalArgumentException(DSADF.dsadg("", ""))
                        }
                    } else {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    }
                } else {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Reached only when all three values were present and non-null.
            return ServiceSchedulerReceiveRemindersArgs(appointmentId, departmentId, appointmentTime)
        }
    }
}
