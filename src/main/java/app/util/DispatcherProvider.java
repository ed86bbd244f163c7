package app.util;

import kotlinx.coroutines.CoroutineDispatcher;

/** The coroutine dispatchers a view model runs its work on (DispatcherProvider2 gives the app's). */
public interface DispatcherProvider {
    CoroutineDispatcher getMainDispatcher();

    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getDefaultDispatcher();
}
