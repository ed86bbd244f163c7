/*
 * Supplies the navigation action to the voice code create screen. The status and an optional reset
 * object are packed into the argument Bundle. The companion factory returns a
 * NavigateToVoiceCodeCreateFragment, whose actionId and arguments are read when NavController
 * navigates with it.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatus
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VoiceCodeFragmentDirections {
    companion object {
        fun actionToVoiceCodeCreateFragment(
            status: VoiceCodeStatus,
            resetObject: ResetVoiceAuthorization? = null
        ): NavDirections = NavigateToVoiceCodeCreateFragment(status, resetObject)
    }

    data class NavigateToVoiceCodeCreateFragment(
        val status: VoiceCodeStatus,
        val resetObject: ResetVoiceAuthorization? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.navigateToVoiceCodeCreateFragment

        override val arguments: Bundle
            /**
             * Each read of arguments builds a new Bundle from the current field values.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check is made on the class, not on the value. Parcelable wins over
                // Serializable, and a status type that is neither makes every read of arguments
                // throw.
                if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), this.status as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), this.status as Serializable)
                } else {
                    throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A reset type that is neither Parcelable nor Serializable is left out without
                // error. A null resetObject is stored as a null value under its key.
                if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), this.resetObject as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), this.resetObject as Serializable?)
                }
                return result
            }
    }
}
