package app.enrollment.viewmodel

/** The rules a password must meet, as the sign-in and password screens check them. */
object PasswordRules {
    /** The lengths a password may have: 8 to 20 characters. */
    fun lengthRange(): IntRange = 8..20
}
