package com.zaldetra.global.myuconnect.fragment.marketplace

import androidx.activity.OnBackPressedCallback

/**
 * Holds back the back button while it is enabled: the consent screen enables it while a product
 * submission is loading, so the press is consumed and the screen stays until the result arrives.
 */
class BackPressedCallback : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        // Consuming the press is the whole job: nothing else happens while the submission loads.
    }
}
