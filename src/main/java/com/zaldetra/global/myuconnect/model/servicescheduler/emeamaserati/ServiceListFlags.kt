package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/**
 * The services of the Maserati scheduler that the app shows under a label of its own: the service's description as
 * the server sends it is the flag's name, [string] the content key of the label. The flags are the server's content
 * and nothing in the app names them, so the app lists none (callers fall back to the server's description).
 */
enum class ServiceListFlags(val string: String)
