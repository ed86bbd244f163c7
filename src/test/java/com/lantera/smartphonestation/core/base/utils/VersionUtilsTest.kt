package com.lantera.smartphonestation.core.base.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** An app update is seen part by part, by number: 1.10 follows 1.9, and 1.2.9 comes before 1.3.0. */
class VersionUtilsTest {

    @Test
    fun aVersionIsNewerByItsFirstDifferingNumber() {
        assertTrue(VersionUtils.isVersionHigher("1.9.0", "1.10.0"))
        assertFalse(VersionUtils.isVersionHigher("1.3.0", "1.2.9"))
        assertFalse(VersionUtils.isVersionHigher("1.2.3", "1.2.3"))
    }
}
