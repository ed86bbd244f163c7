package com.lantera.smartphonestation.usecase

import com.lantera.smartphonestation.repository.GlobalStartupRepository
import com.lantera.smartphonestation.repository.NfcUpdateRepository

/**
 * [SetNfcTagUpdatedUseCase] over the NFC update state and the global startup configuration.
 */
class SetNfcTagUpdatedUseCaseImpl(
    private val nfcUpdateRepository: NfcUpdateRepository,
    private val globalStartupRepository: GlobalStartupRepository,
) : SetNfcTagUpdatedUseCase {

    // The record is kept per vehicle: NfcUpdateRepository keys it with the current vehicle's VIN.
    override fun invoke() {
        nfcUpdateRepository.setNfcTagUpdated()
    }
}
