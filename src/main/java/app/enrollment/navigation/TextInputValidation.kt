package app.enrollment.navigation

import app.util2.setValidation
import com.google.android.material.textfield.TextInputLayout

/** [setValidation] under the name the enrollment profile form calls it by. */
fun TextInputLayout.applyValidation(valid: Boolean?, errorMsg: String) = setValidation(valid, errorMsg)
