package app.media.subscription

import app.media.data.MediaDataAdapter

/** The repository over the adapter's vehicle connection, as MediaFacade builds it. */
fun MediaRepository(adapter: MediaDataAdapter): MediaRepository = VehicleAudioClient(adapter)
