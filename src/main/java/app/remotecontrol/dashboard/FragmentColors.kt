package app.remotecontrol.dashboard

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The color [id] resolved in this fragment's context. */
internal fun Fragment.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)
