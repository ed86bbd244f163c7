package app.tripreport.ui

import androidx.annotation.AnimRes

/** The animations of a fragment change: how the new screen enters and the old one exits, and both again on back. */
data class FragmentAnimations(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
)
