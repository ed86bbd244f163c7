package app.melledor.ui

import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R

/**
 * Responsible for updating the `melleDorProfileText` and applying the formatted description.
 *
 * Relies on the hosting Fragment via an explicit owner parameter to access bindings and resources.
 */
class ProfileTextUpdater(
    private val owner: MelleDorFragment
) {
    suspend operator fun invoke(profileText: String?) {
        profileText?.let {
            with(owner) {
                binding.melleDorProfileText.text = it
                binding.melleDorProfileLayout.setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_006),
                    it
                )
            }
        }
    }
}
