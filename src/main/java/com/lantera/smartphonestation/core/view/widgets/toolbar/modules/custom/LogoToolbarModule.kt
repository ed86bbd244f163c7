/*
 * Shows the host app's launcher icon, loaded from its application info, in a square image view.
 * The icon keeps its own colours unless a colour theme attribute is given for a tint.
 */
package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.AToolbarModule

/** The host app's logo (its icon), tinted with the colour of [colorAttr] when given. */
class LogoToolbarModule(
    @AttrRes private val colorAttr: Int? = null,
) : AToolbarModule() {

    override fun createView(toolbar: CustomToolbar): View = AppCompatImageView(toolbar.context).apply {
        // Width and height come from the same constant, so the view is square whatever the icon's
        // proportions are.
        layoutParams = ViewGroup.LayoutParams(LOGO_SIZE_DP.dp, LOGO_SIZE_DP.dp)
        setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
        // The tint is a single colour read from the theme, so it recolours the whole icon.
        colorAttr?.let { imageTintList = ColorStateList.valueOf(context.getColorFromAttr(it)) }
    }

    private companion object {
        const val LOGO_SIZE_DP = 32
    }
}
