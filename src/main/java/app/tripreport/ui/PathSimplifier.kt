/*
 * Reduces an ordered list of Android points to fewer points in two independent ways.
 * buildReducedPath builds a linked chain of PathNode objects from the points. It then repeatedly
 * unlinks a small-area node and drops it from the shared activeNodes list until at most 8 remain,
 * and reads back the surviving points in order. simplify instead runs a recursive
 * Ramer-Douglas-Peucker pass with a fixed tolerance of 20, keeping points that lie farther than
 * that from a chord. activeNodes is a single object-wide list that is sorted and trimmed during a
 * reduction and cleared at its end, so every call shares it.
 */
package app.tripreport.ui

import android.graphics.Point
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements a simplification algorithm for an ordered list of points.
 */
object PathSimplifier {
    internal val retainedNodes = mutableListOf<PathNode>()
    internal val activeNodes = mutableListOf<PathNode>()

    @JvmStatic
    fun getActiveNodes(): List<PathNode> {
        // Returns the live shared list, not a copy, so callers see it shrink during a reduction
        // and see its area-sorted order.
        return activeNodes
    }

    /**
     * Reduce the list of points to a small group in a way that deviates
     * the least. Remember the order of the points.
     */
    @JvmStatic
    fun buildReducedPath(pts:List<Point>): ArrayList<Point>
    {
        val startNode = PathNode.fromPoints(pts)
        do {
            // Each pass removes at most one node, and the do-while runs at least one pass even
            // when 8 or fewer nodes are already active.
            removeSmallestNode(startNode)
        } while (activeNodes.size > 8)
        var result = startNode!!.collectActivePoints()
        // Cleared so the next call starts from an empty shared list.
        activeNodes.clear()
        // Ensure the path has at least two points
        if (result.size < 2) {
            // A single surviving point is duplicated as a new Point with the same coordinates, so
            // [(5,7)] becomes [(5,7),(5,7)].
            result = arrayListOf(result[0], Point(result[0].x, result[0].y))
        }
        return result
    }

    /**
     * Remove a single, smallest node from the list.
     */
    private fun removeSmallestNode(startNode: PathNode?): Double {
        var nodeToRemove: PathNode? = null
        // The scan starts from the first node's own area, so nodeToRemove is set only when a later
        // node has a strictly smaller area; if the first node is smallest, this pass removes
        // nothing.
        var minimumArea = startNode!!.area
        var nextNode: PathNode? = startNode
        while (nextNode != null) {
            val nextArea = nextNode.area
            if (nextArea < minimumArea) {
                nodeToRemove = nextNode
                minimumArea = nextArea
            }
            nextNode = nextNode.next
        }

        // The candidate is dropped only when its area is no larger than the smallest active area
        // or is under 1.0; calling smallestDistance also re-sorts activeNodes.
        if ((nodeToRemove != null)
            && ((minimumArea <= smallestDistance()) || (minimumArea < 1.0))
        ) {
            activeNodes.remove(nodeToRemove)
            nodeToRemove.unlink()
        }

        // Yields the minimum area found, or -1.0 once the first node is no longer active.
        return  if (startNode!!.active) minimumArea else -1.0
    }

    /**
     * Sorts the active nodes by area and returns the smallest area,
     * or 0.0 when there are no active nodes.
     */
    private fun smallestDistance(): Double {
        if (activeNodes.size > 1) {
            // Sorting in place leaves activeNodes in ascending area order, so the first entry
            // holds the smallest area.
            activeNodes.sortWith(compareBy<PathNode> { it.area })
        }
        return activeNodes.firstOrNull()?.area ?: 0.0
    }

    private fun square(x: Double): Double {
        return x.pow(2)
    }

    private fun squaredDistance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        return square(x1 - x2) + square(y1 - y2)
    }

    // Square distance from a point to a segment
    private fun segmentDistanceSquared(x: Double, y: Double,
                                       x1: Double, y1: Double,
                                       x2: Double, y2: Double): Double {
        var t: Double

        var distance = squaredDistance(x1, y1, x2, y2)

        // When both ends coincide the segment is a single point, and returning early also avoids
        // dividing by zero below.
        if (distance == 0.0) {
            return squaredDistance(x, y, x1, y1)
        }
        // t is the point's projection onto the segment as a fraction of its length, and values
        // outside 0..1 clamp to the nearer end. For point (1,1) and segment (0,0)-(2,0): distance
        // 4, t = (1·2 + 1·0)/4 = 0.5, the nearest point is (1,0), and the result is 1.0.
        t = ((x - x1) * (x2 - x1) + (y - y1) * (y2 - y1)) / distance
        return if (t < 0.0) {
            squaredDistance(x, y, x1, y1)
        } else if (t > 1.0) {
            squaredDistance(x, y, x2, y2)
        } else {
            squaredDistance(x, y, x1 +(t * (x2 - x1)), y1 + (t * (y2 - y1)))
        }
    }

    // Distance from a point to a segment
    private fun segmentDistance(
        x: Double,
        y: Double,
        x1: Double,
        y1: Double,
        x2: Double,
        y2: Double
    ): Double {
        return sqrt(segmentDistanceSquared(x, y, x1, y1, x2, y2))
    }

    // Based on the Ramer-Douglas-Peucker algorithm
    @JvmStatic
    fun simplifyRange(datas: List<Point>,
                      first: Int,
                      last: Int,
                      tolerance: Double,
                      simplified: MutableList<Point>) {
        // last is exclusive, so maxI indexes the range's end point and the chord runs from first
        // to maxI.
        val maxI = last - 1
        var maxDistance = 0.0
        var index = 0

        for (i in first + 1 until maxI) {
            val distance = segmentDistance(datas[i].x.toDouble(), datas[i].y.toDouble(),
                    datas[first].x.toDouble(), datas[first].y.toDouble(), datas[maxI].x.toDouble(), datas[maxI].y.toDouble())
            if (distance > maxDistance) {
                maxDistance = distance
                index = i
            }
        }
        // The split happens at the farthest point, and because the left call's exclusive last is
        // index, that point is emitted by the right call. For (0,0),(10,30),(20,0) the middle
        // point is 30 away, so the left call adds (0,0) and the right call adds (10,30),(20,0).
        if (maxDistance > tolerance) {
            simplifyRange(datas, first, index, tolerance, simplified)
            simplifyRange(datas, index, last, tolerance, simplified)
            return
        }
        // A range of two or more points within tolerance keeps only its two end points, while a
        // one-point range keeps just that point.
        if (maxI - first > 0) {
            simplified.add(datas[first])
            simplified.add(datas[maxI])
            return
        }
        simplified.add(datas[first])
    }

    @JvmStatic
    fun simplify(datas: List<Point>): List<Point> {
        // The tolerance is in the same units as the Point coordinates.
        val tolerance = 20
        var simplified = mutableListOf<Point>()
        simplifyRange(datas, 0, datas.size, tolerance.toDouble(), simplified)
        return simplified
    }
}
