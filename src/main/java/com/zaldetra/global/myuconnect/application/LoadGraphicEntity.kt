/*
 * Loads graphic styles with the shared application context, passing fromAsset through unchanged.
 */
package com.zaldetra.global.myuconnect.application

import app.util.GraphicStyles

fun FcaApplication.loadGraphicEntity(fromAsset: Boolean) = GraphicStyles.loadGraphicEntity(FcaApplication.application, fromAsset)
