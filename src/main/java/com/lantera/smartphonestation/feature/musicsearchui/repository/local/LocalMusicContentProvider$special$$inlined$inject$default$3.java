/*
 * Supplies the value for LocalMusicContentProvider's playlistsProvider lazy. On the first read,
 * invoke asks the chosen Koin scope for a LocalPlaylistsProvider, using the stored qualifier and
 * parameters.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.local;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class LocalMusicContentProvider$special$$inlined$inject$default$3 implements Function0 {

    public final KoinComponent $this_inject;
    /**
     * Null from LocalMusicContentProvider, so the unqualified LocalPlaylistsProvider definition is
     * requested.
     */
    public final Qualifier $qualifier;
    /**
     * Null from LocalMusicContentProvider; no parameters reach the definition.
     */
    public final Function0 $parameters;

    /**
     * Runs on the first getValue of its lazy. That first read happens when getPlaylistsProvider or
     * getActions is called, and a lookup failure surfaces there.
     */
    @Override
    public final Object invoke() {
        KoinComponent $this$inject$iv = this.$this_inject;
        Qualifier $qualifier$iv = this.$qualifier;
        Function0 $parameters$iv = this.$parameters;
        // Uses the receiver's scope when it is an org.koin.core.component.KoinScopeComponent, otherwise getKoin().e().b(). The
        // class requested must match the cast in getPlaylistsProvider.
        return ($this$inject$iv instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) $this$inject$iv).getScope() : $this$inject$iv.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(LocalPlaylistsProvider.class), $qualifier$iv, $parameters$iv);
    }

    public LocalMusicContentProvider$special$$inlined$inject$default$3(KoinComponent $receiver, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = $receiver;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
