package app.kiri.fragment

/** Whether the partner's coin programme is active for the vehicle, with the coins collected so far. */
sealed class KiriCoinsState {
    data class Active(val coins: Int?) : KiriCoinsState()

    object Inactive : KiriCoinsState()
}
