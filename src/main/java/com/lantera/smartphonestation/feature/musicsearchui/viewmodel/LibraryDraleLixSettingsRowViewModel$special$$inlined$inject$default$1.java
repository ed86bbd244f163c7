package com.lantera.smartphonestation.feature.musicsearchui.viewmodel;

import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves DraleLixContentProviderSelector for the captured component, qualifier and parameters.
 */
public final class LibraryDraleLixSettingsRowViewModel$special$$inlined$inject$default$1 implements Function0 {
    public final a_2 $this_inject;
    public final Function0 $parameters;
    public final b_2 $qualifier;

    public LibraryDraleLixSettingsRowViewModel$special$$inlined$inject$default$1(a_2 koinComponent, b_2 qualifier, Function0 function0) {
        this.$this_inject = koinComponent;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    /**
     * Each call runs a new lookup. This object keeps no result, so any caching is left to whoever
     * wraps it.
     */
    @Override
    public final Object invoke() {
        a_2 koinComponent = this.$this_inject;
        b_2 qualifier = this.$qualifier;
        Function0 function0 = this.$parameters;
        return (koinComponent instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) koinComponent).getScope() : koinComponent.getKoin().e().b()).ag(Reflection.getOrCreateKotlinClass(DraleLixContentProviderSelector.class), qualifier, function0);
    }
}
