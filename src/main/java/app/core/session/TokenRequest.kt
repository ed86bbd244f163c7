package app.core.session

/** The kinds of call the car's sign-in makes: asking the user's token, and authenticating with it. */
enum class TokenRequest { Token, Authenticate }
