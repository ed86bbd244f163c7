package com.lantera.smartphonestation.feature.musicsearchui.view.actions.open

import com.lantera.smartphonestation.feature.musicsearchui.model.Action
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicFolderProvider

/**
 * Music search entry that opens the root folder, listed by [foldersProvider].
 */
class FoldersAction(val foldersProvider: IMusicFolderProvider) : Action
