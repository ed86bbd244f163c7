package com.lantera.smartphonestation.usecase

/**
 * Records that the car's NFC tag has been updated. The main module registers it; no component of
 * the tree runs it yet.
 */
interface SetNfcTagUpdatedUseCase
