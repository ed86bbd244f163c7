/*
 * Resolves a SmartAudioRepository when invoked: the component, qualifier and parameters supplier
 * given to the constructor are kept in final fields, and invoke hands the last two to the get
 * method of the selected scope, keyed by the SmartAudioRepository class.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel;

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class SmartAudioTestViewModel$special$$inlined$inject$default$1 implements Function0 {
    public final KoinComponent $this_inject;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public SmartAudioTestViewModel$special$$inlined$inject$default$1(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    /**
     * Nothing is resolved until invoke runs, and every call asks the scope again, so a missing
     * definition surfaces as an exception from Koin's get at call time, not at construction.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.$this_inject;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SmartAudioRepository.class), this.$qualifier, this.$parameters);
    }
}
