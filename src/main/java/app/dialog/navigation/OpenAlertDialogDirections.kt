/*
 * Describes navigation to an alert dialog as a NavDirections value. Companion factories build an
 * OpenAlertDialog, and navigation then reads its action id and an arguments Bundle assembled from
 * its six fields.
 */
package app.dialog.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

public class OpenAlertDialogDirections {
  /**
   * Only tag and negativeText may be null, and isCancelable is false unless a caller sets it.
   */
  public data class OpenAlertDialog(
    
    public val tag: String?,
    val title: String,
    val message: String,
    
    val positiveText: String,
    
    val negativeText: String? = null,
    val isCancelable: Boolean = false
,
  ) : NavDirections {
    override public val actionId: Int = R.id.openAlertDialog

    override public val arguments: Bundle
      get() {
        // A new Bundle is built on each read, and a null tag or negativeText is stored as a null
        // string rather than left out.
        val result = Bundle()
        result.putString(DSADF.dsadg("", ""), this.tag)
        result.putString(DSADF.dsadg("", ""), this.title)
        result.putString(DSADF.dsadg("", ""), this.message)
        result.putString(DSADF.dsadg("", ""), this.positiveText)
        result.putString(DSADF.dsadg("", ""), this.negativeText)
        result.putBoolean(DSADF.dsadg("", ""), this.isCancelable)
        return result
      }
  }

  /**
   * The two factories differ in cancelability: marketplaceDirections passes !isModal, so its
   * default of isModal false gives isCancelable true, while openAlertDialog defaults to false; a
   * null title there becomes an empty string.
   */
  public companion object {
    public fun openAlertDialog(
      tag: String?,
      title: String,
      message: String,
      
      positiveText: String,
      negativeText: String? = null,
      cancelable: Boolean = false
    ): NavDirections = OpenAlertDialog(tag, title, message, positiveText, negativeText, cancelable)

    /** The marketplace's alert: the positive action's URL goes as the dialog's tag, which its result hands back. */
    public fun marketplaceDirections(
      title: String?,
      message: String,
      buttonPositiveAction: String,
      positiveActionUrl: String,
      buttonNegativeAction: String? = null,
      isModal: Boolean = false
    ): NavDirections = OpenAlertDialog(positiveActionUrl, title.orEmpty(), message, buttonPositiveAction, buttonNegativeAction, !isModal)
  }
}
