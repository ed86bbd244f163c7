package com.lantera.smartphonestation.core.view.dialog.extensions

import android.app.Dialog
import android.content.Context
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager

/**
 * Tells the user that a permission the action needs is missing: [permission] is the key of the
 * label that says which.
 */
fun DialogUiManager.showPermissionErrorDialog(context: Context, permission: String): Dialog =
    showErrorDialog(context = context, message = LabelManager.getLabel(permission))
