/*
 * Packs the six values an alert dialog needs into navigation arguments and converts them to and
 * from a Bundle or a SavedStateHandle. The writers store every property under a literal key,
 * including null values. The readers first check that each key returned by a DSADF.dsadg call is
 * present, then read its value. A missing tag, title, message or positiveText, or a null value for
 * the last three, throws IllegalArgumentException, while a missing negativeText becomes null and a
 * missing isCancelable becomes false.
 */
package com.zaldetra.global.myuconnect.fragment.dialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The constructor defaults negativeText to null and isCancelable to false. Tag may be null, but
 * both readers still demand that its key exist.
 */
data class MyAlertDialogArgs(val tag: String?,
                             val title: String,
                             val message: String,
                             val positiveText: String,
                             val negativeText: String?=null,
                             val isCancelable: Boolean = false) : NavArgs {
    /**
     * Writes all six entries unconditionally, so a null tag or negativeText is stored as a key
     * with a null value rather than left out.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tag", this.tag)
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putString("positiveText", this.positiveText)
        result.putString("negativeText", this.negativeText)
        result.putBoolean("isCancelable", this.isCancelable)
        return result
    }

    /**
     * Mirrors toBundle entry for entry, so a reader sees the same set of keys from either form.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tag", this.tag)
        result.set("title", this.title)
        result.set("message", this.message)
        result.set("positiveText", this.positiveText)
        result.set("negativeText", this.negativeText)
        result.set("isCancelable", this.isCancelable)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyAlertDialogArgs {
            // The class loader is set before any read so that values unparceled from the Bundle
            // resolve against this class's loader.
            bundle.classLoader = MyAlertDialogArgs::class.java.classLoader
            // For tag only the key's presence is checked, and a present key holding null yields a
            // null tag.
            val tag: String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                tag = bundle.getString(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            // Title, message and positiveText below share one pattern: an absent key and a null
            // value both throw.
            val title: String
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                title = bundle.getString(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val message: String
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                message = bundle.getString(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val positiveText: String
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                positiveText = bundle.getString(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            // An optional field, so an absent key gives null instead of throwing.
            val negativeText: String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                negativeText = bundle.getString(DSADF.dsadg("", ""))
            } else {
                negativeText = null
            }

            val isCancelable: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // Bundle.getBoolean returns false when the mapping holds a non-Boolean, so this
                // path never throws.
                isCancelable = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isCancelable = false
            }

            return MyAlertDialogArgs(tag, title, message, positiveText, negativeText, isCancelable)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyAlertDialogArgs {
            val tag: String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                tag = savedStateHandle.get<String>(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val title: String
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                title = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val message: String
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                message = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val positiveText: String
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                positiveText = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val negativeText: String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                negativeText = savedStateHandle.get<String>(DSADF.dsadg("", ""))
            } else {
                negativeText = null
            }

            val isCancelable: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // Unlike the Bundle path, a present key holding null throws here rather than
                // reading as false.
                isCancelable = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                isCancelable = false
            }

            return MyAlertDialogArgs(tag, title, message, positiveText, negativeText, isCancelable)
        }
    }
}
