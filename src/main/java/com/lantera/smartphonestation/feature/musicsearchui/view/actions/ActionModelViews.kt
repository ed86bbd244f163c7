/*
 * Turns each Action a content provider offers into a menu entry. The label comes from LabelManager
 * under the code of the list it opens. The callback asks the matching provider for permission and,
 * only once it is granted, shows that list screen inside the host fragment. Only the five known
 * action types map to an entry; any other action gives null.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.actions

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.feature.musicsearchui.model.Action
import com.lantera.smartphonestation.feature.musicsearchui.model.ActionModelView
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchAlbumsListFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchArtistsListFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchFolderContentListFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchPlaylistsListFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchSongsListFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllAlbumsAction
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllArtistsAction
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllSongsAction
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.FoldersAction
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.PlaylistsAction

/**
 * The menu entry of a content provider's action: labelled like the list it opens, and opening it
 * in the music search host once the provider has the permission it needs; null for an action the
 * menu doesn't know.
 */
fun Action.toModelView(): ActionModelView? = when (this) {
    is PlaylistsAction -> ActionModelView(LabelManager.getLabel("LI_06")) { activity, host ->
        playlistsProvider.askForPlaylistsReadPermissions(activity, {
            // Runs only once the playlists provider reports the permission granted; on a refusal
            // nothing opens, since no denied callback is passed.
            host.openMusicSearchScreen(MusicSearchPlaylistsListFragment.newInstance(), MusicSearchPlaylistsListFragment.TAG)
        }, null)
    }
    is AllArtistsAction -> ActionModelView(LabelManager.getLabel("LI_07")) { activity, host ->
        musicProvider.askForMusicPermissions(activity, {
            // Artists, albums and songs all go through the music provider's permission request,
            // and each opens its own list.
            host.openMusicSearchScreen(MusicSearchArtistsListFragment.newInstance(), MusicSearchArtistsListFragment.TAG)
        }, null)
    }
    is AllAlbumsAction -> ActionModelView(LabelManager.getLabel("LI_03")) { activity, host ->
        musicProvider.askForMusicPermissions(activity, {
            // Each tap builds a new list fragment instead of reusing an earlier instance.
            host.openMusicSearchScreen(MusicSearchAlbumsListFragment.newInstance(), MusicSearchAlbumsListFragment.TAG)
        }, null)
    }
    is AllSongsAction -> ActionModelView(LabelManager.getLabel("LI_09")) { activity, host ->
        musicProvider.askForMusicPermissions(activity, {
            // Like artists and albums, songs wait on the music permission, and the screen's own
            // TAG is passed along with it.
            host.openMusicSearchScreen(MusicSearchSongsListFragment.newInstance(), MusicSearchSongsListFragment.TAG)
        }, null)
    }
    is FoldersAction -> ActionModelView(LabelManager.getLabel("LI_05")) { activity, host ->
        foldersProvider.askForFoldersPermissions(activity, {
            // Folders ask through the folders provider, whose permission may differ from the music
            // provider's.
            host.openMusicSearchScreen(MusicSearchFolderContentListFragment.newInstance(), MusicSearchFolderContentListFragment.TAG)
        }, null)
    }
    else -> null
}

/** Shows [screen] in the host's screen container, Back returning to the menu. */
private fun Fragment.openMusicSearchScreen(screen: Fragment, tag: String) =
    replaceFragment(screen, tag, addToBackStack = true)
