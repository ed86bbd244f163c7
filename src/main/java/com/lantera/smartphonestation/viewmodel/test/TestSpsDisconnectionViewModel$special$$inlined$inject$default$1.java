/*
 * Resolves an IPimsRepository from Koin on demand. The constructor records the requesting
 * component, a qualifier and a parameter supplier. On each invoke the component's type picks its
 * own scope or the root scope, and the chosen scope returns the repository looked up by Kotlin
 * class.
 */
package com.lantera.smartphonestation.viewmodel.test;

import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class TestSpsDisconnectionViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * The component asking; its type decides which scope invoke queries.
     */
    public final KoinComponent $this_inject;
    /**
     * Passed unchanged to Koin to pick the IPimsRepository definition.
     */
    public final Qualifier $qualifier;
    /**
     * Passed unchanged to Koin to supply definition parameters.
     */
    public final Function0 $parameters;

    /**
     * Returns Object that callers cast; Koin throws rather than yielding null if no definition is
     * found.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                IPimsRepository.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Captures arguments only; nothing is resolved before invoke.
     */
    public TestSpsDisconnectionViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
