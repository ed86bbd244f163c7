package com.zaldetra.global.myuconnect.model.graphic

/** The styles of one brand, by kind and name; [regions] hold the brand's regional overrides. */
data class GraphicEntityBrand(
    val generic: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val fontBook: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val buttons: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val icons: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val images: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val textInput: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val checkbox: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val radiobutton: HashMap<String, GraphicEntityAttribute> = HashMap(),
    val button: HashMap<String, HashMap<String, GraphicEntityAttribute>> = HashMap(),
    val regions: HashMap<String, GraphicEntityBrand> = HashMap()
)
