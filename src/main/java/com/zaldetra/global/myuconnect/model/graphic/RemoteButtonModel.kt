/*
 * Holds one remote button's optional icon, its name and tag, and a status that can be changed
 * later.
 */
package com.zaldetra.global.myuconnect.model.graphic

import app.dialog.RemoteButtonView as k_2

import android.graphics.drawable.Drawable

data class RemoteButtonModel(
	val icon: Drawable? = null,
	val name: String,
	val tag: String,
	var status: k_2.NewRemoteButtonStatus,
)
