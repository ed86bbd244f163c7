/*
 * Builds the navigation request that opens the owners-manual PDF screen. The companion factory
 * wraps a URI, a title and an enrollment-flow flag in a data-class action. The navigation
 * component then reads that action's id and argument bundle. A fresh Bundle is built on every read
 * of arguments.
 */
package app.telvibex.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class OwnersManualPdfDirections {
  /**
   * As a data class, two actions with equal uri, title and flag compare equal and share a hash
   * code.
   */
  public data class OpenOwnersManualPdfAction(
    public val uri: Uri,
    public val title: String,
    public val isFromEnrollmentFlow: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.openOwnersManualPdfFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // android.net.Uri implements Parcelable, so this first branch is the one taken.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable(DSADF.dsadg("",""), this.uri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable(DSADF.dsadg("",""), this.uri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each value is stored under a key returned by DSADF.dsadg, so the receiving screen must
        // read it with the same keys.
        result.putString(DSADF.dsadg("",""), this.title)
        // The flag is always written, so its false default still reaches the destination.
        result.putBoolean(DSADF.dsadg("",""), this.isFromEnrollmentFlow)
        return result
      }

    // Reports the navigation destination's name rather than this class's name.
    public override fun toString(): String =
        "OpenOwnersManualPdfFragment(uri=" + uri + ", title=" + title +
            ", isFromEnrollmentFlow=" + isFromEnrollmentFlow + ")"
  }

  public companion object {
    /**
     * Returns the action typed only as NavDirections, with the flag defaulting to false like the
     * constructor.
     */
    public fun openOwnersManualPdfFragment(
      uri: Uri,
      title: String,
      isFromEnrollmentFlow: Boolean = false,
    ): NavDirections = OpenOwnersManualPdfAction(uri, title, isFromEnrollmentFlow)
  }
}
