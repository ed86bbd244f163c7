/*
 * Passes a hand-drawn stroke through PathSimplifier.simplify and then buildReducedPath, the two
 * steps the boundary screen uses, and checks the size, order and end points of the result. A star
 * with many corners must shrink to 8 of its own points, kept in drawing order. A zigzag whose
 * wobble is small shrinks to its two ends, and a single point comes back twice.
 */
package app.tripreport.ui

import android.app.Application
import android.graphics.Point
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A boundary drawn by hand on the map becomes a polygon of at most eight of the drawn points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PathSimplifierTest {
    /** What the boundary screen does with the drawn stroke. */
    private fun reduce(drawn: List<Point>) = PathSimplifier.buildReducedPath(PathSimplifier.simplify(drawn).toMutableList())

    /**
     * True when each kept point is found in drawn after the previous match. indexOf on the sublist
     * gives an offset from from, so from += it + 1 moves the search start just past the match. A
     * miss returns -1, which makes all stop with false.
     */
    private fun isInOrderWithin(kept: List<Point>, drawn: List<Point>): Boolean {
        var from = 0
        return kept.all { p -> drawn.subList(from, drawn.size).indexOf(p).also { from += it + 1 } >= 0 }
    }

    @Test
    fun aStrokeWithManyCornersKeepsEightOfThemInDrawingOrder() {
        // Forty points spaced 9 degrees apart around (500, 500), alternating between radius 300
        // and radius 100, so the stroke zigzags between an outer ring and an inner ring.
        val star = (0 until 40).map { i ->
            val radius = if (i % 2 == 0) 300.0 else 100.0
            val angle = Math.toRadians(i * 9.0)
            Point(500 + (radius * cos(angle)).roundToInt(), 500 + (radius * sin(angle)).roundToInt())
        }
        val kept = reduce(star)
        assertEquals(8, kept.size)
        assertTrue(isInOrderWithin(kept, star))
        assertEquals("the stroke's ends stay", listOf(star.first(), star.last()), listOf(kept.first(), kept.last()))
    }

    @Test
    fun aShakyLineBecomesItsTwoEndsAndATapATwoPointPath() {
        // Points 10 px apart in x, with every odd point raised by 5 px. The whole wobble must be
        // dropped, leaving only the first and last points.
        val shaky = (0 until 50).map { i -> Point(i * 10, if (i % 2 == 1) 5 else 0) }
        assertEquals(listOf(shaky.first(), shaky.last()), reduce(shaky))
        val tap = reduce(listOf(Point(7, 9)))
        assertEquals(listOf(Point(7, 9), Point(7, 9)), tap)
    }
}
