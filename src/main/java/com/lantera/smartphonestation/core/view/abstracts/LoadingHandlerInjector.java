package com.lantera.smartphonestation.core.view.abstracts;

import com.lantera.smartphonestation.core.view.loading.LoadingHandler;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies LoadingHandler on demand; ABaseViewModel wraps it in a Lazy so the lookup waits until
 * first use.
 */
final public class LoadingHandlerInjector implements Function0 {

    /**
     * Every invoke repeats the lookup; caching is left to the caller.
     */
    @Override
    public final Object invoke() {
        a_2 component = this.thisInject;
        b_2 qualifierValue = this.qualifier;
        Function0 parameterValue = this.parameters;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) component).getScope() : component.getKoin().e().b())
                .ag(Reflection.getOrCreateKotlinClass(LoadingHandler.class), qualifierValue, parameterValue);
    }

    /**
     * Qualifier and parameters are forwarded as given, and ABaseViewModel passes null for both.
     */
    public LoadingHandlerInjector(a_2 component, b_2 qualifier, Function0 parameters) {
        this.thisInject = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    public final a_2 thisInject;

    public final b_2 qualifier;

    public final Function0 parameters;

}
