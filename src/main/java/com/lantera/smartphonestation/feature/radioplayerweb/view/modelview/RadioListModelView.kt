package com.lantera.smartphonestation.feature.radioplayerweb.view.modelview

import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * A row of the web radio's station lists.
 */
interface IRadioListModelView

/**
 * A station, its heart filled when it is a favorite.
 */
data class RadioListModelView(
    val station: Station,
    val isFavorite: Boolean
) : IRadioListModelView

/**
 * The row that opens the favorites' order screen.
 */
object RadioListReorderModelView : IRadioListModelView
