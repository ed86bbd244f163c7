package app.rallebex

import app.util.Event2

class ValidFlagFilter {

    suspend operator fun invoke(
        event: Event2<out RalleBexAction>?,
        isValid: Boolean
    ): Event2<out RalleBexAction>? = event.takeIf { isValid }
}
