package app.data.repository

import app.util2.hasText

/** The text check of app.util2's TextUtils in the object form the vehicle sync calls. */
object TextUtilsKt {
    fun hasText(text: String?): Boolean = text.hasText()
}
