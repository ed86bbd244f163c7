package com.zaldetra.global.myuconnect.viewmodel.enrollment

/** The result of checking an e-mail address during registration. */
enum class EmailValidation {
    EMAIL_VALID,
    NOT_AN_EMAIL,
    EMAIL_ALREADY_EXISTS
}
