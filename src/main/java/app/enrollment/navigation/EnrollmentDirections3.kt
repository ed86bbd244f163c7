/*
 * Builds AndroidX Navigation directions for the enrollment screens. Callers go through the shared
 * factory, whose methods wrap their arguments in one of five data classes. Each class reports a
 * fixed action id from R.id, and on every read of arguments it packs its fields into a new Bundle
 * under keys produced by DSADF.dsadg. The destination must read each value back under the same key
 * and with the same type. The factory defaults match the data class defaults, so an omitted
 * argument gives the same directions either way.
 */
package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * The private constructor leaves the outer class as a namespace only; the companion holds the one
 * factory instance.
 */
class EnrollmentDirections3 private constructor() {
    companion object {
        /**
         * Created once with the companion and shared by every caller; EnrollmentActions holds no
         * state, so sharing it needs no coordination.
         */
        val factory = EnrollmentActions()
    }

    class EnrollmentActions {
        /**
         * flowId has no default, so every caller must supply it; a null email is still written to
         * the bundle, as a null string under its key.
         */
        fun openGetStarted(flowId: Int, email: String? = null): NavDirections {
            return OpenGetStartedAction(flowId, email)
        }

        /**
         * -1 is the default flow id here and in the other enrollment actions.
         */
        fun openEnrollmentLoginSelf(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections {
            return ActionEnrollmentLoginSelf(enrollmentFlowId, isSmsFlow)
        }

        fun openCreateProfile(
            isTheRegistrationFlow: Boolean = false,
            enrollmentFlowId: Int = -1,
            isSmsFlow: Boolean = false,
            isSocial: Boolean = false,
            regToken: String? = DSADF.dsadg("", "")
        ): NavDirections {
            // The argument order differs from the legal agreement actions: isSocial comes before
            // regToken here and after it there. Pass arguments by name when calling the
            // constructors directly.
            return OpenCreateProfileAction(isTheRegistrationFlow, enrollmentFlowId, isSmsFlow, isSocial, regToken)
        }

        fun openLegalAgreement(
            enrollmentFlowId: Int = -1,
            isSmsFlow: Boolean = false,
            regToken: String? = DSADF.dsadg("", ""),
            isSocial: Boolean = false
        ): NavDirections {
            return OpenLegalAgreementAction(enrollmentFlowId, isSmsFlow, regToken, isSocial)
        }

        fun openEmeaLegalAgreement(
            enrollmentFlowId: Int = -1,
            isSmsFlow: Boolean = false,
            regToken: String? = DSADF.dsadg("", ""),
            isSocial: Boolean = false
        ): NavDirections {
            // Takes the same fields and defaults as openLegalAgreement; only the action id of the
            // returned directions differs.
            return OpenEmeaLegalAgreementAction(enrollmentFlowId, isSmsFlow, regToken, isSocial)
        }
    }

    /**
     * As a data class, two instances with the same flow id and SMS flag compare equal.
     */
    data class ActionEnrollmentLoginSelf(
        val enrollmentFlowId: Int = -1,
        val isSmsFlow: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_enrollmentLoginFragment_self

        /**
         * Computed on each access, so every read returns a new Bundle, and changes to that Bundle
         * never reach the fields.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt(DSADF.dsadg("", ""), enrollmentFlowId)
                putBoolean(DSADF.dsadg("", ""), isSmsFlow)
            }
        }

        override fun toString(): String {
            // The text names a fragment action rather than this class, so logs show that name and
            // not the class name.
            return "ActionEnrollmentLoginFragmentSelf(enrollmentFlowId=$enrollmentFlowId, isSmsFlow=$isSmsFlow)"
        }
    }

    data class OpenCreateProfileAction(
        val isTheRegistrationFlow: Boolean = false,
        val enrollmentFlowId: Int = -1,
        val isSmsFlow: Boolean = false,
        val isSocial: Boolean = false,
        val regToken: String? = DSADF.dsadg("", "")
    ) : NavDirections {
        override val actionId: Int get() = R.id.openCreateProfileFragment

        override val arguments: Bundle get() {
            return Bundle().apply {
                putBoolean(DSADF.dsadg("", ""), isTheRegistrationFlow)
                putInt(DSADF.dsadg("", ""), enrollmentFlowId)
                putBoolean(DSADF.dsadg("", ""), isSmsFlow)
                putBoolean(DSADF.dsadg("", ""), isSocial)
                // regToken may be null; in that case the bundle stores a null string under its
                // key.
                putString(DSADF.dsadg("", ""), regToken)
            }
        }

        override fun toString(): String {
            return "OpenCreateProfileFragment(isTheRegistrationFlow=$isTheRegistrationFlow, enrollmentFlowId=$enrollmentFlowId, isSmsFlow=$isSmsFlow, isSocial=$isSocial, regToken=$regToken)"
        }
    }

    data class OpenLegalAgreementAction(
        val enrollmentFlowId: Int = -1,
        val isSmsFlow: Boolean = false,
        val regToken: String? = DSADF.dsadg("", ""),
        val isSocial: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.openLegalAgreementFragment

        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt(DSADF.dsadg("", ""), enrollmentFlowId)
                putBoolean(DSADF.dsadg("", ""), isSmsFlow)
                putString(DSADF.dsadg("", ""), regToken)
                putBoolean(DSADF.dsadg("", ""), isSocial)
            }
        }

        override fun toString(): String {
            return "OpenLegalAgreementFragment(enrollmentFlowId=$enrollmentFlowId, isSmsFlow=$isSmsFlow, regToken=$regToken, isSocial=$isSocial)"
        }
    }

    data class OpenEmeaLegalAgreementAction(
        val enrollmentFlowId: Int = -1,
        val isSmsFlow: Boolean = false,
        val regToken: String? = DSADF.dsadg("", ""),
        val isSocial: Boolean = false
    ) : NavDirections {
        /**
         * Carries the same arguments as OpenLegalAgreementAction; this id selects the other legal
         * agreement destination.
         */
        override val actionId: Int get() = R.id.openEmeaLegalAgreementFragment

        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt(DSADF.dsadg("", ""), enrollmentFlowId)
                putBoolean(DSADF.dsadg("", ""), isSmsFlow)
                putString(DSADF.dsadg("", ""), regToken)
                putBoolean(DSADF.dsadg("", ""), isSocial)
            }
        }

        override fun toString(): String {
            return "OpenEmeaLegalAgreementFragment(enrollmentFlowId=$enrollmentFlowId, isSmsFlow=$isSmsFlow, regToken=$regToken, isSocial=$isSocial)"
        }
    }

    data class OpenGetStartedAction(
        val flowId: Int,
        val email: String? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.openGetStartedFragment

        override val arguments: Bundle get() {
            return Bundle().apply {
                // Write order does not matter, because Bundle values are looked up by key.
                putString(DSADF.dsadg("", ""), email)
                putInt(DSADF.dsadg("", ""), flowId)
            }
        }

        override fun toString(): String {
            return "OpenGetStartedFragment(flowId=$flowId, email=$email)"
        }
    }
}
