package app.client.common.shared.ext

/** Told when an image has loaded into its view, with the loaded image's size in pixels. */
interface ImageLoadCallback {
    fun onImageLoaded(height: Int, width: Int)
}
