package app.core.ui.shared

import com.fca.myconnect.iap.R

/** The attribute sets the app's material views read with obtainStyledAttributes, by index (res/values/attrs.xml). */
object ResourceIds {

    object Styleable {
        /** AppButton: 0 its type (AppButton.AppButtonType's ordinal). */
        @JvmField val appButtonAttrs: IntArray = R.styleable.AppButton
    }
}
