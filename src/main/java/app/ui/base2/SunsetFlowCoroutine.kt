/*
 * Collects the security view model's sunset flow, opening the sunset screen for each emission.
 */
package app.ui.base2

suspend fun HomeActivity.sunsetFlowCoroutine() {
        securityViewModelOf(this).sunsetFlow().collect(SunsetCollector(this))
    }
