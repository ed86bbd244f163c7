package app.data.repository

/** Whether this collection and [other] differ in any element, in the receiver form the discovery update calls. */
fun <T> Collection<T>.hasDifferentElements(other: Collection<T>): Boolean = app.util2.hasDifferentElements(this, other)
