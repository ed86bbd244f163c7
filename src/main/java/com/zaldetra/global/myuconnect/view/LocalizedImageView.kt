/*
 * Image view whose accessibility description is built from a styleable text array. init joins the
 * array with joinTranslated and assigns it. Every description set afterwards, by init or by
 * callers, passes through lookupString before it reaches the base view.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.dialog.navigation.ComfortStyleables
import app.util2.joinTranslated
import app.util2.lookupString

class LocalizedImageView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var joinedContentDescription: String? = null

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, ComfortStyleables.ComfortSettingsStyleable.localizedView, 0, 0
            )

            val array = typedArray.getTextArray(0)
            joinedContentDescription = array?.joinTranslated()
            typedArray.recycle()

            // This assignment goes through the override below, so lookupString is applied here as
            // well, while joinedContentDescription keeps the joined text without it.
            contentDescription = joinedContentDescription
        }
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription?.toString()?.lookupString())
    }

}
