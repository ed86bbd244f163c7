package ui.progress

/** A drawable that marks the progress of a segmented input (the OTP field): its area and its number of segments. */
interface Indicator {
    /** The drawable's geometry: [progress] across, [max] high, inset by [start], [length], [spaceTop] and [spaceBottom]. */
    fun setRange(progress: Int, max: Int, start: Int, length: Int, spaceTop: Int, spaceBottom: Int)

    fun setSegmentCount(count: Int)
}
