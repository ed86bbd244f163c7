package com.lantera.smartphonestation.view.onboarding.steps.modelview

import com.lantera.smartphonestation.core.common.model.LabelBundle

/**
 * One step of a permission steps screen.
 *
 * @property eventTag names the step's action (the permission to request, the connection to start)
 * @property labelBundle the labels the step list was built with, so a change of labels redraws it
 * @property isCompleted whether the permission is granted or the connection made
 * @property autoTrigger whether the step's action runs by itself once it is the first step left
 */
data class PermissionStepItemModelView(
    val eventTag: String,
    val labelBundle: LabelBundle,
    val isCompleted: Boolean,
    val autoTrigger: Boolean = false
)
