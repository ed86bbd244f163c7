/*
 * Passes the coaching event through only when isValid is true and otherwise returns null.
 */
package app.rallebex

import app.util.Event2

class ValidFlagFilter {

    suspend operator fun invoke(
        event: Event2<out CoachingAction>?,
        isValid: Boolean
    ): Event2<out CoachingAction>? = event.takeIf { isValid }
}
