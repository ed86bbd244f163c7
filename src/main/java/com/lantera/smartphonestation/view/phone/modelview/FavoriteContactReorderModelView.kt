package com.lantera.smartphonestation.view.phone.modelview

import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView

/**
 * The row of a favourite-contacts list that opens the screen ordering the favourites.
 */
object FavoriteContactReorderModelView : IFavoriteContactModelView
