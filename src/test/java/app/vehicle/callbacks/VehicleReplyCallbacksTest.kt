/*
 * Wraps a recording lambda and onError in each callback class and feeds it replies of the right
 * and wrong runtime types. Accepted replies land in values, and rejected ones become errors.
 * invalidValue asserts the usual rejection: exactly one InvalidValueReceivedError carrying the
 * handler's value name, and no value passed on.
 */
package app.vehicle.callbacks

import android.app.Application
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.jvm.internal.Ref

/** Replies of the car are typed before they reach the caller's listener; a wrong type becomes the listener's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleReplyCallbacksTest {
    private val values = mutableListOf<Any?>()
    private val errors = mutableListOf<VCError>()
    private val onError: (VCError) -> Unit = { errors += it }

    private fun invalidValue(name: String) {
        val error = errors.single() as VCError.InvalidValueReceivedError
        assertEquals(name, error.valueName)
        assertTrue(values.isEmpty())
    }

    @Test
    fun booleanRepliesAreNotCoerced() {
        val handler = BooleanValueHandler({ values += it }, onError, "CEA.IntEnvironment.ACModeAuto")
        handler.handleBooleanResult(true)
        assertEquals(listOf<Any?>(true), values)
        values.clear()
        // The string "true" is not turned into a boolean.
        handler.handleBooleanResult("true")
        invalidValue("CEA.IntEnvironment.ACModeAuto")
    }

    @Test
    fun anyNumberIsADoubleButTextIsNot() {
        val handler = DoubleResultDispatcher({ values += it }, onError, "temperature")
        // The Long 3 arrives as the Double 3.0, so a whole number is widened to Double.
        handler.handleDoubleResult(3L)
        assertEquals(listOf<Any?>(3.0), values)
        values.clear()
        // The string "3" is rejected even though it holds a number.
        handler.handleDoubleResult("3")
        invalidValue("temperature")
    }

    @Test
    fun integerRepliesAcceptNullButNotLong() {
        val validator = IntegerValueValidator({ values += it }, onError, "CEA.Navigation.GPSETA")
        // A null reply passes through as null.
        validator(null)
        validator(12)
        assertEquals(listOf<Any?>(null, 12), values)
        values.clear()
        // A Long is rejected even when its value would fit an Int.
        validator(12L)
        invalidValue("CEA.Navigation.GPSETA")

        val delayed = DelayedIntegerResultHandler({ values += it }, onError, "volume")
        delayed(null)
        assertEquals(listOf<Any?>(null), values)
        values.clear()
        // Clears the Long rejection above, because invalidValue expects exactly one error.
        errors.clear()
        delayed(1.5)
        invalidValue("volume")
    }

    @Test
    fun onlyTextIsAUserCode() {
        val callback = StringValueCallback({ values += it }, onError, "profile.myBrandUserCode")
        callback("1234")
        assertEquals(listOf<Any?>("1234"), values)
        values.clear()
        // Unlike the integer handlers, the string callback rejects null.
        callback(null)
        invalidValue("profile.myBrandUserCode")
    }

    @Test
    fun aMuteReplyThatIsNoBooleanIsAnOperationError() {
        val relay = ForwardMuteStateRelay({ values += it }, onError)
        relay(false)
        assertEquals(listOf<Any?>(false), values)
        // A non-boolean mute reply becomes the OperationError instance, not an
        // InvalidValueReceivedError.
        relay(0)
        assertSame(VCError.OperationError, errors.single())
    }

    @Test
    fun theButtonSequenceIsDoneWhenEveryButtonHasAnswered() {
        val types = arrayOf(VCButtonType.HOME, VCButtonType.NEXT, VCButtonType.PREVIOUS)
        // The three callbacks share this one counter and the same array of types.
        val count = Ref.IntRef()
        var done = 0
        val callbacks = types.map { ButtonCountdownCallback(count, types) { done++ } }
        callbacks[0]()
        callbacks[1]()
        assertEquals(0, done)
        // The third call brings the shared count to the array's size of three and fires done once.
        callbacks[2]()
        // A further call does not fire done again.
        callbacks[2]()
        assertEquals(1, done)
    }

    @Test
    fun aLoggingWrapperHandsTheSameErrorOn() {
        val error = VCError.NoValueReceivedError("media.mute")
        // The wrapper passes on the very same error instance.
        ErrorLogCallback2(onError)(error)
        assertSame(error, errors.single())
    }
}
