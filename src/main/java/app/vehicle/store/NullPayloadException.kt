package app.vehicle.store

/** Thrown when the vehicle sends a status update without a payload. */
class NullPayloadException : Exception()
