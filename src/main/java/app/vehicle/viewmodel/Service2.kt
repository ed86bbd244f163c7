/*
 * Key and description with a mutable, nullable active flag.
 */
package app.vehicle.viewmodel

data class Service2 (val key: String,
                     val description: String,
                     var active: Boolean?) {

    /**
     * The label reads Service, not Service2.
     */
    override fun toString() = "Service(key=$key, description=$description, active=$active)"
}
