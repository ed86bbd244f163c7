/*
 * Lottie animation view whose accessibility content description is built at construction by
 * joining a text array supplied through XML attributes.
 */
package com.zaldetra.global.myuconnect.view

import app.dialog.navigation.ComfortStyleables
import app.util2.joinTranslated

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView

class LocalizedLottieAnimation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var joinedContentDescription: String? = null
    init {
        attrs?.let {
            // Reads the text array at index 0 of the styled attributes, then recycles the
            // TypedArray once it has been read.
            val a =
                context.theme?.obtainStyledAttributes(it, ComfortStyleables.ComfortSettingsStyleable.LocalizedView, 0, 0)?.let {
                    val textArray =
                        it.getTextArray(0)
                    if (textArray != null) {
                        joinedContentDescription = joinTranslated(textArray)
                    }
                    it
                }
            a?.recycle()
            // If attributes are present but hold no text array, this sets the description to null.
            // Without attrs, the description is left unchanged.
            contentDescription = joinedContentDescription
        }
    }

}
