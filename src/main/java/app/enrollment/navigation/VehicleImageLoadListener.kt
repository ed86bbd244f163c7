/*
 * A Glide request listener that hides the image view when its load fails.
 */
package app.enrollment.navigation

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hides the enrollment screens' vehicle image when it can't be loaded; Glide shows it otherwise. */
class VehicleImageLoadListener(private val imageView: ImageView) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView.visibility = View.GONE
        // Returning true marks the failure as handled, so Glide does not pass it on to the target
        // and no error drawable is set.
        return true
    }

    /**
     * Returning false lets Glide put the loaded drawable into the view as usual.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false
}
