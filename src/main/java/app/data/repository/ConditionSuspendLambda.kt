/*
 * Applies the predicate to the data directly, without suspending inside.
 */
package app.data.repository

suspend fun ConditionSuspendLambda(data: Any?, predicate: (Any?) -> Boolean): Boolean =
    predicate(data)
