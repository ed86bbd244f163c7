/*
 * Builds and updates a row of remote-command buttons inside a LinearLayout. populateButtons sorts
 * vehicle services into a fixed order and turns each recognised one into a RemoteButtonModel with
 * createButtonModel. It then builds a RemoteButtonView for each model with createButtonView and
 * adds description text. Later calls find a button by its tag and change its state through
 * applyStatus. Setting a button to LOADING first disables the buttons listed as its dependencies
 * in the remote-operations table held by FcaApplication, and getStatusMessage reads its messages
 * from that same table. isCommandAllowed compares an operation with the vehicle status response.
 */
package app.util

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.dialog.RemoteButtonView
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehiclesServices as Service
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.graphic.RemoteButtonModel
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationsEntity
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import java.util.Locale

/**
 * Reads the bundled raw JSON resource as a string and parses it with Gson into a
 * RemoteOperationsEntity, using the application context, so any Context can be used to call it.
 */
fun loadRemoteOperations(): RemoteOperationsEntity {

        val context = FcaApplication.appContext()
        val jsonFileString = readRawResourceAsString(context, R.raw.remote_operations)

        return Gson().fromJson(jsonFileString, RemoteOperationsEntity::class.java)

}

fun createButtonView(
    context: Context,
    model: RemoteButtonModel,
    listener: View.OnClickListener
): RemoteButtonView {
    // Copies icon, name and tag from the model. The tag is what isServiceEnabled and
    // setButtonStatus later compare against to find this button in the layout.
    val buttonView = RemoteButtonView(context)
        buttonView.setIcon(model.icon)
        buttonView.setName(model.name)
        buttonView.tag = model.tag
    // The caller's listener is wrapped in DebouncedClickListener rather than being set directly on
    // the view.
    buttonView.setOnClickListener(DebouncedClickListener(listener))
    return buttonView
}

/**
 * Maps a service key to a button model with a matching drawable, two strings from DSADF.dsadg and
 * the given status. Unrecognised keys give null, which populateButtons drops with mapNotNull.
 * `when` takes the first branch whose key equals the service.
 */
fun createButtonModel(context: Context?, service: String, status: RemoteButtonView.NewRemoteButtonStatus): RemoteButtonModel? {

    return when (service) {

        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_lock), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_unlock), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_lights), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_horn), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_start), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_stop), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_climate_on), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_climate_off), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)
        DSADF.dsadg("", "") -> RemoteButtonModel(context.getDrawableSafe(R.drawable.ic_roc2_grey_climate_on), DSADF.dsadg("", ""), DSADF.dsadg("", ""), status)

        else -> null
    }
}
/**
 * Rebuilds the whole button row from the given services and returns the same layout. With a null
 * context nothing is touched and the layout is returned unchanged.
 */
fun populateButtons (
    context: Context?,
    buttonsLayout: LinearLayout?,
    services: List<Service>,
    buttonClickListener: View.OnClickListener
): LinearLayout? {
    context?.let { ctx ->

        val desiredOrder = listOf(
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "")
        )

        // Sort services by their position in desiredOrder
        val comparator =
            compareBy<Service> { desiredOrder.indexOf(it.service) }

        // indexOf gives -1 for a service missing from desiredOrder, so such services sort before
        // every listed one. sortedWith is stable, so ties keep their input order. For example,
        // services at indices 3, -1 and 0 come out as -1, 0, 3.
        val orderedServices =
            services.sortedWith(comparator)

        // Every button starts ENABLED here. State changes afterwards go through setButtonStatus.
        val buttonModels =
            orderedServices.mapNotNull {

                createButtonModel(
                    ctx,
                    it.service,
                    RemoteButtonView.NewRemoteButtonStatus.ENABLED
                )
            }

        // Clears earlier buttons so that calling this again replaces the row instead of appending
        // a second copy.
        buttonsLayout?.removeAllViews()

        // One unit of weight per button, so four buttons give a weightSum of 4.0.
        buttonsLayout?.weightSum = buttonModels.size.toFloat()

        buttonModels.forEach { model ->

            val btn = createButtonView(
                ctx,
                model,
                buttonClickListener
            )

            // Description text is attached only for tags that getButtonTextArrayRes maps to a
            // string array. Other buttons keep just their icon and name.
            val arrayRes =
                getButtonTextArrayRes(model.tag)

            if (arrayRes != null) {

                setFormattedDescription(
                    btn,
                    ctx.resources.getTextArray(arrayRes)
                )
            }

            buttonsLayout?.addView(btn)

            // The status is applied after the button has been added to the layout.
            btn.applyStatus(model.status)
        }

        // An empty row is hidden with GONE, so it takes no space, and is shown again when a later
        // call produces buttons.
        if (buttonModels.isEmpty()) {

            buttonsLayout?.visibility = View.GONE

        } else {

            buttonsLayout?.visibility = View.VISIBLE
        }
    }

    return buttonsLayout
}

