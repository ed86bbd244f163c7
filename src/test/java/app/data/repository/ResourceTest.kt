package app.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** A repository's result compares by status, data, message and detail; the extra text never tells two results apart. */
class ResourceTest {
    @Test
    fun resultsThatDifferOnlyInTheirExtraAreOneResult() {
        val first = Resource.error("timeout", 1, "detail", "extra 1")
        val second = Resource.error("timeout", 1, "detail", "extra 2")
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        assertEquals(1, hashSetOf(first, second).size)
        assertNotEquals(first, Resource.error("timeout", 1, "other detail", "extra 1"))
        assertNotEquals(Resource.success(1), Resource.loading(1))
    }
}
