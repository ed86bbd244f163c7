package app.core.model

/** A VIN the vehicle session looks for, and whether its discovery scans for head units of every protocol. */
data class VinConfiguration(val vin: String, val fullScan: Boolean)
