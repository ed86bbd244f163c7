/*
 * Returns an AUseCaseOrchestrator on demand: the constructor stores a Koin component, a qualifier
 * and a parameters supplier, and invoke gives the qualifier and supplier unchanged to the get
 * method of the chosen scope, keyed by the AUseCaseOrchestrator class.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.settings;

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AudioSettingsViewModel$special$$inlined$inject$default$1 implements Function0 {
    public final KoinComponent $this_inject;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public AudioSettingsViewModel$special$$inlined$inject$default$1(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    /**
     * No result is cached, so every invocation performs its own lookup; how many distinct
     * instances callers see depends on how AUseCaseOrchestrator is defined in the Koin modules.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.$this_inject;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AUseCaseOrchestrator.class), this.$qualifier, this.$parameters);
    }
}
