package com.lantera.smartphonestation.core.view.viewmodel;

import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences;

import e.a.a.a.b_2;
import e.a.a.e.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Supplies UiComponentPreferences when invoked; every call performs a new lookup, so a wrapping
 * Lazy or caller must keep the instance.
 */
final public class UiComponentPreferencesInjector implements Function0 {

    @Override
    public final Object invoke() {
        a_2 component = this.thisInject;
        b_2 qualifierValue = this.qualifier;
        Function0 parameterValue = this.parameters;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof e.a.a.e.b_2 ? ((e.a.a.e.b_2) component).getScope() : component.getKoin().e().b())
                .ag(Reflection.getOrCreateKotlinClass(UiComponentPreferences.class), qualifierValue, parameterValue);
    }

    /**
     * Qualifier and parameters are stored unchanged and passed to each lookup, including any
     * nulls.
     */
    public UiComponentPreferencesInjector(a_2 component, b_2 qualifier, Function0 parameters) {
        this.thisInject = component;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    public final a_2 thisInject;

    public final b_2 qualifier;

    public final Function0 parameters;

}
