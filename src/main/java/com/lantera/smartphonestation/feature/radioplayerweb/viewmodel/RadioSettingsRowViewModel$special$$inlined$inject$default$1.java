/*
 * Lazily resolves a RadioPlayerRepository through Koin when invoked. The constructor captures a
 * component, a qualifier and a parameter supplier. invoke uses them to choose a scope and ask it
 * for the instance, passing the qualifier and parameters through unchanged.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel;

import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class RadioSettingsRowViewModel$special$$inlined$inject$default$1 implements Function0 {
   /**
    * Decides the scope: its own scope if it is a scope component, otherwise its container's root
    * scope.
    */
   public final KoinComponent $this_inject;
   public final Qualifier $qualifier;
   public final Function0 $parameters;

   // Resolves the repository from the component's own scope, or from the root scope otherwise.
   @Override
   public final Object invoke() {
      KoinComponent koinComponent = this.$this_inject;
      Qualifier qualifier = this.$qualifier;
      Function0 parameters = this.$parameters;
      // The Kotlin class of RadioPlayerRepository, together with the qualifier, identifies which
      // definition the scope returns.
      return ((koinComponent instanceof KoinScopeComponent) ? ((KoinScopeComponent)koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
         .get(Reflection.getOrCreateKotlinClass(RadioPlayerRepository.class), qualifier, parameters);
   }

   public RadioSettingsRowViewModel$special$$inlined$inject$default$1(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
      this.$this_inject = koinComponent;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }
}
