package com.zaldetra.global.myuconnect.activity.enrollment

/**
 * The enrollment flows EnrollmentActivity runs: new or existing user, connected vehicle or not, signed in
 * with the same e-mail, changing account, or a vehicle pending activation. The flow's ordinal is the
 * argument its first screen receives.
 */
enum class EnrollmentFlowId {
    NEWUSER,
    LOGGEDINSAMEEMAIL,
    CHANGEACCOUNT,
    SPECIALLOGIN,
    CONNECTEDNEWUSER,
    CONNECTEDEXISTINGUSERSP,
    CONNECTEDEXISTINGUSERCA,
    CONNECTEDEXISTINGUSERSE,
    CONNECTEDPENDINGACTIVATION
}