/**
 * Gives the string-array resource for a button tag, or null when the tag has no description text.
 */
fun getButtonTextArrayRes(tag: String): Int? {
    return when (tag) {
        DSADF.dsadg("", "") -> R.array.V_RO_000
        DSADF.dsadg("", "") -> R.array.V_RO_001
        DSADF.dsadg("", "") -> R.array.V_RO_002
        DSADF.dsadg("", "") -> R.array.V_RO_003
        DSADF.dsadg("", "") -> R.array.V_RO_004
        DSADF.dsadg("", "") -> R.array.V_RO2_021
        DSADF.dsadg("", "") -> R.array.V_RO_012
        DSADF.dsadg("", "") -> R.array.V_RO_013
        DSADF.dsadg("", "") -> R.array.V_RO_014
        else -> null
    }
}

/**
 * Returns true only when the first child whose tag equals the service key is currently ENABLED. It
 * returns false for a null layout or when no child matches. Every child is cast to
 * RemoteButtonView, so any other kind of child view throws.
 */
fun isServiceEnabled(buttonsLayout: LinearLayout?, retrievedServiceList: VehiclesServices): Boolean {
    if (buttonsLayout == null) return false
    for (i in 0 until buttonsLayout.childCount) {
        val childButton = buttonsLayout.getChildAt(i) as RemoteButtonView
        if (childButton.tag == retrievedServiceList.service) {
            return childButton.buttonStatus == RemoteButtonView.NewRemoteButtonStatus.ENABLED
        }
    }
    return false
}

fun setButtonStatus(
    buttonsLayout: LinearLayout?,
    tag: String,
    status: RemoteButtonView.NewRemoteButtonStatus
): RemoteButtonModel? {
    // Returns the rebuilt model when a button with this tag exists, and null when the layout is
    // null or no button matches.
    if (buttonsLayout == null) return null

    // Disable dependent buttons while this one is loading
    if (status == RemoteButtonView.NewRemoteButtonStatus.LOADING) {
        // Dependencies are set to DISABLED, which does not meet the LOADING check, so the call
        // goes only one level deep and cannot loop.
        setDependenciesStatus(buttonsLayout, tag, RemoteButtonView.NewRemoteButtonStatus.DISABLED)
    }

    for (i in 0 until buttonsLayout.childCount) {
        val childButton = buttonsLayout.getChildAt(i) as RemoteButtonView
        if (childButton.tag == tag) {
            applyStatus(childButton, status)
            // Only the first matching child is updated. The model is rebuilt from the tag with a
            // null context rather than read back from the view.
            return createButtonModel(null, tag, status) // Return the new model with updated status
        }
    }
    return null  // Return null if the button is not found
}

fun setDependenciesStatus(
    buttonsLayout: LinearLayout,
    tag: String,
    status: RemoteButtonView.NewRemoteButtonStatus
) {
    // Looks up one entry of the shared remote-operations map, keyed by a DSADF.dsadg string. If
    // that entry or the tag is absent, or the operation has no dependency list, nothing changes.
    val remoteOperationsEntity =
        FcaApplication.remoteOperations.remoteOperations.get(DSADF.dsadg("", ""))
    remoteOperationsEntity?.get(tag)
        ?.let { operation ->
            operation.dependency?.forEach { dependTag ->
                setButtonStatus(buttonsLayout, dependTag, status)
            }
        }
}

/**
 * Changes only the child at index 0. An empty layout is left as it is.
 */
fun setFirstButtonStatus(buttonsLayout: LinearLayout, status: RemoteButtonView.NewRemoteButtonStatus) {
    if (buttonsLayout.childCount > 0) {
        val firstButton = buttonsLayout.getChildAt(0) as RemoteButtonView
        applyStatus(firstButton, status)
    }
}

/**
 * Turns a status value into the matching state setter on the view. This is the only place this
 * file changes a button's visual state.
 */
