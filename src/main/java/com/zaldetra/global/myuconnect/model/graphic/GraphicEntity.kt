package com.zaldetra.global.myuconnect.model.graphic

/** The style file: its version, its colour and font tables and the styles of each brand. */
data class GraphicEntity(
    val version: Int = 0,
    val data: Data = Data()
) {
    data class Data(
        val colors: HashMap<String, GraphicEntityColor> = HashMap(),
        val fonts: HashMap<String, String> = HashMap(),
        val brands: HashMap<String, GraphicEntityBrand> = HashMap()
    )
}
