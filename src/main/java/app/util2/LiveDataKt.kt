package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.Resource

fun <T> MutableLiveData<T>.refresh() {
    this.value = this.value
}

fun <T> LiveData<T>.observe(onChanged: (T) -> Unit) {
    observeForever(app.util2.ObserverWrapper(this, onChanged))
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

fun <T> MutableLiveData<T>.setIfDifferent(value : T) : Boolean{
    if(this.value == value) return false
    this.value = value
    return true
}
