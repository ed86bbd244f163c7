package com.lantera.smartphonestation.core.base.utils

import android.app.Application
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantera.smartphonestation.core.base.extensions.view.getDrawableFromAttrOrResId
import com.lantera.smartphonestation.core.model.ImageBundle
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads images (remote URLs, local files, drawables) into image views through Glide.
 */
object ImageLoader {

    /**
     * Sets Glide up for the SDK; [isLogEnabled] makes Glide log each load.
     */
    fun init(application: Application, isLogEnabled: Boolean) {
        runCatching {
            Glide.init(application, GlideBuilder().setLogLevel(if (isLogEnabled) Log.DEBUG else Log.ERROR))
        }
    }

    /**
     * Loads [image] (a URL, file, URI, bitmap or drawable) into [imageView], showing [placeholder]
     * meanwhile and [error] when it fails or is null; [onResult] tells whether it loaded.
     */
    fun loadImage(
        imageView: ImageView,
        image: Any?,
        placeholder: Drawable?,
        error: Drawable?,
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        Glide.with(imageView)
            .load(image)
            .placeholder(placeholder)
            .error(error)
            .listenResult { isSuccess -> onResult?.invoke(isSuccess) }
            .into(imageView)
    }

    /**
     * Loads [imageBundle] into [imageView] (with [defaultResId] meanwhile and [errorResId] on
     * failure; 0 for none) and returns whether it loaded.
     */
    suspend fun loadImageKt(
        imageView: ImageView,
        imageBundle: ImageBundle,
        defaultResId: Int,
        errorResId: Int,
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val context = imageView.context
        val source: Any? = imageBundle.imageUrl
            ?: imageBundle.imageResId?.let { context.getDrawableFromAttrOrResId(it) }
        Glide.with(imageView)
            .load(source)
            .placeholder(defaultResId)
            .error(errorResId)
            .listenResult { isSuccess -> if (continuation.isActive) continuation.resume(isSuccess) }
            .into(imageView)
    }

    /**
     * Stops a load into [imageView] and clears it.
     */
    fun cancelRequest(imageView: ImageView) {
        Glide.with(imageView).clear(imageView)
    }

    private fun RequestBuilder<Drawable>.listenResult(onResult: (Boolean) -> Unit): RequestBuilder<Drawable> =
        listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                onResult(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onResult(true)
                return false
            }
        })
}
