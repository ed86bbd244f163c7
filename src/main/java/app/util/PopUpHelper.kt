/*
 * Builds an AlertHost popup fragment and adds it over the current activity's content view. Every
 * entry point, including the PopUpHelper members, ends in showPopUpWithContentDescription, the
 * only place the fragment is created and committed.
 */
package app.util

import app.poi.detail.AlertHost
import com.zaldetra.global.myuconnect.application.FcaApplication

fun showPopUp(
    title: String,
    text: String,
    buttonList: ArrayList<String>,
    targets: Any,
    showTop: Boolean = false,
    closeButton: Boolean = true,
    buttonSelected: Int = -1
) {
    // Each label is paired with -1 so a plain string list reaches the same builder as a list with
    // descriptions.
    showPopUpWithContentDescription(
        title,
        text,
        ArrayList(buttonList.map { Pair(it, -1) }),
        targets,
        showTop,
        closeButton,
        buttonSelected
    )
}

fun showPopUpWithContentDescription(
    title: String,
    text: String,
    buttonList: ArrayList<Pair<String, Int>>,
    targets: Any,
    showTop: Boolean = false,
    closeButton: Boolean = true,
    buttonSelected: Int = -1,
    iconRes: Int = 0
) {
    // verticalMode is fixed to true for every popup.
    AlertHost.newInstance(
        title,
        text,
        buttonList,
        targets,
        verticalMode = true,
        showTop,
        closeButton,
        buttonSelected,
        iconRes
    ).also {
        // The canonical class name is both the fragment tag and the back-stack entry name, so the
        // popup can be found by tag and popped by name.
        val alertFragment = AlertHost::class.java.canonicalName
        // With no current activity the safe-call chain stops and nothing is shown, without an
        // error; commitAllowingStateLoss lets the commit run after state is saved.
        FcaApplication.currentActivity()?.supportFragmentManager
            ?.beginTransaction()?.add(
                android.R.id.content,
                it,
                alertFragment
            )?.addToBackStack(alertFragment)?.setPrimaryNavigationFragment(it)?.commitAllowingStateLoss()
    }
}

/** The same functions as members of PopUpHelper, the form most callers use. */
object PopUpHelper {
    fun showPopUp(
        title: String,
        text: String,
        buttonList: ArrayList<String>,
        targets: Any,
        showTop: Boolean = false,
        closeButton: Boolean = true,
        buttonSelected: Int = -1
    ) = app.util.showPopUp(title, text, buttonList, targets, showTop, closeButton, buttonSelected)

    /** [showPopUp] with the icon [iconRes] above its title. */
    fun showPopup(
        title: String,
        text: String,
        buttonList: ArrayList<String>,
        targets: Any,
        showTop: Boolean,
        closeButton: Boolean,
        iconRes: Int
    ) = showPopUpWithContentDescription(
        title, text, ArrayList(buttonList.map { Pair(it, -1) }), targets, showTop, closeButton, iconRes = iconRes
    )

    /** [showPopUp] whose buttons carry accessibility text (an R.array.V_* id each). */
    fun showPopUpWithDescription(
        title: String,
        description: String,
        descriptionList: ArrayList<Pair<String, Int>>,
        buttonTextSet1Id: Any
    ) = showPopUpWithContentDescription(title, description, descriptionList, buttonTextSet1Id)
}
