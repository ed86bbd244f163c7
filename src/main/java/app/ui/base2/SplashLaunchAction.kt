package app.ui.base2

import com.zaldetra.global.myuconnect.activity.SplashActivity

internal class SplashLaunchAction(private val home: HomeActivity) {

    /**
     * Runs the splash start-up steps:
     * 1. Logout.
     * 2. Stop the progress indicator.
     * 3. Start the verification flow.
     *
     * Preconditions:
     *   - the activity at runtime is a [SplashActivity].
     */
    suspend operator fun invoke() {
        home.performLogout(true, false, false, false, false)

        // Then stop the loading indicator.
        home.stopProgress()

        // Finally kick off the verification flow.
        (home as SplashActivity).startVerification()
    }
}
