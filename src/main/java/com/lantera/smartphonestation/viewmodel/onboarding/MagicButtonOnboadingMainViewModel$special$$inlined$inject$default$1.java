/*
 * Fetches a MagicButtonRepository from Koin when asked. The constructor stores the requesting
 * component, a qualifier and a parameter supplier without resolving anything. Every invoke uses
 * that stored state to choose a scope and request the instance by Kotlin class.
 */
package com.lantera.smartphonestation.viewmodel.onboarding;

import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class MagicButtonOnboadingMainViewModel$special$$inlined$inject$default$1 implements Function0 {

    /**
     * Component on whose behalf the lookup runs; whether it has its own scope is checked at each
     * invoke.
     */
    public final KoinComponent $this_inject;
    /**
     * Handed to Koin as is to select a particular definition.
     */
    public final Qualifier $qualifier;
    /**
     * Handed to Koin as is for building the instance's parameters.
     */
    public final Function0 $parameters;

    /**
     * Result is typed Object and must be cast to MagicButtonRepository; Koin throws if nothing
     * matches.
     */
    @Override
    public final Object invoke() {
        // Resolves from the component's own scope if it has one, else from the root scope
        return (this.$this_inject instanceof KoinScopeComponent ? ((KoinScopeComponent) this.$this_inject).getScope() : this.$this_inject.getKoin().getScopeRegistry().getRootScope())
                .get(
                        Reflection.getOrCreateKotlinClass(
                                MagicButtonRepository.class),
                        this.$qualifier,
                        this.$parameters
                );
    }

    /**
     * Captures state only; resolution waits for invoke.
     */
    public MagicButtonOnboadingMainViewModel$special$$inlined$inject$default$1(KoinComponent thisInject, Qualifier qualifier, Function0 parameters) {
        this.$this_inject = thisInject;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
