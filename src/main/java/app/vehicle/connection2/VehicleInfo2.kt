/*
 * Holds the component's four build fields, all mutable and null until set, and renders them as a
 * framed multi-line block for logging.
 */
package app.vehicle.connection2

/**
 * Build details (date, build, version, revision) of the VehicleConnection component.
 */
data class VehicleInfo2(
    var date: String? = null,
    var build: String? = null,
    var version: String? = null,
    var revision: String? = null,
) {

    /**
     * trimMargin drops the blank first and last lines. No line starts with "|", so every other
     * line stays as written, including the whitespace-only line above the frame.
     */
    override fun toString(): String = (
        "\n   \n------------------- VehicleConnection Information ---------------------\n" +
            "                    Build: $build\n" +
            "                    Date: $date\n" +
            "                    Revision: $revision\n" +
            "                    Version: $version\n" +
            "---------------------------------------------------------------------\n    "
        ).trimMargin()
}
