/*
 * Mutates this drawable, then returns a new one built from its constant state, or null.
 */
package app.util2

import android.graphics.drawable.Drawable

fun Drawable.copyDrawable(): Drawable? {
    return this.mutate().constantState?.newDrawable()
}
