/*
 * Builds the two NavDirections that leave the voice code security screen. navigateToQna passes an
 * array of VoiceCodeSecurityQuestions to openQnaFragment, and navigateToForgot passes a
 * NOTIF_PREFERENCE to navigateToVoiceCodeForgotFragment. Each data class rebuilds its Bundle on
 * every read of arguments.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.NOTIF_PREFERENCE
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VoiceCodeSecurityDirections {
    companion object {
        fun navigateToQna(securityQuestions: Array<VoiceCodeSecurityQuestions>): NavDirections {
            return OpenQnaFragment(
                securityQuestions
            )
        }

        fun navigateToForgot(otpCase: NOTIF_PREFERENCE): NavDirections {
            return NavigateToVoiceCodeForgotFragment(
                otpCase
            )
        }
    }

    data class NavigateToVoiceCodeForgotFragment(val otpCase: NOTIF_PREFERENCE) : NavDirections {
        override val actionId: Int = R.id.navigateToVoiceCodeForgotFragment

        // The argument is stored as Parcelable when possible, otherwise as Serializable
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends only on the declared NOTIF_PREFERENCE class, so it is the
                // same for every otpCase. An enum that does not implement Parcelable is written
                // with putSerializable.
                if (Parcelable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), otpCase as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), otpCase as Serializable)
                } else {
                    throw UnsupportedOperationException(NOTIF_PREFERENCE::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Because securityQna is an array, the data class equals and hashCode compare it by reference.
     * Two instances holding equal contents in different arrays are therefore not equal.
     */
    data class OpenQnaFragment(val securityQna: Array<VoiceCodeSecurityQuestions>) : NavDirections {
        override val actionId: Int = R.id.openQnaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray accepts only Parcelable elements, so
                // VoiceCodeSecurityQuestions must be Parcelable for this call to compile.
                result.putParcelableArray(DSADF.dsadg("", ""), securityQna)
                return result
            }
    }
}
