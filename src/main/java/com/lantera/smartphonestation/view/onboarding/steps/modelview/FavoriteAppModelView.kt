package com.lantera.smartphonestation.view.onboarding.steps.modelview

import com.lantera.smartphonestation.core.base.interfaces.IApp

/**
 * An installed app the onboarding offers as the favorite of its kind (music, navigation), and
 * whether it is the one chosen.
 */
data class FavoriteAppModelView(
    override val packageName: String,
    val isSelected: Boolean,
) : IApp
