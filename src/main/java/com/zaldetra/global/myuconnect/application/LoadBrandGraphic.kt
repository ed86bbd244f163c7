/*
 * Delegates brand graphic loading from the application to GraphicStyles.
 */
package com.zaldetra.global.myuconnect.application

import app.util.GraphicStyles

fun FcaApplication.loadBrandGraphic() = GraphicStyles.loadBrandGraphicEntity()
