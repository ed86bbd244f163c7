/*
 * Sets the row icon's visibility from a Glide load result: it is hidden on failure and shown once
 * a drawable is ready.
 */
package app.ui.adapter

import android.graphics.drawable.Drawable

import app.util2.makeGone
import app.util2.show

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class IconLoadListener(
    private val holder: AlvoToViewHolder
): RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.jtAppIcon.makeGone()
        // Returning false marks the event as not consumed, so Glide still updates the target
        // itself, in both callbacks.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.binding.jtAppIcon.show()
        return false
    }

}
