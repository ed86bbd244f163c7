package com.fca.myconnect.utils

/** What a contact's name starts with: the contacts list groups the names that start with no letter apart. */
val onlyNumberRX = Regex("\\p{N}+")

val onlySpecialRX = Regex("[^\\p{L}\\p{N}()]+")

val onlyParenthesisRX = Regex("[()]+")

val onlySpecialAndNumberRX = Regex("[^\\p{L}]+")
