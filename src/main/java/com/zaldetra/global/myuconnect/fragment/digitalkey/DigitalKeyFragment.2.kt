package com.zaldetra.global.myuconnect.fragment.digitalkey

import androidx.fragment.app.Fragment
import app.util.Logger
import app.util2.hasText
import app.util2.openUrlIfValid
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class DigitalKeyFragment : Fragment(), OptionMenuProvider {

    private suspend fun collectKeyFlow() {
        combine(viewModel.vehicleStateFlow(), viewModel.keyListFlow(), viewModel.sharedKeysVisibleFlow())
        { state, keyList, sharedKeysVisible -> Triple(state, keyList, sharedKeysVisible) }.collectLatest { triple ->
            if (triple.first == DigitalKeyVehicleState.PAIRED) {
                if (triple.third || (triple.second?.sharedKeys != null &&
                        triple.second?.sharedKeys?.isNotEmpty() == true)) {
                    applyPairingState(false)
                    keysAdapter.submitList(sortKeysFor(triple.second?.sharedKeys))
                    bindOwnerKeyFor(triple.second?.ownerKey)
                    updateKeyListHeaderFor(triple.second?.sharedKeys)
                    countKeysFor(triple.second)?.let {
                        showDialogFor(DSADF.dsadg("", ""), it)
                    }
                } else {
                    applyPairingState(false)
                    bindOwnerKeyFor(triple.second?.ownerKey)
                    countKeysFor(triple.second)?.let {
                        showDialogFor(DSADF.dsadg("", ""), it)
                    }
                }
            } else if (triple.first == DigitalKeyVehicleState.UNPAIRED) {
                showDialogFor(DSADF.dsadg("", ""))
            }
        }
    }

    private suspend fun observePairingUrl() {

        viewModel.pairingUrlFlow().collectLatest { url ->
            if (url.hasText()) {
                Logger.appendLog("Digital Key Pairing Url: $url")
                context.openUrlIfValid(url!!)
            }
        }

    }

    class StatusComparator<T> : Comparator<DigitalKeyModel.DigitalKeyObject> {
        override fun compare(a: DigitalKeyModel.DigitalKeyObject, b: DigitalKeyModel.DigitalKeyObject) =
            compareValues(a.digitalKeyObjectStatus, b.digitalKeyObjectStatus)
    }
}
