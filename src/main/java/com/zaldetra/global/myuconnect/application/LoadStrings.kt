/*
 * Loads string resources into the shared stringEntity, then signals on loadingState that loading
 * has finished.
 */
package com.zaldetra.global.myuconnect.application

import androidx.lifecycle.MutableLiveData
import com.zaldetra.global.myuconnect.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FcaApplication.loadStrings(fromAsset: Boolean) {
    FcaApplication.stringEntity = StringUtils.loadStringsRes(FcaApplication.application, fromAsset)
    // A loaded version of 0 triggers a reload with fromAsset forced true; a null entity skips the
    // retry.
    if (FcaApplication.stringEntity?.version == 0L) {
        FcaApplication.stringEntity = StringUtils.loadStringsRes(FcaApplication.application, true)
    }
    // The cast throws unless loadingState really is a MutableLiveData.
    withContext(Dispatchers.Main) { (loadingState as MutableLiveData<Boolean>).postValue(true) }
}
