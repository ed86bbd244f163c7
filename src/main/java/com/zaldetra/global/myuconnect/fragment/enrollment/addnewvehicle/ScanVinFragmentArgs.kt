/*
 * Holds the four boolean navigation arguments of the VIN scan screen, each defaulting to false,
 * and converts them to and from a Bundle and a SavedStateHandle. The two writers store every flag
 * under a literal key. The two companion readers look each flag up under a key returned by
 * DSADF.dsadg, and use false when that key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

data class ScanVinFragmentArgs(
    val isQrcodeAuthFlow: Boolean = false,
    val cpaQrcodeRememberMe: Boolean = false,
    val isEnrollmentQRCodeFlow: Boolean = false,
    val isTopolino: Boolean = false
) : NavArgs {
    /** The QR code scan of the enrollment ([isQrCode]); the scan screen's close button always goes back, so [useBackButton] holds for every scan. */
    constructor(isQrCode: Boolean, useBackButton: Boolean) : this(isEnrollmentQRCodeFlow = isQrCode)

    /**
     * Writes all four flags every time, so the resulting Bundle always holds four boolean entries,
     * even when every flag is false.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isQrcodeAuthFlow", this.isQrcodeAuthFlow)
        result.putBoolean("cpaQrcodeRememberMe", this.cpaQrcodeRememberMe)
        result.putBoolean("isEnrollmentQRCodeFlow", this.isEnrollmentQRCodeFlow)
        result.putBoolean("isTopolino", this.isTopolino)
        return result
    }

    /**
     * Same four entries as toBundle, stored through the handle's set operator.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isQrcodeAuthFlow"] = this.isQrcodeAuthFlow
        result["cpaQrcodeRememberMe"] = this.cpaQrcodeRememberMe
        result["isEnrollmentQRCodeFlow"] = this.isEnrollmentQRCodeFlow
        result["isTopolino"] = this.isTopolino
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanVinFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its contents before any key is read.
            bundle.classLoader = ScanVinFragmentArgs::class.java.classLoader
            val isQrcodeAuthFlow: Boolean
            // A missing key gives false rather than an error, matching the constructor default.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isQrcodeAuthFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isQrcodeAuthFlow = false
            }

            val cpaQrcodeRememberMe: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                cpaQrcodeRememberMe = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                cpaQrcodeRememberMe = false
            }

            val isEnrollmentQRCodeFlow: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isEnrollmentQRCodeFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isEnrollmentQRCodeFlow = false
            }

            val isTopolino: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isTopolino = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isTopolino = false
            }

            // The arguments are positional and must follow the primary constructor's order.
            // Reordering those parameters would silently swap flags here.
            return ScanVinFragmentArgs(isQrcodeAuthFlow, cpaQrcodeRememberMe, isEnrollmentQRCodeFlow, isTopolino)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanVinFragmentArgs {
            val isQrcodeAuthFlow: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // The value is read as Any and then cast to a nullable Boolean, so a stored null
                // reaches the check below instead of failing at the cast.
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                isQrcodeAuthFlow = value
            } else {
                isQrcodeAuthFlow = false
            }

            val cpaQrcodeRememberMe: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                cpaQrcodeRememberMe = value
            } else {
                cpaQrcodeRememberMe = false
            }

            // Same present, null or absent handling as the two flags above.
            val isEnrollmentQRCodeFlow: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                isEnrollmentQRCodeFlow = value
            } else {
                isEnrollmentQRCodeFlow = false
            }

            val isTopolino: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                isTopolino = value
            } else {
                isTopolino = false
            }

            // Positional arguments again. This must stay in step with the primary constructor and
            // with fromBundle's return.
            return ScanVinFragmentArgs(isQrcodeAuthFlow, cpaQrcodeRememberMe, isEnrollmentQRCodeFlow, isTopolino)
        }
    }
}
