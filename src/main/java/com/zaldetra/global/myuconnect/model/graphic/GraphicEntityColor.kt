package com.zaldetra.global.myuconnect.model.graphic

/** A colour of the style file: red, green and blue (0-255) and alpha (0-1; 0 reads as opaque). */
data class GraphicEntityColor(
    val r: Double = 0.0,
    val g: Double = 0.0,
    val b: Double = 0.0,
    val a: Double = 0.0
)
