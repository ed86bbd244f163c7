package com.lantera.smartphonestation.core.base.extensions

/** The second element; throws when there is none. */
fun <T> List<T>.second(): T = this[1]
