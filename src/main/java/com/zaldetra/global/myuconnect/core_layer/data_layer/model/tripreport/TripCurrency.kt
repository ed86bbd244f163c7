package com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport

/** The currencies the trip costs are shown in, each with its symbol. */
enum class TripCurrency(val symbol: String) {
    USD("$"),
    CAD("CA$"),
    EURO("€"),
    BRL("R$"),
    INR("₹"),
    AUD("A$"),
    KRW("₩"),
    JPY("¥"),
    CNY("¥")
}
