package app.nav.servicestatus

import com.zaldetra.global.myuconnect.model.servicestatus.MpiService

/**
 * One row of the estimate review list: a section header with its [title], or a service with its
 * price [currency]; [selectable] is true for the services the customer has added; [id] names the row.
 */
data class EstimateService(
    val header: Boolean = false,
    val title: String? = null,
    val service: MpiService? = null,
    val currency: String? = null,
    val selectable: Boolean = false,
    val id: String? = null
) {
    fun isHeader(): Boolean = header

    fun title(): String? = title

    fun service(): MpiService? = service

    fun currency(): String? = currency

    fun isAdded(): Boolean = selectable
}
