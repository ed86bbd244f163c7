package com.lantera.smartphonestation.core.view.viewmodel

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.now
import com.lantera.smartphonestation.core.base.extensions.toString
import com.lantera.smartphonestation.core.repository.DriveRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDateTime

/**
 * The drive mode test screen: a log line, with its time, for each drive mode state the drive
 * repository reports while the screen watches.
 */
class DriveModeTestViewModel : ViewModel(), SpsKoinComponent {

    private val driveRepository: DriveRepository by lazy {
        DriveRepositoryInjector(this, null, null).invoke() as DriveRepository
    }

    private val mutableLogItemList = MutableStateFlow<List<String>>(emptyList())

    val logItemList: StateFlow<List<String>> = mutableLogItemList

    /** Logs the drive mode states until the calling coroutine ends. */
    suspend fun startDriveModeMonitoring() {
        driveRepository.isDrivingFlow.collect { isDriving ->
            mutableLogItemList.value += "${LocalDateTime.now().toString("HH:mm:ss")} :: isDriving = $isDriving"
        }
    }
}
