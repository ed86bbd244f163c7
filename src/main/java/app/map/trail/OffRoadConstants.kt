/*
 * Runs 84 through GraphicStyles.dpToPxCeil once, on first access, and returns the cached result.
 */
package app.map.trail

import app.util.GraphicStyles

object OffRoadConstants {

    private val offRoadCode = GraphicStyles.dpToPxCeil(84)

    fun getOffRoadCode() = offRoadCode
}
