package app.service.review

import app.nav.servicestatus.EstimateService

// Clears the list when it already holds a default entry with the same id, then appends the given one.
fun MutableList<EstimateService>?.addOrReset(service: EstimateService) {
    if (this != null) {
        if (EstimateService(id = service.id).let{this?.contains(it)}!!) {
            this.clear()
        }
    }
    this?.add(service)
}
