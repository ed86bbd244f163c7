package com.lantera.smartphonestation.feature.musicsearchui.view.actions.open

import com.lantera.smartphonestation.feature.musicsearchui.model.Action
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicProvider

/**
 * Music search entry that opens all the songs, listed by [musicProvider].
 */
class AllSongsAction(val musicProvider: IMusicProvider) : Action
