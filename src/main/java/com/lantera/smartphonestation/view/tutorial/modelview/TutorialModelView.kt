package com.lantera.smartphonestation.view.tutorial.modelview

/**
 * An entry of the tutorials list: its label and the tag of the tutorial action it opens.
 */
data class TutorialModelView(
    val label: String,
    val tag: String
)
