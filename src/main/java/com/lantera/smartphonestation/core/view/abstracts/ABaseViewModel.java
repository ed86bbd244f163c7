/*
 * Base for view models that gives each one Koin access and a LoadingHandler that is fetched only
 * on first use. The handler comes from a LoadingHandlerInjector bound to this view model, with no
 * qualifier and no parameters.
 */
package com.lantera.smartphonestation.core.view.abstracts;

import androidx.lifecycle.ViewModel;

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.core.view.loading.LoadingHandler;

import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public abstract class ABaseViewModel extends ViewModel implements SpsKoinComponent {

    /**
     * Lazily injected loading handler.
     */
    @NotNull
    public final Lazy<LoadingHandler> loadingHandlerDelegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(),
            new LoadingHandlerInjector(this, null, null));

    /**
     * Forwards to SpsKoinComponent's default, like the two module methods below.
     */
    @Override
    @NotNull
    public Koin getKoin() {
        return SpsKoinComponent.super.getKoin();
    }

    @Override
    public void loadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.loadKoinModules(module);
    }

    @Override
    public void unloadKoinModules(@NotNull org.koin.core.module.Module module) {
        SpsKoinComponent.super.unloadKoinModules(module);
    }

    /**
     * Reads through the lazy delegate. The first call triggers the Koin lookup, and later calls
     * return that same instance.
     */
    @NotNull
    public final LoadingHandler getLoadingHandler() {
        final Object value = this.loadingHandlerDelegate.getValue();
        return (LoadingHandler) value;
    }
}
