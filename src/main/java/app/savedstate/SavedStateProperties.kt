package app.savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the saved state under [key] (the property's name when none is given), [defaultValue] until set. */
private class SavedStateProperty<T>(
    private val handle: SavedStateHandle,
    private val key: String?,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        handle.get<T>(key ?: property.name) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        handle[key ?: property.name] = value
    }
}

fun SavedStateHandle.stringProperty(key: String? = null, defaultValue: String? = null): ReadWriteProperty<Any?, String?> =
    SavedStateProperty(this, key, defaultValue)

fun SavedStateHandle.booleanProperty(key: String? = null, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
    SavedStateProperty(this, key, defaultValue)
