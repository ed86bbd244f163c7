package app.enrollment.viewmodel

// Lambda class that reloads account or profile data
private class ResetLoadingLambda(
    private val viewModel: ProfileEnrollmentViewModel,
    private val fallbackToken: String?
) {
    // Loads profile or account, then sets loading false
    suspend operator fun invoke() {
        when {
            viewModel.readAccessToken() == null && fallbackToken == null -> viewModel.callLoadAccount()
            else -> viewModel.callLoadProfile(viewModel.readAccessToken() ?: fallbackToken!!)
        }
        viewModel.getLoadingState().value = false
    }
}
