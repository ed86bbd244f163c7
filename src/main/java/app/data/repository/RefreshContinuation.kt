package app.data.repository

@Suppress("FunctionName")
internal class RefreshContinuation(
    private val repository: VehicleRepository2
) {
    suspend fun invokeSuspend() =
        repository.runFallbackApiCalls(null,
            remoteCommandIds = false,
            vehicleStatus = false,
            smsAlerts = false,
            addressBookV2 = false,
            deleteAddressBookEntries = false)
}
