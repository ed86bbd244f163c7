/*
 * Waits 400 ms after start() is called, then hides the PIN loader, shows the account layout and
 * turns off loading.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.CountDownTimer
import app.util2.makeGone
import app.util2.show
import com.zaldetra.global.myuconnect.databinding.ActivityAccountProfileBinding

class PinLoaderTimer(
    private val binding: ActivityAccountProfileBinding,
    private val activity: AccountProfileActivity
) : CountDownTimer(400L, 1000) {
    /**
     * Empty because only the end of the countdown matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        binding.pinLoader.root.makeGone()
        binding.accountLayoutGroup.show()
        activity.setLoading(false)
    }
}
