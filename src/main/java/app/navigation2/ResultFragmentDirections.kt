/*
 * Builds Android Navigation directions to the result-fragment destination, carrying a voice code
 * result, the status to retry with, and an optional reset authorization. actionToResult passes its
 * three arguments, in order, into a NavigateToVoiceCodeResultFragment. The status argument is
 * stored there as retryStatus. The arguments getter fills a new Bundle on each read, checking the
 * declared class of each value to choose Parcelable or Serializable storage.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeResult
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatus
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class ResultFragmentDirections {

    companion object {
        /**
         * status arrives as the retryStatus field; authorization may be left out and then defaults
         * to null.
         */
        fun actionToResult(
            result: VoiceCodeResult,
            status: VoiceCodeStatus,
            authorization: ResetVoiceAuthorization? = null
        ): NavDirections {
            return NavigateToVoiceCodeResultFragment(result, status, authorization)
        }
    }

    data class NavigateToVoiceCodeResultFragment(
        val result: VoiceCodeResult,
        val retryStatus: VoiceCodeStatus,
        val resetObject: ResetVoiceAuthorization? = null
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.navigateToVoiceCodeResultFragment
        }

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // result is checked first, so if both required types are unsupported, the exception
            // names VoiceCodeResult and retryStatus is never reached.
            if (Parcelable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
                bundle.putParcelable(DSADF.dsadg("", ""), this.result as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
                bundle.putSerializable(DSADF.dsadg("", ""), this.result)
            } else {
                // The two required values throw when their type is neither Parcelable nor
                // Serializable; the optional reset object below does not.
                throw UnsupportedOperationException(
                    VoiceCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // retryStatus is non-null, so the non-null cast only depends on the declared type
            // matching.
            if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                bundle.putParcelable(DSADF.dsadg("", ""), this.retryStatus as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                bundle.putSerializable(DSADF.dsadg("", ""), this.retryStatus)
            } else {
                throw UnsupportedOperationException(
                    VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // An unsupported reset type is skipped rather than thrown; a null resetObject is
            // written as a null entry.
            if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                bundle.putParcelable(DSADF.dsadg("", ""), this.resetObject as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                bundle.putSerializable(DSADF.dsadg("", ""), this.resetObject as Serializable?)
            }
            return bundle
        }
    }

}
