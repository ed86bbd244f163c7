package com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.feature.musicsearchui.model.Action;
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider;
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlaylistProvider;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllAlbumsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllArtistsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllSongsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.FoldersAction;

import e.a.a.b_2;
import e.a.d.a_2;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content provider for the smart audio source. Its three dependencies are resolved on first use,
 * not at construction, so a missing binding fails on the first getter call.
 */
public final class SmartAudioContentProvider implements IContentProvider, SpsKoinComponent {
    @NotNull
    public final Lazy musicProvider$delegate;
    @NotNull
    public final Lazy foldersProvider$delegate;
    @NotNull
    public final Lazy player$delegate;
    /**
     * Public and never assigned in this class, so getPlaylistsProvider returns null until
     * something else sets it.
     */
    @Nullable
    public IMusicPlaylistProvider playlistsProvider;

    public SmartAudioContentProvider() {
        a_2 koinContextHolder = a_2.a;
        final SmartAudioContentProvider smartAudioContentProvider = this;
        // Each dependency is resolved lazily from the component's own scope, or from the root scope otherwise
        this.musicProvider$delegate = LazyKt.lazy(koinContextHolder.d(), new Function0() {
            @Override
            public final Object invoke() {
                e.a.a.e.a_2 koinComponent = smartAudioContentProvider;
                e.a.a.a.b_2 qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) koinComponent).getScope() : koinComponent.getKoin().e().b())
                        .ag(Reflection.getOrCreateKotlinClass(SmartAudioProvider.class), qualifier, function0);
            }
        });
        // Uses the same type and null qualifier as musicProvider, so both get whatever binding is
        // registered for SmartAudioProvider.
        this.foldersProvider$delegate = LazyKt.lazy(koinContextHolder.d(), new Function0() {
            @Override
            public final Object invoke() {
                e.a.a.e.a_2 koinComponent = smartAudioContentProvider;
                e.a.a.a.b_2 qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) koinComponent).getScope() : koinComponent.getKoin().e().b())
                        .ag(Reflection.getOrCreateKotlinClass(SmartAudioProvider.class), qualifier, function0);
            }
        });
        this.player$delegate = LazyKt.lazy(koinContextHolder.d(), new Function0() {
            @Override
            public final Object invoke() {
                e.a.a.e.a_2 koinComponent = smartAudioContentProvider;
                e.a.a.a.b_2 qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) koinComponent).getScope() : koinComponent.getKoin().e().b())
                        .ag(Reflection.getOrCreateKotlinClass(SmartAudioPlayerConnector.class), qualifier, function0);
            }
        });
    }

    @Override
    @NotNull
    public b_2 getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull e.a.a.f.b_2 module) {
        SpsKoinComponent.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull e.a.a.f.b_2 module) {
        SpsKoinComponent.super.unloadKoinModules(module);
    }

    @Override
    @NotNull
    public SmartAudioProvider getMusicProvider() {
        return (SmartAudioProvider) this.musicProvider$delegate.getValue();
    }

    @Override
    @NotNull
    public SmartAudioProvider getFoldersProvider() {
        return (SmartAudioProvider) this.foldersProvider$delegate.getValue();
    }

    /**
     * May return null; callers must handle having no playlists.
     */
    @Override
    @Nullable
    public IMusicPlaylistProvider getPlaylistsProvider() {
        return this.playlistsProvider;
    }

    @Override
    @NotNull
    public SmartAudioPlayerConnector getPlayer() {
        return (SmartAudioPlayerConnector) this.player$delegate.getValue();
    }

    /**
     * Builds new action objects on each call. The list order is the order of the entries: artists,
     * albums, songs, then folders. Only the folders entry uses the folders provider.
     */
    @Override
    @NotNull
    public List<Action> getActions() {
        return CollectionsKt.listOf(new Action[]{new AllArtistsAction(getMusicProvider(), false, 2, null), new AllAlbumsAction(getMusicProvider(), false, 2, null), new AllSongsAction(getMusicProvider(), false, 2, null), new FoldersAction(getFoldersProvider(), false, 2, null)});
    }

    /**
     * Always true for this source.
     */
    @Override
    public boolean isContentPaginated() {
        return true;
    }
}
