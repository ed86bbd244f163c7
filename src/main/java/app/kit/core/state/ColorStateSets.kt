package app.kit.core.state

/** The two states a toggle's colour lists are built on: checked first, then every other state. */
object ColorStateSets {

    fun stateSets(): Array<IntArray> = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_checked)
    )
}
