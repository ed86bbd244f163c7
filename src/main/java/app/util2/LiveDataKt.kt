package app.util2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.Resource

fun <T> MutableLiveData<T>.refresh() {
    this.value = this.value
}

fun <T> LiveData<T>.observe(onChanged: (T) -> Unit) {
    observeForever(app.util2.ObserverWrapper(this, onChanged))
}

/** Observes [liveData] while this owner (a screen) lives. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
    liveData.observe(this) { onChanged(it) }
}

fun <T> MutableLiveData<Resource<T>>.setIfChanged(newValue: Resource<T>) {
    if (this.value?.message == newValue.message &&
        this.value?.status == newValue.status &&
        this.value?.data == newValue.data
    ) {
        return // value not changed
    }
    this.postValue(newValue)
}

/** The function form of [setIfDifferent], as many view models call it. */
@JvmName("setIfDifferentOf")
fun <T> setIfDifferent(liveData: MutableLiveData<T>, value: T): Boolean = liveData.setIfDifferent(value)

fun <T> MutableLiveData<T>.setIfDifferent(value : T) : Boolean{
    if(this.value == value) return false
    this.value = value
    return true
}
