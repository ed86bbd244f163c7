/*
 * Posts true to a Boolean LiveData, delivered asynchronously on the main thread.
 */
package com.zaldetra.global.myuconnect.application

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Boolean>.setTrue() = postValue(true)
