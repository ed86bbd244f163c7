package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class QnaExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Function0<CreationExtras> {

    // Prefers the producer's extras, falling back to the activity's defaults
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
