package com.salesforce.marketingcloud.events

import androidx.annotation.RestrictTo
import java.util.Locale

/**
 * An event with a name and a map of attributes.
 */
interface Event {

    /**
     * The name of the event.
     */
    fun name(): String

    /**
     * The attributes of the event.
     */
    fun attributes(): Map<String, @JvmSuppressWildcards Any>

    /**
     * Flattens attributes() into a map where the keys of nested maps are joined with "." and
     * lowercased, and the non-iterable values found under a key are collected into a list.
     * EX: a map {"Shows": {"TvShow": {"Season": [9, 10]}}, "Rating": 5} results in
     * shows.tvshow.season -> [9, 10]
     * rating -> [5]
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun flattenIterables(): Map<String, List<Any?>> {
        // LinkedHashMap keeps keys in the order they are first reached.
        val result = LinkedHashMap<String, MutableList<Any?>>()
        return groupByKeysIn(result, attributes())
    }

    private fun groupByKeysIn(
        accumulator: MutableMap<String, MutableList<Any?>>,
        obj: Any?,
        iterableKey: String = "",
    ): MutableMap<String, MutableList<Any?>> {
        // Any exception, such as a non-String top-level key, ends the walk silently; groups
        // already collected are still returned.
        try {
            return when (obj) {
                is List<*> -> iterateOverList(accumulator, obj as MutableList<Any?>, iterableKey)
                is Map<*, *> -> iterateOverMap(accumulator, obj as MutableMap<Any?, Any?>, iterableKey)
                else -> accumulator
            }
        } catch (e: Exception) {
        }
        return accumulator
    }

    private fun iterateOverMap(
        accumulator: MutableMap<String, MutableList<Any?>>,
        iterable: MutableMap<Any?, Any?>,
        key: String
    ): MutableMap<String, MutableList<Any?>> {
        for (entry in iterable.entries) {
            val newKey =
                if (key.isBlank()) entry.key as String else ("$key.${entry.key}")
            // Lowercasing follows the device locale, so keys differing only in case share one
            // list: "Rating": 5 and "rating": 6 give rating -> [5, 6].
            val lowercaseKey = newKey.lowercase(Locale.getDefault())
            if (isIterable(entry.value)) {
                accumulator.putAll(groupByKeysIn(accumulator, entry.value, lowercaseKey))
            } else {
                if (accumulator[lowercaseKey]?.isNotEmpty() == true) {
                    accumulator[lowercaseKey]?.add(entry.value)
                } else {
                    accumulator[lowercaseKey] = mutableListOf(entry.value)
                }
            }
        }
        return accumulator
    }

    private fun iterateOverList(
        accumulator: MutableMap<String, MutableList<Any?>>,
        iterableList: MutableList<Any?>,
        key: String
    ): MutableMap<String, MutableList<Any?>> {
        for (item in iterableList) {
            // List items have no index in their key; each one is grouped under the parent key.
            val lowercaseKey = key.lowercase(Locale.getDefault())
            if (isIterable(item)) {
                accumulator.putAll(groupByKeysIn(accumulator, item, key))
            } else {
                if (accumulator[lowercaseKey]?.isNotEmpty() == true) {
                    accumulator[lowercaseKey]?.add(item)
                } else {
                    accumulator[lowercaseKey] = mutableListOf(item)
                }
            }
        }
        return accumulator
    }

    /**
     * A list counts as iterable only if it contains a map, directly or in a nested list; a flat
     * list such as [9, 10] is stored whole as one value.
     */
    private fun isIterable(item: Any?): Boolean =
        item is Map<*, *> || (item as? List<*>)?.any { it != null && isIterable(it) } == true
}
