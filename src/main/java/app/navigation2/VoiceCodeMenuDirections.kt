/*
 * Offers two NavDirections from the voice code menu. createDirections packs a VoiceCodeStatus and
 * an optional ResetVoiceAuthorization for navigateToVoiceCodeCreateFragment, and openForgotMenu
 * returns a bare action to openVoiceCodeForgotMenu. The nested class builds its bundle the same
 * way as the one in VoiceCodeCreateDirections and uses the same action id.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatus
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VoiceCodeMenuDirections {
    companion object {
        fun createDirections(status: VoiceCodeStatus, authorization: ResetVoiceAuthorization? = null): NavDirections {
            return NavigateToVoiceCodeCreateFragment(
                status,
                authorization
            )
        }

        /**
         * ActionOnlyNavDirections carries only the action id, so its arguments bundle is empty and
         * the destination receives no values.
         */
        fun openForgotMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.openVoiceCodeForgotMenu)
        }
    }

    data class NavigateToVoiceCodeCreateFragment(val status: VoiceCodeStatus, val resetObject: ResetVoiceAuthorization? = null) : NavDirections {
        override val actionId: Int = R.id.navigateToVoiceCodeCreateFragment

        // Arguments are stored as Parcelable when possible, otherwise as Serializable
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Because the check reads the class rather than the value, one branch is taken for
                // every status. The throw can only fire when VoiceCodeStatus implements neither
                // interface.
                if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), status as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), status as Serializable)
                } else {
                    throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike status, a type with neither interface adds nothing here instead of
                // throwing. A null resetObject is written as a null entry under its key.
                if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), resetObject as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), resetObject as Serializable?)
                }
                return result
            }
    }
}
