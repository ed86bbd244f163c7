/*
 * Offers the on-device music source through IContentProvider. Four lazily resolved Koin
 * dependencies back the getters, and getActions wraps three of them in open actions. Nothing is
 * resolved at construction: each dependency is fetched from Koin on its first getter call and
 * reused after that. Each getter casts its lazy value, so the type requested by the matching
 * inject class must stay in step with the cast.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.local;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.feature.musicsearchui.model.Action;
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllAlbumsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllArtistsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllSongsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.FoldersAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.PlaylistsAction;

import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Local Music Provider
 */
public final class LocalMusicContentProvider implements IContentProvider, SpsKoinComponent {

    /**
     * musicProvider and foldersProvider are separate lazies that both request LocalMusicProvider.
     * Whether they yield one object or two depends on how the Koin module defines that type.
     */
    @NotNull
    public final Lazy musicProvider$delegate;
    @NotNull
    public final Lazy foldersProvider$delegate;
    @NotNull
    public final Lazy playlistsProvider$delegate;
    @NotNull
    public final Lazy player$delegate;

    /**
     * Each lazy gets the inject function for its own getter, with this as receiver and a null
     * qualifier and null parameters. defaultLazyMode picks the lazy's thread-safety mode for the
     * platform.
     */
    public LocalMusicContentProvider() {
        KoinPlatformTools holder = KoinPlatformTools.INSTANCE;
        musicProvider$delegate = LazyKt.lazy(holder.defaultLazyMode(), new LocalMusicContentProvider$special$$inlined$inject$default$1(this, null, null));
        foldersProvider$delegate = LazyKt.lazy(holder.defaultLazyMode(), new LocalMusicContentProvider$special$$inlined$inject$default$2(this, null, null));
        playlistsProvider$delegate = LazyKt.lazy(holder.defaultLazyMode(), new LocalMusicContentProvider$special$$inlined$inject$default$3(this, null, null));
        player$delegate = LazyKt.lazy(holder.defaultLazyMode(), new LocalMusicContentProvider$special$$inlined$inject$default$4(this, null, null));
    }

    /**
     * The inject functions call this to reach a scope when the receiver is not a
     * KoinScopeComponent; it delegates to the SpsKoinComponent default.
     */
    @Override
    @NotNull
    public Koin getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull org.koin.core.module.Module koinModule) {
        SpsKoinComponent.super.loadKoinModules(koinModule);
    }

    @Override
    public void unloadKoinModules(@NotNull org.koin.core.module.Module koinModule) {
        SpsKoinComponent.super.unloadKoinModules(koinModule);
    }

    /**
     * Reports that this source returns its content unpaged.
     */
    @Override
    public boolean isContentPaginated() {
        return false;
    }

    @Override
    @NotNull
    public LocalMusicProvider getMusicProvider() {
        return (LocalMusicProvider) musicProvider$delegate.getValue();
    }

    @Override
    @NotNull
    public LocalMusicProvider getFoldersProvider() {
        return (LocalMusicProvider) foldersProvider$delegate.getValue();
    }

    @Override
    @NotNull
    public LocalPlaylistsProvider getPlaylistsProvider() {
        return (LocalPlaylistsProvider) playlistsProvider$delegate.getValue();
    }

    /**
     * getActions does not use the player, so it is resolved only when a caller asks for it.
     */
    @Override
    @NotNull
    public LocalMusicPlayerConnector getPlayer() {
        return (LocalMusicPlayerConnector) player$delegate.getValue();
    }

    /**
     * Builds a new list of new action objects on every call, in the order playlists, artists,
     * albums, songs, folders. The first call resolves the playlists, music and folders
     * dependencies, so a Koin failure can surface here.
     */
    @Override
    @NotNull
    public List<Action> getActions() {
        return CollectionsKt.listOf(new Action[]{new PlaylistsAction(this.getPlaylistsProvider()), new AllArtistsAction(this.getMusicProvider()), new AllAlbumsAction(this.getMusicProvider()), new AllSongsAction(this.getMusicProvider()), new FoldersAction(this.getFoldersProvider())});
    }
}
