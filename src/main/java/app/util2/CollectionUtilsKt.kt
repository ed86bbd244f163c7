package app.util2

import mqtt.message.MqttMessage
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

fun <OB : Any?> containsSameElements(collection1: Collection<OB>, collection2: Collection<OB>): Boolean {
    return collection1.size == collection2.size && collection1.containsAll(collection2)
}

fun <OB : Any?> hasDifferentElements(collection1: Collection<OB>, collection2: Collection<OB>): Boolean {
    return !containsSameElements(collection1, collection2)
}

/** Add an item only if it is not already in the list. Returns true if added. Skips blank strings. */
fun <OB : Any?> addIfAbsentNonBlank(item: OB, target: MutableList<OB>): Boolean {
    if (item is String && item.isBlank()) return false
    return if (target.contains(item)) {
        false
    } else {
        target.add(item)
    }
}

/** Add an item only if not already in the list. Returns true if it was added. */
fun <OB : Any?> List<OB>.addIfAbsent(item: OB): Boolean {
    return addIfAbsentNonBlank(item, this as MutableList<OB>)
}

/** Whether this list is null or lacks [item]. */
fun <T> List<T>?.isNullOrAbsent(item: T): Boolean = this == null || !contains(item)

/**
 * Remove an item from the list and return true if the list is empty after removal.
 */
fun <OB : Any?> ArrayList<OB>.removeAndCheckEmpty(item: OB): Boolean {
    remove(item)
    return isEmpty()
}

/**
 * Removes [item] from the list if it is present.
 */
fun <OB : Any?> MutableList<OB>.removeIfPresent(item: OB): Boolean {
    val index = indexOf(item)
    if (index != -1) {
        remove(item)
        return true
    }
    return false
}

/**
 * Merges two maps in-place, updating the first map with values from the second map.
 */
fun <OB : Any> MutableMap<OB, OB>.mergeMapsInPlace(map2: Map<OB, OB>) {
    val merged = HashMap(this).apply { putAll(map2) }
    clear()
    putAll(merged)
}


/**
 * Checks if the given item is missing from the list.
 *
 * @param item The item to be checked for presence in the list
 * @return True if the item is missing from the list, false otherwise
 */
fun <OB : Any?> List<OB>.isMissing(item: OB?): Boolean {
    return item == null || item !in this
}

/**
 * Retrieves the value associated with the given [key] from the map.
 * If the key is not found, it returns the provided [defaultValue].
 *
 * @param key The key to look for in the map.
 * @param defaultValue The value to return if the key is not present in the map.
 * @return The value associated with [key], or [defaultValue] if [key] is not found.
 */
fun Map<String, String>.getValueOrDefault(key: String, defaultValue: String): String? {
    return if (containsKey(key)) this[key] else defaultValue
}


/**
 * Adds the new MQTT message to the list or replaces an existing message
 * with the same tag and channelType, only if the new message has a newer timestamp.
 *
 * @param message The new MqttMessage to add or replace.
 * @return True if the list was modified, false otherwise.
 */
fun MutableList<MqttMessage>.addOrReplaceNewer(message: MqttMessage): Boolean {
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        val existingMessage = iterator.next()
        if (existingMessage.tag == message.tag && existingMessage.type == message.type) {
            // If timestamps are the same, do not update
            if (existingMessage.timestamp == message.timestamp) {
                return false
            }
            // If new message is newer, replace the existing message
            return if (existingMessage.timestamp < message.timestamp) {
                iterator.remove()
                this.add(message)
                true
            } else {
                false // Do not update if the new message is older
            }
        }
    }

    // If no matching message is found, add the new one
    this.add(message)
    return true
}

/** Moves the element at [fromPosition] to [toPosition] by swapping neighbours step by step. */
fun List<*>.moveItem(fromPosition: Int, toPosition: Int) {
    if (fromPosition > toPosition) {
        for (i in fromPosition downTo toPosition + 1) {
            Collections.swap(this, i, i - 1)
        }
    } else {
        for (i in fromPosition until toPosition) {
            Collections.swap(this, i, i + 1)
        }
    }
}

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    for ((index, item) in this.withIndex()) {
        if (predicate(item)) return index
    }
    return null
}

/** The call form of [mergeMapsInPlace] that takes both maps. */
@JvmName("mergeMapsInPlaceOf")
fun <OB : Any> mergeMapsInPlace(map1: MutableMap<OB, OB>, map2: Map<OB, OB>) = map1.mergeMapsInPlace(map2)
