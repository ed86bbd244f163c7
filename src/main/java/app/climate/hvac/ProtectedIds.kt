package app.climate.hvac

/**
 * The ids of the placeholder slots in the remote operations order (Int.MAX_VALUE - 1 and
 * Int.MAX_VALUE, which buildOperations shows as placeholders): they keep their place when the user
 * reorders the operations.
 */
object ProtectedIds {
    val allIds: List<Int> = listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE)
}
