/*
 * Holds a path as a doubly linked list of nodes, each storing the triangle area it forms with its
 * two neighbours, so that points can be removed one at a time while neighbour areas stay current.
 * fromPoints builds the list and adds every node to PathSimplifier's shared activeNodes and
 * retainedNodes collections. collectActivePoints later filters by activeNodes membership, not by
 * the active flag, so unlink alone does not drop a node from its output.
 */
package app.tripreport.ui

import android.graphics.Point
import app.tripreport.ui.PathSimplifier.activeNodes
import app.tripreport.ui.PathSimplifier.retainedNodes
import kotlin.math.abs

class PathNode(
    point: Point
) {
    val point: Point? = point
    private var previous: PathNode? = null
    var next: PathNode? = null
    var area: Double = Double.MAX_VALUE
    var active: Boolean = true

    companion object {
        /**
         * An empty list returns null and registers nothing. Both end nodes keep area
         * Double.MAX_VALUE, since each area is computed only once both neighbours exist.
         */
        fun fromPoints(points: List<Point>): PathNode? {
            var firstNode: PathNode? = null
            var previousNode: PathNode? = null

            for (currentPoint in points) {
                val node = PathNode(currentPoint)
                if (firstNode == null) {
                    firstNode = node
                }

                node.previous = previousNode
                if (previousNode != null) {
                    previousNode.next = node
                    previousNode.updateArea()
                }

                activeNodes.add(node)
                retainedNodes.add(node)

                previousNode = node
            }

            return firstNode
        }
    }

    fun linkPrevious(node: PathNode?) {
        previous = node
    }

    /** Area of the triangle formed by this node and its two neighbours. */
    fun updateArea() {
        val prev = previous ?: run {
            area = Double.MAX_VALUE
            return
        }

        val nxt = next ?: run {
            area = Double.MAX_VALUE
            return
        }

        val x = nxt.point!!.x - prev.point!!.x
        val y = point!!.y - prev.point.y

        val x1 = point.x - prev.point.x
        val y1 = nxt.point.y - prev.point.y

        // Half the cross product of (next − prev) and (this − prev), with integer division before
        // abs. For prev (0,0), this (2,0) and next (2,2) it gives |0 − 4| / 2 = 2, while a cross
        // product of 3 gives 1.
        val determinant = abs((x * y - x1 * y1) / 2)
        area = determinant.toDouble()
    }

    /**
     * Returns the former previous neighbour, else the next one, else null. This node's own links
     * are left pointing at its old neighbours.
     */
    fun unlink(): PathNode? {
        val prev = previous
        val nxt = next

        var replacement: PathNode? = null

        if (prev != null) {
            prev.next = nxt
            prev.updateArea()
            replacement = previous
        }
        if (nxt != null) {
            nxt.previous = prev
            nxt.updateArea()
            replacement = replacement ?: next
        }

        active = false
        return replacement
    }

    fun collectActivePoints(): ArrayList<Point> {
        val collectedPoints = ArrayList<Point>()
        var current: PathNode? = this

        while (current != null) {
            if (activeNodes.contains(current)) {
                collectedPoints.add(current.point ?: Point(0, 0))
            }
            current = current.next
        }

        return collectedPoints
    }
}
