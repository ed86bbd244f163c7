package app.rallebex

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ralleBex.Eco2SubIndexDetailFragmentArgs
import com.zaldetra.global.myuconnect.model.TipType
import java.util.Calendar

/**
 * The period the eco coaching and trip report screens show: all the time, or one day, one week
 * (Monday to Sunday) or one month, from its first to its last millisecond in the device's time zone.
 */
sealed class CoachingAction {

    object AllTime : CoachingAction()

    sealed class PeriodGroup(val startMillis: Long, val endMillis: Long) : CoachingAction() {

        // The bounds under the names the other screens read them by.
        val start: Long get() = startMillis
        val end: Long get() = endMillis
        val startTime: Long get() = startMillis
        val endTime: Long get() = endMillis

        override fun equals(other: Any?): Boolean =
            other is PeriodGroup && other.javaClass == javaClass && other.startMillis == startMillis && other.endMillis == endMillis

        override fun hashCode(): Int = 31 * startMillis.hashCode() + endMillis.hashCode()

        /** One day. */
        class ChartModeGroup(startMillis: Long, endMillis: Long) : PeriodGroup(startMillis, endMillis) {
            companion object ChartModeFactory {
                /** Today. */
                fun create(): ChartModeGroup = fromMillis(System.currentTimeMillis())

                /** The day that holds [millis]. */
                fun fromMillis(millis: Long): ChartModeGroup {
                    val calendar = startOfDay(millis)
                    val start = calendar.timeInMillis
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    return ChartModeGroup(start, calendar.timeInMillis - 1)
                }

                fun fromTimestamp(millis: Long): ChartModeGroup = fromMillis(millis)
            }
        }

        /** One week, Monday to Sunday. */
        class Month(startMillis: Long, endMillis: Long) : PeriodGroup(startMillis, endMillis) {
            companion object RangeModeFactory {
                /** This week. */
                fun create(): Month = fromMillis(System.currentTimeMillis())

                /** The week that holds [millis]. */
                fun fromMillis(millis: Long): Month {
                    val calendar = startOfDay(millis)
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                    val start = calendar.timeInMillis
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    return Month(start, calendar.timeInMillis - 1)
                }

                fun fromTimestamp(millis: Long): Month = fromMillis(millis)
            }
        }

        /** One calendar month. */
        class Monthly(startMillis: Long, endMillis: Long) : PeriodGroup(startMillis, endMillis) {
            companion object RangeSettingFactory {
                /** This month. */
                fun create(): Monthly = fromMillis(System.currentTimeMillis())

                /** The month that holds [millis]. */
                fun fromMillis(millis: Long): Monthly {
                    val calendar = startOfDay(millis)
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    val start = calendar.timeInMillis
                    calendar.add(Calendar.MONTH, 1)
                    return Monthly(start, calendar.timeInMillis - 1)
                }

                fun fromTimestamp(millis: Long): Monthly = fromMillis(millis)
            }
        }
    }

    /** The period of the driving data a trip report opens: the day its trip started, or all the time. */
    object FetchDrivingData {
        object PeriodGroup {
            fun fromStartTime(startTime: Long?): CoachingAction =
                startTime?.let { CoachingAction.PeriodGroup.ChartModeGroup.fromMillis(it) } ?: AllTime
        }
    }

    /** Where the eco coaching's advice leads (by destination id): the trip assessments with their improvement tips, or one tip's detail. */
    object ImproveTips {
        fun toImproveTips(): NavDirections = ActionOnlyNavDirections(R.id.eco2TripAssessmentsFragment)

        /** The detail of tip [index] of [period] on [type]. */
        fun toTipDetail(index: Int, period: String, type: TipType): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.eco2SubIndexDetailFragment
            override val arguments: Bundle = Eco2SubIndexDetailFragmentArgs(index, period, type).toBundle()
        }
    }
}

private fun startOfDay(millis: Long): Calendar = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
