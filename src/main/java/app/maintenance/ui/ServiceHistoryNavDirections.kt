/*
 * Holds the navigation action R.id.openEditHistoryRecordFragment with an optional
 * ServiceHistoryItem; the companion factory builds it and navigation reads actionId and arguments.
 */
package app.maintenance.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.xtn.seapsdk.DSADF
import java.io.Serializable

public class ServiceHistoryNavDirections {
  public data class OpenEditHistoryRecordFragment(
    public val serviceHistoryItem: ServiceHistoryItem? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.openEditHistoryRecordFragment

    /**
     * Builds a new Bundle on each read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable; a null item is still stored under the key,
        // and if neither type applies the Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
        result.putParcelable(DSADF.dsadg("", ""), this.serviceHistoryItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
        result.putSerializable(DSADF.dsadg("", ""), this.serviceHistoryItem as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun openEditHistoryRecordFragment(serviceHistoryItem: ServiceHistoryItem? = null):
        NavDirections = OpenEditHistoryRecordFragment(serviceHistoryItem)
  }
}
