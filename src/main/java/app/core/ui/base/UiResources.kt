package app.core.ui.base

import com.fca.myconnect.iap.R

/** The app's resources that the shared views read by a stable name. */
object UiResources {

    object Styleable {
        /**
         * ComfortSettingsView's attributes, by index: 0 backup options (string array), 1 options
         * (string array), 2 the text shown while no option is set, 3 the indexes of the options that
         * can be chosen (int array), 4 the image, 5 the title.
         */
        val comfortSettingsAttrs: IntArray
            get() = R.styleable.ComfortSettingsView
    }
}
