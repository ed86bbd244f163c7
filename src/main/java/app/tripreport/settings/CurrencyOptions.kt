package app.tripreport.settings

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripCurrency

/** A currency as the settings sheet's currency picker lists it: its code and its symbol. */
val TripCurrency.stringSelector: String
    get() = "$name ($symbol)"
