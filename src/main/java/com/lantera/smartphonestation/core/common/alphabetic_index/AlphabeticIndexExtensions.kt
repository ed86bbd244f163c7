package com.lantera.smartphonestation.core.common.alphabetic_index

import android.icu.text.AlphabeticIndex
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * One index per locale: building one is costly and comparators call this for every comparison.
 * The buckets are built at once, so later lookups only read them.
 */
private val alphabeticIndexes = ConcurrentHashMap<Locale, AlphabeticIndex<String>>()

fun getIndexApi24(locale: Locale): AlphabeticIndex<String> =
    alphabeticIndexes.getOrPut(locale) {
        AlphabeticIndex<String>(locale).also { index -> index.bucketCount }
    }

/**
 * The label of the bucket for names sorting before the locale's first letter; getting it builds
 * the locale's index ahead of the lists that use it.
 */
fun getUnderflowBucket(locale: Locale): String = getIndexApi24(locale).underflowLabel

/**
 * The labels of the locale's letter buckets, in order (without the underflow, inflow and overflow
 * buckets).
 */
fun Locale.getBuckets(): List<String> = getIndexApi24(this)
    .filter { bucket -> bucket.labelType == AlphabeticIndex.Bucket.LabelType.NORMAL }
    .map { bucket -> bucket.label }
