package com.fca.myconnect.utils

// A full (17-character) vehicle identification number: digits and capital letters without I, O and Q.
val VIN_LONG_REGEX: Regex = Regex("^[A-HJ-NPR-Z0-9]{17}$")
