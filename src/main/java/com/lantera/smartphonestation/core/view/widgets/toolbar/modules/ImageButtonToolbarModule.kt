package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/**
 * An icon button ([iconRes]: theme attribute or drawable) that reports [id] when pressed;
 * [color] (theme attribute or colour resource) tints the icon.
 */
open class ImageButtonToolbarModule(
    private val iconRes: Int,
    private val id: String,
    private val width: Int = 40.dp,
    private val height: Int = 40.dp,
    private val color: Int? = null,
) : AToolbarModule() {

    override fun createView(toolbar: CustomToolbar): View = AppCompatImageButton(toolbar.context).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
        background = null
        setImageFromAttrOrResId(iconRes)
        color?.let { imageTintList = ColorStateList.valueOf(context.getColorFromAttrOrResId(it)) }
        setOnClickListener { onPressed(toolbar) }
    }

    /** Reports the action; subclasses add what the button does itself. */
    open fun onPressed(toolbar: CustomToolbar) {
        toolbar.notifyAction(id)
    }
}
