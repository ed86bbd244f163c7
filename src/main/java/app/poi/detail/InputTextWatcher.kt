/*
 * Sends each finished edit of a text field to the fragment's vehicle view model as a nickname
 * update.
 */
package app.poi.detail

import android.text.Editable
import android.text.TextWatcher

class InputTextWatcher(private val fragment: VehicleDetailFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * A null Editable is passed on as null, not as an empty string.
     */
    override fun afterTextChanged(s: Editable?) {
        vehicleViewModelOf(fragment).submitNicknameUpdate(s?.toString())
    }
}
