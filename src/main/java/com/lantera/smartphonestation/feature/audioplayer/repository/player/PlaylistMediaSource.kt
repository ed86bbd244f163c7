/*
 * Plays a media item whose URI points at a .m3u or .pls playlist by downloading and parsing the
 * playlist, then playing the first stream it names. Preparing the source picks a parser from the
 * URI path's suffix and starts a Loader. When the load completes, the parsed URL becomes a new
 * item built by SpsDefaultMediaSourceFactory, which is wrapped in a ConcatenatingMediaSource and
 * prepared as the only child. Once that child reports a timeline it is published as this source's
 * timeline, and only then can periods be created, each forwarded to the wrapper.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.Loader.Callback
import androidx.media3.exoplayer.upstream.Loader.DONT_RETRY_FATAL
import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
import androidx.media3.exoplayer.upstream.Loader.createRetryAction
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.upstream.ParsingLoadable.Parser

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.PLSParser

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * This class is a [CompositeMediaSource] wrapping a single [MediaSource] instance built from
 * the M3u/PLS playlist entry URL. It asynchronously loads the M3u/PLS with a [Loader] to
 * retrieve the media Uri and delegates the creation of the child [MediaSource] to a
 * [SpsDefaultMediaSourceFactory].
 */
@UnstableApi
class PlaylistMediaSource(
    private val mediaItem: MediaItem,
    private val dataSourceFactory: DataSource.Factory,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy
) : CompositeMediaSource<Int?>(), Callback<ParsingLoadable<String>> {
    /**
     * Stays null until onLoadCompleted parses a URL, and is cleared again on release.
     */
    private var concatenatingMediaSource: ConcatenatingMediaSource? = null
    private var playlistLoader: Loader? = null
    private var playlistParser: Parser<String>? = null
    private val eventDispatcher: EventDispatcher = createEventDispatcher(null)
    /**
     * Evaluated at construction, so building this source from an item without a local
     * configuration throws immediately.
     */
    private val uri: Uri = mediaItem.localConfiguration!!.uri

    class Factory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        /**
         * Null unless set, in which case each created source gets its own
         * DefaultLoadErrorHandlingPolicy.
         */
        private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null

        override fun getSupportedTypes(): IntArray {
            return intArrayOf(C.TYPE_OTHER)
        }

        override fun createMediaSource(mediaItem: MediaItem): MediaSource {
            return PlaylistMediaSource(
                mediaItem,
                dataSourceFactory,
                loadErrorHandlingPolicy ?: DefaultLoadErrorHandlingPolicy()
            )
        }

        /**
         * The DRM provider is ignored and the factory is returned for chaining.
         */
        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
            return this
        }

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
            return this
        }
    }

    override fun getMediaItem(): MediaItem {
        return mediaItem
    }

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        // A fresh Loader per preparation, since releaseSourceInternal releases and drops the
        // previous one.
        this.playlistLoader = Loader("PlaylistMediaSource")
        // The suffix test is case-sensitive and ignores the query: "/live/radio.pls?x=1" picks the
        // PLS parser, while "/live/radio.PLS" reaches the error branch and makes preparation throw
        // IllegalStateException.
        when {
            uri.path?.endsWith(".m3u") == true -> playlistParser = M3uPlaylistParser()
            uri.path?.endsWith(".pls") == true -> playlistParser = PlsPlaylistParser()
            else -> error("This media source doesn't support the $uri provided")
        }

        val playlistLoader = playlistLoader
        if (playlistLoader != null && playlistLoader.hasFatalError()) return

        // The third argument becomes loadable.type, which is reused for the retry count and for
        // every load event reported below.
        val loadable = ParsingLoadable(
            dataSourceFactory.createDataSource(),
            uri,
            -1,
            playlistParser!!
        )

        // startLoading returns the elapsed real time at which loading began, used as the start
        // time of the loadStarted event; the outcome later arrives at onLoadCompleted,
        // onLoadCanceled or onLoadError.
        val startLoading = this.playlistLoader!!.startLoading(
            loadable, this, loadErrorHandlingPolicy.getMinimumLoadableRetryCount(
                loadable.type
            )
        )

        eventDispatcher.loadStarted(
            LoadEventInfo(
                loadable.loadTaskId,
                loadable.dataSpec,
                startLoading
            ), loadable.type
        )
    }

    @Throws(IOException::class)
    override fun maybeThrowSourceInfoRefreshError() {
        // Surfaces a playlist load failure that the Loader has recorded as fatal before checking
        // the children.
        playlistLoader?.maybeThrowError()
        super.maybeThrowSourceInfoRefreshError()
    }

    override fun createPeriod(
        id: MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // Only valid after onLoadCompleted set the wrapper; the player asks for periods after a
        // timeline is published, and that only happens once the child has prepared.
        return concatenatingMediaSource!!.createPeriod(id, allocator, startPositionUs)
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        concatenatingMediaSource!!.releasePeriod(mediaPeriod)
    }

    override fun releaseSourceInternal() {
        // The superclass releases the prepared child first; afterwards any pending playlist load
        // is stopped and both references are dropped so a later preparation starts from scratch.
        super.releaseSourceInternal()
        playlistLoader?.release()
        playlistLoader = null
        concatenatingMediaSource = null
    }

    override fun onChildSourceInfoRefreshed(
        id: Int?,
        mediaSource: MediaSource,
        newTimeline: Timeline
    ) {
        // The cast holds because the only child ever prepared is the ConcatenatingMediaSource; its
        // initial timeline, not newTimeline, is what this source publishes.
        refreshSourceInfo((mediaSource as ConcatenatingMediaSource).initialTimeline)
    }

    override fun onLoadCompleted(
        loadable: ParsingLoadable<String>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId, loadable.dataSpec, loadable.uri, loadable.responseHeaders,
            elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded()
        )
        // Telling the policy the task has ended comes before the completed event and before the
        // child is built.
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        eventDispatcher.loadCompleted(loadEventInfo, loadable.type)

        // A null result leaves no child prepared, so no timeline is ever published. For a .pls
        // whose first entry is a stream URL, that URL becomes the child item's URI, the mime type
        // is cleared and the tag holds the playlist URI as a string.
        loadable.result?.let { playlistPath ->
            val mediaSource = SpsDefaultMediaSourceFactory(dataSourceFactory)
                .createMediaSource(
                    mediaItem.buildUpon()
                        .setMimeType(null)
                        .setTag(mediaItem.localConfiguration?.uri?.toString())
                        .setUri(Uri.parse(playlistPath)).build()
                )
            concatenatingMediaSource = ConcatenatingMediaSource(mediaSource)
            prepareChildSource(null, concatenatingMediaSource!!)
        }
    }

    override fun onLoadCanceled(
        loadable: ParsingLoadable<String>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId, loadable.dataSpec, loadable.uri, loadable.responseHeaders,
            elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded()
        )
        // A canceled load only concludes the task with the policy and reports the event; no child
        // is created.
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        eventDispatcher.loadCanceled(loadEventInfo, loadable.type)
    }

    override fun onLoadError(
        loadable: ParsingLoadable<String>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId, loadable.dataSpec, loadable.uri, loadable.responseHeaders,
            elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded()
        )
        val mediaLoadData = MediaLoadData(loadable.type)
        // The policy sees the event info, the error and how many times this load has failed so
        // far.
        val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
            LoadErrorInfo(
                loadEventInfo,
                mediaLoadData,
                error,
                errorCount
            )
        )
        // C.TIME_UNSET ends the load as fatal; any other delay retries after that many
        // milliseconds without resetting errorCount, so the count keeps growing across retries.
        val loadErrorAction = if (retryDelayMs == C.TIME_UNSET) DONT_RETRY_FATAL
        else createRetryAction( /* resetErrorCount= */false, retryDelayMs)
        // wasCanceled holds whether a retry is scheduled; the policy's task is concluded only when
        // no retry follows.
        val wasCanceled = loadErrorAction.isRetry()
        eventDispatcher.loadError(loadEventInfo, loadable.type, error, !wasCanceled)
        if (!wasCanceled) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        }
        return loadErrorAction
    }

    /**
     * A [Parser] which knows how to extract the media [Uri] from a .m3u playlist.
     */
    class M3uPlaylistParser : Parser<String> {
        override fun parse(
            uri: Uri,
            inputStream: InputStream
        ): String {
            // The M3uParser comes from the Koin root scope through ag, reads the stream as UTF-8,
            // and only the first entry is kept.
            val m3uEntry =
                SpsKoinContext.getKoin().scopeRegistry.rootScope.ag<M3uParser>(M3uParser::class, null, null)
                    .parse(InputStreamReader(inputStream, Charsets.UTF_8)).firstOrNull()
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "M3u entry parsed --> $m3uEntry")

            // Failing here throws from inside the load task, so the Loader reports it to
            // onLoadError instead of returning a URL.
            return m3uEntry?.location?.url?.toString()
                ?: error("The .m3u provided doesn't contain an entry")
        }
    }

    /**
     * A [Parser] which knows how to extract the media [Uri] from a .pls playlist.
     */
    class PlsPlaylistParser : Parser<String> {
        override fun parse(
            uri: Uri,
            inputStream: InputStream
        ): String {
            // As with the .m3u parser, only the first entry counts and its file value is returned
            // as the media URL.
            val plsEntry = PLSParser.parse(inputStream).firstOrNull()
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "PLSEntry parsed --> $plsEntry")

            return plsEntry?.file
                ?: error("The .pls provided doesn't contain an entry")
        }
    }
}

/** The root scope's instance of [clazz], as the playlist parsers look their parser up. */
private fun <T> org.koin.core.scope.Scope.ag(
    clazz: kotlin.reflect.KClass<*>,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: org.koin.core.parameter.ParametersDefinition?,
): T = get(clazz, qualifier, parameters)
