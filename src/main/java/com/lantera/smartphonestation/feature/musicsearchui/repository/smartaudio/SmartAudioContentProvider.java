/*
 * Supplies the smart audio content source to the music search UI: two SmartAudioProvider getters
 * and a SmartAudioPlayerConnector getter, each looked up from Koin on first use, plus a fixed list
 * of four browse actions built on the providers. The constructor resolves nothing. Each getter
 * forces its own lazy holder, so a missing Koin definition only surfaces when that getter, or
 * getActions, first runs. The playlists provider is a plain nullable field that its getter returns
 * unchanged, and content is always reported as paginated.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.feature.musicsearchui.model.Action;
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider;
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlaylistProvider;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllAlbumsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllArtistsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.AllSongsAction;
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.open.FoldersAction;

import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SmartAudioContentProvider implements IContentProvider, SpsKoinComponent {
    /**
     * Holds the lazily resolved SmartAudioProvider read by getMusicProvider; the cast in that
     * getter relies on the resolver returning that type.
     */
    @NotNull
    public final Lazy musicProvider$delegate;
    @NotNull
    public final Lazy foldersProvider$delegate;
    /**
     * Lazily resolves the SmartAudioPlayerConnector that getPlayer casts and returns.
     */
    @NotNull
    public final Lazy player$delegate;
    @Nullable
    public IMusicPlaylistProvider playlistsProvider;

    public SmartAudioContentProvider() {
        // The lazy mode comes from Koin's platform tools, so the thread-safety of first access
        // follows Koin's platform default rather than a mode chosen here.
        KoinPlatformTools koinContextHolder = KoinPlatformTools.INSTANCE;
        // Alias of this captured by the anonymous resolvers below; none of them runs until its
        // holder's value is first read.
        final SmartAudioContentProvider smartAudioContentProvider = this;
        // Each dependency is resolved lazily from the component's own scope, or from the root scope otherwise
        this.musicProvider$delegate = LazyKt.lazy(koinContextHolder.defaultLazyMode(), new Function0() {
            @Override
            public final Object invoke() {
                org.koin.core.component.KoinComponent koinComponent = smartAudioContentProvider;
                // No qualifier and no parameter supplier, so Koin returns the default, unnamed
                // definition for the requested class.
                org.koin.core.qualifier.Qualifier qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(SmartAudioProvider.class), qualifier, function0);
            }
        });
        // Resolves by the SmartAudioProvider class with no qualifier, the same key the music
        // provider uses; whether both getters see one object depends on how that type is defined
        // in Koin.
        this.foldersProvider$delegate = LazyKt.lazy(koinContextHolder.defaultLazyMode(), new Function0() {
            @Override
            public final Object invoke() {
                org.koin.core.component.KoinComponent koinComponent = smartAudioContentProvider;
                org.koin.core.qualifier.Qualifier qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(SmartAudioProvider.class), qualifier, function0);
            }
        });
        // Resolves SmartAudioPlayerConnector instead, which getPlayer casts back to that type.
        this.player$delegate = LazyKt.lazy(koinContextHolder.defaultLazyMode(), new Function0() {
            @Override
            public final Object invoke() {
                org.koin.core.component.KoinComponent koinComponent = smartAudioContentProvider;
                org.koin.core.qualifier.Qualifier qualifier = null;
                Function0 function0 = null;
                return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(SmartAudioPlayerConnector.class), qualifier, function0);
            }
        });
    }

    /**
     * The three Koin hooks below forward to SpsKoinComponent's default methods, so Koin access and
     * module loading behave as for any other SpsKoinComponent.
     */
    @Override
    @NotNull
    public Koin getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.unloadKoinModules(module);
    }

    /**
     * The first call runs the Koin lookup; later calls return the value cached by the lazy holder.
     */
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
     * Returns the public field as it stands, so callers must handle null.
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
     * Builds a new list on every call: artists, albums and songs take the music provider, and
     * folders takes the folders provider. The first call also forces both lazy lookups.
     */
    @Override
    @NotNull
    public List<Action> getActions() {
        return CollectionsKt.listOf(new Action[]{new AllArtistsAction(getMusicProvider()), new AllAlbumsAction(getMusicProvider()), new AllSongsAction(getMusicProvider()), new FoldersAction(getFoldersProvider())});
    }

    /**
     * Constant true, independent of the providers' state.
     */
    @Override
    public boolean isContentPaginated() {
        return true;
    }
}
