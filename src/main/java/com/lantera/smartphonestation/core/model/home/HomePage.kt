package com.lantera.smartphonestation.core.model.home

/**
 * A page of the home screen and how many apps it shows.
 */
data class HomePage(
    val id: String,
    val appCount: Int,
)