private fun applyStatus(button: RemoteButtonView, status: RemoteButtonView.NewRemoteButtonStatus) {
    when (status) {
        RemoteButtonView.NewRemoteButtonStatus.DISABLED -> button.setDisabledState()
        RemoteButtonView.NewRemoteButtonStatus.ENABLED -> button.setEnabledState()
        RemoteButtonView.NewRemoteButtonStatus.LOADING -> button.setLoadingState()
        RemoteButtonView.NewRemoteButtonStatus.DONE -> button.setDoneState()
        RemoteButtonView.NewRemoteButtonStatus.FAILED -> button.setFailedState()
        RemoteButtonView.NewRemoteButtonStatus.TIMEOUT -> button.setTimeoutState()
    }
}

/**
 * Picks the success, error or timeout message of the operation for this tag from the shared table.
 * A status matching none of the listed keys, including null, gets the timeout message.
 */
fun getStatusMessage(tag: String?, status: String?): String {
    val remoteOperationsEntity =
        FcaApplication.remoteOperations.remoteOperations.get(DSADF.dsadg("", ""))

    remoteOperationsEntity?.get(tag)?.run {
        // Uppercasing with Locale.ENGLISH keeps the comparison independent of the device locale,
        // for example the Turkish dotted i.
        return when (status?.uppercase(Locale.ENGLISH)) {
            DSADF.dsadg("", "") -> lookupString(successMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            DSADF.dsadg("", "") -> lookupString(errorMessage)
            else -> lookupString(timeoutMessage)
        }
    }
    // Reached only when the table entry or the tag's operation is missing.
    return DSADF.dsadg("", "")
}

fun isCommandAllowed(
    op: Roc2Op?,
    response: RemoteStatusV2Model.Get.Response?,
    canIssueCommandsNow: Boolean?,
    isFeatureEnabled: Boolean = false
): Boolean {
    // isFeatureEnabled defaults to false, so callers must pass true explicitly to get any result
    // other than false.
    if (op == null || response == null || !isFeatureEnabled) return false

    // Get states from the response
    val doorsLocked = response.doors?.let { VehicleMapUtils.areDoorsLocked(it) }
    // Each derived state is null when its part of the response is absent. A null never equals true
    // or false, so the matching branches below are skipped and the result falls to false.
    val engineOn = response.engine?.status?.let { VehicleMapUtils.statusToActiveState(it) }
    val preconOn = response.evRunning?.status?.let { VehicleMapUtils.statusToActiveState(it) }

    // Branches are tried in order and the first match wins. For PreCondOn the result is its
    // condition itself, so for example canIssueCommandsNow = null gives false.
    return when {
        // Lock while doors are reported locked
        op == Roc2Op.Lock && doorsLocked == true -> true
        // Unlock while doors are reported unlocked
        op == Roc2Op.Unlock && doorsLocked == false -> true
        // Start while engine is reported running
        op == Roc2Op.Start && engineOn == true -> true
        // Cancel while engine is reported not running
        op == Roc2Op.Cancel && engineOn == false -> true

        // PreCondOn needs canIssueCommandsNow and preconditioning reported on
        op == Roc2Op.PreCondOn -> (canIssueCommandsNow == true && preconOn == true)

        // PreCondOff needs canIssueCommandsNow and preconditioning reported off
        op == Roc2Op.PreCondOff && (canIssueCommandsNow == true && preconOn == false) -> true

        // For all other cases, return false
        else -> false
    }
}

/** The extension forms of the button helpers on the remote buttons' layout. */
@JvmName("setButtonStatusIn")
fun LinearLayout?.setButtonStatus(tag: String, status: RemoteButtonView.NewRemoteButtonStatus): RemoteButtonModel? =
    setButtonStatus(this, tag, status)

/**
 * The explicit JVM names keep these extensions from clashing with the top-level functions of the
 * same name. On the JVM both would otherwise compile to static methods with identical parameter
 * lists.
 */
@JvmName("setFirstButtonStatusIn")
fun LinearLayout.setFirstButtonStatus(status: RemoteButtonView.NewRemoteButtonStatus) = setFirstButtonStatus(this, status)

@JvmName("serviceEnabledIn")
fun LinearLayout?.isServiceEnabled(retrievedServiceList: VehiclesServices): Boolean = isServiceEnabled(this, retrievedServiceList)
