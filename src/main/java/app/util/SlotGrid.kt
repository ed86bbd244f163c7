package app.util

/** A week of time slots: [cells] holds, for each day, the value of each of its slots. */
class SlotGrid<T>(val cells: Array<Array<T>>)
