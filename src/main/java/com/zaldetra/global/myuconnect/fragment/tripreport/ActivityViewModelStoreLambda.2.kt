package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore
