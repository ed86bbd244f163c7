/*
 * A two-dimensional grid stored as an array of row arrays and indexed by row, then column, with
 * factories that build it empty, null-filled, filled with one value, or from a per-cell generator.
 */
package app.util

class Grid<T> @PublishedApi internal constructor(val cells: Array<Array<T>>, val defaultValue: T? = null) {

    operator fun get(row: Int, column: Int): T = cells[row][column]

    operator fun set(row: Int, column: Int, value: T) = cells[row].set(column, value)

    inline fun forEach(function: (T) -> Unit) = cells.forEach { row -> row.forEach(function) }

    companion object GridFactory {
        inline fun <reified T> empty() = Grid<T>(emptyArray())

        inline fun <reified T> create(rows: Int, cols: Int) = Grid<T?>(Array(rows) { arrayOfNulls<T>(cols) })

        /**
         * Every cell holds the same value reference, so a mutable value is shared by all cells.
         */
        inline fun <reified T> filled(rows: Int, cols: Int, value: T) = Grid(Array(rows) { Array(cols) { value } })

        inline fun <reified T> generate(rows: Int, cols: Int, generator: (Int, Int) -> T) = Grid(Array(rows) { row -> Array(cols) { col -> generator(row, col) } })
    }
}
