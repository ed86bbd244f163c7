package com.zaldetra.global.myuconnect.viewmodel

/** Outcome of the start-up sign-in check: the session is valid, was refused, or there is none to check. */
enum class VerifyLoginCase {
    VERIFYOK, VERIFYKO, NOTVERIFIED
}
