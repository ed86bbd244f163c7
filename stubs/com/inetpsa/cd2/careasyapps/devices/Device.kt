// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a head unit found by discovery, known by its UIN.
package com.inetpsa.cd2.careasyapps.devices

/** A head unit the phone can talk to; [uin] is its unique identification number, the key the app files it under. */
abstract class Device(val uin: String) {
    override fun toString(): String = "${javaClass.simpleName}(uin=$uin)"
}
