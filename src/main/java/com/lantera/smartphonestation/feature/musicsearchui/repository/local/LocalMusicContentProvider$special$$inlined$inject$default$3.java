package com.lantera.smartphonestation.feature.musicsearchui.repository.local;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class LocalMusicContentProvider$special$$inlined$inject$default$3 implements Function0 {

    public final a_2 $this_inject;
    public final b_2 $qualifier;
    public final Function0 $parameters;

    @Override
    public final Object invoke() {
        a_2 $this$inject$iv = this.$this_inject;
        b_2 $qualifier$iv = this.$qualifier;
        Function0 $parameters$iv = this.$parameters;
        // Uses the receiver's scope when it is an e.a.a.e.b_2, otherwise getKoin().e().b(). The
        // class requested must match the cast in getPlaylistsProvider.
        return ($this$inject$iv instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) $this$inject$iv).getScope() : $this$inject$iv.getKoin().e().b())
                .ag(Reflection.getOrCreateKotlinClass(LocalPlaylistsProvider.class), $qualifier$iv, $parameters$iv);
    }

    /**
     * qualifier and parameters are null when this is built by LocalMusicContentProvider.
     */
    public LocalMusicContentProvider$special$$inlined$inject$default$3(a_2 $receiver, b_2 qualifier, Function0 parameters) {
        this.$this_inject = $receiver;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
