package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.common.state.SavedStateDelegate
import app.common.state.savedStateProperty
import kotlin.properties.ReadWriteProperty

/**
 * Base of the view models whose state is kept in the [SavedStateHandle] they are created with:
 * live data and properties stored under a key (or, without one, under the property's name) come
 * back after the process is recreated.
 */
abstract class BaseViewModel(protected val handle: SavedStateHandle) : ViewModel() {

    /** Live data kept under [key]; unset, it holds no value. */
    protected fun <T> savedLiveData(key: String): MutableLiveData<T> = handle.getLiveData(key)

    /** Live data kept under [key], holding [initialValue] until something is stored. */
    protected fun <T> savedLiveData(key: String, initialValue: T): MutableLiveData<T> =
        handle.getLiveData(key, initialValue)

    protected fun <T> savedStateLiveData(key: String): MutableLiveData<T> = savedLiveData(key)

    protected fun <T> savedStateLiveDataWithDefault(key: String, defaultValue: T): MutableLiveData<T> =
        savedLiveData(key, defaultValue)

    protected fun <T> saved(key: String, defaultValue: T): MutableLiveData<T> = savedLiveData(key, defaultValue)

    protected fun savedStringLiveData(key: String): MutableLiveData<String> = savedLiveData(key)

    protected fun <T> savedStateProperty(key: String? = null): ReadWriteProperty<Any?, T> =
        handle.savedStateProperty(key)

    protected fun <T> savedState(key: String? = null): ReadWriteProperty<Any?, T> = handle.savedStateProperty(key)

    protected fun <T> savedStateValue(key: String? = null, default: T): ReadWriteProperty<Any?, T> =
        SavedStateDelegate(handle, key) { default }

    protected fun <T> savedStateValueWithDefault(key: String? = null, default: T): ReadWriteProperty<Any?, T> =
        savedStateValue(key, default)

    protected fun savedStringProperty(key: String? = null, defaultValue: String): ReadWriteProperty<Any?, String> =
        savedStateValue(key, defaultValue)

    protected fun savedBooleanProperty(key: String? = null, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
        savedStateValue(key, defaultValue)

    protected fun <T> stored(key: String? = null, defaultValue: T): ReadWriteProperty<Any?, T> =
        savedStateValue(key, defaultValue)

    protected fun <T> stored(key: String): ReadWriteProperty<Any?, T> = handle.savedStateProperty(key)

    protected fun loadingDelegate(key: String? = null, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
        savedStateValue(key, defaultValue)
}
