/*
 * Gathers appointment fields through a fluent Builder whose setters return the builder so calls
 * chain, then build checks them and creates the immutable params. Order matters: scheduledTime
 * must be set before reminders, because reminders are computed from it. If reminders is called
 * first, it stores null and build throws. Services are kept as three per-type lists, which build
 * wraps together.
 */
package com.zaldetra.global.myuconnect.model.servicescheduler

import app.util.convertUnit
import app.util.getSystem
import app.util.parseNumber
import app.locale.Units

data class BookOrUpdateAppointmentParams(
	val customerConcernsInfo: String?,
	val advisorId: Number?,
	val transportationOptionCode: String?,
	val scheduledTime: Number,
	val mileage: Mileage,
	val services: ServicesPostAppointment?,
	val reminders: ArrayList<Number>?,
	val phone: String?,
	val slotId: Number?,
	val licensePlate: String?
) {
	class Builder {
		var customerConcernsInfo: String? = null
			private set
		var advisorId: Number? = null
			private set
		var transportationOptionCode: String? = null
			private set
		var scheduledTime: Number? = null
			private set
		var mileage: Number? = null
			private set
		var drs: List<ServicePostAppointmentParams>? = null
			private set
		var frs: List<ServicePostAppointmentParams>? = null
			private set
		var repair: List<ServicePostAppointmentParams>? = null
			private set
		var reminders: List<Number>? = null
			private set
		var phone: String? = null
			private set
		var slotId: Number? = null
			private set
		var licensePlate: String? = null
			private set

		fun customerConcernsInfo(customerConcernsInfo: String?) =
			apply { this.customerConcernsInfo = customerConcernsInfo }

		fun advisorId(advisorId: Number?) = apply { this.advisorId = advisorId }
		fun transportationOptionCode(transportationOptionCode: String?) =
			apply { this.transportationOptionCode = transportationOptionCode }

		fun scheduledTime(scheduledTime: Number?) = apply { this.scheduledTime = scheduledTime }
		/**
		 * The km or mi input unit depends on the unit-system comparison. A null conversion result
		 * or value stores 0.0, so a mileage set here never makes build fail.
		 */
		fun mileage(mileage: Number) = apply {
			val unit = convertUnit(mileage.toDouble(),
				if (getSystem() == Units.UnitSystem.System.METRIC) "km" else "mi", distance = true, system = Units.UnitSystem.System.IMPERIAL)
			this.mileage =
				unit?.value?.let { parseNumber(it) } ?: 0.0
		}

		fun services(type: ServiceType, items: Array<ServiceWithCommentItem>?) = apply {
			val list = items?.map { ServicePostAppointmentParams(it.service.id, it.comment) }
			// Any type other than DEALER or FACTORY fills the repair list. Calling again for the
			// same type replaces the earlier list, and null items store null.
			when (type) {
				ServiceType.DEALER -> drs = list
				ServiceType.FACTORY -> frs = list
				else -> repair = list
			}
		}

		// Each reminder is stored as a point in time before the scheduled appointment
		fun reminders(items: Array<ReminderItem>?) = apply {
			// Example: scheduledTime 10000 and timeLong 3600 give 6400.
			reminders = if (scheduledTime != null && items != null) items.map { scheduledTime!!.toLong() - it.elem.timeLong }
			else null
		}

		fun phone(phone: String?) = apply { this.phone = phone }
		fun licensePlate(licensePlate: String?) = apply { this.licensePlate = licensePlate }
		fun slotId(slotId: Number?) = apply { this.slotId = slotId }

		fun build(isNwt: Boolean): BookOrUpdateAppointmentParams {
			val transportationOptionCode = transportationOptionCode
			val scheduledTime = scheduledTime
			// When isNwt is true, the mileage is truncated to an Int, so 12.7 becomes 12.
			// Otherwise it stays a Double.
			val mileage = if (isNwt) mileage?.toInt() else mileage
			val reminders = reminders as ArrayList<Number>?

			if ((!isNwt && transportationOptionCode == null) || scheduledTime == null || mileage == null || reminders == null)
				// A transportation code is required only when isNwt is false. scheduledTime,
				// mileage and reminders are always required.
				throw IllegalArgumentException("")

			// The mileage unit is always given as mi, whatever unit was passed to the mileage
			// setter.
			return BookOrUpdateAppointmentParams(
				customerConcernsInfo = customerConcernsInfo,
				advisorId = advisorId,
				transportationOptionCode = transportationOptionCode,
				scheduledTime = scheduledTime,
				mileage = Mileage(mileage, "mi"),
				services = ServicesPostAppointment(drs, frs, repair),
				reminders = reminders,
				phone = phone,
				slotId = slotId,
				licensePlate = licensePlate
			)
		}
	}
}
