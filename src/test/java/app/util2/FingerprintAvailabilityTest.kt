package app.util2

import android.app.Application
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** On a device with a fingerprint sensor and an enrolled finger, sign-in by fingerprint is offered when the user turned it on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FingerprintAvailabilityTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun aSensorWithAnEnrolledFinger() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
    }

    /** The setting is held in the cache storeEnabled fills (the host has no Android keystore to seal it). */
    @After
    fun forgetTheSetting() {
        cachedEnabled = null
    }

    @Test
    fun turnedOnItIsAvailable() {
        cachedEnabled = true
        assertTrue(context.isFingerprintAvailable())
    }

    @Test
    fun turnedOffItIsNot() {
        cachedEnabled = false
        assertFalse(context.isFingerprintAvailable())
    }
}
