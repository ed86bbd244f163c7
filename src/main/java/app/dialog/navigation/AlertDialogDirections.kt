/*
 * Builds Navigation component NavDirections for two destinations: an alert dialog that carries its
 * texts and cancelability as Bundle arguments, and a schedule tutorial that carries none.
 * openAlertDialog passes its parameters straight into an OpenAlertDialog, whose arguments getter
 * fills a new Bundle on each read.
 */
package app.dialog.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * The private constructor keeps this class from being created from outside; callers use only the
 * companion factories and the data class.
 */
class AlertDialogDirections private constructor() {
  public companion object {
    public fun openAlertDialog(
      tag: String?,
      title: String,
      message: String,
      positiveText: String,
      negativeText: String? = null,
      isCancelable: Boolean = false,
    ): NavDirections = OpenAlertDialog(tag, title, message, positiveText, negativeText,
        isCancelable)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, so the tutorial destination gets
     * no arguments.
     */
    public fun openScheduleTutorial(): NavDirections =
        ActionOnlyNavDirections(R.id.openScheduleTutorialFragment)
  }

  public data class OpenAlertDialog(
    public val tag: String?,
    public val title: String,
    public val message: String,
    public val positiveText: String,
    public val negativeText: String? = null,
    public val isCancelable: Boolean = false,
  ) : NavDirections {
    override public val actionId: Int get() = R.id.openAlertDialog

    /**
     * Each value goes under a key returned by DSADF.dsadg, so the receiving dialog must read the
     * values back with the same keys; a null tag or negativeText is stored as a null string.
     */
    override public val arguments: Bundle get() {
      val result = Bundle()
      result.putString(DSADF.dsadg("", ""),this.tag)
      result.putString(DSADF.dsadg("", ""),this.title)
      result.putString(DSADF.dsadg("", ""),this.message)
      result.putString(DSADF.dsadg("", ""),this.positiveText)
      result.putString(DSADF.dsadg("", ""),this.negativeText)
      result.putBoolean(DSADF.dsadg("", ""),this.isCancelable)
      return result
    }
  }
}
