package app.core.model

/** Which sign-in an authorization finishes: the user's own (primary) or a second account's (secondary). */
enum class LoginMode { Primary, Secondary }
