package com.lantera.smartphonestation.feature.musicsearchui.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * An entry of the music search menu as it shows: its [label], and the [callback] that opens it,
 * given the activity and the fragment that hosts the music search screens.
 */
data class ActionModelView(
    val label: String,
    val callback: (FragmentActivity, Fragment) -> Unit,
)
