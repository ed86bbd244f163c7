/*
 * Bundles per-day flags with start time, end time and position.
 */
package app.vehicle.viewmodel

data class SchWrapper(val days: MutableList<Boolean>,
                      val startTime: Int,
                      val endTime: Int,
                      val pos: Int)
