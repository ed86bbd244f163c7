package app.media.di

import app.media.data.MediaDataAdapter
import app.command.connectivity.BaseConnectivityHandler as CommunicationManager
import app.command.connectivity.BaseConnectivityHandler
import app.media.subscription.MediaRepository

/**
 * Builds the media repository from the connectivity component.
 */
class MediaFacade(val component: BaseConnectivityHandler) {

    /**
     * Creates a repository backed by the component's connectivity.
     */
    fun getRepository() = MediaRepository(createDataSource(getSource(component)))

    /**
     * Returns the communication manager of the given handler.
     */
    fun getSource(handler: BaseConnectivityHandler) = handler.connectivity

    /**
     * Each call builds a new adapter, and getRepository passes it the component's connectivity, so
     * every repository gets its own adapter.
     */
    fun createDataSource(source: CommunicationManager) = MediaDataAdapter(source)
}
