package app.auth.gigya

/**
 * Runs [GigyaAuthManager.parseUserProfile] on the given account map.
 */
class ProcessAccountCoroutine(
    private val gigyaAuthManager: GigyaAuthManager,
    private val map: Map<String, Any?>,
) {
    suspend fun execute() {
        gigyaAuthManager.parseUserProfile(map)
    }
}
