package app.ui

/** A screen that hosts the garage (the vehicle picker): after a vehicle is picked it loads the account's vehicles again. */
interface GarageHost {
    fun refresh()
}
