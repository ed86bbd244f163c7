package app.common.state

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a [SavedStateHandle] under [key] (the property's name when [key] is null), so
 * that it survives the process being recreated. Reading a key that was never set gives [default].
 */
class SavedStateDelegate<T>(
    private val handle: SavedStateHandle,
    private val key: String?,
    private val default: () -> T
) : ReadWriteProperty<Any?, T> {

    private fun keyOf(property: KProperty<*>) = key?.takeIf { it.isNotEmpty() } ?: property.name

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = keyOf(property)
        return if (handle.contains(name)) handle.get<Any?>(name) as T else default()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        handle[keyOf(property)] = value
    }
}

/** The value stored under [key] (or the property's name); unset, it reads as null. */
@Suppress("UNCHECKED_CAST")
fun <T> SavedStateHandle.savedStateProperty(key: String? = null): ReadWriteProperty<Any?, T> =
    SavedStateDelegate(this, key) { null as T }
