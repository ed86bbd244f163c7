package com.lantera.smartphonestation.feature.musicsearchui.view.actions.open

import com.lantera.smartphonestation.feature.musicsearchui.model.Action
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicProvider

/**
 * Music search entry that opens all the albums, listed by [musicProvider].
 */
class AllAlbumsAction(val musicProvider: IMusicProvider) : Action
