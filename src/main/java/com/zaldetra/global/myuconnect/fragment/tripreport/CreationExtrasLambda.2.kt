package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal fun Fragment.creationExtras(extrasProducer: (() -> CreationExtras)?): CreationExtras =
    extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
