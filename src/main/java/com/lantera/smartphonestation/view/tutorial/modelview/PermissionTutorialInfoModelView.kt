package com.lantera.smartphonestation.view.tutorial.modelview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A permission the permission tutorial explains: the Android [permission] and the key of the label
 * that describes it.
 */
@Parcelize
data class PermissionTutorialInfoModelView(
    val permission: String,
    val labelKey: String,
) : Parcelable
