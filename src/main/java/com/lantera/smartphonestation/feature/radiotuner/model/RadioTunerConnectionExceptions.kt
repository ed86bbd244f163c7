package com.lantera.smartphonestation.feature.radiotuner.model

/** The car gave no connection status in time. */
class RadioTunerConnectionTimeoutException : Exception("The car did not answer the connection in time")

/** The car connected is not the one with the expected VIN. */
class RadioTunerConnectedWithWrongVinException : Exception("Connected to a car with another VIN")

/** The VIN to connect to is not valid. */
class RadioTunerInvalidVinException : Exception("Invalid VIN")
