/*
 * Defers a Koin lookup until invoke runs; the constructor only stores its three arguments and
 * performs no resolution itself.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel;

import com.lantera.smartphonestation.feature.musicsearchui.repository.DraleLixContentProviderSelector;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves DraleLixContentProviderSelector for the captured component, qualifier and parameters.
 */
public final class LibraryDraleLixSettingsRowViewModel$special$$inlined$inject$default$1 implements Function0 {
    public final KoinComponent $this_inject;
    public final Function0 $parameters;
    public final Qualifier $qualifier;

    /**
     * Argument order is component, qualifier, parameters, which differs from the field order;
     * qualifier and parameters may be null for a default, parameterless lookup.
     */
    public LibraryDraleLixSettingsRowViewModel$special$$inlined$inject$default$1(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        this.$this_inject = koinComponent;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 function0 = this.$parameters;
        // Each call queries Koin again, so any caching belongs to the caller of invoke; if no
        // definition matches, Koin throws here rather than at construction.
        return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DraleLixContentProviderSelector.class), qualifier, function0);
    }
}
