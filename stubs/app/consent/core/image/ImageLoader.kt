// Stand-in for the consent SDK's UI layer (not served by any registry): loads a logo into an image view with Glide.
package app.consent.core.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

object ImageLoader {
    /**
     * Loads [proxyUrl] (or [url] when there is no proxy) into [target] within [timeoutMs], showing
     * [placeholderRes] meanwhile and when it fails; [screen] names the caller in the log.
     */
    fun loadImage(placeholderRes: Int, timeoutMs: Int, target: ImageView, proxyUrl: String?, url: String?, screen: String) {
        val source = proxyUrl ?: url
        if (source.isNullOrEmpty()) {
            OTLogger.c("ImageLoader", "$screen: no logo URL")
            target.setImageResource(placeholderRes)
            return
        }
        Glide.with(target)
            .load(source)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .timeout(timeoutMs)
            .into(target)
    }
}
