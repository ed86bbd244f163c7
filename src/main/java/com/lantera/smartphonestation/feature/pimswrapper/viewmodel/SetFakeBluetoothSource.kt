/*
 * Points a mock repository's audio source at its first Bluetooth media source, and reports any
 * failure as a long toast.
 */
package com.lantera.smartphonestation.feature.pimswrapper.viewmodel

import android.content.Context
import android.widget.Toast

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.pimswrapper.model.isBluetoothSource
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsMockRepository

internal suspend fun setFakeBluetoothSource(repository: PimsMockRepository) {
    runCatching {
        // If there is no Bluetooth source, the id is null, so !! throws and the toast shows that
        // exception; getOrThrow rethrows errors from either repository call, and they are shown
        // the same way.
        repository
            .getAvailableMediaSources()
            .getOrThrow()
            .firstOrNull { it.isBluetoothSource }
            ?.id!!
            .let {
                repository.setAudioSource(it).getOrThrow()
            }
    }.onFailure { error ->
        Toast.makeText(SpsKoinContext.koin.get<Context>(), error.toString(), Toast.LENGTH_LONG).show()
    }
}
