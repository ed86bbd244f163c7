/*
 * Builds the navigation action that carries an appointment's review data to the review-and-confirm
 * destination. Callers get it from the companion's createAction, which copies each argument into a
 * data-class instance. The navigation controller then reads actionId to choose the destination,
 * and reads arguments to get a Bundle built from those immutable properties.
 */
package app.servicescheduler.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import java.util.Date

/**
 * The outer class holds no state; its companion's createAction is the way in.
 */
class ServiceSchedulerReviewDirections {
  /**
   * Every property defaults to null, false or 0, so callers may pass any subset; an omitted value
   * still reaches the bundle as its default.
   */
  data class OpenServiceSchedulerReviewAndConfirmFragment(
    val mileage: String? = null,
    val drsServices: Array<ServiceWithCommentItem>? = null,
    val frsServices: Array<ServiceWithCommentItem>? = null,
    val repairServices: Array<ServiceWithCommentItem>? = null,
    val departmentId: String? = null,
    val appointmentDate: Date? = null,
    val appointmentAdvisorData: Advisor? = null,
    val appointmentTransportationData: Option? = null,
    val isNew: Boolean = false,
    val appointmentId: String? = null,
    val reminders: Array<ReminderItem>? = null,
    val phoneNumber: String? = null,
    val dateString: String? = null,
    val genericServices: Array<ServiceMaserati>? = null,
    val isModified: Boolean = false,
    val genericComments: String? = null,
    val licensePlate: String? = null,
    val slotId: Int = 0
  ) : NavDirections {
    /**
     * Names the action resource; the navigation graph decides which destination it leads to.
     */
    override val actionId: Int get() = R.id.openServiceSchedulerReviewAndConfirmFragment

    /**
     * Builds a new Bundle on each access, so editing a returned bundle leaves the action
     * unchanged. Null properties are still written under their keys.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Every key comes from DSADF.dsadg; the receiving side must read each value with the same
      // key and the matching type.
      result.putString(DSADF.dsadg("", ""), this.mileage)
      result.putParcelableArray(DSADF.dsadg("", ""), this.drsServices)
      result.putParcelableArray(DSADF.dsadg("", ""), this.frsServices)
      result.putParcelableArray(DSADF.dsadg("", ""), this.repairServices)
      result.putString(DSADF.dsadg("", ""), this.departmentId)
      // Picks Parcelable before Serializable at runtime. java.util.Date implements Serializable
      // but not Parcelable, so the putSerializable branch runs. A type matching neither check
      // would be left out of the bundle.
      if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
        result.putParcelable(DSADF.dsadg("", ""), this.appointmentDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
        result.putSerializable(DSADF.dsadg("", ""), this.appointmentDate)
      }
      // Makes the same choice for Advisor, based on which interface it implements; the cast always
      // matches the branch whose check passed.
      if (Parcelable::class.java.isAssignableFrom(Advisor::class.java)) {
        result.putParcelable(DSADF.dsadg("", ""), this.appointmentAdvisorData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
        result.putSerializable(DSADF.dsadg("", ""), this.appointmentAdvisorData as Serializable?)
      }
      // Applies the same rule to the transportation Option.
      if (Parcelable::class.java.isAssignableFrom(Option::class.java)) {
        result.putParcelable(DSADF.dsadg("", ""), this.appointmentTransportationData as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Option::class.java)) {
        result.putSerializable(DSADF.dsadg("", ""), this.appointmentTransportationData as Serializable?)
      }
      // Booleans and the int are stored as primitives, so false and 0 defaults are always present.
      result.putBoolean(DSADF.dsadg("", ""), this.isNew)
      result.putString(DSADF.dsadg("", ""), this.appointmentId)
      // The arrays go in through putParcelableArray, so ReminderItem and ServiceMaserati must
      // implement Parcelable for these calls to compile.
      result.putParcelableArray(DSADF.dsadg("", ""), this.reminders)
      result.putString(DSADF.dsadg("", ""), this.phoneNumber)
      result.putString(DSADF.dsadg("", ""), this.dateString)
      result.putParcelableArray(DSADF.dsadg("", ""), this.genericServices)
      result.putBoolean(DSADF.dsadg("", ""), this.isModified)
      result.putString(DSADF.dsadg("", ""), this.genericComments)
      result.putString(DSADF.dsadg("", ""), this.licensePlate)
      result.putInt(DSADF.dsadg("", ""), this.slotId)
      return result
    }
  }

  companion object {
    /**
     * Passes its parameters by position in declaration order. Several are String?, so reordering
     * one list but not the other would silently swap values such as phoneNumber and dateString.
     */
    fun createAction(
      mileage: String? = null,
      drsServices: Array<ServiceWithCommentItem>? = null,
      frsServices: Array<ServiceWithCommentItem>? = null,
      repairServices: Array<ServiceWithCommentItem>? = null,
      departmentId: String? = null,
      appointmentDate: Date? = null,
      appointmentAdvisorData: Advisor? = null,
      appointmentTransportationData: Option? = null,
      isNew: Boolean = false,
      appointmentId: String? = null,
      reminders: Array<ReminderItem>? = null,
      phoneNumber: String? = null,
      dateString: String? = null,
      genericServices: Array<ServiceMaserati>? = null,
      isModified: Boolean = false,
      genericComments: String? = null,
      licensePlate: String? = null,
      slotId: Int = 0
    ): NavDirections = OpenServiceSchedulerReviewAndConfirmFragment(
      mileage, drsServices, frsServices,
      repairServices, departmentId, appointmentDate,
      appointmentAdvisorData, appointmentTransportationData, isNew,
      appointmentId, reminders, phoneNumber, dateString, genericServices, isModified,
      genericComments, licensePlate, slotId
    )
  }
}
