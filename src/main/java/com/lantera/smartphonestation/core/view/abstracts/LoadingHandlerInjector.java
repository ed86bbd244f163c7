/*
 * A no-argument function that looks up a LoadingHandler in Koin for a given component, with an
 * optional qualifier and parameter supplier. ABaseViewModel passes it to a lazy delegate, so the
 * lookup waits until first use.
 */
package com.lantera.smartphonestation.core.view.abstracts;

import com.lantera.smartphonestation.core.view.loading.LoadingHandler;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

final public class LoadingHandlerInjector implements Function0 {

    /**
     * Each call runs a fresh lookup; reuse comes from the Lazy that wraps it. The result is a raw
     * Object, which callers cast.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.thisInject;
        Qualifier qualifierValue = this.qualifier;
        Function0 parameterValue = this.parameters;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(LoadingHandler.class), qualifierValue, parameterValue);
    }

    /**
     * A null qualifier and null parameters select the unqualified definition with no injected
     * parameters.
     */
    public LoadingHandlerInjector(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        this.thisInject = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Supplies the scope or Koin instance; it must be non-null because invoke dereferences it.
     */
    public final KoinComponent thisInject;

    public final Qualifier qualifier;

    public final Function0 parameters;

}
