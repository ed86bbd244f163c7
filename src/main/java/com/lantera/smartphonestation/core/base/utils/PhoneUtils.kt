package com.lantera.smartphonestation.core.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * The phone's ringing call. Without the phone permissions (or the services) no call is seen
 * ringing and none is answered.
 */
object PhoneUtils {

    @Suppress("DEPRECATION")
    fun isPhoneRinging(context: Context): Boolean = runCatching {
        ContextCompat.getSystemService(context, TelephonyManager::class.java)?.callState == TelephonyManager.CALL_STATE_RINGING
    }.getOrDefault(false)

    @SuppressLint("MissingPermission")
    fun acceptPhoneCall(context: Context) {
        runCatching {
            ContextCompat.getSystemService(context, TelecomManager::class.java)?.acceptRingingCall()
        }
    }
}
