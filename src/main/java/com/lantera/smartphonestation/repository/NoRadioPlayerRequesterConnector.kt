/*
 * Provides an IRadioPlayerRequester that never touches audio state and always lets radio playback
 * proceed.
 */
package com.lantera.smartphonestation.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester

class NoRadioPlayerRequesterConnector : IRadioPlayerRequester, SpsKoinComponent {

    override suspend fun requestRadioPlayFlow(): Boolean = true
}
