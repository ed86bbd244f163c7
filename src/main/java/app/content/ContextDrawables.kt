package app.content

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Drawables read from a context by index: `ContextDrawables[context, R.drawable.x]`. */
object ContextDrawables {
    operator fun get(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)
}
