package app.data.repository

/** Receives the outcome of a network call as a [Resource]. */
interface NetworkCallback<T> {
    fun call(resource: Resource<T>)
}
