/*
 * Carries the dialog's two nullable String arguments, contentText and title, to
 * DialogActionBarFragment. toBundle and toSavedStateHandle write both values, and fromBundle and
 * fromSavedStateHandle read them back through keys from DSADF.dsadg. On both read paths, a missing
 * key throws IllegalArgumentException, while a key that is present but holds null yields a null
 * field.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class DialogActionBarFragmentArgs(val contentText: String?, val title: String?) :
    NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null value is still stored under its key, so a later presence check for that key
        // passes.
        result.putString("contentText", this.contentText)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["contentText"] = this.contentText
        result["title"] = this.title
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DialogActionBarFragmentArgs {
            // Makes the bundle resolve classes with this class's loader when it is unparceled.
            bundle.classLoader = DialogActionBarFragmentArgs::class.java.classLoader
            val __contentText : String?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                __contentText = bundle.getString(DSADF.dsadg("",""))
            } else {
                // Throws instead of using a default, so a caller that omits the argument fails
                // right away.
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            val __title : String?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                __title = bundle.getString(DSADF.dsadg("",""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            return DialogActionBarFragmentArgs(__contentText, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DialogActionBarFragmentArgs {
            // Same presence rule as fromBundle, applied to a SavedStateHandle instead of a Bundle.
            val __contentText : String?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
               __contentText = savedStateHandle[DSADF.dsadg("","")]
            } else {
               throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            val __title : String?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
               __title = savedStateHandle[DSADF.dsadg("","")]
            } else {
              throw IllegalArgumentException(DSADF.dsadg("",""))
            }
            return DialogActionBarFragmentArgs(__contentText, __title)
        }
    }
}
