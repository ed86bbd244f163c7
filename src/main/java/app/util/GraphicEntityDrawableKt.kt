package app.util

import android.graphics.drawable.Drawable
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute

/** The drawable of this graphic attribute (tinted as it says), null when there is no attribute: [getImageDrawable]'s extension form. */
fun GraphicEntityAttribute?.getDrawableOrNull(): Drawable? = getImageDrawable(this)
