package com.lantera.smartphonestation.core.view.routes.internal

/**
 * The namespace of the SDK's internal routes: links of the form "internal://..." that labels carry
 * and that the screens handle themselves instead of opening them. Each feature declares its routes
 * as extension properties of this object.
 */
object RouteInternalConstants
