package com.zaldetra.global.myuconnect.model.graphic

import android.graphics.drawable.Drawable

/** The resolved look of the selected vehicle's brand: its styles and the colours and image of its screens. */
data class BrandGraphicEntity(
    val name: String = "",
    val fontBook: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val buttons: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val icons: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val textInput: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val button: HashMap<String, HashMap<String, GraphicEntityAttribute>> = HashMap(),
    val radiobutton: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val checkbox: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val backgroundColor: Int = 0,
    val image: Drawable? = null,
    val loginTint: Int = 0,
    val spinningLoaderTint: Int = 0
) {
    /** The brand's image as the screens' header background. */
    val backgroundImage: Drawable?
        get() = image
}
