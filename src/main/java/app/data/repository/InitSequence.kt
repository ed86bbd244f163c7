package app.data.repository

/**
 * Runs unsubscribe and then refresh on the session manager, one after the other.
 */
internal suspend fun PimsSessionManager.InitSequence(){
    unsubscribe()
    refresh()
}
