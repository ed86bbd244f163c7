/*
 * Navigation arguments of the PDF reader. toBundle writes three keys, and fromBundle reads the
 * same keys back. The uri and the title are required when reading, while the enrollment flag falls
 * back to false.
 */
package com.zaldetra.global.myuconnect.fragment

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the PDF reader: the document, its title and whether the enrollment opened it. */
data class PdfReaderFragmentArgs(
    val uri: Uri,
    val title: String,
    val isFromEnrollmentFlow: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("uri", this.uri)
        result.putString("title", this.title)
        result.putBoolean("isFromEnrollmentFlow", this.isFromEnrollmentFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdfReaderFragmentArgs {
            // The bundle gets this class's loader before it is read, so the Uri parcelable can be
            // unmarshalled.
            bundle.setClassLoader(PdfReaderFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            val uri = bundle.getParcelable<Uri>("uri")
                ?: throw IllegalArgumentException("Argument \"uri\" is missing and does not have an android:defaultValue")
            // A missing title throws just like a missing uri; an empty string is still accepted.
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is missing and does not have an android:defaultValue")
            // When the flag is absent it reads false, matching the constructor default.
            return PdfReaderFragmentArgs(uri, title, bundle.getBoolean("isFromEnrollmentFlow", false))
        }
    }
}
