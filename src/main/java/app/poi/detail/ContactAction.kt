/*
 * Contact actions for a point of interest; the only one, Whatsapp, carries a link and two fixed
 * drawable ids.
 */
package app.poi.detail

import androidx.annotation.DrawableRes

import com.fca.myconnect.iap.R

sealed class ContactAction {
    data class Whatsapp(val link: String) :
        ContactAction() {

        /**
         * Declared in the class body, so these ids take no part in equals, hashCode or copy; only
         * link does.
         */
        @DrawableRes
        val whatsappIcon: Int = R.drawable.ic_whatsapp

        @DrawableRes
        val directionIcon: Int = R.drawable.ic_direction_linkout
    }
}
