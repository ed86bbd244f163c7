package app.data.repository

/** A repository call that failed: the account or remote service could not give its answer. */
class RepositoryException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
