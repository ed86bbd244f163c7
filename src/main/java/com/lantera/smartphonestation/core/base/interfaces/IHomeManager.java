/*
 * Contract for the home manager. It provides a flow of home button action lists that can emit new
 * lists over time, the home configuration, the internal app list, the UI part factory list, a
 * dialog queue launcher and action lookup by tag. It also extends SpsKoinComponent.
 */
package com.lantera.smartphonestation.core.base.interfaces;

import com.lantera.smartphonestation.core.base.abstracts.ACommonAction;
import com.lantera.smartphonestation.core.base.abstracts.AHomeButtonAction;
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent;
import com.lantera.smartphonestation.core.model.app.InternalApp;
import com.lantera.smartphonestation.core.model.home.HomeConfig;
import com.lantera.smartphonestation.core.view.dialog.queue.DialogQueueLauncher;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHomeManager extends SpsKoinComponent {

    @NotNull
    Flow<List<AHomeButtonAction>> getHomeButtonListFlow();

    boolean isMultiplePagesEnabled();

    @NotNull
    HomeConfig getHomeConfig();

    /**
     * May return null, so callers must handle a tag with no matching action.
     */
    @Nullable
    ACommonAction getActionByTag(@NotNull String tag);

    @NotNull
    DialogQueueLauncher getDialogQueueLauncher();

    @NotNull
    List<IPartFragmentUiModuleFactory> getHomeUiPartModuleFactoryList();

    @NotNull
    List<InternalApp> getInternalAppList();

    final class DefaultImpls {}
}
