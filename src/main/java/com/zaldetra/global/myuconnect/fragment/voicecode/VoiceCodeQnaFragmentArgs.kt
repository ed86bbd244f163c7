/*
 * Carries an array of VoiceCodeSecurityQuestions as navigation arguments and converts it to and
 * from a Bundle or a SavedStateHandle. The to-methods write the array under "securityQna". The
 * companion factories look up keys produced by DSADF.dsadg, cast each element back to
 * VoiceCodeSecurityQuestions, and throw IllegalArgumentException when the key is absent or its
 * value is null.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions
import com.xtn.seapsdk.DSADF

data class VoiceCodeQnaFragmentArgs(
    val securityQna: Array<VoiceCodeSecurityQuestions>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("securityQna", this.securityQna)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["securityQna"] = this.securityQna
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceCodeQnaFragmentArgs {
            // The class loader is set before reading so that the Parcelable elements can be
            // unmarshalled as the app's own type.
            bundle.classLoader = VoiceCodeQnaFragmentArgs::class.java.classLoader
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // Elements come back typed as Parcelable, so each one is cast. An element of
                // another type throws ClassCastException rather than IllegalArgumentException.
                return VoiceCodeQnaFragmentArgs(bundle.getParcelableArray(DSADF.dsadg("", ""))?.map { it as VoiceCodeSecurityQuestions }?.toTypedArray() ?: kotlin.run { throw IllegalArgumentException(DSADF.dsadg("", "")) })
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): VoiceCodeQnaFragmentArgs {
            if (handle.contains(DSADF.dsadg("", ""))) {
                return VoiceCodeQnaFragmentArgs(handle.get<Array<Parcelable>>(DSADF.dsadg("", ""))?.map { it as VoiceCodeSecurityQuestions }?.toTypedArray() ?: kotlin.run { throw IllegalArgumentException(DSADF.dsadg("", "")) })
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
        }
    }
}
