/*
 * Both public constructors build the wrapped DefaultMediaSourceFactory, and every
 * MediaSource.Factory call goes straight to it through Kotlin delegation; afterwards only its data
 * source factory can be changed, on that same wrapped instance.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

/**
 * The audio player's media source factory: media3's [DefaultMediaSourceFactory], reading through
 * the data source factory it is given.
 */
@UnstableApi
class SpsDefaultMediaSourceFactory private constructor(
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory
) : MediaSource.Factory by defaultMediaSourceFactory {

    /**
     * Uses the data sources that DefaultMediaSourceFactory builds from this context.
     */
    constructor(context: Context) : this(DefaultMediaSourceFactory(context))

    constructor(dataSourceFactory: DataSource.Factory) : this(DefaultMediaSourceFactory(dataSourceFactory))

    /**
     * Changes the wrapped factory in place and returns this same object, so calls can be chained.
     */
    fun setDataSourceFactory(dataSourceFactory: DataSource.Factory): SpsDefaultMediaSourceFactory {
        defaultMediaSourceFactory.setDataSourceFactory(dataSourceFactory)
        return this
    }
}
