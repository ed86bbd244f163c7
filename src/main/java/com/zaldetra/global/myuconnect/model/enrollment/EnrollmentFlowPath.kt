package com.zaldetra.global.myuconnect.model.enrollment

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * The screens of each enrollment flow, in order, with the step each one lights: the account step (profile
 * and password, sign-in or change of account), the legal terms, and for a connected vehicle the PIN.
 */
enum class EnrollmentFlowPath(steps: List<Pair<Int, Int>>) {
    NonConnectedNewUser(listOf(R.id.createProfileFragment to 0, R.id.createPasswordFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1)),
    NonConnectedExistingUserSameEmail(listOf(R.id.enrollmentLegalAgreementFragment to 0, R.id.emeaLegalAgreementFragment to 0)),
    NonConnectedNewUserChangeAccount(listOf(R.id.enrollmentChangeAccountFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1)),
    NonConnectedExistingUserNotLogged(listOf(R.id.enrollmentLoginFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1)),
    ConnectedNewUser(listOf(R.id.createProfileFragment to 0, R.id.createPasswordFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1, R.id.enrollmentPinFragment to 2)),
    ConnectedExistingUserNotLogged(listOf(R.id.enrollmentLoginFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1, R.id.enrollmentPinFragment to 2)),
    ConnectedExistingUserChangeAccount(listOf(R.id.enrollmentChangeAccountFragment to 0, R.id.enrollmentLegalAgreementFragment to 1, R.id.emeaLegalAgreementFragment to 1, R.id.enrollmentPinFragment to 2)),
    ConnectedExistingUserSameEmail(listOf(R.id.enrollmentLegalAgreementFragment to 0, R.id.emeaLegalAgreementFragment to 0, R.id.enrollmentPinFragment to 1)),
    ConnectedPendingActivation(listOf(R.id.enrollmentGetStartedFragment to -1, R.id.enrollmentLegalAgreementFragment to 0, R.id.emeaLegalAgreementFragment to 0, R.id.enrollmentPinFragment to 1));

    /** The flow's screens; the first one has no back button. */
    val destinations: ArrayList<EnrollmentDestinationValues> = steps.mapIndexedTo(ArrayList()) { index, (id, step) ->
        EnrollmentDestinationValues(id, step, DSADF.dsadg("", ""), backVisibility = index > 0)
    }
}
