/*
 * Builds Android Navigation directions that carry a voice code status, and optionally a reset
 * authorization, to the create-fragment destination. actionToCreate wraps its arguments in a
 * NavigateToVoiceCodeCreateFragment. That object reports a fixed action id, and its arguments
 * getter packs both values into a new Bundle on every read, with keys taken from DSADF.dsadg.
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

class CreateFlowDirections {

    companion object {

        /**
         * authorization defaults to null, so callers that are not resetting can pass only the
         * status.
         */
        fun actionToCreate(
            status: VoiceCodeStatus,
            authorization: ResetVoiceAuthorization? = null
        ): NavDirections {
            return NavigateToVoiceCodeCreateFragment(status, authorization)
        }

    }

    data class NavigateToVoiceCodeCreateFragment(
        val status: VoiceCodeStatus,
        val resetObject: ResetVoiceAuthorization? = null
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.navigateToVoiceCodeCreateFragment
        }

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The test runs on the declared class, not the runtime value, so each type always
            // takes the same branch; status is non-null, so the cast never sees null.
            if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                bundle.putParcelable(DSADF.dsadg("", ""), this.status as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                bundle.putSerializable(DSADF.dsadg("", ""), this.status)
            } else {
                // This is raised when arguments is read, not when the directions object is built.
                throw UnsupportedOperationException(
                    VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // With no else here, a type that is neither Parcelable nor Serializable leaves the
            // reset entry out; the nullable casts let a null resetObject be stored as null.
            if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                bundle.putParcelable(DSADF.dsadg("", ""), this.resetObject as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                bundle.putSerializable(DSADF.dsadg("", ""), this.resetObject as Serializable?)
            }
            return bundle
        }
    }

}
