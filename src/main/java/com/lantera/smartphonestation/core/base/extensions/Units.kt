/*
 * The unit helpers in their plain-call form: getDp(16), getSec(20).
 */
package com.lantera.smartphonestation.core.base.extensions

/** Pixels of [value] density-independent pixels. */
fun getDp(value: Int): Int = value.dp

/** Milliseconds of [value] seconds. */
fun getSec(value: Int): Long = value.sec
